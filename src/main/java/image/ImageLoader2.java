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
        if (view == null) {
            return;
        }
        Glide.with(view).load(url).into(view);
    }

    public static void loadImage(ImageView view, String url) {
        load(view, url);
    }

    /** Fetches the image into Glide's cache for a later load. */
    public static void preload(Context context, String url) {
        Glide.with(context).load(url).preload();
    }

    /** Shows the image at url in view with its corners rounded by radiusDp. */
    public static void loadRounded(ImageView view, String url, int radiusDp) {
        Glide.with(view).load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransform(DensityUtils.dpToPx(radiusDp))))
                .into(view);
    }

    /** Same as loadRounded: the image at url in view, its corners rounded by radiusDp. */
    public static void loadRoundImage(ImageView view, String url, int radiusDp) {
        loadRounded(view, url, radiusDp);
    }
}
