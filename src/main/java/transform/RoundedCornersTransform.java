/*
 * Rounds a bitmap's corners for Glide and builds the transformation's identity from a fixed id
 * string plus the radius. That identity feeds equals, hashCode and the disk cache key alike, so
 * two instances with the same radius share cached results and different radii do not.
 */
package transform;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/** Glide transformation that rounds the image's corners by a radius in pixels. */
public class RoundedCornersTransform extends BitmapTransformation {
    private static final String ID = "transform.RoundedCornersTransform";
    private final int radius;

    public RoundedCornersTransform(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The requested output size is not used; the bitmap keeps its size and only its corners
        // change.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }
}
