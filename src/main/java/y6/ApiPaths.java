/*
 * Collects, as string constants, the relative path of every backend call the app makes, grouped by
 * area. The values carry no leading slash and no host, so they only make sense once joined to the
 * configured base URL. Each is a compile-time constant, so Java copies its value into every class
 * that reads it, and those classes need recompiling after a value changes. Tests read the same
 * constants to look up the calls the server recorded, as in
 * StandInServer.calls(ApiPaths.USER_FROM_TYPE), so a changed value moves the app's request and the
 * test's lookup together.
 */
package y6;

/**
 * Paths of the backend calls, relative to the base-URL setting (api.ApiConfig), which resolves them.
 * The stand-in server (stubs/fendalin/server/StandInServer.java) answers each of them.
 */
public final class ApiPaths {

    // Books and reading
    public static final String BOOK_DETAIL = "book/detail";
    /**
     * No two values in this class are equal; keep them distinct, since tests count calls by path
     * and two equal values could not be told apart.
     */
    public static final String RECOMMEND_BOOKS = "book/recommend";
    public static final String EXIT_READ_RECOMMEND_BOOKS = "book/exit_recommend";
    public static final String VIEW_BOOK_EVENT = "book/view";
    public static final String CHECK_BOOK_UPDATE = "book/check_update";
    public static final String ADD_BOOK = "shelf/add";
    public static final String REMOVE_BOOK = "shelf/remove";
    public static final String REMOVE_BOOKS = "shelf/remove_batch";
    public static final String SHELF_BOOKS = "shelf/list";
    public static final String SHELF_INIT_BOOKS = "shelf/init";
    public static final String SHELF_RECOMMEND_BOOKS = "shelf/recommend";
    public static final String HIDE_BOOKS = "book/hidden";
    public static final String LANGUAGE_LIST = "app/languages";
    public static final String CHAPTER_LIST = "chapter/list";
    public static final String FREE_CHAPTERS = "chapter/free";
    public static final String CHECK_CHAPTER_NEED_PAY = "chapter/need_pay";
    public static final String CHAPTER_CONTENT = "chapter/content";
    public static final String CHAPTER_TXT = "chapter/txt";
    public static final String CHAPTER_DIR = "chapter/dir";
    public static final String CHAPTER_DIR_PAGE = "chapter/dir_page";
    public static final String CHAPTER_DIR_RETRY = "chapter/dir_retry";
    public static final String BOOK_CONFIG = "book/config";
    /**
     * BOOK_READ_FLAG's value is the start of SEND_BOOK_READ_FLAG's, so anything matching paths by
     * prefix rather than in full would take the second call for the first.
     */
    public static final String BOOK_READ_FLAG = "book/read_flag";
    public static final String SEND_BOOK_READ_FLAG = "book/read_flag/send";
    public static final String RECORD_VISIT_HEAD_PAGE = "book/head_page";
    public static final String UPLOAD_READ_BOOK_INFO = "book/read_progress";

    // Store, discovery and search
    public static final String BOOK_STORE_PAGE = "store/page";
    public static final String NEW_UPDATE_BOOKS = "store/new_update";
    public static final String ROW_N_COLUMN_1_BOOKS = "store/module_books";
    public static final String RANK_LIST = "store/rank";
    public static final String CATEGORY_LIST = "category/list";
    /**
     * CATEGORY_LIST and CATEGORY_LIST_LOGGED_IN are two separate paths; choosing between them is
     * left to the callers.
     */
    public static final String CATEGORY_LIST_LOGGED_IN = "category/list_user";
    public static final String CATEGORY_BOOKS = "category/books";
    public static final String TAG_BOOKS = "category/tag_books";
    public static final String HOT_SEARCH = "search/hot";
    public static final String SEARCH_BOOK = "search/books";

