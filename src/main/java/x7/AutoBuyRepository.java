package x7;

import com.github.landerix.app.LanguageItemBean;
import com.github.landerix.database.table.BookInfo;
import com.github.landerix.model.BookStore;
import com.github.landerix.operation.RewardSignBean;
import com.google.gson.reflect.TypeToken;
import com.tencent.common.util.PreferencesUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import e0.JsonUtils;

/**
 * The app's stored cache and flags, kept as JSON strings in the app preferences: the auto-buy
 * books, the server lists cached between screens (languages, check-in list, rank lists), the
 * analytics events and user-info report that failed to upload, and the ad id from attribution.
 */
public final class AutoBuyRepository {
    private static final String KEY_AUTO_BUY_BOOKS = "auto_buy_book_ids";
    private static final String KEY_LANGUAGES = "language_list";
    private static final String KEY_RECOMMEND_BOOKS = "recommend_books";
    private static final String KEY_SIGN_LIST = "sign_list_cache";
    private static final String KEY_SIGN_LIST_OWNER = "sign_list_owner";
    private static final String KEY_REWARD_DOT_DISMISSED = "reward_dot_dismissed";
    private static final String KEY_ONGOING_RANKS = "rank_ongoing_cache";
    private static final String KEY_COMPLETE_RANKS = "rank_complete_cache";
    private static final String KEY_FAILED_EVENTS = "failed_events";
    private static final String KEY_FAILED_BATCH_EVENTS = "failed_batch_events";
    private static final String KEY_FAILED_USER_INFO = "failed_user_info";
    private static final String KEY_AD_ID = "default_ad_id";
    private static final String KEY_USER_TYPE = "user_type";
    private static final String KEY_DIR_VERSION = "dir_version_";
    private static final String KEY_SAVED_EVENTS = "saved_events";
    private static final String KEY_LAST_RECHARGE = "last_recharge_time";
    private static final String KEY_SHELF_BOOKS = "shelf_recommend_books";
    private static final String KEY_REMOVED_BOOK_IDS = "shelf_removed_book_ids";
    private static final String KEY_SOURCE = "book_source";
    private static final String KEY_FINISHED_BOOKS = "finished_book_ids";

    private AutoBuyRepository() {
    }

    /**
     * Returns null, not an empty list, when the key was never written or was cleared to "".
     * Callers can then tell "nothing cached" apart from a cached empty list.
     */
    private static <T> List<T> readList(String key, Type type) {
        String json = PreferencesUtil.get(key, "");
        if (json == null || json.isEmpty()) {
            return null;
        }
        return JsonUtils.fromJson(json, type);
    }

    private static List<String> readStrings(String key) {
        List<String> list = readList(key, new TypeToken<List<String>>() { }.getType());
        // Never returns null: a missing or cleared key reads as a new empty list, which the
        // callers below change and write back.
        return list == null ? new ArrayList<>() : list;
    }

    // ---- where the user is finding books (the tab or screen last shown) ----

    public static void setSource(String source) {
        PreferencesUtil.put(KEY_SOURCE, source);
    }

    // ---- auto-buy books ----

    public static void setAutoBuy(String bookId, boolean autoBuy) {
        List<String> ids = readStrings(KEY_AUTO_BUY_BOOKS);
        // Removing before adding keeps each id in the list at most once, however often auto-buy is
        // switched on. Switching off an id that is not listed leaves the list as it was.
        ids.remove(bookId);
        if (autoBuy) {
            ids.add(bookId);
        }
        PreferencesUtil.put(KEY_AUTO_BUY_BOOKS, JsonUtils.toJson(ids));
    }

    public static boolean isAutoBuy(String bookId) {
        return readStrings(KEY_AUTO_BUY_BOOKS).contains(bookId);
    }

    /** The book's auto-buy state as text: "1" on, "0" off, "-1" for no book. */
    public static String getAutoBuyState(String bookId) {
        // Checked before the lookup, so a null or empty id reports "-1" rather than "0".
        if (bookId == null || bookId.isEmpty()) {
            return "-1";
        }
        return isAutoBuy(bookId) ? "1" : "0";
    }

    public static boolean isAutoBuyBook(String bookId) {
        return isAutoBuy(bookId);
    }

    public static List<String> getAutoBuyBookIds() {
        return readStrings(KEY_AUTO_BUY_BOOKS);
    }

    /** The books left the shelf: they are no longer bought automatically. */
    public static void removeBooks(List<String> bookIds) {
        List<String> ids = readStrings(KEY_AUTO_BUY_BOOKS);
        // removeAll drops every copy of each given id; ids that are not in the list are ignored.
        ids.removeAll(bookIds);
        PreferencesUtil.put(KEY_AUTO_BUY_BOOKS, JsonUtils.toJson(ids));
    }

    // ---- the shelf's recommended books (app.promo.BookShelfCache) ----

    public static void setShelfBooksJson(String json) {
        PreferencesUtil.put(KEY_SHELF_BOOKS, json);
    }

