/*
 * Tests BasePresenter's requests end to end against a JDK HttpServer on a free loopback port.
 * startServer opens the server before each test and points ApiConfig at it. Its handler records
 * each request's Content-Type and body, counts requests, and answers with a code/msg/data
 * envelope: code 10003 for paths ending in /expired, otherwise code 0 with data echoing the posted
 * name and the running count. Each test calls through TestPresenter, then pumps the Robolectric
 * main looper in await until its callback has delivered the expected number of answers.
 */
package com.fendalin.baselibrary.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fendalin.baselibrary.request.ApiException;
import com.fendalin.baselibrary.request.DataEnum;
import com.fendalin.baselibrary.request.HttpResult;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import api.ApiConfig;
import c0.ApiCallback;

/** BasePresenter against a real HTTP server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class BasePresenterTest {
    /**
     * Matches the keys of the data object the server returns, so a success callback typed on it
     * receives the posted name and the request count.
     */
    static class Echo {
        String name;
        int hits;
    }

    /**
     * Gives the tests calls into BasePresenter's post and get.
     */
    static class TestPresenter extends BasePresenter<BaseView> {
        void postForm(String cmd, Map<String, Object> params, ApiCallback<?> cb) {
            post(cmd, params, cb);
        }

        /**
         * Passes DataEnum.CACHE_NET. cacheNetAnswersFromCacheFirst shows the effect: a cached
         * answer, if there is one, reaches the callback before the network one.
         */
        void cacheThenNet(String cmd, Map<String, Object> params, ApiCallback<?> cb) {
            get(cmd, params, false, DataEnum.CACHE_NET, cb);
        }
    }

    private HttpServer server;
    /**
     * Incremented on the server's handler thread, so the nth request to this server reads n. JUnit
     * builds a new test instance per test, so each test starts from zero.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * Each entry is the Content-Type header, a space, then the raw body. The handler adds entries
     * while holding a lock on the list.
     */
    private final List<String> bodies = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and backlog 0 takes the system default. The
        // chosen port is read back when the base URL is set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (bodies) {
                bodies.add(exchange.getRequestHeaders().getFirst("Content-Type") + " " + body);
            }
            int n = hits.incrementAndGet();
            String path = exchange.getRequestURI().getPath();
            // The greedy replaceAll drops everything up to the last "name=", so the body name=Ada
            // becomes the name Ada in the echoed data.
            String answer = path.endsWith("/expired")
                    ? "{\"code\":10003,\"msg\":\"token expired\",\"data\":null}"
                    : "{\"code\":0,\"msg\":\"ok\",\"data\":{\"name\":\"" + body.replaceAll(".*name=", "") + "\",\"hits\":" + n + "}}";
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the character count, so a non-ASCII name
            // still gets a matching Content-Length.
            exchange.sendResponseHeaders(200, bytes.length);
            // Closing the response stream ends the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // The trailing slash lets a command such as api/echo resolve to /api/echo on this server.
        ApiConfig.setBaseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        // Zero delay: the server stops at once without waiting for open exchanges.
        server.stop(0);
    }

    /** Runs the main looper until count answers have arrived. */
    private static void await(List<?> got, int count) throws InterruptedException {
        // Ten-second deadline. Each turn runs the tasks due on the main looper, where the
        // callbacks land, then sleeps so the network threads can progress. The final assert is
        // exact, so both a timeout and an extra answer fail.
        long end = System.currentTimeMillis() + 10_000;
        while (got.size() < count && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(count, got.size());
    }

    private static Map<String, Object> form(String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        return params;
    }

    @Test
    public void postedFormAnswersWithEnvelopeData() throws Exception {
        List<Echo> got = new ArrayList<>();
        // Posts name=Ada to api/echo. bodies.get(0) then shows the form Content-Type with no
        // charset, followed by the encoded body.
        new TestPresenter().postForm("api/echo", form("Ada"), new ApiCallback<Echo>() {
            @Override
            public void onSuccess(HttpResult result, Echo data) {
                got.add(data);
            }
        });
        await(got, 1);
        assertEquals("Ada", got.get(0).name);
        assertEquals("application/x-www-form-urlencoded name=Ada", bodies.get(0));
    }

    @Test
    public void nonSuccessCodeArrivesAsApiException() throws Exception {
        List<Object> got = new ArrayList<>();
        // The path ends in /expired, so the envelope carries code 10003. onSuccess also collects,
        // so an answer routed to the wrong callback shows up as a non-ApiException entry.
        new TestPresenter().postForm("api/expired", form("Bo"), new ApiCallback<Echo>() {
            @Override
            public void onSuccess(HttpResult result, Echo data) {
                got.add(data);
            }

            @Override
            public void onError(ApiException e) {
                got.add(e);
            }
        });
        await(got, 1);
        assertTrue(got.get(0) instanceof ApiException);
        assertEquals(10003, ((ApiException) got.get(0)).getCode());
        assertEquals("token expired", ((ApiException) got.get(0)).getMessage());
    }

    @Test
    public void cacheNetAnswersFromCacheFirst() throws Exception {
        List<Integer> got = new ArrayList<>();
        ApiCallback<Echo> cb = new ApiCallback<Echo>() {
            @Override
            public void onSuccess(HttpResult result, Echo data) {
                got.add(data.hits);
            }
        };
        TestPresenter presenter = new TestPresenter();
        // First call, with nothing cached. The same presenter and callback are reused for the
        // second call, so all three answers land in one list in arrival order.
        presenter.cacheThenNet("api/store", form("Cy"), cb);
        await(got, 1);
        presenter.cacheThenNet("api/store", form("Cy"), cb);
        await(got, 3);
        // nothing cached: the server's first answer; then the cached copy of it before the second
        assertEquals(List.of(1, 1, 2), got);
    }
}
