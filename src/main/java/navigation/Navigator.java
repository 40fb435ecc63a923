package navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.github.landerix.database.table.BookInfo;
import com.talrenix.reader.reading.ReadActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import e0.AppInitGuard;

/**
 * The app's own links, {@code <package>://<screen>[/<bookId>][?name=value...]}, opened as its
 * screens: the screen name picks the activity, a path segment is passed as the book the screen
 * reads (the reader's BookInfo, the detail page's "book_id", else "bookId") and each query
 * parameter as a string extra of the same name. Any other link is not the app's and is left alone.
 */
public final class Navigator {
    /** Start of every app link; "read/<bookId>" after it opens the reader. */
    public static final String baseUrl = AppInitGuard.getSchemePrefix();

    /**
     * Keys are link hosts. Values are class names, resolved in the context's own package by
     * setClassName.
     */
    private static final Map<String, String> SCREENS = new HashMap<>();

    static {
        SCREENS.put("read", "com.talrenix.reader.reading.ReadActivity");
        SCREENS.put("book", "com.talrenix.fendalin.view.actvitity.BookDetailActivity");
        SCREENS.put("main", "com.talrenix.fendalin.view.actvitity.MainActivity");
        SCREENS.put("search", "com.talrenix.fendalin.view.actvitity.SearchActivity");
        SCREENS.put("category", "com.talrenix.fendalin.view.actvitity.CategoryBookListActivity");
        SCREENS.put("reward", "com.talrenix.fendalin.view.actvitity.RewardActivity");
        SCREENS.put("login", "com.talrenix.fendalin.view.actvitity.LoginActivity");
        SCREENS.put("web", "com.talrenix.fendalin.view.actvitity.WebActivity");
        SCREENS.put("pay", "com.talrenix.ui.pay.PayActivity");
        SCREENS.put("wallet", "com.talrenix.ui.wallet.UserWalletActivity");
        SCREENS.put("feedback", "com.talrenix.ui.feedback.FeedBackActivity");
    }

    private Navigator() {
    }

    /** Opens the screen an app link names; false when the url is not an app link or names no screen. */
    public static boolean navigate(Context context, String url) {
        // The prefix check comes first, so other schemes and web links return false without being
        // parsed.
        if (context == null || TextUtils.isEmpty(url) || !url.startsWith(baseUrl)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // For "<baseUrl>read/123?from=push" the host is "read", the path segments are ["123"] and
        // the query is from=push.
        String screen = SCREENS.get(uri.getHost());
        if (screen == null) {
            return false;
        }
        Intent intent = new Intent().setClassName(context, screen);
        List<String> segments = uri.getPathSegments();
        // Only the first path segment is used; further segments are ignored.
        if (!segments.isEmpty()) {
            if ("read".equals(uri.getHost())) {
                BookInfo book = new BookInfo();
                book.book_id = segments.get(0);
                // The reader gets a BookInfo that holds only book_id; its other fields keep their
                // defaults.
                intent.putExtra(ReadActivity.bookKey, book);
            } else {
                intent.putExtra("book".equals(uri.getHost()) ? "book_id" : "bookId", segments.get(0));
            }
        }
        // Every parameter becomes a string extra, even numbers, and a repeated name passes only
        // its first value. Because these come after the book id, a parameter named "bookId" or
        // "book_id" replaces the path value.
        for (String name : uri.getQueryParameterNames()) {
            intent.putExtra(name, uri.getQueryParameter(name));
        }
        // Starting an activity from a non-activity context, such as the application, needs a new
        // task, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /** Opens a web page in the app's web screen. */
    public static void openWebPage(Activity activity, String url) {
        com.talrenix.fendalin.view.actvitity.WebActivity.Companion.start(activity, url);
    }

    /** Opens the url in the viewer the system picks for it. */
    public static void open(Activity activity, String url) {
        // If nothing can handle the url, startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
