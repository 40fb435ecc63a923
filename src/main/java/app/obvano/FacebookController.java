/*
 * Routes app analytics events to one of two sinks: the server through ObvaNoPresenter, or the
 * Facebook App Events SDK. Most public track methods build a parameter Bundle or map and then ask
 * useServerTracking, which rereads stored flags and the deep-link state on every call. On the
 * server path they serialize the parameters to JSON for the presenter; otherwise they log them
 * with an AppEventsLogger. init must run once at startup: it starts the SDK, sets the presenter
 * that the server path dereferences, sends the app-activate event and registers activity callbacks
 * that turn resume and stop of four screens into page expose and leave events. Some events go out
 * at most once per book, guarded first by the in-memory firedKeys set and then by a PrefsStore
 * flag, and several methods chain into others.
 */
package app.obvano;

import account.login.FacebookLoginHandler;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.talrenix.fendalin.R;
import com.talrenix.fendalin.view.actvitity.BookDetailActivity;
import com.talrenix.fendalin.view.actvitity.LoginActivity;
import com.talrenix.pv.presenter.ObvaNoPresenter;
import com.talrenix.ui.main.history.ReadHistoryActivity;
import com.talrenix.ui.pay.PayActivity;

import app.deeplink.DeepLinkManager;

import util.PrefsStore;
import e0.UserSession;
import common.AppContextHolder;
import e0.JsonUtils;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONObject;

import log.Logger;

public class FacebookController {

    /**
     * Keys of once-only events already handled in this process; it lives only in memory, so after
     * a restart the PrefsStore flag with the same key is what still blocks a repeat.
     */
    private Set<String> firedKeys = new HashSet<>();

    /**
     * Eagerly built singleton; the private constructor leaves getInstance as the only way in, so
     * firedKeys and presenter are shared by every caller.
     */
    static final FacebookController instance = new FacebookController();
    private FacebookController() {}

    /**
     * Set by init, or lazily by trackAppActivate; every server-path branch calls it without a null
     * check, so one of those two must have run before any event is sent that way.
     */
    private ObvaNoPresenter presenter;

    /**
     * True only when the install is not flagged as coming from Google Play and the user arrived by
     * deep link, either in this session (DeepLinkManager) or on an earlier run (stored flag); with
     * no stored flags and no deep link, the result is false and events go to the SDK.
     */
    private boolean useServerTracking() {
        return !PrefsStore.getBoolean("install_from_google_play", false)
                && (DeepLinkManager.getInstance().isFromDeepLink()
                || PrefsStore.getBoolean("is_from_deeplink", false));
    }

