package image;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import chapter.ChapterLoadListener;

/** Loads an image URL with Glide into a ChapterLoadListener, in the lifecycle of an activity. */
public final class ImageRequests {
    private final RequestManager requestManager;

    private ImageRequests(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public static ImageRequests with(Activity activity) {
        // Requests made through this follow the activity's lifecycle and are cleared when it is
        // destroyed.
        return new ImageRequests(Glide.with(activity));
    }

    public Request load(String url) {
        return new Request(url);
    }

    /**
     * An inner class, so each Request uses its outer instance's RequestManager.
     */
    public final class Request {
        private final String url;

        Request(String url) {
            this.url = url;
        }

        /** The image as a drawable, whether the source decodes to a bitmap or to a drawable. */
        public Request asBitmapOrDrawable() {
            // Changes nothing, as into already asks for a drawable, which covers both bitmap and
            // drawable sources.
            return this;
        }

        public void into(ChapterLoadListener<Drawable> target) {
            // The target receives a Drawable whatever the source decodes to.
            requestManager.asDrawable().load(url).into(target);
        }
    }
}
