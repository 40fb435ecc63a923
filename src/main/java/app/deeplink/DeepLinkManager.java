/*
 * Works out which book a fresh install or launch should open and then opens it in the reader. The
 * candidate link can come from the intent URI, a URI saved in preferences, the clipboard, the
 * Facebook app link, the Facebook and Google Play install referrers, or a server identify call.
 * Every source writes into the shared deepLinkUri and openSource fields. handleIntentLink starts
 * the lookups and openDeepLink allows opening, so a source that answers late still opens its book
 * once the UI is ready. installReferrerFetchFlag counts failed lookups; after two of them,
 * checkUserIdentify starts the identify call, whose DeepLinkOpenCallback builds the link from the
 * server's answer.
 */
package app.deeplink;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.facebook.FacebookSdk;
import com.github.landerix.app.InstallReferrerBean;
import com.github.landerix.app.WebDeeplinkBean;
import com.github.landerix.database.DataBaseManager;
import com.github.landerix.database.table.ReadHistory;
import com.talrenix.pv.presenter.DeepLinkPresenter;
import com.talrenix.pv.presenter.ObvaNoPresenter;
import com.talrenix.reader.reading.ReadActivity;
import com.talrenix.sensors.SensorsConfig;
import com.tencent.common.util.ActivityUtils;

import applinks.AppLinkFetcher;

import util.AppContextProvider;
import e0.AppInitGuard;
import util.EventBus;
import e0.JsonUtils;
import common.MiscUtils;
import util.PrefsStore;

import config.AppConfig;

import org.greenrobot.eventbus.Subscribe;

import events.AdSourceEvent;
import event.EventMessage;

import app.obvano.FacebookController;

import z.FeatureFlags;

import log.Logger;

import navigation.Navigator;

import app.promo.AesHexCrypto;
import app.promo.TaskUtils;
import app.promo.UserIdUtils;

import common.RechargeTracker;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * A single process-wide instance holds the pending link and the lookup state. Callbacks from the
 * install referrer, the app link fetcher and the identify call all change that instance.
 */
public class DeepLinkManager {
    /**
     * Built eagerly, so loading the class runs init. That registers the instance with the event
     * bus and reads preferences.
     */
    private static final DeepLinkManager sInstance = new DeepLinkManager();
    DeepLinkPresenter presenter;
    private boolean firstEnterOverWeek;
    /**
     * Ids of books really read after a deep link, mirrored to the "deeplink_books" preference as a
     * JSON list. A referrer or app-link result that names one of these books is ignored.
     */
    private List<String> deeplinkBookIds = new ArrayList<>();
    /**
     * The link waiting to be opened. It is cleared only after the reader launches for it, or when
     * setBookReallyHaveRead reports that its book was read.
     */
    private Uri deepLinkUri;
    /**
     * Set only by recordFirstOpenSource, so it stays false in any process where that first-open
     * record does not run.
     */
    private boolean fromDeepLink;

    private DeepLinkManager() {
        init();
    }

    private void init() {

        EventBus.register(this);
        presenter = new DeepLinkPresenter();

        // Restores the ids that setBookReallyHaveRead saved on earlier runs.
        deeplinkBookIds = MiscUtils.parseStringList(PrefsStore.getString("deeplink_books", ""));

        long firstEnterTimestamp = PrefsStore.getLong("first_enter_timestamp", 0);
        // The first launch stores the current time and counts as within the week. Later launches
        // compare against that time with abs, so a clock set backwards still gives a distance.
        // Once more than seven days have passed, shouldSkipFetch stops every lookup.
        if (firstEnterTimestamp == 0) {
            PrefsStore.putLong("first_enter_timestamp", System.currentTimeMillis());
            firstEnterOverWeek = false;
        } else {
            firstEnterOverWeek = Math.abs(System.currentTimeMillis()- firstEnterTimestamp) > OVERTIME_ONE_WEEK;
        }
    }

    public String getBookIdFromUri(Uri uri) {
        // Decoding through decodeUri first lets a "book" parameter wrapped inside deep_link_value
        // be read. A null or opaque URI gives "". A hierarchical URI with no "book" parameter
        // gives null from getQueryParameter.
        uri = decodeUri(uri);
        if (uri != null && !uri.isOpaque()) {
            return uri.getQueryParameter("book");
        } else {
            return "";
        }
    }

