package image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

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

    /** Fetches the image into Glide's cache for a later load. */
    public static void preload(Context context, String url) {
        Glide.with(context).load(url).preload();
    }
}
