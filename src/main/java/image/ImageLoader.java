package image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads a book cover or picture by URL through Glide. */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void load(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }
}