    // Payment and wallet
    public static final String PAY_PLATFORM_RULES = "pay/platform_rules";
    public static final String RECHARGE_PLATFORMS = "pay/platforms";
    public static final String RECHARGE_RULES = "pay/rules";
    /**
     * The three order paths all begin with pay/order, and the four query paths below all begin
     * with pay/query, differing only in a last segment, so each must be matched as a whole.
     */
    public static final String RECHARGE_ORDER_DEFAULT = "pay/order";
    public static final String RECHARGE_ORDER_PLATFORM_2 = "pay/order/web";
    public static final String RECHARGE_ORDER = "pay/order/create";
    public static final String RECHARGE_QUERY_V6 = "pay/query/v6";
    public static final String RECHARGE_QUERY_V4 = "pay/query/v4";
    public static final String RECHARGE_QUERY_V2 = "pay/query/v2";
    public static final String RECHARGE_QUERY = "pay/query";
    public static final String RECHARGE_FAIL_ORDER = "pay/fail_order";
    public static final String RECHARGE_PRODUCTS = "pay/products";
    public static final String PENDING_ORDER_LIST = "pay/pending_orders";
    public static final String PAY_MARKETING_CALLBACK = "pay/marketing_callback";
    public static final String PURCHASE_RULE_INFO = "purchase/rules";
    public static final String PURCHASE_CHAPTER = "purchase/chapter";
    public static final String SET_BOOK_AUTO_BUY_STATUS = "purchase/auto_buy";
    public static final String AUTO_PAY_LIST = "purchase/auto_buy_list";
    public static final String WALLET_BALANCE = "wallet/balance";
    public static final String TOP_UP_LIST = "wallet/top_ups";
    public static final String BONUS_LIST = "wallet/bonus";
    /**
     * UPLOAD_ERROR sits in the payment group, but its path is under report/, like UPLOAD_READ_TIME
     * and UPLOAD_PAGE_VIEW; the grouping only aids reading and is not part of any value.
     */
    public static final String UPLOAD_ERROR = "report/error";

    // User, account and reports
    public static final String USER_INFO = "user/info";
    /**
     * UNREAD_NUM likewise lives under feedback/ rather than user/.
     */
    public static final String UNREAD_NUM = "feedback/unread";
    public static final String MODIFY_USER_INFO = "user/modify";
    public static final String REFRESH_TOKEN = "user/refresh_token";
    public static final String ACCOUNT_STATE = "user/state";
    public static final String DELETE_ACCOUNT = "user/delete";
    public static final String FEEDBACK_SUBMIT = "feedback/submit";
    public static final String PROBLEM_LIST = "feedback/problems";
    public static final String SIGN_TASK = "reward/sign";
    public static final String TASK_DATA = "reward/tasks";
    public static final String REPORT_TASK = "reward/report";
    public static final String UPLOAD_READ_TIME = "report/read_time";
    public static final String UPLOAD_PAGE_VIEW = "report/page_view";
    /**
     * The launch/ calls are the ones DeepLinkTest checks: AD_SOURCE after a clipboard ad link,
     * USER_FROM_TYPE after an opened book, and USER_IDENTIFY and USER_IDENTIFY_CONFIRM when the
     * server matches an earlier web click.
     */
    public static final String AD_SOURCE = "launch/ad_source";
    public static final String USER_FROM_TYPE = "launch/from_type";
    public static final String USER_IDENTIFY = "launch/open";
    public static final String USER_IDENTIFY_CONFIRM = "launch/confirm";
    public static final String REPORT_USER_INFO = "track/user_info";
    public static final String TRACK_EVENT = "track/event";
    public static final String TRACK_EVENT_BATCH = "track/event_batch";

    // Calls of presenters and clients not in the first commit (api.md 2.4 syncApi, 2.5)
    public static final String GUEST_LOGIN = "user/guest_login";
    public static final String THIRD_PARTY_LOGIN = "user/third_login";
    public static final String LOGOUT = "user/logout";
    public static final String BANNER = "app/banner";
    public static final String PAGE_SOLUTIONS = "store/solutions";
    public static final String ACTIVITY_DATA = "app/activities";
    public static final String CHECK_VERSION = "app/check_version";
    public static final String PUSH_TOKEN = "app/push_token";
    public static final String MERGE_ACCOUNT = "user/merge";
    public static final String FEEDBACK_LIST = "feedback/list";
    public static final String FEEDBACK_DETAIL = "feedback/detail";
    public static final String SYNC_READ_TIME = "report/read_time_sync";

    /**
     * The private constructor keeps the class from being instantiated, since it only holds
     * constants.
     */
    private ApiPaths() {
    }
}
