/*
 * A tab item that inflates an icon-and-title layout and fills it from the bottom_navigation_bar
 * styled attributes when it is built from XML. setChecked sets the selected state of the icon and
 * the title together. This lets state-list backgrounds and a ColorStateList from setTitleColor
 * switch between the checked and unchecked looks.
 */
package com.talrenix.fendalin.view.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrenix.fendalin.R;

public class ToolBar extends RelativeLayout {

    private final ImageView iconView;
    private final TextView titleView;

    public ToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.bottom_navigation_bar);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_bottom_navigation, this);
        iconView = findViewById(R.id.iconView);
        titleView = findViewById(R.id.titleView);

        // Attributes are read by index in styleable order: 0 is the icon background resource and 1
        // is the title. A missing icon gives resource id 0, which clears the background, and a
        // missing title gives null text.
        int resourceId = typedArray.getResourceId(0, 0);
        String text = typedArray.getString(1);
        iconView.setBackgroundResource(resourceId);
        titleView.setText(text);
        // The array is recycled only after both values are read and must not be used afterwards.
        typedArray.recycle();
    }

    public void setChecked(boolean checked) {
        iconView.setSelected(checked);
        titleView.setSelected(checked);
    }

    public void setImg(Drawable drawable) {
        iconView.setBackground(drawable);
    }

    public void setTitle(int title) {
        titleView.setText(title);
    }

    public void setTitleColor(ColorStateList stateList) {
        titleView.setTextColor(stateList);
    }
}
