/*
 * Checks that the app's model classes and StandInServer agree on every enveloped call and on the
 * calls answered without an envelope. The first test walks a table of Row entries in order. For
 * each row it completes the params, posts through a BasePresenter subclass that pumps the main
 * looper until an answer or error, and then compares the parsed object with the raw JSON body.
 * Either the answer's code must match, or each listed dotted field must appear as a JSON key and
 * hold a non-null parsed value. String fields of each answer are remembered as variables for later
 * rows, so moving a row can break the rows after it. The second test posts raw forms with OkHttp
 * and parses the bodies with Gson directly.
 */
package fendalin.server;

import static org.junit.Assert.*;
import static y6.ApiPaths.*;

import com.fendalin.baselibrary.base.BasePresenter;
import com.fendalin.baselibrary.base.BaseView;
import com.fendalin.baselibrary.request.*;
import com.github.landerix.app.*;
import com.github.landerix.book.*;
import com.github.landerix.database.table.BookInfo;
import com.github.landerix.model.*;
import com.github.landerix.operation.*;
import com.github.landerix.qianbao.*;
import com.github.landerix.user.AccountInfo;
import com.github.landerix.zhifu.*;
import com.google.gson.*;
import com.google.gson.annotations.SerializedName;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.LocalDate;
import java.util.*;

import api.ApiConfig;
import c0.ApiCallback;
import c0.RequestCallback;
import okhttp3.*;

