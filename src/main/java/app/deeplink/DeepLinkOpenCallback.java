/*
 * Handles the result of the identify request started by DeepLinkManager.identifyUser. With
 * sub_code 0 it builds a deep link from the returned bean with source 2 and tries to open it. With
 * another sub_code, or after the third failed attempt, it records the install as coming from
 * Google Play and marks the link opened. Errors below that limit schedule the next attempt through
 * retryIdentify.
 */
package app.deeplink;

import c0.ApiCallback;

import com.fendalin.baselibrary.request.ApiException;
import com.fendalin.baselibrary.request.HttpResult;
import com.github.landerix.app.WebDeeplinkBean;

import util.PrefsStore;

import log.Logger;

class DeepLinkOpenCallback extends ApiCallback<WebDeeplinkBean> {
        final DeepLinkManager manager;
        final int retryCount;

        @Override
        public void onError(ApiException apiException) {
            super.onError(apiException);
            Logger.log("launch/open--fail-->" + apiException.getErrorMessage());
            // Attempts 0 and 1 retry, and an error on attempt 2 ends the identify.
            if ((retryCount + 1) < 3) {
                manager.retryIdentify(retryCount + 1);
            } else {
                PrefsStore.putBoolean("install_from_google_play", true);
                manager.markDeepLinkOpened();
            }
        }

        @Override
        public void onSuccess(HttpResult result, WebDeeplinkBean bean) {
            Logger.log("launch/open--success-->" + bean.toString());
            if (bean.getSub_code() == 0) {
                manager.installReferrerFetchFlag = 0;
                manager.openSource = 2;
                manager.buildDeeplinkUri(bean);
                manager.tryOpenDeepLinkFromCache();
                manager.presenter.userIdentifyConfirm();
                PrefsStore.putBoolean("user_identity_flag", false);
            } else {
                PrefsStore.putBoolean("install_from_google_play", true);
                manager.markDeepLinkOpened();
            }
        }

        DeepLinkOpenCallback(DeepLinkManager deepLinkManager, int index) {
            this.manager = deepLinkManager;
            this.retryCount = index;
        }
    }