    /**
     * Facebook referrer path: decrypt the referrer, report it, then take the book id from the
     * campaign names. The book is skipped if it was already read from a link, if the pending link
     * already names it, or if it is in the read history. Otherwise a read URL with source 6
     * becomes the pending link.
     */
    private void parseFacebookInstallReferrer(String installReferrer) {
        try {
            Logger.log("parseFacebookInstallReferrer-->content : " + installReferrer);

            String decryptContent = decryptReferrer(installReferrer);
            if (TextUtils.isEmpty(decryptContent))
                return;

            Logger.log("parseFacebookInstallReferrer-->decrypt, " + decryptContent);
            reportReferrer(installReferrer, JsonUtils.fromJson(decryptContent, InstallReferrerBean.ReferrerBean.class));

            String bookId = parseCampaignBookId(decryptContent);
            Logger.log("parseFacebookInstallReferrer-->bookId, " + bookId);
            if (!TextUtils.isEmpty(bookId)) {
                // The referrer is marked as fetched as soon as a book id is found, even if the
                // book is then skipped. Both fetch methods return early on later launches because
                // of this mark.
                PrefsStore.putBoolean("has_fetch_install_referrer", true);
                if (deeplinkBookIds.contains(bookId) || uriContainsBook(bookId) || hasReadBook(bookId)) {
                    return;
                } else {
                    deepLinkUri = Uri.parse(buildReadUrl(bookId));
                    openSource = 6; // Facebook Campaign
                    tryOpenDeepLinkFromCache();
                }
            }
        } catch (Throwable e) {
            Logger.log(e);
        }
    }

    /**
     * The source is the value of the first "&" parameter. For example, "utm_source=fb&x=1" gives
     * "fb". An item with no "=" is used whole. "a=" splits into ["a"], which has length 1, so the
     * source stays "a=".
     */
    private void reportReferrer(String installReferrer, InstallReferrerBean.ReferrerBean bean) {
        try {
            String[] paramsArray = installReferrer.split("&");
            String paramsFirstItem = "";
            if (paramsArray.length > 0) {
                paramsFirstItem = paramsArray[0];
            }

            String source = paramsFirstItem;
            if (!TextUtils.isEmpty(paramsFirstItem) && paramsFirstItem.contains("=") && paramsFirstItem.split("=").length > 1) {
                source = paramsFirstItem.split("=")[1];
            }
            SensorsConfig.instance.trackInstallReferrer(bean, source);
        } catch (Throwable e) {
            Logger.log(e);
        }
    }

    private String decryptReferrer(String encryptContent) {
        // Only the text from the first "{" is parsed as JSON, so a prefix such as "utm_source=x&"
        // before it is ignored. The source's data and nonce go to AesHexCrypto.decryptAesGcm
        // together with a key read from a string resource.
        if (encryptContent.contains("{")) {
            InstallReferrerBean jsonBean = JsonUtils.fromJson(encryptContent.substring(encryptContent.indexOf("{")), InstallReferrerBean.class);
            if (jsonBean != null && jsonBean.getSource() != null) {
                String nonce = jsonBean.getSource().getNonce();
                // string resource holding the referrer key
                String referrerKey = AppContextProvider.getString(2131820707);

                return AesHexCrypto.decryptAesGcm(jsonBean.getSource().getData(), referrerKey, nonce);
            }
        }
        // Returned when there is no "{" or no source object. Callers treat it as empty content.
        return null;
    }

    // book id from the campaign group name, else from the ad group name
    private String parseCampaignBookId(String content) {
        if (content == null) {
            return "";
        }
        try {
            JSONObject json = new JSONObject(content);
            String bookId = UserIdUtils.findUserId(json.optString("campaign_group_name", ""));
            return TextUtils.isEmpty(bookId) ? UserIdUtils.findUserId(json.optString("adgroup_name", "")) : bookId;
        } catch (Throwable e) {
            Logger.log(e);
            return "";
        }
    }

    /**
     * Google Play referrer path. An empty decryption counts as a failed lookup and may trigger the
     * identify call. A successful decryption resets the count to 0. Unlike the Facebook path, the
     * read history is not checked.
     */
    private void parseGoogleInstallReferrer(String installReferrer) {
        try {
            Logger.log("parseGoogleInstallReferrer-->content : " + installReferrer);

            String decryptContent = decryptReferrer(installReferrer);
            if (TextUtils.isEmpty(decryptContent)) {
                Logger.log("parseDecryptJson--->empty");
                installReferrerFetchFlag++;
                checkUserIdentify();
                return;
            }
            Logger.log("parseGoogleInstallReferrer-->decrypt, " + decryptContent);
            reportReferrer(installReferrer, JsonUtils.fromJson(decryptContent, InstallReferrerBean.ReferrerBean.class));
            installReferrerFetchFlag = 0;

            String bookId = parseCampaignBookId(decryptContent);
            Logger.log("parseGoogleInstallReferrer-->bookId, " + bookId);
            if (!TextUtils.isEmpty(bookId)) {
                PrefsStore.putBoolean("has_fetch_install_referrer", true);
                if (deeplinkBookIds.contains(bookId) || uriContainsBook(bookId)) {
                    return;
                } else {
                    deepLinkUri = Uri.parse(buildReadUrl(bookId));
                    openSource = 5; // Google Play install referrer
                    tryOpenDeepLinkFromCache();
                }
            }
        } catch (Throwable e) {
            Logger.log(e);
        }
    }

