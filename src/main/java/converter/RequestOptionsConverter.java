package converter;

import com.bumptech.glide.request.RequestOptions;

import options.ImageOptions;

/** Turns the app's ImageOptions into Glide's RequestOptions. */
public final class RequestOptionsConverter {
    private RequestOptionsConverter() {
    }

    /** Without cross-fade the image appears at once (no animation). */
    public static RequestOptions toRequestOptions(ImageOptions options) {
        RequestOptions requestOptions = new RequestOptions();
        // Only crossFade is read. Any other ImageOptions setting does not reach Glide, and
        // crossFade keeps Glide's default animation.
        return options.crossFade ? requestOptions : requestOptions.dontAnimate();
    }
}
