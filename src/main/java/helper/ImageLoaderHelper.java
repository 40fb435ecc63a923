package helper;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads an image source (URL, file path) into a view through Glide. */
public final class ImageLoaderHelper {
    private ImageLoaderHelper() {
    }

    public static void load(Context context, ImageView view, String source) {
        // Glide.with(context) ties the request to that context's lifecycle; with an activity it
        // stops when the activity is destroyed.
        Glide.with(context).load(source).into(view);
    }
}