    /**
     * Where the pending link came from, as set in this code: 1 web deeplink or clipboard, 2 server
     * identify, 3 Facebook app link, 4 other intent link, 5 Google Play referrer, 6 Facebook
     * referrer, and 0 for none. It is saved as "deep_link_source" and passed to tracking.
     */
    int openSource = 0;

    /**
     * Set by openDeepLink. Until then tryOpenDeepLinkUri ignores the pending link, so a lookup
     * that finishes early just leaves its link in deepLinkUri.
     */
    private boolean canOpenDeepLink = false;
    /**
     * Called when an activity can host the reader, and handles three cases. A pending link opens
     * with this activity. Otherwise, a book saved by startReadActivityFromRouter while the reader
     * was open is reopened. Failing both, the cache is retried after 2 seconds on the main
     * handler, which gives the async lookups time to finish.
     */
    public void openDeepLink(Activity activity) {
        canOpenDeepLink = true;
        if (deepLinkUri != null) {
            tryOpenDeepLinkUri(activity);
            // The Discover tab skipped its first request while this link was pending (code 16:
            // load if nothing has loaded yet).
            EventBus.post(new EventMessage<>(16, true));
        } else if (!TextUtils.isEmpty(lastReadBookId)) {
            Logger.log("postOpenDeeplink--> lastReadBookId: " + lastReadBookId);
            // The attempt is marked opened in either case. lastReadBookId is cleared only when the
            // launch succeeds, so a later call can try again.
            if (openReadActivity(activity, lastReadBookId)) {
                markDeepLinkOpened();
                lastReadBookId = null;
            } else {
                markDeepLinkOpened();
            }
        } else {
            AppContextProvider.getMainHandler().postDelayed(this::tryOpenDeepLinkFromCache, 2000);
        }

        if (FeatureFlags.enableOnOpenComplete) {
            onOpenComplete();
        }
    }


    /**
     * No activity is passed, so openReadActivity falls back to the top activity. The async lookup
     * callbacks use this entry point.
     */
    final void tryOpenDeepLinkFromCache() {
        tryOpenDeepLinkUri(null);
    }