    /** The recommended books cached for the shelf; empty when none are. */
    public static List<BookInfo> getShelfBooks() {
        List<BookInfo> books = readList(KEY_SHELF_BOOKS, new TypeToken<List<BookInfo>>() { }.getType());
        return books == null ? new ArrayList<>() : books;
    }

    public static void setRemovedBookIds(String bookIds) {
        PreferencesUtil.put(KEY_REMOVED_BOOK_IDS, bookIds);
    }

    public static String getRemovedBookIds() {
        return PreferencesUtil.get(KEY_REMOVED_BOOK_IDS, "");
    }

    // ---- cached server lists ----

    public static void saveLanguages(String json) {
        PreferencesUtil.put(KEY_LANGUAGES, json);
    }

    public static List<LanguageItemBean> getLanguages() {
        return readList(KEY_LANGUAGES, new TypeToken<List<LanguageItemBean>>() { }.getType());
    }

    /** The end-of-book recommendations, as the JSON list the server sent. */
    public static void saveRecommendBooks(String json) {
        PreferencesUtil.put(KEY_RECOMMEND_BOOKS, json);
    }

    public static void clearRecommendBooks() {
        // Writing "" rather than a JSON list makes readList return null, the same as a list never
        // cached.
        PreferencesUtil.put(KEY_RECOMMEND_BOOKS, "");
    }

    /** The languages offered (the same list as getLanguages), the one in use marked selected. */
    public static List<LanguageItemBean> getLanguageList() {
        List<LanguageItemBean> list = getLanguages();
        // With no saved languages this hands on getLanguages' null unchanged.
        if (list != null) {
            for (LanguageItemBean item : list) {
                // Compared without case, so "EN" in the list matches "en" in use. Each call
                // rewrites every item's flag.
                item.isSelected = ActivityInjector.getLanguage().equalsIgnoreCase(item.language);
            }
        }
        return list;
    }

    /**
     * Keeps the check-in week the server answered after today's check-in, for this account and
     * today only: the next day, or another account, asks the server again.
     */
    public static void saveSignList(List<RewardSignBean.SignBean.SignListBean> list) {
        PreferencesUtil.put(KEY_SIGN_LIST, JsonUtils.toJson(list));
        // The owner is written beside the list. A different user id or a different day makes
        // getSignCache return null, though the stored list is left in place.
        PreferencesUtil.put(KEY_SIGN_LIST_OWNER, signOwner());
    }

    /** Today's kept check-in week of this account, null when none is kept for them today. */
    public static List<RewardSignBean.SignBean.SignListBean> getSignCache() {
        // The stored owner is read with "" as its default. signOwner always contains "@", so it
        // never matches an owner that was never saved.
        if (!signOwner().equals(PreferencesUtil.get(KEY_SIGN_LIST_OWNER, ""))) {
            return null;
        }
        return readList(KEY_SIGN_LIST, new TypeToken<List<RewardSignBean.SignBean.SignListBean>>() { }.getType());
    }

    private static String signOwner() {
        // User id and today's date joined by "@", so the same user on another day gives a
        // different owner.
        return e0.UserSession.getUserId() + "@" + com.tencent.common.util.TimeUtils.getTodayString();
    }

    /** Whether the Me tab's reward dot was tapped away once. */
    public static boolean isRewardDotDismissed() {
        return PreferencesUtil.get(KEY_REWARD_DOT_DISMISSED, false);
    }

    public static void dismissRewardDot() {
        PreferencesUtil.put(KEY_REWARD_DOT_DISMISSED, true);
    }

    public static void cacheOngoingRanks(String json) {
        PreferencesUtil.put(KEY_ONGOING_RANKS, json);
    }

    public static void cacheCompleteRanks(String json) {
        PreferencesUtil.put(KEY_COMPLETE_RANKS, json);
    }

    public static List<BookStore.DataBean> getOngoingRankCache() {
        return readList(KEY_ONGOING_RANKS, new TypeToken<List<BookStore.DataBean>>() { }.getType());
    }

    public static List<BookStore.DataBean> getCompleteRankCache() {
        return readList(KEY_COMPLETE_RANKS, new TypeToken<List<BookStore.DataBean>>() { }.getType());
    }

    public static void clearOngoingRankCache() {
        PreferencesUtil.put(KEY_ONGOING_RANKS, "");
    }

    public static void clearCompleteRankCache() {
        PreferencesUtil.put(KEY_COMPLETE_RANKS, "");
    }

    /**
     * Drops the cached server lists (languages, check-in list, rank lists, recommendations); flags
     * and pending uploads stay.
     */
    public static void clear() {
        // The check-in owner key stays. With the list emptied, getSignCache returns null even for
        // a matching owner.
        PreferencesUtil.put(KEY_LANGUAGES, "");
        clearRecommendBooks();
        PreferencesUtil.put(KEY_SIGN_LIST, "");
        clearOngoingRankCache();
        clearCompleteRankCache();
    }

    // ---- uploads that failed ----

    private static String eventsKey(boolean batch) {
        // Single and batch events wait in two separate lists, each read and rewritten on its own.
        return batch ? KEY_FAILED_BATCH_EVENTS : KEY_FAILED_EVENTS;
    }