/**
 * Every call of api.md answered through BasePresenter parses into the type its caller names,
 * and the fields the code reads arrive (JSON key present, parsed value set). A row: path, params
 * (account_id=900001 is added unless given; "-" posts no params; {x} is a String field remembered from
 * an earlier answer; {paid} is the last order, confirmed first by the provider's stand-in), the fields
 * (dotted through objects and the first list item; "!code" expects that error code), the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerShapesTest {
    /**
     * The one result slot shared by every row's callback and by onError; it is static because ANY
     * is a static field. Presenter.call clears it before each request.
     */
    static Object got;
    /**
     * Used where the payload type does not matter; Gson then yields its own object or map types,
     * which check reads as Maps.
     */
    static final ApiCallback<Object> ANY = new ApiCallback<Object>() { public void onResult(HttpResult h, Object d) { got = d; } };

    static final class Presenter extends BasePresenter<BaseView> {
        String body;
        boolean done;
        /**
         * params is "key=value&key=value". Each pair splits at its first '=', so "report=[]" gives
         * report -> "[]", and a pair without '=' throws. A leading "-" posts with no map at all.
         * Returns got: the parsed payload, an ApiException, or null after the 10-second timeout.
         */
        Object call(String cmd, ApiCallback<?> cb, String params) throws InterruptedException {
            Map<String, Object> map = new HashMap<>();
            for (String kv : params.startsWith("-") ? new String[0] : params.split("&")) {
                map.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
            }
            // Cleared so that an answer left from the previous row cannot pass for this one.
            got = body = null;
            done = false;
            RequestCallback watch = new RequestCallback() {
                // body is saved before the row's callback runs, so the failure message can show
                // the raw answer. done is set last, after got has been written.
                public void onResponse(String b) { body = b; cb.onResponse(b); done = true; }
                public void onError(ApiException e) { got = e; done = true; }
            };
            // Only "-" rows use the overload without params.
            if (params.startsWith("-")) post(cmd, watch); else post(cmd, map, watch);
            // Waits up to 10 s, idling the main looper every 5 ms. Callbacks delivered through the
            // main looper run only when the test idles it, so without this loop done would stay
            // false.
            for (long end = System.currentTimeMillis() + 10_000; !done && System.currentTimeMillis() < end; ) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(5);
            }
            return got;
        }
    }

    /**
     * One table entry. fields is a comma list of dotted paths, or "!code" for an expected error,
     * or empty when only success is checked.
     */
    record Row(String path, String params, String fields, ApiCallback<?> cb) { }

    static Row row(String path, String params, String fields, ApiCallback<?> cb) { return new Row(path, params, fields, cb); }

    /**
     * A single presenter and variable map serve the whole table, so state carries from row to row.
     */
    private final Presenter presenter = new Presenter();
    /**
     * Placeholder name -> value. It is filled by remember from earlier answers and by "today".
     */
    private final Map<String, String> vars = new HashMap<>();

    @Before
    public void start() throws Exception {
        com.talrenix.fendalin.AppStart.freshProcess();
        StandInServer.start(0);
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
    }

    @After
    public void stop() { StandInServer.stop(); }

    @Test
    public void everyEnvelopeCallParsesIntoItsType() throws Exception {
        // Shared fragments of the table. query ends in "order_no=", so appending "{orderNo}" or
        // "{paid}" completes it.
        String b = "book_id=1U1001", books = "book_id,com_book_id,title,cover,intro,book_category,views_count,discount,marketing_type,finished";
        String info = "book_id,com_book_id,title,cover,finished,discount,marketing_type,first_chapter_id,first_chapter_url,first_chapter_update_time,chapter_count,intro";
        String rules = "id,rechargeMoney,rechargeFace,rechargeGive,productPrice,platformProductId,is_hot,checked";
        String query = "recharge_platform=1&out_trade_no=GPA.1&purchase_token=pt1&currency_code=USD&trade_status=1&order_no=";
        Row[] rows = {
            row(GUEST_LOGIN, "device_id=dev-1", "user.account_id,accessToken", new ApiCallback<AccountInfo>() { public void onResult(HttpResult h, AccountInfo d) { got = d; } }),
            row(THIRD_PARTY_LOGIN, "login_type=1&third_id=g-1&nickname=Ann&email=a@b.c", "user.account_id,user.nickname,accessToken", new ApiCallback<AccountInfo>() { public void onResult(HttpResult h, AccountInfo d) { got = d; } }),
            row(REFRESH_TOKEN, "old_token={accessToken}", "accessToken", new ApiCallback<AccountInfo>() { public void onResult(HttpResult h, AccountInfo d) { got = d; } }),
            row(MERGE_ACCOUNT, "src_account_id={account_id}&dst_account_id=900001&merge_code=1", "result", new ApiCallback<ResultBean>() { public void onResult(HttpResult h, ResultBean d) { got = d; } }),
            row(USER_INFO, "", "user.account_id,user.nickname,user.avatar,user.coins,user.bonus,user.email,user.phone,accessToken", new ApiCallback<AccountInfo>() { public void onResult(HttpResult h, AccountInfo d) { got = d; } }),
            row(MODIFY_USER_INFO, "nickname=Ann&sex=1&birthday=2000-01-01&email=a@b.c&description=hi", "user.nickname", new ApiCallback<AccountInfo>() { public void onResult(HttpResult h, AccountInfo d) { got = d; } }),
            row(BOOK_DETAIL, b, info + ",author_name,show_author_name,tags,rating,views_count,adds_count,sale_type,book_category,copyright,words,status", new ApiCallback<BookInfo>() { public void onResult(HttpResult h, BookInfo d) { got = d; } }),
            row(RECOMMEND_BOOKS, b, info, new ApiCallback<List<BookInfo>>() { public void onResult(HttpResult h, List<BookInfo> d) { got = d; } }),
            row(EXIT_READ_RECOMMEND_BOOKS, b, "book_id,title", new ApiCallback<List<BookInfo>>() { public void onResult(HttpResult h, List<BookInfo> d) { got = d; } }),
            row(VIEW_BOOK_EVENT, b, "", new ApiCallback<BookInfo>() { public void onResult(HttpResult h, BookInfo d) { got = d; } }),
            row(CHECK_BOOK_UPDATE, b, "", new ApiCallback<BookStatusCheckBean>() { public void onResult(HttpResult h, BookStatusCheckBean d) { got = d; } }),
            row(ADD_BOOK, b, "", ANY),
            row(REMOVE_BOOK, "book_id=1U1002", "", ANY),
            row(REMOVE_BOOKS, "book_ids=1U1002,1U1003", "", ANY),
            row(SHELF_BOOKS, "offset=0&limit=1000", "book_id,com_book_id,title,cover,latest_book_updated,shelves_status,discount,marketing_type", new ApiCallback<List<BookInfo>>() { public void onResult(HttpResult h, List<BookInfo> d) { got = d; } }),
            row(SHELF_INIT_BOOKS, "", "book_id,title,cover,latest_book_updated,shelves_status", new ApiCallback<List<BookInfo>>() { public void onResult(HttpResult h, List<BookInfo> d) { got = d; } }),
            row(SHELF_RECOMMEND_BOOKS, "", "type,books.book_id,books.title", new ApiCallback<List<BookShelfRecommendBookBean>>() { public void onResult(HttpResult h, List<BookShelfRecommendBookBean> d) { got = d; } }),
            row(HIDE_BOOKS, "", "", new ApiCallback<List<String>>() { public void onResult(HttpResult h, List<String> d) { got = d; } }),
            row(LANGUAGE_LIST, "-", "language,des_local", new ApiCallback<List<LanguageItemBean>>() { public void onResult(HttpResult h, List<LanguageItemBean> d) { got = d; } }),
            row(CHAPTER_LIST, b + "&offset=0&limit=50&sort_desc=0", "chapters.chapter_id,chapters.cid,chapters.book_id,chapters.com_book_id,chapters.index,chapters.title,chapters.url,chapters.update_time,chapters.need_pay,chapters.free,chapter_count", new ApiCallback<ChapterListBean>() { public void onResult(HttpResult h, ChapterListBean d) { got = d; } }),
            row(FREE_CHAPTERS, b, "chapters.chapter_id,chapters.title,chapters.url,count", new ApiCallback<FreeChaptersEntity>() { public void onResult(HttpResult h, FreeChaptersEntity d) { got = d; } }),
            row(CHECK_CHAPTER_NEED_PAY, b + "&chapter_id=1U1001-01&promotion_id=&book_position=1", "needPay,downloadUrl", new ApiCallback<AutoPayResultBean>() { public void onResult(HttpResult h, AutoPayResultBean d) { got = d; } }),
            row(CHAPTER_CONTENT, b + "&chapter_id=1U1001-04&limited=0", "title,content,cid,needPay,notEnough,csNeedPay,isPaying,price,originalPrice,conins,bonus,purchaseRule.id,rechargeRules.id,rechargeRules.is_hot,payList.code,payList.rules_info.checked", new ApiCallback<ChapterIntroBean>() { public void onResult(HttpResult h, ChapterIntroBean d) { got = d; } }),
            row(BOOK_CONFIG, b, "flag", ANY),
            row(BOOK_READ_FLAG, b, "result", new ApiCallback<BookReadFlagBean>() { public void onResult(HttpResult h, BookReadFlagBean d) { got = d; } }),
            row(SEND_BOOK_READ_FLAG, b, "", ANY),
            row(RECORD_VISIT_HEAD_PAGE, b + "&is_success=1", "", ANY),
            row(UPLOAD_READ_BOOK_INFO, b + "&book_chapter_index=1&book_chapter_page=0&finished=0", "", ANY),
            row(BOOK_STORE_PAGE, "page_code=home_en", "module.module_type_code,module.module_id,module.name,moduleData.book_id", new ApiCallback<List<BookStore>>() { public void onResult(HttpResult h, List<BookStore> d) { got = d; } }),
            row(PAGE_SOLUTIONS, "", "code,name,type", new ApiCallback<List<SolutionBean>>() { public void onResult(HttpResult h, List<SolutionBean> d) { got = d; } }),
            row(NEW_UPDATE_BOOKS, "offset=0&limit=10", books, new ApiCallback<List<BookStore.DataBean>>() { public void onResult(HttpResult h, List<BookStore.DataBean> d) { got = d; } }),
            row(ROW_N_COLUMN_1_BOOKS, "offset=0&limit=10&module_id=103", books, new ApiCallback<List<BookStore.DataBean>>() { public void onResult(HttpResult h, List<BookStore.DataBean> d) { got = d; } }),
            row(RANK_LIST, "offset=0&limit=10&finish_status=0&rank_type=0&sub_type=0", "booksList.book_id,onGoingList.title,completeList.cover", new ApiCallback<RankListBean>() { public void onResult(HttpResult h, RankListBean d) { got = d; } }),
            row(CATEGORY_LIST, "", "book_category,name,background", new ApiCallback<List<CategoryItem>>() { public void onResult(HttpResult h, List<CategoryItem> d) { got = d; } }),
            row(CATEGORY_LIST_LOGGED_IN, "", "book_category,name,background", new ApiCallback<List<CategoryItem>>() { public void onResult(HttpResult h, List<CategoryItem> d) { got = d; } }),
            row(CATEGORY_BOOKS, "offset=0&limit=10&book_category_id=0&book_progress=0&area=0&sort_type=0", books, new ApiCallback<List<BookStore.DataBean>>() { public void onResult(HttpResult h, List<BookStore.DataBean> d) { got = d; } }),
            row(TAG_BOOKS, "offset=0&limit=10&tag_name=Romance", books, new ApiCallback<List<BookStore.DataBean>>() { public void onResult(HttpResult h, List<BookStore.DataBean> d) { got = d; } }),
            row(HOT_SEARCH, "", "defaultX,hot", new ApiCallback<HotSearch>() { public void onResult(HttpResult h, HotSearch d) { got = d; } }),
            row(SEARCH_BOOK, "offset=0&limit=10&book_title=crown", "book_id,com_book_id,title,cover,intro", new ApiCallback<List<BookInfo>>() { public void onResult(HttpResult h, List<BookInfo> d) { got = d; } }),
            row(BANNER, "type=0&language=en", "banner_type,img,book_id,com_book_id,book_title,book_des,book_cover,jump_page,book_category", new ApiCallback<List<BannerDataBean>>() { public void onResult(HttpResult h, List<BannerDataBean> d) { got = d; } }),
            row(ACTIVITY_DATA, "", "marketingId,tipsType,jumpType,imgUrl,copywriting,copywritingTitle,bookList.bookId,bookList.bookTitle,bookList.bookCover,bookList.discount,bookList.marketingType,uri,position,frequencyNum,countDown,isShow", new ApiCallback<List<ActivityDataBean>>() { public void onResult(HttpResult h, List<ActivityDataBean> d) { got = d; } }),
            row(CHECK_VERSION, "version=0.9", "content", new ApiCallback<CheckNoticeBean>() { public void onResult(HttpResult h, CheckNoticeBean d) { got = d; } }),
            row(PUSH_TOKEN, "push_token=fcm-1", "", ANY),
            row(PAY_PLATFORM_RULES, "limited=0", "code,checked,is_show,favourable_percent,rules_info.id,rules_info.rechargeFace,rules_info.is_hot,rules_info.checked", new ApiCallback<List<RechargePlatformBean>>() { public void onResult(HttpResult h, List<RechargePlatformBean> d) { got = d; } }),
            row(RECHARGE_PLATFORMS, "", "code,checked,is_show,favourable_percent,rules_info.id", new ApiCallback<List<RechargePlatformBean>>() { public void onResult(HttpResult h, List<RechargePlatformBean> d) { got = d; } }),
            row(RECHARGE_RULES, "recharge_platform=1", rules + ",favourablePercent", new ApiCallback<List<ZhifuBean>>() { public void onResult(HttpResult h, List<ZhifuBean> d) { got = d; } }),
            row(RECHARGE_RULES, "recharge_platform=2", rules + ",favourable_percent,recharge_platform", new ApiCallback<List<ChapterIntroBean.RechargeRulesBean>>() { public void onResult(HttpResult h, List<ChapterIntroBean.RechargeRulesBean> d) { got = d; } }),
            row(RECHARGE_PRODUCTS, "recharge_platform=1", "", new ApiCallback<List<String>>() { public void onResult(HttpResult h, List<String> d) { got = d; } }),
            row(RECHARGE_ORDER_PLATFORM_2, "recharge_platform=2&recharge_rule_id=11&" + b, "orderNo,approvalUrl", new ApiCallback<RechargeOrderBean>() { public void onResult(HttpResult h, RechargeOrderBean d) { got = d; } }),
            row(RECHARGE_ORDER, "recharge_platform=1&recharge_rule_id=1&" + b, "orderNo", new ApiCallback<RechargeOrderBean>() { public void onResult(HttpResult h, RechargeOrderBean d) { got = d; } }),
            row(RECHARGE_ORDER_DEFAULT, "recharge_platform=1&recharge_rule_id=2&item_type=book&book_position=2&" + b, "orderNo,approvalUrl,primaryAmount,primaryGiveAmount,primaryActivityAmount,downloadUrls", new ApiCallback<RechargeOrderBean>() { public void onResult(HttpResult h, RechargeOrderBean d) { got = d; } }),
            row(RECHARGE_QUERY_V6, query + "{orderNo}", "!20029", ANY),
            row(PENDING_ORDER_LIST, "offset=0&limit=20", "order,outTradeNo,purchaseToken,productId,currencyCode,itemId,topUpSource,bookModule,bookModuleId,bookPosition,source", new ApiCallback<List<PendingOrderBean>>() { public void onResult(HttpResult h, List<PendingOrderBean> d) { got = d; } }),
            row(RECHARGE_QUERY_V6, query + "{paid}&production_id=coins_500", "orderNo", new ApiCallback<RechargeQueryBean>() { public void onResult(HttpResult h, RechargeQueryBean d) { got = d; } }),
            row(RECHARGE_QUERY_V4, query + "{orderNo}", "orderNo", new ApiCallback<RechargeQueryBean>() { public void onResult(HttpResult h, RechargeQueryBean d) { got = d; } }),
            row(RECHARGE_QUERY_V2, query + "{orderNo}&sign=s", "orderNo", new ApiCallback<RechargeQueryBean>() { public void onResult(HttpResult h, RechargeQueryBean d) { got = d; } }),
            row(RECHARGE_QUERY, query + "{orderNo}&total_fee=4.99", "orderNo", new ApiCallback<RechargeQueryBean>() { public void onResult(HttpResult h, RechargeQueryBean d) { got = d; } }),
            row(RECHARGE_FAIL_ORDER, query + "{orderNo}&manual_work=1", "", new ApiCallback<RechargeQueryBean>() { public void onResult(HttpResult h, RechargeQueryBean d) { got = d; } }),
            row(TOP_UP_LIST, "offset=0&limit=20", "orderNo,rechargeMoney,rechargeFace,rechargeGive,createTime", new ApiCallback<List<TopUpBean>>() { public void onResult(HttpResult h, List<TopUpBean> d) { got = d; } }),
            row(PAY_MARKETING_CALLBACK, "marketing_id=m_welcome", "", ANY),
            row(PURCHASE_RULE_INFO, b + "&chapter_id=1U1001-04&recharge_platform=1", "bid,accountConins,accountBonus,chapterShows.presentPrice,chapterShows.chapterNum,downloadUrls", new ApiCallback<PurchaseInfoBean>() { public void onResult(HttpResult h, PurchaseInfoBean d) { got = d; } }),
            row(PURCHASE_CHAPTER, b + "&chapter_id=1U1001-04&purchase_rule_id=1&book_position=1", "bid,approvalUrl,downloadUrls.url,downloadUrls.chapterContent", new ApiCallback<PayResultBean>() { public void onResult(HttpResult h, PayResultBean d) { got = d; } }),
            row(SET_BOOK_AUTO_BUY_STATUS, b + "&status=1", "", ANY),
            row(AUTO_PAY_LIST, "offset=0&limit=20", "bid,comBookId,bookName,authorName,autoBuyStatus", new ApiCallback<List<AutoZhifuBean>>() { public void onResult(HttpResult h, List<AutoZhifuBean> d) { got = d; } }),
            row(WALLET_BALANCE, "", "primaryBalance,secondaryBalance,expiringSoon,discount", new ApiCallback<QianbaoBean>() { public void onResult(HttpResult h, QianbaoBean d) { got = d; } }),
            row(BONUS_LIST, "offset=0&limit=20&bonus_type=1", "title,amount,createTime", new ApiCallback<List<BonusBean>>() { public void onResult(HttpResult h, List<BonusBean> d) { got = d; } }),
            row(BONUS_LIST, "offset=0&limit=20", "bookName,chapterTitle,coins,bonus,createTime", new ApiCallback<List<ConsumptionBean>>() { public void onResult(HttpResult h, List<ConsumptionBean> d) { got = d; } }),
            row(UPLOAD_ERROR, "error_type=recharge&remarks=x&order=SO1", "", ANY),
            row(FEEDBACK_SUBMIT, "type_id=1&content=Typo&contacts=a@b.c&from_type=5&" + b, "", ANY),
            row(FEEDBACK_LIST, "offset=0&limit=20", "id,typeName,content,createTime,answerCount", new ApiCallback<List<FeedbackBean>>() { public void onResult(HttpResult h, List<FeedbackBean> d) { got = d; } }),
            row(FEEDBACK_DETAIL, "feedback_id={id}", "typeName,content,createTime", new ApiCallback<List<FeedbackBean>>() { public void onResult(HttpResult h, List<FeedbackBean> d) { got = d; } }),
            row(UNREAD_NUM, "", "hasUnRead", new ApiCallback<UnReadNumBean>() { public void onResult(HttpResult h, UnReadNumBean d) { got = d; } }),
            row(PROBLEM_LIST, "-", "id,typename", new ApiCallback<List<ProblemBean>>() { public void onResult(HttpResult h, List<ProblemBean> d) { got = d; } }),
            row(SIGN_TASK, "sign_date={today}&time_zone=UTC", "sign.signList.isSign,sign.signList.signPrizeAmount,task.noviceTaskIsShow,task.noviceTaskList.taskId,task.dailyTaskIsShow,task.dailyTaskList.taskId", new ApiCallback<RewardSignBean>() { public void onResult(HttpResult h, RewardSignBean d) { got = d; } }),
            row(TASK_DATA, "sign_date={today}&time_zone=UTC", "task.noviceTaskList.taskId,task.noviceTaskList.taskName,task.noviceTaskList.taskDesc,task.noviceTaskList.taskType,task.noviceTaskList.specificType,task.noviceTaskList.prizeAmount,task.noviceTaskList.isFinish", new ApiCallback<RewardSignBean>() { public void onResult(HttpResult h, RewardSignBean d) { got = d; } }),
            row(REPORT_TASK, "task_date={today}&time_zone=UTC&task_id=novice_shelf&task_type=0&specific_type=3", "", ANY),
            row(UPLOAD_READ_TIME, "report=[]", "", ANY),
            row(UPLOAD_PAGE_VIEW, "report=[]", "", ANY),
            row(AD_SOURCE, "utm_source=facebook&utm_medium=facebook&utm_campaign_id=c1&utm_ad_id=a1", "", ANY),
            row(USER_FROM_TYPE, "from_type=1&" + b, "", ANY),
            row(USER_IDENTIFY, "ua=agent&screen=1080x1920&language=en&time_zone=UTC", "sub_code", new ApiCallback<WebDeeplinkBean>() { public void onResult(HttpResult h, WebDeeplinkBean d) { got = d; } }),
            row(USER_IDENTIFY_CONFIRM, "cookie_id=c1", "", ANY),
            row(REPORT_USER_INFO, "event=register&ad_id=a1&platform=1&nonce=n&sign=s", "code,msg", new ApiCallback<ObvaNoResponseBean>() { public void onResult(HttpResult h, ObvaNoResponseBean d) { got = d; } }),
            row(TRACK_EVENT, "event=purchase&action_source=app&sign=s", "code,msg", new ApiCallback<ObvaNoResponseBean>() { public void onResult(HttpResult h, ObvaNoResponseBean d) { got = d; } }),
            row(TRACK_EVENT_BATCH, "data=[]&nonce=n&sign=s", "code", new ApiCallback<ObvaNoResponseBean>() { public void onResult(HttpResult h, ObvaNoResponseBean d) { got = d; } }),
            row(ACCOUNT_STATE, "", "status,result", new ApiCallback<StateBean>() { public void onResult(HttpResult h, StateBean d) { got = d; } }),
            row(DELETE_ACCOUNT, "type=1", "status,result", new ApiCallback<StateBean>() { public void onResult(HttpResult h, StateBean d) { got = d; } }),
            row(LOGOUT, "account_id={account_id}", "", ANY),
        };
        // ISO year-month-day form for the sign_date and task_date rows.
        vars.put("today", LocalDate.now().toString());
        for (Row r : rows) {
            // The default account is put in front unless the row names one or posts nothing. For
            // example, "" becomes "account_id=900001" and "device_id=dev-1" becomes
            // "account_id=900001&device_id=dev-1". MERGE_ACCOUNT already holds "account_id="
            // inside src_account_id, so it gets no default.
            String p = r.params().contains("account_id=") || r.params().equals("-") ? r.params()
                    : "account_id=900001" + (r.params().isEmpty() ? "" : "&" + r.params());
            // {paid} first marks the last remembered orderNo paid on the server, then becomes
            // {orderNo} so the loop below fills it. The earlier V6 row uses the same order while
            // unpaid and expects 20029.
            if (p.contains("{paid}")) {
                StandInServer.markOrderPaid(vars.get("orderNo"));
                p = p.replace("{paid}", "{orderNo}");
            }
            // Every remembered value replaces its placeholder; a placeholder with no remembered
            // value stays in the params as literal text.
            for (Map.Entry<String, String> v : vars.entrySet()) {
                p = p.replace("{" + v.getKey() + "}", v.getValue());
            }
            Object data = presenter.call(r.path(), r.cb(), p);
            // The failure prefix shows the request and the raw body.
            String where = r.path() + "?" + p + " -> " + presenter.body;
            JsonObject answer = JsonParser.parseString(presenter.body).getAsJsonObject();
            // For error rows only the code is compared; they skip the field checks and add nothing
            // to vars.
            if (r.fields().startsWith("!")) {
                assertEquals(where, r.fields().substring(1), answer.get("code").getAsString());
                continue;
            }
            // A timeout leaves data null, and an onError answer leaves an ApiException, so both
            // fail here.
            assertTrue(where, data != null && !(data instanceof ApiException));
            for (String f : r.fields().isEmpty() ? new String[0] : r.fields().split(",")) {
                check(where, f, data, answer.get("data"));
            }
            // Depth 2 keeps the answer's own String fields and those one model deeper. An example
            // is user.account_id from a login answer, which later rows use as {account_id}.
            remember(data, 2);
        }
    }

    /** The field (dotted path, first list item) came as a JSON key and parsed into a value. */
    private static void check(String where, String path, Object obj, JsonElement json) throws Exception {
        // Lists are judged by their first item against the first item of the JSON array; an empty
        // list fails, since no field could be checked.
        if (obj instanceof List) {
            assertFalse(where + ": empty list before " + path, ((List<?>) obj).isEmpty());
            check(where, path, ((List<?>) obj).get(0), json.getAsJsonArray().get(0));
            return;
        }
        // Limit 2 splits off the first step only. For example "payList.rules_info.checked" checks
        // payList here and recurses with "rules_info.checked".
        String[] parts = path.split("\\.", 2);
        Field f = obj instanceof Map ? null : field(obj.getClass(), parts[0]);
        // A model field is looked up in the JSON by its @SerializedName value when it has one,
        // else by its Java name. Map results use the path step as the key directly.
        String key = f != null && f.getAnnotation(SerializedName.class) != null ? f.getAnnotation(SerializedName.class).value() : parts[0];
        Object value = f == null ? ((Map<?, ?>) obj).get(key) : f.get(obj);
        // Both halves matter: the key proves the server sent it, and the non-null value proves the
        // model actually took it in.
        assertTrue(where + ": no key " + key, json.getAsJsonObject().has(key));
        assertNotNull(where + ": nothing in " + path, value);
        if (parts.length > 1) {
            check(where, parts[1], value, json.getAsJsonObject().get(key));
        }
    }

    /**
     * Looks the name up through the superclass chain, so inherited fields count too. It rethrows
     * the NoSuchFieldException once the chain ends, which fails the test for a field the model
     * does not declare.
     */
    private static Field field(Class<?> c, String name) throws NoSuchFieldException {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            if (c.getSuperclass() == null) throw e;
            return field(c.getSuperclass(), name);
        }
    }

    /** Keeps the String fields of an answer (and of its models inside) for {name} in later params. */
    private void remember(Object obj, int depth) throws IllegalAccessException {
        // A non-empty list is replaced by its first item. An empty list stays a List and stops at
        // the package check below.
        obj = obj instanceof List && !((List<?>) obj).isEmpty() ? ((List<?>) obj).get(0) : obj;
        // Only models under the com.github.landerix packages are read. Depth 0 stops the descent,
        // so with the starting depth of 2 only the answer object and the models directly inside it
        // are read.
        if (obj == null || !obj.getClass().getName().startsWith("com.github.landerix") || depth == 0) {
            return;
        }
        for (Field f : obj.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                // Values are stored under the Java field name. A later answer with a field of the
                // same name overwrites the earlier one, so each placeholder takes the latest
                // value.
                if (f.get(obj) instanceof String) vars.put(f.getName(), (String) f.get(obj)); else remember(f.get(obj), depth - 1);
            }
        }
    }

    /** Calls answered without the envelope: chapter text, the chapter directory (302, pages, retry), read-time sync. */
    @Test
    public void rawAnswersParseForTheirCallers() throws Exception {
        Gson gson = new Gson();
        // The chapter text comes back as a plain body; at least 20 characters show that content
        // arrived.
        assertTrue(raw(CHAPTER_TXT).body().string().length() > 20);
        // followRedirects is off, so the 302 itself can be asserted; its Location is then fetched
        // with a plain GET.
        Response moved = raw(CHAPTER_DIR);
        assertEquals(302, moved.code());
        String dir = http.newCall(new Request.Builder().url(moved.header("Location")).build()).execute().body().string();
        assertEquals("1U1001-01", gson.fromJson(dir, BookChapterDirectory.class).directory.get(0).chapter_id);
        // The paged directory wraps its list in body.directory, unlike the other directory
        // answers.
        BookChapterPageBean page = gson.fromJson(raw(CHAPTER_DIR_PAGE).body().string(), BookChapterPageBean.class);
        assertEquals("1U1001-03", page.body.directory.get(0).chapter_id);
        assertEquals(6, gson.fromJson(raw(CHAPTER_DIR_RETRY).body().string(), BookChapterDirectory.class).directory.size());
        // The expected 30 equals the duration sent in the report field of raw.
        assertEquals(30, JsonParser.parseString(raw(SYNC_READ_TIME).body().string()).getAsJsonObject().get("today").getAsInt());
    }

    /**
     * Redirects are not followed, so a 302 reaches the test as it is.
     */
    private final OkHttpClient http = new OkHttpClient.Builder().followRedirects(false).build();

    private Response raw(String path) throws java.io.IOException {
        // The same form goes to every raw path, so it carries the keys of all these calls
        // together. The report entry starts now and lasts 30.
        FormBody form = new FormBody.Builder().add("account_id", "900001").add("book_id", "1U1001")
                .add("chapter_index", "1").add("dir_ver", "-1").add("start_index", "2").add("end_index", "102")
                .add("report", "[{\"startTime\":" + System.currentTimeMillis() + ",\"duration\":30}]").build();
        return http.newCall(new Request.Builder().url(StandInServer.baseUrl() + path).post(form).build()).execute();
    }
}