    /**
     * 打开来自deeplink的URI
     * */
    private void tryOpenDeepLinkUri(Activity activity) {
        // Does nothing until openDeepLink has run and a link is pending.
        if (canOpenDeepLink && deepLinkUri != null) {
            Logger.log("tryOpenDeepLinkUri: " + deepLinkUri.toString());
            String bookId = "";

            if (isWebDeeplink()) {
                Logger.log("isWebDeeplink");
                try {
                    // Removing "deep_link_value=" and then URL-decoding turns the wrapped
                    // parameters into real query parameters. For example,
                    // "hostdeeplink?deep_link_value=book=12&pixel_id=p&package=x" becomes
                    // "hostdeeplink?book=12&pixel_id=p&package=x", which gives book "12".
                    String tempUriString = deepLinkUri.toString().replace("deep_link_value=", "");
                    String encodeUri = URLDecoder.decode(tempUriString, "UTF-8");
                    Uri tempUri = Uri.parse(encodeUri);
                    Logger.log("tempUri===>" + tempUri);

                    String deeplinkBookId = tempUri.getQueryParameter("book");
                    String pixel_id = tempUri.getQueryParameter("pixel_id");
                    cookieId = tempUri.getQueryParameter("cookie_id");
                    if (!TextUtils.isEmpty(pixel_id)) {
                        PrefsStore.putString("pixel_id", pixel_id);
                    }
                    Logger.log("deeplinkBookId===>" + deeplinkBookId);
                    bookId = TextUtils.isEmpty(deeplinkBookId) ? "" : deeplinkBookId;
                    recordFirstOpenSource(true);
                    PrefsStore.putString("web_deep_link_uri", deepLinkUri.toString());
                    presenter.recordWebAdSource();
                    new ObvaNoPresenter().reportUserInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // For other links the last path segment is the book, for example "123" from a
                // buildReadUrl result ending in "read/123".
                bookId = deepLinkUri.getLastPathSegment();
                recordFirstOpenSource(false);
            }

            Logger.log("deeplink-bookId: " + bookId);
            // In each of these three skip cases deepLinkUri stays pending, so a later call checks
            // it again.
            if (TextUtils.isEmpty(bookId)) {
                Logger.log("tryOpenDeepLinkUri--> bookId is empty. ");

            } else if (AppContextProvider.isReadingBook(bookId)) {
                Logger.log("tryOpenDeepLinkUri--> is reading book: " + bookId);
            } else if (!UserIdUtils.isValidUserId(bookId)) {
                Logger.log("tryOpenDeepLinkUri--> bookId is invalid -->" + bookId);

            } else {
                // Saved before the launch so that initAppLinkData can restore the link on the next
                // cold start. It stays saved until clearDeepLinkForBook erases it.
                PrefsStore.putString("deep_link_uri", deepLinkUri.toString());
                PrefsStore.putInt("deep_link_source", openSource);

                boolean readActivitySuccess = openReadActivity(activity, bookId);
                markDeepLinkOpened();// success or fail

                if (readActivitySuccess) {
                    Logger.log("tryOpenDeepLinkUri-->success, uri : " + deepLinkUri.toString());
                    recordBookOpenedFrom(deepLinkUri, openSource, bookId);

                    // Cleared only after a successful launch. A failed launch keeps the link for
                    // the next tryOpenDeepLinkUri call.
                    deepLinkUri = null;
                    openSource = 0;
                } else {
                    Logger.log("tryOpenDeepLinkUri-->fail, uri : " + deepLinkUri.toString());
                }
            }
        }
    }

    private boolean openReadActivity(Activity activity, String bookId) {
        // Returns false without launching when the reader is already open, so the caller keeps its
        // link.
        if (AppContextProvider.isReaderOpen()) {
            return false;
        }
        // Adds the "1U" prefix unless it is already present in either case. For example, "123"
        // becomes "1U123", while "1u5" is left unchanged.
        bookId = bookId.startsWith("1U") || bookId.startsWith("1u") ? bookId : "1U" + bookId;

        try {
            if (activity != null) {
                ReadActivity.launchByIdAutoPage(activity, bookId);
                return true;
            } else {
                Activity topActivity = ActivityUtils.getTopActivity();
                if (topActivity != null) {
                    ReadActivity.launchByIdAutoPage(topActivity, bookId);
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Throwable e) {
            Logger.log(e);
            return false;
        }
    }

    /**
     * Records once whether the first open came from a deeplink,
     * unless the install is already known to come from Google Play.
     * */
    private void recordFirstOpenSource(boolean fromDeeplink) {
        // The first-open flag defaults to true and is then set to false, so the write happens only
        // on the first call ever. fromDeepLink takes the stored value only in the process where
        // that write ran.
        boolean firstOpenFromDeeplink = PrefsStore.getBoolean("first_time_open_from_deeplink", true);
        boolean installFromGooglePlayStore = PrefsStore.getBoolean("install_from_google_play", false);
        if (firstOpenFromDeeplink && !installFromGooglePlayStore) {
            PrefsStore.putBoolean("first_time_open_from_deeplink", false);
            fromDeepLink = fromDeeplink;
            PrefsStore.putBoolean("is_from_deeplink", fromDeepLink);
        }
    }

    /**
     * Sends the opened book to tracking and sets the presenter's user-from type to 1. The read
     * source is labelled "Facebook" whatever the numeric source is.
     */
    private void recordBookOpened(String uri, int sourceInt, String bookId) {
        SensorsConfig sensors = SensorsConfig.instance;
        sensors.setBookModuleContext("", "", -1, AppContextProvider.getString(2131820706));
        RechargeTracker.getInstance().trackReadSource(uri, "Facebook", bookId, "", "");
        sensors.trackDeeplinkSource(uri, "facebook", bookId, "book", sourceInt);
        presenter.updateUserFromType(1, bookId);
    }

    final void markDeepLinkOpened() {
        // Called whether or not the book opened. It passes the current activity to the
        // register-event check in FacebookController.
        deepLinkOpened = true;
        FacebookController.getInstance().checkUploadRegisterEvent(AppConfig.getInstance().getCurrentActivity());
    }

    private void onOpenComplete() {
    }

    /**
     * Set from the web deeplink's "cookie_id" parameter. It becomes null when that parameter is
     * missing.
     */
    private String cookieId = "";

    public String getCookieId() {
        return cookieId;
    }

    private void clearDeepLinkForBook(String bookId) {
        // An empty id is ignored.
        if (TextUtils.isEmpty(bookId)) return;
        Logger.log("DeepLink clear SP book : " + bookId);
        String deepLinkSPUri = PrefsStore.getString("deep_link_uri", "");
        if (!TextUtils.isEmpty(deepLinkSPUri)) {
            // A substring test, so id "12" also matches a saved URI that contains "123". If the
            // saved URI does not name the book and nothing is pending in memory, the saved link
            // becomes pending again with its saved source.
            if (deepLinkSPUri.contains(bookId)) {
                PrefsStore.putString("deep_link_uri", "");
                PrefsStore.putInt("deep_link_source", 0);
            } else if (deepLinkUri == null) {
                deepLinkUri = Uri.parse(deepLinkSPUri);
                openSource = PrefsStore.getInt("deep_link_source", 0);
                Logger.log("DeepLink clear-->rebuild uri : " + deepLinkSPUri);
            }
        }
    }
    /**
     * The book the reader had open when startReadActivityFromRouter launched another one.
     * openDeepLink reopens it later.
     */
    private String lastReadBookId;

    /**
     * Records that a book was really read. The call is ignored while the app is in the background.
     * Otherwise the id is added and saved, the pending link is dropped if it names this book, and
     * the saved link is cleared. The clipboard is emptied so that parseClipBoard does not return
     * the same link on the next launch.
     */
    public void setBookReallyHaveRead(String bookId) {
        if (AppContextProvider.isInBackground()) {
            Logger.log("setBookReallyHaveRead-->false. App is on Background. ");
            return;
        }
        Logger.log("setBookReallyHaveRead-->true.");
        deeplinkBookIds.add(bookId);
        PrefsStore.putString("deeplink_books", MiscUtils.toJsonString(deeplinkBookIds));

        if (uriContainsBook(bookId)) {
            deepLinkUri = null;
            openSource = 0;
        }
        clearDeepLinkForBook(bookId);
        MiscUtils.setClipboardText("");
    }

    private boolean uriContainsBook(String bookId) {
        // Compares against the whole URI text, so the id can match in the host or in any
        // parameter, not only in the book part.
        return deepLinkUri != null && !TextUtils.isEmpty(bookId) && deepLinkUri.toString().contains(bookId);
    }

    private boolean hasReadBook(String bookId) {
        // Scans a copy of the read history and needs an exact match on comBookId.
        List<ReadHistory> readBookList = new ArrayList<>(DataBaseManager.getInstance().getReadHistory());
        if (readBookList.size() == 0) {
            return false;
        }
        for (ReadHistory readBook : readBookList) {
            if (readBook.comBookId.equals(bookId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Entry point for intent data, which may be empty. initAppLinkData runs before the skip check,
     * so an intent link is still stored even when all lookups are skipped.
     */
    public void handleIntentLink(String data) {
        initAppLinkData(data);
        presenter.checkUserFromTypeCache();

        if (shouldSkipFetch()) return;

        resolveDeepLink();
    }

    private boolean shouldSkipFetch() {
        // Every lookup stops once a week has passed since the first launch, or once an "adId"
        // preference exists.
        if (firstEnterOverWeek) {
            Logger.log("fetchAppLinkData--> Beyond a week.");
            return true;
        }
        if (!TextUtils.isEmpty(PrefsStore.getString("adId", ""))) {
            Logger.log("fetchAppLinkData--> ad_id exists. ");
            return true;
        }
        return false;
    }

    // clipboard first, then the Facebook app link and the install referrers
    private void resolveDeepLink() {
        // A clipboard web link sets source 1 and "user_identity_flag" to true, then returns, so no
        // referrer is fetched for it.
        if (deepLinkUri == null) {
            deepLinkUri = parseClipBoard();
            if (deepLinkUri != null) {
                openSource = 1;
                PrefsStore.putBoolean("user_identity_flag", true);
                return;
            }
        }
        // With no link at all, the Facebook app link is fetched now and both referrers after 2
        // seconds. With a link restored from the intent or preferences whose source is neither 1
        // nor 2, both referrers are fetched at once. They still return early once
        // "has_fetch_install_referrer" is set.
        if (deepLinkUri == null) {
            fetchFacebookSdk();
            AppContextProvider.getMainHandler().postDelayed(this::fetchInstallReferrers, 2000);
        } else if (openSource != 1 && openSource != 2) {
            fetchGoogleInstallReferrer(0);
            fetchFacebookInstallReferrer();
        }
    }

    private void fetchInstallReferrers() {
        fetchGoogleInstallReferrer(0);
        fetchFacebookInstallReferrer();
    }


    private void initAppLinkData(String data) {
        // Intent data wins over the saved URI. With neither, deepLinkUri is left as it was.
        if (!TextUtils.isEmpty(data)) {
            // 1. from the intent
            deepLinkUri = Uri.parse(data);
            openSource = isWebDeeplinkUri(data) ? 1 : 4; // 1 = web deeplink, 4 = other intent link
            Logger.log("initAppLinkData-->intent, ", deepLinkUri.toString());
        } else {
            // 2. from SharedPreferences
            String uriInPrefs = PrefsStore.getString("deep_link_uri", "");
            if (!TextUtils.isEmpty(uriInPrefs)) {
                deepLinkUri = Uri.parse(uriInPrefs);
                openSource = PrefsStore.getInt("deep_link_source", 0);
                Logger.log("initAppLinkData-->Preferences, ", uriInPrefs);
            }
        }
    }

    private boolean isWebDeeplink() {
        return deepLinkUri != null && isWebDeeplinkUri(deepLinkUri.toString());
    }

    public boolean isWebDeeplinkUri(String url) {
        // All three utm parameter names must appear somewhere in the text. The decoded "package"
        // parameter must also equal this app's package name, and a missing parameter gives false.
        if (url.contains("utm_ad_id") && url.contains("utm_adset_id") && url.contains("utm_campaign_id")) {
            Uri uri = decodeUri(Uri.parse(url));

            String packageName = "";
            if (uri != null && !uri.isOpaque()) {
                packageName = uri.getQueryParameter("package");
            }
            return TextUtils.equals(packageName, AppInitGuard.getPackageName());
        } else {
            return false;
        }
    }

    private static String buildReadUrl(String bookId) {
        String host = Navigator.baseUrl;
        return host + "read/" + bookId;
    }

    private Uri decodeUri(Uri deepLinkUri) {
        if (deepLinkUri == null) {
            return null;
        }
        Uri uri = null;
        try {
            String decodeStr;

            // uri解析错误，如，%后面不是2个16进制数，可尝试处理
            String dataStr = deepLinkUri.toString().replace("deep_link_value=", "");
            // Before decoding, a "%" not followed by two hex digits becomes "%25" and "+" becomes
            // "%2B". For example, "50%off+x" becomes "50%25off%2Bx", which decodes back to
            // "50%off+x" instead of throwing, and the "+" is not turned into a space.
            decodeStr = URLDecoder.decode(dataStr.replaceAll("%(?![0-9a-fA-F]{2})", "%25").replaceAll("\\+", "%2B"), "UTF-8");

            uri = Uri.parse(decodeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when decoding or parsing throws.
        return uri;
    }
    int installReferrerFetchFlag = 0;// number of failed referrer lookups, reset on success
    /**
     * TaskUtils runs identifyUser after a delay chosen from index. DeepLinkOpenCallback calls this
     * with index + 1 after an error.
     */
    final void retryIdentify(int index) {
        TaskUtils.runDelayed(index, () -> identifyUser(index));
    }
    /**
     * Allows only one identify start per process.
     */
    private boolean identifyStarted;
    // identifies the user only after both referrer lookups have failed
    private void checkUserIdentify() {
        Logger.log("getUserIdentifyInfo--openSourceInt-->" + openSource);
        Logger.log("getUserIdentifyInfo--installRefererFetchFlag-->" + installReferrerFetchFlag);
        // "user_identity_flag" defaults to true. It is set to false only after a successful
        // identify, and then nothing more is needed.
        boolean refereeCacheSuccess = !PrefsStore.getBoolean("user_identity_flag", true);
        if (refereeCacheSuccess) {
            return;
        }
        // 1 = web deeplink
        if (openSource == 1) {
            return;
        }
        // Needs two recorded failures, for example an empty Facebook app link followed by a failed
        // Google Play setup.
        if (installReferrerFetchFlag < 2) {
            return;
        }
        //user/identify,本次冷启动只执行一次，要记录
        if (!identifyStarted) {
            identifyStarted = true;
            retryIdentify(0);
        }
    }

    private void identifyUser(int index) {
        // Each attempt passes its index so that the callback can schedule the next one.
        presenter.userIdentify(new DeepLinkOpenCallback(this, index));
    }

    public void recordBookOpenedFrom(Uri uri, int source, String bookId) {
        if (uri == null) {
            Logger.log("setBookOpened--> uri is null. ");
            return;
        }
        Logger.log("setBookOpened-->" + uri);
        Logger.log("setBookOpened--bookId-->" + bookId);
        recordBookOpened(uri.toString(), source, bookId);
    }

    /**
     * Launches the reader straight from the router; it does nothing if this book is already being
     * read. If the reader is open, its current book is kept in lastReadBookId first so that
     * openDeepLink can return to it. Sources 1 and 2 count as deeplink first opens. No "1U" prefix
     * is added here, and launch errors are not caught.
     */
    public void startReadActivityFromRouter(Activity activity, Uri uri, String bookId, int open_source) {
        if (AppContextProvider.isReadingBook(bookId)) {
            return;
        }

        if (AppContextProvider.isReaderOpen()) {
            lastReadBookId = AppContextProvider.getLastReadBookId();
            Logger.log("startReadActivityFromRouter-->bookId: " + bookId + ", get lastReadBookId: "+lastReadBookId);
        }

        if (open_source == 1 || open_source == 2) {
            recordFirstOpenSource(true);
        } else {
            recordFirstOpenSource(false);
        }

        ReadActivity.launchByIdAutoPage(activity, bookId);
        recordBookOpenedFrom(uri, open_source, bookId);
    }


    public static DeepLinkManager getInstance() {
        return sInstance;
    }

    public Uri getDeepLinkUri() {
        return deepLinkUri;
    }

    // mark book from deeplink
    public boolean isFromDeepLink() {
        return fromDeepLink;
    }

    public boolean isDeepLinkOpened() {
        return deepLinkOpened;
    }

    public boolean isDeepLinkSession() {
        // True for the in-process flag, a pending web link, or the flag saved on an earlier run.
        return isFromDeepLink() || openSource == 1 || PrefsStore.getBoolean("is_from_deeplink", false);
    }

    /**
     * Set only by markDeepLinkOpened and never reset here.
     */
    private boolean deepLinkOpened = false;

    private void fetchFacebookSdk() {

        Logger.log("fetchFacebookSdk");
        // The SDK is fully initialized before the deferred app link for an id from a string
        // resource is resolved. An empty result counts as a failed lookup.
        FacebookSdk.fullyInitialize();
        AppLinkFetcher.resolve(AppContextProvider.getContext(), AppContextProvider.getString(2131820704), new AppLinkFetcher.Callback() {
            @Override
            public void onAppLinkFetched(@Nullable AppLinkFetcher appLinkData) {
                if (appLinkData == null || appLinkData.getTargetUri() == null) {
                    Logger.log("fetchFacebookSdk-->appLinkData is Empty. ");
                    installReferrerFetchFlag++;
                    checkUserIdentify();
                    return;
                }
                // The logging is wrapped so that an exception from these accessors, such as a null
                // bundle, does not stop the link handling below.
                try {
                    Logger.log("fetchFacebookSdk-->targetUri, " + appLinkData.getTargetUri());
                    Logger.log("fetchFacebookSdk-->argumentBundle, " + appLinkData.getArgumentBundle().toString());
                    Logger.log("fetchFacebookSdk-->appLinkData, " + appLinkData.getAppLinkData().toString());
                    Logger.log("fetchFacebookSdk-->ref, " + appLinkData.getRef());
                } catch (Throwable e) {
                    Logger.log(e);
                }

                Uri uri = appLinkData.getTargetUri();
                String bookId = uri == null ? "" : uri.getLastPathSegment();
                // Unless the book was already read from a link, the app link replaces any pending
                // link with source 3 and an open attempt follows.
                if (!deeplinkBookIds.contains(bookId)) {
                    deepLinkUri = uri;
                    openSource = 3;// 3 = Facebook app link
                    tryOpenDeepLinkFromCache();
                }
                if (uri != null) {
                    installReferrerFetchFlag = 0;
                }
            }
        });
    }

    /**
     * Builds "<deepLinkHost>deeplink?deep_link_value=" followed by name=value& for each declared
     * field, then "package=<package name>". For example, fields book "12" and pixel_id "p" give
     * "...deep_link_value=book=12&pixel_id=p&package=...".
     */
    final void buildDeeplinkUri(WebDeeplinkBean bean) {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append(FeatureFlags.deepLinkHost);
            builder.append("deeplink?deep_link_value=");
            Field[] declaredFields = bean.getClass().getDeclaredFields();
            for (Field field : declaredFields) {
                field.setAccessible(true);
                String fieldName = field.getName();
                // Fields with one-character names are skipped.
                if (fieldName.length() > 1) {
                    builder.append(fieldName);
                    // The getter name comes from the capitalized field name, so "pixel_id" needs
                    // "getPixel_id". A missing getter throws, and deepLinkUri is then left
                    // unchanged.
                    fieldName = fieldName.substring(0, 1).toUpperCase(Locale.ENGLISH) + fieldName.substring(1);
                    Method method = bean.getClass().getDeclaredMethod("get" + fieldName);
                    Object value = method.invoke(bean);
                    builder.append("=");
                    builder.append(value);
                    builder.append("&");
                }
            }
            builder.append("package=").append(AppInitGuard.getPackageName());

            String result = builder.toString();
            if (!TextUtils.isEmpty(result) && result.endsWith("&")) {
                result = result.substring(0, result.length() - 1);
            }
            deepLinkUri = Uri.parse(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Uri parseClipBoard() {
        String clipText = MiscUtils.getClipboardText();
        Logger.log("clipText===>" + clipText);
        // The clipboard text is used only if it passes isWebDeeplinkUri. It is parsed raw here and
        // decoded later in tryOpenDeepLinkUri.
        if (clipText != null && isWebDeeplinkUri(clipText)) {
            if (FeatureFlags.debugLog) {
                Logger.log("clipText", clipText);
            }
            return Uri.parse(clipText);
        } else {
            Logger.log("parseClipBoard===>isNotWebDeeplink");
            return null;
        }
    }

    /**
     * Reads the Facebook install referrer from the Facebook app's content provider, with an id
     * from a string resource as the path. A missing provider, an empty cursor or empty decoded
     * content each count as a failed lookup.
     */
    private void fetchFacebookInstallReferrer() {
        if (PrefsStore.getBoolean("has_fetch_install_referrer", false)) {
            Logger.log("fetchFacebookInstallReferer--> has fetched referer and return. ");
            return;
        } else {
            Logger.log("fetchFacebookInstallReferer");
        }

        Context context = AppContextProvider.getContext();
        String source_id = AppContextProvider.getString(2131820704);
        Cursor cursor = null;

        try {
            final ContentResolver resolver = context.getContentResolver();

            String columnNameInstallReferrer = "install_referrer";
            String columnNameActualTimestamp = "actual_timestamp";
            String is_CT = "is_ct";
            String[] permissionProjection = new String[]{
                    columnNameInstallReferrer, is_CT, columnNameActualTimestamp
            };

            ProviderInfo providerInfo = context.getPackageManager()
                    .resolveContentProvider("com.facebook.katana.provider.InstallReferrerProvider", 0);

            if (providerInfo == null) {
                Logger.log("fetchFacebookInstallReferer-->resolveContentProvider fail. ");
                installReferrerFetchFlag++;
                checkUserIdentify();
                return;
            }

            String providerURI = "content://com.facebook.katana.provider.InstallReferrerProvider/" + source_id;
            cursor = resolver.query(Uri.parse(providerURI), permissionProjection, null, null, null);

            if (cursor == null || !cursor.moveToFirst()) {
                Logger.log("fetchFacebookInstallReferer-->cursor isEmpty. ");
                installReferrerFetchFlag++;
                checkUserIdentify();
                return;
            }
            int columnIndexInstallReferrer = cursor.getColumnIndex(columnNameInstallReferrer);
            int columnIndexActualTimestamp = cursor.getColumnIndex(columnNameActualTimestamp);
            int columnIndexCT = cursor.getColumnIndex(is_CT);// 点击/展示
            String installReferrer = cursor.getString(columnIndexInstallReferrer);
            long actualTimestamp = cursor.getLong(columnIndexActualTimestamp);
            int isCT = cursor.getInt(columnIndexCT); // 点击/展示
            Logger.log("fetchFacebookInstallReferer-->installReferrer, ", installReferrer);
            Logger.log("fetchFacebookInstallReferer-->actualTimestamp, ", actualTimestamp);
            Logger.log("fetchFacebookInstallReferer-->isCT, ", isCT);

            if (TextUtils.isEmpty(installReferrer)) {
                Logger.log("fetchFacebookInstallReferer-->content isEmpty. ");
                return;
            }
            String content = URLDecoder.decode(installReferrer, "Utf-8");
            if (TextUtils.isEmpty(content)) {
                Logger.log("fetchFacebookInstallReferer-->content isEmpty. ");
                installReferrerFetchFlag++;
                checkUserIdentify();
                return;
            }
            parseFacebookInstallReferrer(content);
            // Reached only with nonempty content. The count is reset whatever
            // parseFacebookInstallReferrer found.
            installReferrerFetchFlag = 0;
        } catch (Exception e) {
            Logger.log(e);
        } finally {
            // Closes the cursor on every path, including the early returns inside try.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AdSourceEvent event) {
        if (event == null) {
            return;
        }
        presenter.recordAdSource(event.source);
    }

    /**
     * That is 604,800,000 ms. The long suffix keeps the product from overflowing int.
     */
    private static final long OVERTIME_ONE_WEEK = 7 * 24 * 60 * 60 * 1000l;

    public boolean isFirstEnterOverWeek() {
        return firstEnterOverWeek;
    }

    /**
     * count is the reconnect attempt. A disconnect retries while count is below 3, so there are at
     * most three more attempts, each with a new client. A setup code other than OK counts as a
     * failed lookup.
     */
    private void fetchGoogleInstallReferrer(int count) {
        if (PrefsStore.getBoolean("has_fetch_install_referrer", false)) {
            Logger.log("fetchGoogleInstallReferer--> has fetched referer and return. ");
            return;
        } else {
            Logger.log("fetchGoogleInstallReferer");
        }

        final InstallReferrerClient client = InstallReferrerClient.newBuilder(AppContextProvider.getContext()).build();

        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                Logger.log("fetchGoogleInstallReferer-->onInstallReferrerSetupFinished, code: " + responseCode);
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        try {
                            ReferrerDetails detail = client.getInstallReferrer();
                            if (detail == null) {
                                Logger.log("fetchGoogleInstallReferer-->referrerDetail isEmpty. ");
                                return;
                            }

                            String installReferrer = detail.getInstallReferrer();
                            if (TextUtils.isEmpty(installReferrer)) {
                                Logger.log("fetchGoogleInstallReferer-->installReferrer isEmpty. ");
                                return;
                            }
                            // Charset names are not case-sensitive, so "Utf-8" resolves to UTF-8.
                            String content = URLDecoder.decode(installReferrer, "Utf-8");
                            if (TextUtils.isEmpty(content)) {
                                Logger.log("fetchGoogleInstallReferer-->content isEmpty. ");
                                return;
                            }

                            parseGoogleInstallReferrer(content);
                            client.endConnection();

                        } catch (Throwable e) {
                            Logger.log(e);
                        }
                        break;
                    default:
                        installReferrerFetchFlag++;
                        checkUserIdentify();
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                if (count < 3) {
                    fetchGoogleInstallReferrer(count + 1);
                }
            }
        });
    }
}