    /**
     * Reports a StartTrial event for a free chapter of contentId; the server path sends on every
     * call, while only the SDK path goes through the firedKeys check and the stored flag under the
     * key contentId + "_startTrial".
     */
    private void trackStartTrial(String contentId) {
        String key = contentId + "_startTrial";

        // Candidate amounts; the reported value is one of these picked at random, not a real
        // price.
        double[] values = new double[]{5.99, 9.99, 19.99, 29.99, 49.99};

        try {
            // Server path uses presenter.trackEvent with a JSON map of currency and value, not
            // saveEventData.
            if (useServerTracking()) {
                Map<String, Object> params = new HashMap<>();
                params.put("currency", "USD");
                // nextInt(5) yields 0 to 4, so index 2, for example, reports 19.99.
                params.put("value", values[new Random().nextInt(values.length)]);

                presenter.trackEvent("StartTrial", JsonUtils.toJson(params));
                PrefsStore.putBoolean(key, false);
            } else {
                // 本地 SDK 的去重逻辑
                if (!tryAcquireOnce(key)) return;

                // A stored true flag means the event was handled on an earlier run; the key is
                // kept in firedKeys and nothing is logged.
                if (PrefsStore.getBoolean(key, false)) {
                    firedKeys.add(key);
                    return;
                }

                // With no application context nothing is logged, yet the key is already in
                // firedKeys, so the event is not retried until the process restarts.
                if (AppContextHolder.getContext() != null) {
                    AppEventsLogger logger = AppEventsLogger.newLogger(AppContextHolder.getContext());

                    Bundle bundle = new Bundle();
                    bundle.putString(AppEventsConstants.EVENT_PARAM_ORDER_ID, contentId);
                    bundle.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
                    bundle.putDouble(AppEventsConstants.EVENT_PARAM_VALUE_TO_SUM, values[new Random().nextInt(values.length)]);

                    logger.logEvent("StartTrial", bundle);
                    PrefsStore.putBoolean(key, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only resume and stop do work here; both map the activity to a page and emit an expose or a
     * leave event, and init registers this object on the Application.
     */
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {
        }
        @Override
        public void onActivityStarted(@NonNull Activity activity) {
        }
        // Each resume of a tracked screen sends an expose event, so returning to it from another
        // screen sends it again.
        @Override
        public void onActivityResumed(@NonNull Activity activity) {
            trackActivityVisibility(activity, true);
        }
        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }
        // Stop rather than pause is the leave signal, so a screen only partly covered by a dialog
        // does not count as left.
        @Override
        public void onActivityStopped(@NonNull Activity activity) {
            trackActivityVisibility(activity, false);
        }
        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {
        }
        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    };

    /**
     * Maps the activity class to a page type and title, then sends expose or leave; for example, a
     * resumed LoginActivity yields "fb_page_login_expose" with page_exposure_name "login_page".
     */
    private void trackActivityVisibility(Activity activity, boolean isExpose) {
        try {
            String pageType;
            String pageTitle;
            if (activity instanceof ReadHistoryActivity) {
                pageType = "read_history";
                pageTitle = "Reading_history";
            } else if (activity instanceof BookDetailActivity) {
                pageType = "book_details";
                pageTitle = "book_details_page";
            } else if (activity instanceof LoginActivity) {
                pageType = "login";
                pageTitle = "login_page";
            } else if (activity instanceof PayActivity) {
                pageType = "recharge";
                pageTitle = "top_up";
            } else {
                // Untracked activities get empty strings, which trackPageExpose and trackPageLeave
                // reject, so they send nothing.
                pageType = "";
                pageTitle = "";
            }

            if (isExpose) {
                trackPageExpose(pageType, pageTitle);
            } else {
                trackPageLeave(pageType, pageTitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flattens a Bundle into a JSON object string for the server path: a null bundle gives "", an
     * empty one gives "{}", and a failure while copying keys returns whatever was copied so far.
     */
    private String bundleToJson(Bundle bundle) {
        if (bundle == null) return "";
        JSONObject jsonObject = new JSONObject();
        try {
            Set<String> keys = bundle.keySet();
            if (keys != null && keys.size() > 0) {
                for (String key : keys) {
                    // Values keep their Bundle types, so an int put with putInt (level,
                    // chapter_index) becomes a JSON number while strings stay quoted.
                    jsonObject.put(key, bundle.get(key));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
    /**
     * Returns true only the first time a key is seen in this process and records it at once, so a
     * second call with the same key returns false even if the first call never sent anything.
     */
    private boolean tryAcquireOnce(String key) {
        if (firedKeys.contains(key)) {
            return false;
        }
        firedKeys.add(key);
        return true;
    }

    /**
     * Sends a rating of "5" out of a maximum of "5"; trackAchievementUnlock calls it right after
     * each first-time achievement event.
     */
    public void trackAppRate() {
        Bundle parameters = new Bundle();
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT, "5");
        parameters.putString(AppEventsConstants.EVENT_PARAM_MAX_RATING_VALUE, "5");

        // Routing pattern used by most methods below: the server path gets the Bundle as JSON
        // through saveEventData, and the SDK path runs only when an application context exists,
        // otherwise the event is dropped.
        if (useServerTracking()) {
            String jsonParams = bundleToJson(parameters);
            presenter.saveEventData(AppEventsConstants.EVENT_NAME_RATED, jsonParams);
        } else if (AppContextHolder.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContextHolder.getContext());
            logger.logEvent(AppEventsConstants.EVENT_NAME_RATED, parameters);
        }
    }

    /**
     * Sends an expose event only for the three recommendation modules known to the map; empty or
     * unknown names send nothing.
     */
    public void trackRecommendModuleExpose(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) return;

        Map<String, String> map = new HashMap<>();
        map.put("library_recommend", "library_recommend");
        map.put("read_last_page_recommend", "read_last_page");
        map.put("book_detail_recommend", "book_detail");

        if (!map.containsKey(moduleName)) return;

        // For example, "read_last_page_recommend" maps to "read_last_page" and gives
        // "fb_module_read_last_page_expose", while module_name keeps the caller's original name.
        String eventName = "fb_module_" + map.get(moduleName) + "_expose";

        Bundle parameters = new Bundle();
        parameters.putString("module_name", moduleName);

        if (useServerTracking()) {
            String jsonParams = bundleToJson(parameters);
            presenter.saveEventData(eventName, jsonParams);
        } else if (AppContextHolder.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContextHolder.getContext());
            logger.logEvent(eventName, parameters);
        }
    }

    /**
     * Event name carries the switch state: autoOpen true gives "fb_auto-purchase_open", false
     * gives "fb_auto-purchase_close".
     */
    public void trackAutoPurchase(String bookId, boolean autoOpen) {
        Bundle parameters = new Bundle();
        parameters.putString("book_id", bookId);

        String event = "fb_auto-purchase_" + (autoOpen ? "open" : "close");

        if (useServerTracking()) {
            String jsonParams = bundleToJson(parameters);
            presenter.saveEventData(event, jsonParams);
        } else if (AppContextHolder.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContextHolder.getContext());
            logger.logEvent(event, parameters);
        }
    }

    /**
     * Both arguments must be non-empty; the lifecycle callbacks rely on this to drop untracked
     * screens.
     */
    public void trackPageExpose(String pageName, String pageTitle) {
        if (TextUtils.isEmpty(pageName) || TextUtils.isEmpty(pageTitle)) {
            return;
        }

        // For example, ("book_details", "book_details_page") gives "fb_page_book_details_expose".
        String eventName = "fb_page_" + pageName + "_expose";

        Bundle parameters = new Bundle();
        parameters.putString("page_exposure_name", pageTitle);

        if (useServerTracking()) {
            String jsonParams = bundleToJson(parameters);
            presenter.saveEventData(eventName, jsonParams);
        } else if (AppContextHolder.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContextHolder.getContext());
            logger.logEvent(eventName, parameters);
        }
    }

    /** A Discover store page (by its name) was opened. */
    public void logPageView(String pageTitle) {
        // An empty pageTitle is dropped inside trackPageExpose, so no discover event is sent for
        // it.
        trackPageExpose("discover", pageTitle);
    }

    /** The user left a page of the section (e.g. "discover") for another one. */
    public void logPageLeave(String section, String pageTitle) {
        // An empty section or title drops the event inside trackPageLeave.
        trackPageLeave(section, pageTitle);
    }

    /**
     * Mirror of trackPageExpose with the "_leave" suffix; for example, trackReaderExit sends
     * "fb_page_reading_leave".
     */
    public void trackPageLeave(String pageName, String pageTitle) {
        if (TextUtils.isEmpty(pageName) || TextUtils.isEmpty(pageTitle)) {
            return;
        }

        String eventName = "fb_page_" + pageName + "_leave";

        Bundle parameters = new Bundle();
        parameters.putString("page_exposure_name", pageTitle);

        if (useServerTracking()) {
            String jsonParams = bundleToJson(parameters);
            presenter.saveEventData(eventName, jsonParams);
        } else if (AppContextHolder.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContextHolder.getContext());
            logger.logEvent(eventName, parameters);
        }
    }

    /**
     * Reports a completed purchase; the server path sends only the amount, while the SDK path also
     * carries contentId as the order id inside the content JSON.
     */
    public void trackPurchase(Activity activity, double purchaseAmount, String contentId) {
        if (useServerTracking()) {
            Map<String, Object> params = new HashMap<>();
            params.put("content_type", "product");
            params.put("currency", "USD");
            params.put("num_items", 1);
            params.put("value", purchaseAmount);

            // Like the other revenue events (StartTrial, InitiateCheckout, AddToCart), this goes
            // to presenter.trackEvent rather than saveEventData.
            presenter.trackEvent("Purchase", JsonUtils.toJson(params));
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("currency", "USD");
            // The amount is printed from a double, so 4.99 gives "$4.99" and 5 gives "$5.0".
            params.put("price", "$" + purchaseAmount);
            params.put("orderId", contentId);
            params.put("platform", "android");

            Bundle bundle = new Bundle();
            bundle.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
            bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
            bundle.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, "android");
            bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT, new Gson().toJson(params));

            AppEventsLogger logger = AppEventsLogger.newLogger(activity);
            // BigDecimal.valueOf goes through the double's shortest string form, so 4.99 is logged
            // as exactly 4.99.
            logger.logPurchase(BigDecimal.valueOf(purchaseAmount), Currency.getInstance("USD"), bundle);
        }
    }

    /**
     * Reports a credit spend on a chapter, then always chains a chapter-purchase event and a
     * once-per-book achievement check, so one spend can emit up to four events.
     */
    public void trackSpendCredits(Activity activity, String bookId, String chapterId, double purchaseAmount) {
        Map<String, Object> params = new HashMap<>();
        params.put("bid", bookId);
        params.put("cid", chapterId);
        params.put("platform", "android");

        // The logger is created from the activity before routing is decided, even when the server
        // path ends up being used.
        AppEventsLogger logger = AppEventsLogger.newLogger(activity);

        Bundle bundle = new Bundle();
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "book");
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, chapterId);
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT, new Gson().toJson(params));

