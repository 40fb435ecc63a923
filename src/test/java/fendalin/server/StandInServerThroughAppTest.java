/*
 * Sends requests through the app's BasePresenter.post and typed ApiCallbacks, so each answer must
 * parse into the app's models (BookStore, ChapterListBean, PayResultBean, QianbaoBean) and an
 * error code must arrive as an ApiException. Presenter.call turns each asynchronous callback into
 * a return value by polling a shared slot while idling the Robolectric main looper. The server is
 * started before and stopped after each test, and the app's base URL is set to it each time.
 */
package fendalin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fendalin.baselibrary.base.BasePresenter;
import com.fendalin.baselibrary.base.BaseView;
import com.fendalin.baselibrary.request.ApiException;
import com.fendalin.baselibrary.request.HttpResult;
import com.github.landerix.book.ChapterListBean;
import com.github.landerix.model.BookStore;
import com.github.landerix.qianbao.QianbaoBean;
import com.github.landerix.zhifu.PayResultBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiConfig;
import c0.ApiCallback;
import y6.ApiPaths;

/** The stand-in server answered through the app's own BasePresenter and ApiCallback, parsed into its models. */
@RunWith(RobolectricTestRunner.class)
public class StandInServerThroughAppTest {
    static class Presenter extends BasePresenter<BaseView> {
        /**
         * A one-slot array lets the anonymous callbacks store a result that call() polls; each
         * callback writes either its data or the ApiException into it.
         */
        final Object[] got = new Object[1];

        /** Posts a form and waits for the callback to store the data, or the ApiException, in got. */
        Object call(String cmd, ApiCallback<?> callback, String... kv) throws InterruptedException {
            Map<String, Object> params = new HashMap<>();
            for (int i = 0; i < kv.length; i += 2) {
                params.put(kv[i], kv[i + 1]);
            }
            // Cleared first so that an answer left from the previous call is not returned. A
            // success whose data is null looks the same as no answer and runs into the timeout.
            got[0] = null;
            post(cmd, params, callback);
            // Polls for up to 10 s, running queued main-looper tasks each round, because a
            // callback posted to the paused Robolectric main looper would not run otherwise. On
            // timeout it returns null.
            long end = System.currentTimeMillis() + 10_000;
            while (got[0] == null && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            return got[0];
        }
    }

    private final Presenter presenter = new Presenter();

    @Before
    public void start() throws Exception {
        StandInServer.start(0);
        // Must follow start(0), because the port is only known once the server has started.
        ApiConfig.setBaseUrl(StandInServer.baseUrl());
    }

    @After
    public void stop() {
        StandInServer.stop();
    }

    @Test
    public void storePageChaptersPurchaseAndMissingChapter() throws Exception {
        // call() returns Object; if the server answered with an error, the stored ApiException
        // would make this cast throw a ClassCastException.
        @SuppressWarnings("unchecked")
        List<BookStore> store = (List<BookStore>) presenter.call(ApiPaths.BOOK_STORE_PAGE,
                new ApiCallback<List<BookStore>>() {
                    @Override
                    public void onSuccess(HttpResult result, List<BookStore> data) {
                        presenter.got[0] = data;
                    }

                    @Override
                    public void onError(ApiException e) {
                        presenter.got[0] = e;
                    }
                }, "account_id", "", "page_code", "home_en");
        assertEquals(1, store.get(0).getModule().getModule_type_code());
        assertEquals("1U1002", store.get(0).getModuleData().get(0).getBook_id());

        ChapterListBean chapters = (ChapterListBean) presenter.call(ApiPaths.CHAPTER_LIST,
                new ApiCallback<ChapterListBean>() {
                    @Override
                    public void onSuccess(HttpResult result, ChapterListBean data) {
                        presenter.got[0] = data;
                    }

                    @Override
                    public void onError(ApiException e) {
                        presenter.got[0] = e;
                    }
                }, "account_id", "900001", "book_id", "1U1001",
                "offset", "2", "limit", "4", "sort_desc", "0");
        // Offset 2 with limit 4 gives end index 4 minus 2, which is two of the six chapters; the
        // first of them is a paid chapter.
        assertEquals(6, chapters.chapter_count);
        assertEquals(2, chapters.getChapters().size()); // limit is an end index
        assertEquals(1, chapters.getChapters().get(0).getNeed_pay());

        PayResultBean paid = (PayResultBean) presenter.call(ApiPaths.PURCHASE_CHAPTER,
                new ApiCallback<PayResultBean>() {
                    @Override
                    public void onSuccess(HttpResult result, PayResultBean data) {
                        presenter.got[0] = data;
                    }

                    @Override
                    public void onError(ApiException e) {
                        presenter.got[0] = e;
                    }
                }, "account_id", "900001", "book_id", "1U1001",
                "chapter_id", "1U1001-03", "purchase_rule_id", "1");
        assertTrue(paid.downloadUrls.get(0).url.contains("1U1001-03"));
        QianbaoBean wallet = (QianbaoBean) presenter.call(ApiPaths.WALLET_BALANCE,
                new ApiCallback<QianbaoBean>() {
                    @Override
                    public void onSuccess(HttpResult result, QianbaoBean data) {
                        presenter.got[0] = data;
                    }

                    @Override
                    public void onError(ApiException e) {
                        presenter.got[0] = e;
                    }
                }, "account_id", "900001");
        // The same 270 that the direct HTTP test expects after this purchase.
        assertEquals(270, wallet.primaryBalance);

        // Chapter 1U1001-99 is not in the book, so the answer comes through onError, and code
        // 20021 must survive the parsing into ApiException.
        ApiException missing = (ApiException) presenter.call(ApiPaths.CHAPTER_CONTENT,
                new ApiCallback<Object>() {
                    @Override
                    public void onSuccess(HttpResult result, Object data) {
                        presenter.got[0] = data;
                    }

                    @Override
                    public void onError(ApiException e) {
                        presenter.got[0] = e;
                    }
                }, "account_id", "900001", "book_id", "1U1001", "chapter_id", "1U1001-99");
        assertEquals(20021, missing.getCode());
    }
}
