package image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import transform.RoundedCornersTransform;
import utils.DensityUtils;

/** Loads images by URL through Glide. */
public final class ImageLoader2 {
    private ImageLoader2() {
    }

    /** Shows the image at url in view; a null view loads nothing. */
    public static void load(ImageView view, String url) {
        // Glide.with needs a view, so a null view returns before any request is made.
        if (view == null) {
            return;
        }
        Glide.with(view).load(url).into(view);
    }

    /** Shows the image at url in view, showing placeholder until it has loaded. */
    public static void load(ImageView view, String url, android.graphics.drawable.Drawable placeholder) {
        if (view == null) {
            return;
        }
        Glide.with(view).load(url).placeholder(placeholder).into(view);
    }

    public static void loadImage(ImageView view, String url) {
        load(view, url);
    }

    /** Fetches the image into Glide's cache for a later load. */
    public static void preload(Context context, String url) {
        // The cache key matches a plain load(url), so a later load can be served from the cache;
        // an added transformation changes the key and misses it.
        Glide.with(context).load(url).preload();
    }

    /** Shows placeholderRes until the image at url has loaded (and when it fails). */
    public static void loadImageWithPlaceholder(ImageView view, String url, int placeholderRes) {
        // view must not be null here; unlike load, nothing checks it.
        Glide.with(view).load(url).placeholder(placeholderRes).error(placeholderRes).into(view);
    }

    /** A book cover: cropped to fill the view. */
    public static void loadCover(ImageView view, String url) {
        // centerCrop scales the image to fill the view and cuts off the overflow, e.g. a 300x400
        // image in a 300x300 view loses 50 px at top and bottom.
        Glide.with(view).load(url).centerCrop().into(view);
    }

    /** A tile's background picture: cropped to fill the view. */
    public static void loadBackground(ImageView view, String url) {
        // Shares the cover's crop, so changing loadCover changes backgrounds too.
        loadCover(view, url);
    }

    public static void loadRoundedImage(ImageView view, String url, int radiusDp) {
        // Same as loadRounded.
        loadRounded(view, url, radiusDp);
    }

    /** Shows the image at url in view with its corners rounded by radiusDp. */
    public static void loadRounded(ImageView view, String url, int radiusDp) {
        // bitmapTransform replaces the fit that Glide takes from the scale type, so only the
        // rounding transform runs.
        Glide.with(view).load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(DensityUtils.dpToPx(radiusDp))))
                .into(view);
    }

    /**
     * Same as loadRounded.
     */
    public static void loadRound(ImageView view, String url, int radiusDp) {
        loadRounded(view, url, radiusDp);
    }

    /** Shows the image at url in view with rounded corners, the view's background standing in until it loads. */
    public static void loadWithPlaceholder(ImageView view, String url, int radiusDp) {
        // view must not be null, as its background is read before loading; a view without a
        // background shows nothing while the image loads.
        Glide.with(view).load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(DensityUtils.dpToPx(radiusDp)))
                        .placeholder(view.getBackground()))
                .into(view);
    }

    /** A cover's address: a full URL as it is, a path resolved against the server's base URL. */
    public static String toCoverUrl(String path) {
        // null, "" and full http or https URLs come back unchanged; any other path goes to
        // NetworkManager's url().
        if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return network.NetworkManager.get().url(path);
    }

    /** Same as loadRounded: the image at url in view, its corners rounded by radiusDp. */
    public static void loadRoundImage(ImageView view, String url, int radiusDp) {
        // Same as loadRounded.
        loadRounded(view, url, radiusDp);
    }
}
