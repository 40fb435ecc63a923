package fendalin.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import y6.ApiPaths;

/** The stand-in backend answered over plain HTTP on 127.0.0.1 (a free port). */
public class StandInServerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // post() builds every URL from baseUrl(), so the server must be started before any test
        // sends a request.
        StandInServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    /** Form POST as the app's presenters send it; answers the parsed JSON. */
    private static JsonObject post(String path, String... kv) throws Exception {
        // kv holds key and value in turn, and an odd count throws at kv[i + 1]. Only values are
        // URL-encoded, so post(p, "a", "1", "b", "x y") sends a=1&b=x+y.
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            body.append(body.length() == 0 ? "" : "&").append(kv[i]).append('=')
                    .append(URLEncoder.encode(kv[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(StandInServer.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // Redirects are not followed, so a 302 can be reported below as a location field; the
        // PayPal page checks in the recharge test read that field.
        c.setInstanceFollowRedirects(false);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream os = c.getOutputStream()) {
            os.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (c.getResponseCode() == 302) {
            JsonObject redirect = new JsonObject();
            redirect.addProperty("location", c.getHeaderField("Location"));
            return redirect;
        }
        // Any other answer is parsed as one JSON object; an error status makes getInputStream()
        // throw, which fails the test with an IOException.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    /**
     * Each call logs in a new guest, and the tests treat its account_id as a fresh account with an
     * empty shelf and zero balance.
     */
    private static String guest() throws Exception {
        return post(ApiPaths.GUEST_LOGIN).getAsJsonObject("data").getAsJsonObject("user")
                .get("account_id").getAsString();
    }

    @Test
    public void purchaseChargesOnceAndNeedsCoins() throws Exception {
        // One form serves both the need-pay check and the purchase of chapter 03 of book 1U1001
        // for account 900001.
        String[] buy = {"account_id", "900001", "book_id", "1U1001", "chapter_id", "1U1001-03", "purchase_rule_id", "1"};
        assertEquals(true, post(ApiPaths.CHECK_CHAPTER_NEED_PAY, buy).getAsJsonObject("data").get("needPay").getAsBoolean());
        JsonObject paid = post(ApiPaths.PURCHASE_CHAPTER, buy).getAsJsonObject("data");
        assertTrue(paid.getAsJsonArray("downloadUrls").get(0).getAsJsonObject().get("url").getAsString().contains("1U1001-03"));
        // 270 is the balance after one charge; the repeat purchase below must leave it unchanged,
        // and the check after that must then say no payment is needed.
        assertEquals(270, balance("900001"));
        post(ApiPaths.PURCHASE_CHAPTER, buy);
        assertEquals(270, balance("900001"));
        assertEquals(false, post(ApiPaths.CHECK_CHAPTER_NEED_PAY, buy).getAsJsonObject("data").get("needPay").getAsBoolean());

        // a fresh account reads free chapters only, and cannot pay without coins
        String guest = guest();
        assertEquals(false, post(ApiPaths.CHECK_CHAPTER_NEED_PAY, "account_id", guest, "book_id", "1U1001",
                "chapter_id", "1U1001-02").getAsJsonObject("data").get("needPay").getAsBoolean());
        // A guest with no coins is expected to get code 20023 for paid chapter 03, while free
        // chapter 02 needed no payment.
        assertEquals(20023, post(ApiPaths.PURCHASE_CHAPTER, "account_id", guest, "book_id", "1U1001",
                "chapter_id", "1U1001-03").get("code").getAsInt());
    }

    private static int balance(String account) throws Exception {
        return post(ApiPaths.WALLET_BALANCE, "account_id", account).getAsJsonObject("data").get("primaryBalance").getAsInt();
    }

    @Test
    public void shelfIsPerAccountAndCheckInPaysOncePerDay() throws Exception {
        String a = guest();
        String b = guest();
        post(ApiPaths.ADD_BOOK, "account_id", a, "book_id", "1U1002");
        assertEquals(1, post(ApiPaths.SHELF_BOOKS, "account_id", a, "offset", "0", "limit", "1000").getAsJsonArray("data").size());
        assertEquals(0, post(ApiPaths.SHELF_BOOKS, "account_id", b, "offset", "0", "limit", "1000").getAsJsonArray("data").size());
        // An account the server does not know is expected to give code 10003 instead of an empty
        // shelf.
        assertEquals(10003, post(ApiPaths.SHELF_BOOKS, "account_id", "no-such-account").get("code").getAsInt());

        // Both SIGN_TASK calls send the same sign_date, so the first shows the check-in
        // (autoSignShow 1) and the repeat shows 0, leaving 10 secondary coins paid once.
        String[] sign = {"account_id", a, "sign_date", "2026-12-13", "time_zone", "UTC"};
        assertEquals(1, post(ApiPaths.SIGN_TASK, sign).getAsJsonObject("data").getAsJsonObject("sign").get("autoSignShow").getAsInt());
        assertEquals(0, post(ApiPaths.SIGN_TASK, sign).getAsJsonObject("data").getAsJsonObject("sign").get("autoSignShow").getAsInt());
        JsonObject wallet = post(ApiPaths.WALLET_BALANCE, "account_id", a).getAsJsonObject("data");
        assertEquals(10, wallet.get("secondaryBalance").getAsInt());
    }

    @Test
    public void rechargeCreditsOnlyAfterTheProviderConfirms() throws Exception {
        String a = guest();
        String order = post(ApiPaths.RECHARGE_ORDER_PLATFORM_2, "account_id", a, "recharge_platform", "2",
                "recharge_rule_id", "11").getAsJsonObject("data").get("orderNo").getAsString();
        String[] query = {"account_id", a, "order_no", order, "purchase_token", "tok", "trade_status", "1"};
        // Until the provider confirms, the order query answers pending (20029), the PayPal page
        // redirects to the cancel page and the balance stays 0.
        assertEquals(20029, post(ApiPaths.RECHARGE_QUERY_V6, query).get("code").getAsInt());
        assertTrue(post("paypal/paypal.html", "order_no", order).get("location").getAsString().contains("cancel_pay.html"));
        assertEquals(0, balance(a));

        // markOrderPaid plays the provider's confirmation; after it the same query answers 0,
        // PayPal redirects to the return page, and rule 11 has credited 500 coins.
        StandInServer.markOrderPaid(order);
        assertEquals(0, post(ApiPaths.RECHARGE_QUERY_V6, query).get("code").getAsInt());
        assertTrue(post("paypal/paypal.html", "order_no", order).get("location").getAsString().contains("return_pay.html"));
        assertEquals(500, balance(a));
    }
}
