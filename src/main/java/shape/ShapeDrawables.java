package shape;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import utils.DensityUtils;

/** Background drawables built in code: filled rectangles with rounded corners. */
public final class ShapeDrawables {
    private ShapeDrawables() {
    }

    /** The same rectangle with a corner radius of radiusDp (the reward task status label). */
    public static GradientDrawable roundedDrawable(Context context, int radiusDp, int colorRes) {
        return createDrawable(context, radiusDp, colorRes);
    }

    /** A section header: only its top corners rounded by radiusDp, filled with colorRes. */
    public static GradientDrawable createHeaderDrawable(Context context, float radiusDp, int colorRes) {
        // GradientDrawable radii are in pixels, so the dp value is converted before it is used.
        float r = DensityUtils.dp2px(context, radiusDp);
        // Radii go in x,y pairs for top-left, top-right, bottom-right, bottom-left; the first four
        // values round only the top two corners.
        return withCorners(context, new float[]{r, r, r, r, 0, 0, 0, 0}, colorRes);
    }

    /** A section body under its header: only its bottom corners rounded by radiusDp. */
    public static GradientDrawable createContentDrawable(Context context, float radiusDp, int colorRes) {
        float r = DensityUtils.dp2px(context, radiusDp);
        // The last four values round only bottom-right and bottom-left, so this body meets its
        // header's square bottom edge.
        return withCorners(context, new float[]{0, 0, 0, 0, r, r, r, r}, colorRes);
    }

    /**
     * radii must hold eight values, an x and a y radius for each corner.
     */
    private static GradientDrawable withCorners(Context context, float[] radii, int colorRes) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadii(radii);
        drawable.setColor(ContextCompat.getColor(context, colorRes));
        return drawable;
    }

    /** A rectangle filled with the color resource colorRes, its corners rounded by radiusDp. */
    public static GradientDrawable createDrawable(Context context, int radiusDp, int colorRes) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // One radius for all four corners.
        drawable.setCornerRadius(DensityUtils.dp2px(context, radiusDp));
        drawable.setColor(ContextCompat.getColor(context, colorRes));
        return drawable;
    }

    /** The same rounded rectangle, under the name the shelf's banner close button uses. */
    public static GradientDrawable createRoundRect(Context context, int radiusDp, int colorRes) {
        return createDrawable(context, radiusDp, colorRes);
    }

    public static GradientDrawable createRoundedDrawable(Context context, int radiusDp, int colorRes) {
        return createDrawable(context, radiusDp, colorRes);
    }
}
