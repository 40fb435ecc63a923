package shape;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

import utils.DensityUtils;

/** Background drawables built in code: filled rectangles with rounded corners. */
public final class ShapeDrawables {
    private ShapeDrawables() {
    }

    /** A rectangle filled with the color resource colorRes, its corners rounded by radiusDp. */
    public static GradientDrawable createDrawable(Context context, int radiusDp, int colorRes) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(DensityUtils.dp2px(context, radiusDp));
        drawable.setColor(ContextCompat.getColor(context, colorRes));
        return drawable;
    }

    public static GradientDrawable createRoundedDrawable(Context context, int radiusDp, int colorRes) {
        return createDrawable(context, radiusDp, colorRes);
    }
}