        String spentCreditsEventName = "fb_mobile_spent_credits";
        if (useServerTracking()) {
            String jsonParams = bundleToJson(bundle);
            presenter.trackEvent(spentCreditsEventName, jsonParams);
        } else {
            // The SDK overload with a value reports purchaseAmount as the summed value of the
            // event.
            logger.logEvent(spentCreditsEventName, purchaseAmount, bundle);
        }


        // These run on both paths; trackAchievementUnlock sends nothing for a book already seen in
        // this process or flagged in PrefsStore.
        trackChapterPurchase(activity, chapterId, purchaseAmount);
        trackAchievementUnlock(bookId);
    }

    public void trackPushContent(String pushId, String pushContent) {
        Bundle parameters = new Bundle();
        parameters.putString("push_id", pushId);
        parameters.putString("push_content", pushContent);

        if (useServerTracking()) {
            String jsonParams = bundleToJson(parameters);
            presenter.saveEventData("fb_push_content", jsonParams);
        } else if (AppContextHolder.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContextHolder.getContext());
            logger.logEvent("fb_push_content", parameters);
        }
    }

    /**
     * Reports whether the user allowed push notifications by comparing the clicked label with the
     * localized R.string.open text.
     */
    public void trackPushPermissionClick(String action) {
        // TextUtils.equals treats two nulls as equal and any other null as unequal, so a null
        // action counts as "false".
        boolean clickedAllow = TextUtils.equals(action, AppContextHolder.getString(R.string.open));

        Bundle param = new Bundle();
        param.putString("action", String.valueOf(clickedAllow)); // "true" / "false"

        if (useServerTracking()) {
            String jsonParams = bundleToJson(param);
            presenter.saveEventData("fb_push_permission_click", jsonParams);
        } else if (AppContextHolder.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContextHolder.getContext());
            logger.logEvent("fb_push_permission_click", param);
        }
    }

    public void trackPushReach(String pushId, String pushContent) {
        Bundle parameters = new Bundle();
        parameters.putString("push_id", pushId);
        parameters.putString("push_content", pushContent);

        if (useServerTracking()) {
            String jsonParams = bundleToJson(parameters);
            presenter.saveEventData("fb_push_reach", jsonParams);
        } else if (AppContextHolder.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContextHolder.getContext());
            logger.logEvent("fb_push_reach", parameters);
        }
    }

    /**
     * Reports a completed registration; the server path ignores type and the activity, while the
     * SDK path needs a non-null activity and sends nothing without one.
     */
    public void trackRegistration(Activity activity, String type) {
        if (useServerTracking()) {
            Map<String, Object> params = new HashMap<>();
            params.put("currency", "USD");
            params.put("status", "true");

            presenter.trackEvent("CompleteRegistration", JsonUtils.toJson(params));
        } else if (activity != null) {
            Map<String, String> params = new HashMap<>();
            params.put("type", type);
            params.put("platform", "android");

            AppEventsLogger logger = AppEventsLogger.newLogger(activity);
            Bundle bundle = new Bundle();
            bundle.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
            bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
            bundle.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, "android");
            bundle.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, type);
            bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT, new Gson().toJson(params));
            logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, bundle);
        }
    }

    /**
     * Reports a search; the server path sends the query as search_string through saveEventData,
     * and the SDK path also puts it both in the content JSON and in the standard search-string
     * parameter.
     */
    public void trackSearch(Activity activity, String query) {
        if (useServerTracking()) {
            Map<String, Object> params = new HashMap<>();
            params.put("currency", "USD");
            params.put("content_type", "product");
            params.put("search_string", query);
            presenter.saveEventData("Search", JsonUtils.toJson(params));
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("searchName", query);
            params.put("platform", "android");

            AppEventsLogger logger = AppEventsLogger.newLogger(activity);

            Bundle bundle = new Bundle();
            bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
            bundle.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, "android");
            bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT, new Gson().toJson(params));
            bundle.putString(AppEventsConstants.EVENT_PARAM_SEARCH_STRING, query);

            logger.logEvent(AppEventsConstants.EVENT_NAME_SEARCHED, bundle);
        }
    }

    /**
     * Reports which book was clicked from the results of a given query.
     */
    public void trackSearchBookClick(String bookId, String query) {
        Bundle parameters = new Bundle();
        parameters.putString(AppEventsConstants.EVENT_PARAM_SEARCH_STRING, query);
        parameters.putString("book_id", bookId);

        if (useServerTracking()) {
            String jsonParams = bundleToJson(parameters);
            presenter.saveEventData("fb_search_book_click", jsonParams);
        } else if (AppContextHolder.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContextHolder.getContext());
            logger.logEvent("fb_search_book_click", parameters);
        }
    }

    /**
     * The server path sends the JSON of an empty map; the SDK path logs the event with no
     * parameters.
     */
    public void trackSearchBoxClick() {
        if (useServerTracking()) {
            Map<String, Object> params = new HashMap<>();

            String jsonParams = JsonUtils.toJson(params);
            presenter.saveEventData("fb_search_box_click", jsonParams);
        } else if (AppContextHolder.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContextHolder.getContext());
            logger.logEvent("fb_search_box_click");
        }
    }

    /**
     * Both flags are sent as the strings "true" or "false", not as booleans.
     */
    public void trackSearchResults(String query, boolean hasResult, boolean isFirstSearch) {
        Bundle parameters = new Bundle();
        parameters.putString(AppEventsConstants.EVENT_PARAM_SEARCH_STRING, query);
        parameters.putString("hasResult", String.valueOf(hasResult));
        parameters.putString("is_first_search", String.valueOf(isFirstSearch));

        if (useServerTracking()) {
            String jsonParams = bundleToJson(parameters);
            presenter.saveEventData("fb_search_results_display", jsonParams);
        } else if (AppContextHolder.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContextHolder.getContext());
            logger.logEvent("fb_search_results_display", parameters);
        }
    }

    /**
     * Reports the start of checkout for purchaseAmount; the SDK path passes the amount both as the
     * event value and, prefixed with "$", inside the content JSON.
     */
    public void trackInitiateCheckout(Activity activity, double purchaseAmount) {
        if (useServerTracking()) {
            Map<String, Object> params = new HashMap<>();
            params.put("currency", "USD");
            params.put("num_items", 1);
            params.put("value", purchaseAmount);

            presenter.trackEvent("InitiateCheckout", JsonUtils.toJson(params));
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("price", "$" + purchaseAmount);
            params.put("platform", "android");

            Bundle parameters = new Bundle();
            parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
            parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
            parameters.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, "android");
            parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT, new Gson().toJson(params));
            AppEventsLogger logger = AppEventsLogger.newLogger(activity);
            logger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, purchaseAmount, parameters);
        }
    }

    /**
     * Reports that an account was bound through a third-party login, with the method and the login
     * id.
     */
    public void trackThirdPartyLogin(String loginMethod, String loginId) {
        Bundle param = new Bundle();
        param.putString("user_login_method", loginMethod);
        param.putString("user_login_number", loginId);

        if (useServerTracking()) {
            String jsonParams = bundleToJson(param);
            presenter.saveEventData("fb_third-party_login_bind", jsonParams);
        } else if (AppContextHolder.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContextHolder.getContext());
            logger.logEvent("fb_third-party_login_bind", param);
        }
    }

    /**
     * Sends the completed-tutorial event once per book, on the first paid chapter read, guarded by
     * the key bookId + "_tutorialComplete".
     */
    public void trackTutorialComplete(String bookId) {
        String key = bookId + "_tutorialComplete";
        // The in-memory check comes first so repeat calls in the same session skip the PrefsStore
        // read.
        if (!tryAcquireOnce(key)) return;

        // A stored true flag means an earlier run already sent it.
        if (PrefsStore.getBoolean(key, false)) {
            firedKeys.add(key);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString(AppEventsConstants.EVENT_PARAM_SUCCESS, "1");
        bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, bookId);

        if (useServerTracking()) {
            String jsonParams = bundleToJson(bundle);
            presenter.saveEventData(AppEventsConstants.EVENT_NAME_COMPLETED_TUTORIAL, jsonParams);
            // The flag is stored only after a sink was called, so if the SDK path had no context,
            // a later run can still send the event.
            PrefsStore.putBoolean(key, true);
        } else if (AppContextHolder.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContextHolder.getContext());
            logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_TUTORIAL, bundle);
            PrefsStore.putBoolean(key, true);
        }
    }

    /**
     * Sends the unlocked-achievement event once per book, followed by the rating event, guarded by
     * the key bookId + "_unlockAchievement"; trackSpendCredits calls it on every spend.
     */
    public void trackAchievementUnlock(String bookId) {
        String key = bookId + "_unlockAchievement";
        if (!tryAcquireOnce(key)) return;

        if (PrefsStore.getBoolean(key, false)) {
            firedKeys.add(key);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, bookId);

        if (useServerTracking()) {
            String jsonParams = bundleToJson(bundle);
            presenter.saveEventData(AppEventsConstants.EVENT_NAME_UNLOCKED_ACHIEVEMENT, jsonParams);
            // The rating event follows the achievement on both paths, so it is also sent once per
            // book.
            trackAppRate();

            PrefsStore.putBoolean(key, true);
        } else if (AppContextHolder.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContextHolder.getContext());
            logger.logEvent(AppEventsConstants.EVENT_NAME_UNLOCKED_ACHIEVEMENT, bundle);
            trackAppRate();

            PrefsStore.putBoolean(key, true);
        }
    }

    /**
     * Attaches the session's current user number, so this must be called before the session is
     * cleared.
     */
    public void trackLogout() {
        Bundle param = new Bundle();
        param.putString("user_number", UserSession.getUserNumber());

        if (useServerTracking()) {
            String jsonParams = bundleToJson(param);
            presenter.saveEventData("fb_user_logout", jsonParams);
        } else if (AppContextHolder.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContextHolder.getContext());
            logger.logEvent("fb_user_logout", param);
        }
    }

    /**
     * Reports a content view; the server path sends only content type and currency, while the SDK
     * path carries the book id and, when present, the chapter id in the content JSON.
     */
    public void trackViewContent(Activity activity, String bookId, String chapterId) {
        if (useServerTracking()) {
            Map<String, Object> params = new HashMap<>();
            params.put("content_type", "product");
            params.put("currency", "USD");

            presenter.saveEventData("ViewContent", JsonUtils.toJson(params));
        } else  {
            Map<String, Object> params = new HashMap<>();
            params.put("platform", "android");
            params.put("bid", bookId);
            // A null chapterId, such as when viewing a whole book, leaves out the cid entry.
            if (chapterId != null) {
                params.put("cid", chapterId);
            }

            AppEventsLogger logger = AppEventsLogger.newLogger(activity);

            Bundle bundle = new Bundle();
            bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
            bundle.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, "android");
            bundle.putString(AppEventsConstants.EVENT_PARAM_CONTENT, new Gson().toJson(params));

            logger.logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, bundle);
        }
    }
    /**
     * The level is stored with putInt, so the server JSON carries it as a number.
     */
    public void trackLevelAchieved(int level) {
        Bundle parameters = new Bundle();
        parameters.putInt(AppEventsConstants.EVENT_PARAM_LEVEL, level);

        if (useServerTracking()) {
            String jsonParams = bundleToJson(parameters);
            presenter.saveEventData(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL, jsonParams);
        } else if (AppContextHolder.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContextHolder.getContext());
            logger.logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL, parameters);
        }
    }

    /**
     * Sends the app-activate event and creates the presenter if init has not, so the server path
     * below always has one.
     */
    public void trackAppActivate(Context context) {
        if (presenter == null) presenter = new ObvaNoPresenter();

        Map<String, String> activeParam = new HashMap<>();
        activeParam.put("platform", "android");

        Bundle param = new Bundle();
        param.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
        param.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION, "android");
        param.putString(AppEventsConstants.EVENT_PARAM_CONTENT, new Gson().toJson(activeParam));

        if (useServerTracking()) {
            String jsonParams = bundleToJson(param);
            presenter.trackEvent(AppEventsConstants.EVENT_NAME_ACTIVATED_APP, jsonParams);
        } else {
            // Uses the caller's context directly, not AppContextHolder, so this path does not
            // depend on that holder being filled yet.
            AppEventsLogger logger = AppEventsLogger.newLogger(context);
            logger.logEvent(AppEventsConstants.EVENT_NAME_ACTIVATED_APP, param);
        }
    }

    /**
     * Reports adding to cart with value; the SDK path puts the value in the summed-value parameter
     * and "$" plus the value in the content JSON.
     */
    public void trackAddToCart(double value) {
        if (useServerTracking()) {
            Map<String, Object> params = new HashMap<>();
            params.put("currency", "USD");
            params.put("value", value);
            params.put("content_type", "product");

            presenter.trackEvent("AddToCart", JsonUtils.toJson(params));
        } else if (AppContextHolder.getContext() != null) {
            Map<String, String> param = new HashMap<>();
            param.put("currency", "USD");
            param.put("price", "$" + value);

            AppEventsLogger logger = AppEventsLogger.newLogger(AppContextHolder.getContext());

            Bundle params = new Bundle();
            params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT, JsonUtils.toJson(param));
            params.putDouble(AppEventsConstants.EVENT_PARAM_VALUE_TO_SUM, value);

            logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_CART, params);
        }
    }

    /**
     * The server path sends only the currency; the book id reaches only the SDK event as its
     * content id.
     */
    public void trackAddToWishlist(String bookId) {
        if (useServerTracking()) {
            Map<String, Object> params = new HashMap<>();
            params.put("currency", "USD");

            presenter.trackEvent("AddToWishlist", JsonUtils.toJson(params));
        } else if (AppContextHolder.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContextHolder.getContext());

            Bundle params = new Bundle();
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "book");
            params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, bookId);

            logger.logEvent(AppEventsConstants.EVENT_NAME_ADDED_TO_WISHLIST, params);
        }
    }

    /**
     * Sends the auto-purchase "open" event once per book, guarded by the key bid +
     * "_autoUnlockEvent"; trackLockedPageBrowse calls it on every locked page view.
     */
    public void trackAutoUnlock(String bid) {
        String gaugeKey = bid + "_autoUnlockEvent";
        if (!tryAcquireOnce(gaugeKey)) return;

        if (PrefsStore.getBoolean(bid + "_autoUnlockEvent", false)) {
            firedKeys.add(gaugeKey);
            return;
        }

        trackAutoPurchase(bid, true);
        // The flag is stored after the call whatever trackAutoPurchase did, so a send dropped for
        // lack of a context is still marked as done.
        PrefsStore.putBoolean(bid + "_autoUnlockEvent", true);
    }

    /**
     * An empty book id sends nothing; the book name may be empty or null.
     */
    public void trackBookClick(String bookId, String bookName) {
        if (TextUtils.isEmpty(bookId)) return;
        Bundle parameters = new Bundle();
        parameters.putString("book_id", bookId);
        parameters.putString("book_name", bookName);

        if (useServerTracking()) {
            String jsonParams = bundleToJson(parameters);
            presenter.saveEventData("fb_book_click", jsonParams);
        } else if (AppContextHolder.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContextHolder.getContext());
            logger.logEvent("fb_book_click", parameters);
        }
    }

    /**
     * Unlike trackRecommendModuleExpose, any module id is accepted and all share one event name.
     */
    public void trackModuleExpose(String moduleId) {
        Bundle parameters = new Bundle();
        parameters.putString("module_name", moduleId);

        if (useServerTracking()) {
            String jsonParams = bundleToJson(parameters);
            presenter.saveEventData("fb_module_expose", jsonParams);
        } else if (AppContextHolder.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContextHolder.getContext());
            logger.logEvent("fb_module_expose", parameters);
        }
    }

    /**
     * Reports a view of a locked chapter page, then sends the once-per-book auto-unlock event.
     */
    public void trackLockedPageBrowse(String bookId, int order) {
        Bundle parameters = new Bundle();
        parameters.putString("book_id", bookId);
        parameters.putInt("chapter_index", order);

        if (useServerTracking()) {
            String jsonParams = bundleToJson(parameters);
            presenter.saveEventData("fb_page_locked_browse", jsonParams);
        } else if (AppContextHolder.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContextHolder.getContext());
            logger.logEvent("fb_page_locked_browse", parameters);
        }

        // Runs on both paths, after the browse event has been sent.
        trackAutoUnlock(bookId);
    }

    /**
     * With server routing, the activity is not used; on the SDK path a null activity drops the
     * event.
     */
    public void trackChapterPurchase(Activity activity, String chapterId, double purchaseAmount) {
        Bundle parameters = new Bundle();
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "book");
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, chapterId);
        parameters.putDouble(AppEventsConstants.EVENT_PARAM_VALUE_TO_SUM, purchaseAmount);

        if (useServerTracking()) {
            String jsonParams = bundleToJson(parameters);
            presenter.saveEventData("fb_chapter_purchase", jsonParams);
        } else if (activity != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(activity);
            logger.logEvent("fb_chapter_purchase", parameters);
        }
    }

    /**
     * Reports a chapter read and then chains by price: a free chapter triggers trackStartTrial, a
     * paid one the once-per-book tutorial-complete event.
     */
    public void trackChapterRead(String bookId, boolean forFree, int order) {
        Bundle parameters = new Bundle();
        parameters.putString("book_id", bookId);
        parameters.putString("chapter_is_free", String.valueOf(forFree));
        parameters.putString("chapter_index", String.valueOf(order));

        if (useServerTracking()) {
            String jsonParams = bundleToJson(parameters);
            presenter.saveEventData("fb_chapter_read", jsonParams);
        } else if (AppContextHolder.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContextHolder.getContext());
            logger.logEvent("fb_chapter_read", parameters);
        }

        // For example, reading a paid chapter of a book for the first time sends fb_chapter_read
        // followed by the completed-tutorial event.
        if (forFree) {
            trackStartTrial(bookId);
        } else {
            trackTutorialComplete(bookId);
        }
    }

    /**
     * Sends a "Visitor" registration at most once per install, and only once the session has a
     * user number.
     */
    public void checkUploadRegisterEvent(Activity activity) {
        boolean hasUpload = PrefsStore.getBoolean("has_upload_register_event", false);
        if (!TextUtils.isEmpty(UserSession.getUserNumber()) && !hasUpload) {
            trackRegistration(activity, "Visitor");
            // The flag is set whatever trackRegistration did, so if the SDK path had a null
            // activity, the registration is never sent.
            PrefsStore.putBoolean("has_upload_register_event", true);
            Logger.log("FBController-->checkUploadRegisterEvent-->" + UserSession.getUserNumber());
        }
    }

    /**
     * Reports that a deep link opened the given book.
     */
    public void trackDeeplinkOpen(String bookId) {
        Bundle parameters = new Bundle();
        parameters.putString("book_id", bookId);

        if (useServerTracking()) {
            String jsonParams = bundleToJson(parameters);
            presenter.saveEventData("fb_deeplink_open", jsonParams);
        } else if (AppContextHolder.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContextHolder.getContext());
            logger.logEvent("fb_deeplink_open", parameters);
        }
    }

    /**
     * Sends the discover expose event under one fixed name, with the page type as
     * page_exposure_name.
     */
    public void trackDiscoverExpose(String pageType) {
        Bundle parameters = new Bundle();
        parameters.putString("page_exposure_name", pageType);

        if (useServerTracking()) {
            String jsonParams = bundleToJson(parameters);
            presenter.saveEventData("fb_page_discover_expose", jsonParams);
        } else if (AppContextHolder.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContextHolder.getContext());
            logger.logEvent("fb_page_discover_expose", parameters);
        }
    }

    /**
     * Only pageName is required; pageTitle may be empty or null.
     */
    public void trackPageClick(String pageName, String pageTitle) {
        if (TextUtils.isEmpty(pageName)) return;
        // Locale.ENGLISH keeps the lowercase mapping fixed whatever the device language, so
        // "Discover" always gives "fb_page_discover_click".
        String event = "fb_page_" + pageName.toLowerCase(Locale.ENGLISH) + "_click";
        Bundle parameters = new Bundle();
        parameters.putString("page_element_name", pageTitle);

        if (useServerTracking()) {
            String jsonParams = bundleToJson(parameters);
            presenter.saveEventData(event, jsonParams);
        } else if (AppContextHolder.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContextHolder.getContext());
            logger.logEvent(event, parameters);
        }
    }

    /**
     * Reports entering the reader for a book.
     */
    public void trackReaderEnter(String bookId, String bookTitle) {
        Bundle parameters = new Bundle();
        parameters.putString("book_id", bookId);
        parameters.putString("book_name", bookTitle);

        if (useServerTracking()) {
            String jsonParams = bundleToJson(parameters);
            presenter.saveEventData("fb_reader_enter", jsonParams);
        } else if (AppContextHolder.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContextHolder.getContext());
            logger.logEvent("fb_reader_enter", parameters);
        }
    }

    /**
     * Reports leaving the reader and always follows it with the reading page's leave event.
     */
    public void trackReaderExit(String bookId, String bookTitle) {
        Bundle parameters = new Bundle();
        parameters.putString("book_id", bookId);
        parameters.putString("book_name", bookTitle);

        if (useServerTracking()) {
            String jsonParams = bundleToJson(parameters);
            presenter.saveEventData("fb_reader_exit", jsonParams);
        } else if (AppContextHolder.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContextHolder.getContext());
            logger.logEvent("fb_reader_exit", parameters);
        }

        // Fixed values, so this always gives "fb_page_reading_leave" with page_exposure_name
        // "read_page".
        trackPageLeave("reading", "read_page");
    }

    /**
     * Sends an expose event only for the seven known float cards; keys match case-sensitively, so
     * "login_popup" in lower case sends nothing.
     */
    public void trackFloatCardExpose(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) return;

        Map<String, String> map = new HashMap<>();
        map.put("recommended_books", "recommended_books");
        map.put("Reader_quit_recommend_books", "reader_quit_books");
        map.put("Pop-ups_top_up", "popup_top_up");
        map.put("Floating_window_top_up", "window_top_up");
        map.put("Upgrade_popup", "upgrade_popup");
        map.put("Last_read_popup", "last_read_popup");
        map.put("Login_popup", "login_popup");

        if (!map.containsKey(moduleName)) return;

        // For example, "Pop-ups_top_up" gives "fb_float_card_popup_top_up_expose", with topup_name
        // keeping the original name.
        String eventName = "fb_float_card_" + map.get(moduleName) + "_expose";
        Bundle parameters = new Bundle();
        parameters.putString("topup_name", moduleName);

        if (useServerTracking()) {
            String jsonParams = bundleToJson(parameters);
            presenter.saveEventData(eventName, jsonParams);
        } else if (AppContextHolder.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContextHolder.getContext());
            logger.logEvent(eventName, parameters);
        }
    }

    /**
     * An empty genre name sends nothing.
     */
    public void trackGenreClick(String genreName) {
        if (TextUtils.isEmpty(genreName)) return;
        Bundle parameters = new Bundle();
        parameters.putString("genre_name", genreName);

        if (useServerTracking()) {
            String jsonParams = bundleToJson(parameters);
            presenter.saveEventData("fb_genre_click", jsonParams);
        } else if (AppContextHolder.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContextHolder.getContext());
            logger.logEvent("fb_genre_click", parameters);
        }
    }

    /**
     * Same guard and parameter as trackGenreClick, under the expose event name.
     */
    public void trackGenreExpose(String genreName) {
        if (TextUtils.isEmpty(genreName)) return;
        Bundle parameters = new Bundle();
        parameters.putString("genre_name", genreName);

        if (useServerTracking()) {
            String jsonParams = bundleToJson(parameters);
            presenter.saveEventData("fb_genre_expose", jsonParams);
        } else if (AppContextHolder.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContextHolder.getContext());
            logger.logEvent("fb_genre_expose", parameters);
        }
    }

    /**
     * Both the method and the bonus amount are sent as strings as given.
     */
    public void trackBonusGet(String type, String num) {
        Bundle parameters = new Bundle();
        parameters.putString("method_of_obtaining", type);
        parameters.putString("get_number_of_bonus", num);

        if (useServerTracking()) {
            String jsonParams = bundleToJson(parameters);
            presenter.saveEventData("fb_bonus_get", jsonParams);
        } else if (AppContextHolder.getContext() != null) {
            AppEventsLogger logger = AppEventsLogger.newLogger(AppContextHolder.getContext());
            logger.logEvent("fb_bonus_get", parameters);
        }
    }

    /**
     * Startup sequence: start the Facebook SDK and login handler, set the presenter, send the
     * activate event, activate SDK app events and register the page callbacks.
     */
    public void init(Application application) {
        FacebookSdk.sdkInitialize(application.getApplicationContext());
        FacebookLoginHandler.initSdk(application);

        // The presenter must exist before trackAppActivate, whose server path dereferences it.
        this.presenter = new ObvaNoPresenter();

        // getInstance returns this same singleton, so this runs on the object being set up.
        FacebookController.getInstance().trackAppActivate(application);

        AppEventsLogger.activateApp(application);

        // Registered last, so page events begin only after the SDK and presenter are ready.
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Returns the single shared instance built at class load.
     */
    public static FacebookController getInstance() {
        return FacebookController.instance;
    }
}