    public static void saveFailedEvent(String json, boolean batch) {
        List<String> events = readStrings(eventsKey(batch));
        // No duplicate check: the same JSON saved twice is kept twice.
        events.add(json);
        PreferencesUtil.put(eventsKey(batch), JsonUtils.toJson(events));
    }

    public static List<String> pendingEvents(boolean batch) {
        return readStrings(eventsKey(batch));
    }

    public static void removeSentEvent(String json, boolean batch) {
        List<String> events = readStrings(eventsKey(batch));
        // remove(Object) drops only the first equal entry, so an event saved twice needs two
        // removals.
        events.remove(json);
        PreferencesUtil.put(eventsKey(batch), JsonUtils.toJson(events));
    }

    /** Keeps an event (ObvaNoPresenter.saveEventData) for a later batch upload. */
    public static void saveEvent(com.google.gson.JsonObject event) {
        List<String> events = readStrings(KEY_SAVED_EVENTS);
        events.add(event.toString());
        PreferencesUtil.put(KEY_SAVED_EVENTS, JsonUtils.toJson(events));
    }

    public static void saveFailedUserInfo(String json) {
        PreferencesUtil.put(KEY_FAILED_USER_INFO, json);
    }

    public static String pendingUserInfo() {
        return PreferencesUtil.get(KEY_FAILED_USER_INFO, "");
    }

    // ---- attribution ----

    public static void setAdId(String adId) {
        PreferencesUtil.put(KEY_AD_ID, adId);
    }

    public static String getDefaultAdId() {
        return PreferencesUtil.get(KEY_AD_ID, "");
    }
    // ---- splash ad ----

    /** The banner the next splash shows, as an index into the splash banner list. */
    public static int getSplashAdIndex() {
        return PreferencesUtil.get("splash_ad_index", 0);
    }

    /** Keeps the banner the next splash shows and its image. */
    public static void saveNextSplashAd(int index, String image) {
        PreferencesUtil.put("splash_ad_index", index);
        // A null image is stored as "".
        PreferencesUtil.put("splash_ad_image", image == null ? "" : image);
    }

    /** A splash ad is shown once an earlier launch has preloaded its image. */
    public static boolean isSplashAdEnabled() {
        return PreferencesUtil.get("splash_ad_preloaded", false);
    }

    public static void onSplashAdPreloaded() {
        PreferencesUtil.put("splash_ad_preloaded", true);
    }

    // ---- hidden books and marketing popups ----

    /** The ids of books the server hides, as a JSON list ("" for none). */
    public static void saveHiddenBooks(String json) {
        PreferencesUtil.put("hide_books", json);
    }

    public static boolean isHiddenBook(String bookId) {
        // When "hide_books" is unset or "", the list reads as empty and no book counts as hidden.
        return readStrings("hide_books").contains(bookId);
    }

    /** Counts one more showing of a marketing popup. */
    public static void markMarketingShown(String marketingId) {
        String key = "marketing_shown_" + marketingId;
        // One counter per marketing id, starting at 0, so the first showing stores 1.
        PreferencesUtil.put(key, PreferencesUtil.get(key, 0) + 1);
    }

    /** A popup may show while it has been shown fewer than frequencyNum times; 0 or less: no cap. */
    public static boolean isFrequencyAllowed(String marketingId, int frequencyNum) {
        // For example, with frequencyNum 3 the popup is allowed at counts 0, 1 and 2, and refused
        // once the count reaches 3.
        return frequencyNum <= 0 || PreferencesUtil.get("marketing_shown_" + marketingId, 0) < frequencyNum;
    }

    // ---- chapter directory version per book ("-1": none saved) ----

    public static void saveDirVersion(String bookId, String version) {
        // One key per book: the prefix plus the book id, e.g. "dir_version_1001".
        PreferencesUtil.put(KEY_DIR_VERSION + bookId, version);
    }

    public static String getDirVersion(String bookId) {
        return PreferencesUtil.get(KEY_DIR_VERSION + bookId, "-1");
    }

    // ---- top-up ----

    /** Records when the user last topped up (a purchase was confirmed by the server). */
    public static void onRecharged() {
        // Stored as wall-clock milliseconds since the epoch.
        PreferencesUtil.put(KEY_LAST_RECHARGE, System.currentTimeMillis());
    }

    // ---- user type from a deep link, kept until the server took it ----

    public static String getCachedUserType() {
        return PreferencesUtil.get(KEY_USER_TYPE, "");
    }

    public static void setUserType(String userType) {
        PreferencesUtil.put(KEY_USER_TYPE, userType == null ? "" : userType);
    }

    public static void resetUserType() {
        PreferencesUtil.put(KEY_USER_TYPE, "");
    }

    /** Remembers a book the reader has seen as complete (no more chapters coming). */
    public static void onBookFinished(String bookId) {
        List<String> ids = readStrings(KEY_FINISHED_BOOKS);
        // The list is written only when the id is new, so each book appears once and a repeated
        // call writes nothing.
        if (!ids.contains(bookId)) {
            ids.add(bookId);
            PreferencesUtil.put(KEY_FINISHED_BOOKS, JsonUtils.toJson(ids));
        }
    }
}
