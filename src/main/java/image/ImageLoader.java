package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

/** Loads a book cover or picture by URL through Glide. */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static void load(ImageView view, String url) {
        // Glide.with(view) follows the lifecycle of the view's fragment or activity.
        Glide.with(view).load(url).into(view);
    }

    /** The same load, arguments the other way round (as MyNoteListAdapter passes them). */
    public static void load(String url, ImageView view) {
        load(view, url);
    }

    /** A load whose options are set step by step, then shown with into(view). */
    public static Request with(Context context) {
        return new Request(context);
    }

    public static final class Request {
        private final Context context;
        /**
         * Null until load is called; skipTransition, options, apply, configure and into all need
         * load first.
         */
        private RequestBuilder<Drawable> builder;

        Request(Context context) {
            this.context = context;
        }

        /** A load whose result is a Bitmap, given to a target (a notification's large icon). */
        public RequestBuilder<Bitmap> asBitmap() {
            // A separate request that ignores any url or options already set on this Request.
            return Glide.with(context).asBitmap();
        }

        public Request load(String url) {
            // Each call starts a fresh request and drops options set before it, so load must come
            // first.
            builder = Glide.with(context).load(url);
            return this;
        }

        /** No transition (fade) when the image appears. */
        public Request skipTransition() {
            builder = builder.transition(new DrawableTransitionOptions().dontTransition());
            return this;
        }

        public Request options(RequestOptions options) {
            // Options add to those set before; a later option of the same kind wins.
            builder = builder.apply(options);
            return this;
        }

        /** The Glide request itself, for options this class does not wrap (placeholder, transition, target). */
        public RequestBuilder<Drawable> configure() {
            return builder;
        }

        public Request apply(RequestOptions options) {
            // Does exactly what options does.
            builder = builder.apply(options);
            return this;
        }

        public void into(ImageView view) {
            // Nothing is fetched until this call.
            builder.into(view);
        }
    }
}
