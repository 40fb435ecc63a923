package common;

import com.github.landerix.zhifu.PurchaseAnalyticsBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Reports completed top-ups to the analytics SDK.
 */
public class RechargeTracker {
    /**
     * A single shared tracker: the current page and the source hold the last values set, for every
     * caller.
     */
    private static final RechargeTracker INSTANCE = new RechargeTracker();

    private String currentPageTitle = "";
    private String currentPageClass = "";

    private RechargeTracker() {
    }

    public static RechargeTracker getInstance() {
        return INSTANCE;
    }

    /** The screen the user is on (its title and class), reported with a top-up made from it. */
    public void setCurrentPage(String pageTitle, String pageClass) {
        // Nulls become "", because JSONObject.put with a null value removes the key and the
        // property would be missing.
        currentPageTitle = pageTitle == null ? "" : pageTitle;
        currentPageClass = pageClass == null ? "" : pageClass;
    }

    /** The user opened the screen: it becomes the current page and its view is reported. */
    public void track(String pageTitle, String pageClass) {
        setCurrentPage(pageTitle, pageClass);
        try {
            SensorsDataAPI.sharedInstance().track("page_view",
                    new JSONObject().put("page_title", currentPageTitle).put("page_class", currentPageClass));
        } catch (JSONException e) {
            // put throws only for a null name or a non-finite number, neither of which occurs
            // here, so the exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    /** A top-up of the given store product that credited face coins. */
    public void trackRecharge(String productId, int coins) {
        try {
            JSONObject props = new JSONObject();
            props.put("product_id", productId == null ? "" : productId);
            props.put("coins", coins);
            // The page last set by setCurrentPage or track, or "" if none was.
            props.put("page_title", currentPageTitle);
            SensorsDataAPI.sharedInstance().track("recharge_success", props);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A paid order as the payment provider answered it, with the products bought. */
    public void trackRecharge(String countryCode, String orderId, String amount, String buyMode, String payType,
                              String promotionId, String promotionName, String currencyName, int currencyValue,
                              List<PurchaseAnalyticsBean> products) {
        try {
            JSONObject props = new JSONObject();
            props.put("country_code", countryCode == null ? "" : countryCode);
            props.put("order_no", orderId == null ? "" : orderId);
            props.put("amount", amount == null ? "" : amount);
            // These values are not defaulted: a null removes its key from the event.
            props.put("buy_mode", buyMode);
            props.put("pay_type", payType);
            props.put("promotion_id", promotionId);
            props.put("promotion_name", promotionName);
            props.put("virtual_currency_name", currencyName == null ? "" : currencyName);
            props.put("virtual_currency_value", currencyValue);
            JSONArray items = new JSONArray();
            // A null product list is sent as an empty array.
            if (products != null) {
                for (PurchaseAnalyticsBean p : products) {
                    // A product with a null productId is sent without product_id.
                    items.put(new JSONObject().put("product_id", p.productId).put("price", p.price));
                }
            }
            props.put("products", items);
            SensorsDataAPI.sharedInstance().track("recharge_paid", props);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The book's detail page was opened. */
    public void trackBookView(String bookId, String title) {
        trackBook("book_view", bookId, title);
    }

    /** A chapter was opened in the reader: the book, the chapter, whether the book is on the shelf. */
    public void trackReadChapter(String bookId, String title, String chapterId, String chapterTitle,
                                 boolean inShelf, int chapterNumber) {
        try {
            JSONObject props = new JSONObject();
            props.put("book_id", bookId == null ? "" : bookId);
            props.put("book_title", title == null ? "" : title);
            props.put("chapter_id", chapterId == null ? "" : chapterId);
            props.put("chapter_title", chapterTitle == null ? "" : chapterTitle);
            // Sent as a JSON boolean, not a string.
            props.put("in_shelf", inShelf);
            props.put("chapter_number", chapterNumber);
            SensorsDataAPI.sharedInstance().track("read_chapter", props);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The book was shown to the user. */
    public void trackBookExposure(String bookId, String title) {
        trackBook("book_exposure", bookId, title);
    }

    /**
     * All book events carry the same two properties, with nulls sent as "".
     */
    private void trackBook(String event, String bookId, String title) {
        try {
            JSONObject props = new JSONObject();
            props.put("book_id", bookId == null ? "" : bookId);
            props.put("book_title", title == null ? "" : title);
            SensorsDataAPI.sharedInstance().track(event, props);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A book opened from outside the app (a deep link or an ad), with where it came from. */
    public void trackReadSource(String uri, String channel, String bookId, String contentType, String source) {
        try {
            JSONObject props = new JSONObject();
            props.put("uri", uri == null ? "" : uri);
            // Not defaulted: a null channel, book id, content type or source leaves that key out
            // of the event.
            props.put("channel", channel);
            props.put("book_id", bookId);
            props.put("content_type", contentType);
            props.put("source", source);
            SensorsDataAPI.sharedInstance().track("read_source", props);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Chapters bought with coins: the price paid, the book and the range of chapter indexes bought. */
    public void trackChapterPurchase(String promotionId, int price, String bookId, String bookName, String contentType,
                                     int chapterCount, int startChapterIndex, int endChapterIndex) {
        try {
            JSONObject props = new JSONObject();
            props.put("promotion_id", promotionId == null ? "" : promotionId);
            props.put("price", price);
            props.put("book_id", bookId == null ? "" : bookId);
            props.put("book_title", bookName == null ? "" : bookName);
            // A null content type leaves the key out of the event.
            props.put("content_type", contentType);
            props.put("chapter_count", chapterCount);
            props.put("start_chapter_index", startChapterIndex);
            props.put("end_chapter_index", endChapterIndex);
            SensorsDataAPI.sharedInstance().track("chapter_purchase", props);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The page a top-up or a book starts from; sent with the page views and book reads. */
    private String source = "";

    public void setSource(String source) {
        // Null becomes "", so the source key is always present in page views.
        this.source = source == null ? "" : source;
    }

    /** A page (its title and screen name) was shown. */
    public void trackPageView(String title, String screenName) {
        try {
            JSONObject props = new JSONObject();
            props.put("page_title", title == null ? "" : title);
            // Not defaulted: a null screen name leaves the key out.
            props.put("screen_name", screenName);
            // The source stays until setSource is called again, so it goes with every page view
            // after it.
            props.put("source", source);
            SensorsDataAPI.sharedInstance().track("page_view", props);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A book was opened in the reader. */
    public void trackBookRead(String bookId, String title) {
        trackBook("book_read", bookId, title);
    }

    /** A chapter unlocked on the page reader's lock page (the chapter title as the promotion). */
    public void trackChapterUnlock(String title, int price, String bookId, String bookName, String contentType,
                                   int chapterCount, int startChapterIndex, int endChapterIndex) {
        // The same chapter_purchase event as trackChapterPurchase, so lock-page unlocks are
        // counted with other purchases.
        trackChapterPurchase(title, price, bookId, bookName, contentType, chapterCount, startChapterIndex, endChapterIndex);
    }

    /** A chapter bought on the scroll reader's lock page (the chapter title as the promotion). */
    public void trackBuyChapter(String title, int price, String bookId, String bookName, String contentType,
                                int chapterCount, int startChapterIndex, int endChapterIndex) {
        // The same chapter_purchase event as trackChapterPurchase, so scroll-reader purchases are
        // counted with the others.
        trackChapterPurchase(title, price, bookId, bookName, contentType, chapterCount, startChapterIndex, endChapterIndex);
    }
}
