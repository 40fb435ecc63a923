// Stand-in for net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators
// .LinePagerIndicator (MagicIndicator): a rounded line at the bottom under the selected title that
// slides to the next title while the pager scrolls. Its line rect and paint are the private fields
// mLineRect and mPaint, which the app reads by reflection.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * Draws a filled rounded rect along the view's bottom edge, placed from the title positions given
 * to onPositionDataProvide and moved on each onPageScrolled; unlike the library, this stub has no
 * line colours or offsets, and clamps an out-of-range position to the first or last title.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line spans the title's content. */
    public static final int MODE_WRAP_CONTENT = 1;
    /** The line has the fixed line width, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private final RectF mLineRect = new RectF();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mode = MODE_MATCH_EDGE;
    private float lineWidth;
    private float lineHeight;
    private float roundRadius;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private List<PositionData> positions;

    public LinePagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(mLineRect, roundRadius, roundRadius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions == null || positions.isEmpty()) {
            return;
        }
        PositionData current = positions.get(Math.min(Math.max(position, 0), positions.size() - 1));
        PositionData next = positions.get(Math.min(Math.max(position + 1, 0), positions.size() - 1));
        float currentLeft = left(current);
        float currentRight = right(current);
        float nextLeft = left(next);
        float nextRight = right(next);
        mLineRect.left = currentLeft + (nextLeft - currentLeft) * startInterpolator.getInterpolation(positionOffset);
        mLineRect.right = currentRight + (nextRight - currentRight) * endInterpolator.getInterpolation(positionOffset);
        mLineRect.top = getHeight() - lineHeight;
        mLineRect.bottom = getHeight();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Jumps the line to the selected title, whereas the library's onPageSelected does nothing.
        onPageScrolled(position, 0f, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The line follows onPageScrolled and onPageSelected alone; the scroll state changes nothing.
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }

    private float left(PositionData data) {
        switch (mode) {
            case MODE_WRAP_CONTENT:
                return data.mContentLeft;
            case MODE_EXACTLY:
                return data.mLeft + (data.width() - lineWidth) / 2;
            default:
                return data.mLeft;
        }
    }

    private float right(PositionData data) {
        switch (mode) {
            case MODE_WRAP_CONTENT:
                return data.mContentRight;
            case MODE_EXACTLY:
                return data.mLeft + (data.width() + lineWidth) / 2;
            default:
                return data.mRight;
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator;
    }
}
