/*
 * Payment tile for the reader panel. It shows an icon picked by method code, an optional bonus
 * percent label and a checked overlay that setChecked toggles. It differs from PayMethodSingle
 * only in the layout and icon and overlay view IDs it uses.
 */
package com.talrenix.ui.read;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ReadPayMethodSingle extends FrameLayout {

    /**
     * Codes that ReadPayMethodGroup passes in from platform data; 1 and 2 map to the primary and
     * secondary icons.
     */
    public static int TYPE_PRIMARY = 1;
    public static int TYPE_SECONDARY = 2;

    private final ImageView icon;
    private final FrameLayout checkedLayer;
    private final TextView percentText;

    public ReadPayMethodSingle(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.pdv_layout_read_pay_method_single, this);
        icon = findViewById(R.id.read_icon);
        checkedLayer = findViewById(R.id.read_checked_layer);
        percentText = findViewById(R.id.percent);
    }

    public void setChecked(boolean checked) {
        if (checked) {
            checkedLayer.setVisibility(VISIBLE);
        } else {
            checkedLayer.setVisibility(GONE);
        }
    }

    public void bind(int code, int percent) {
        // Text is filled even when hidden, e.g. percent 15 shows "+15% " plus the extra label,
        // while percent 0 hides the label.
        percentText.setVisibility(percent > 0 ? VISIBLE : GONE);
        percentText.setText("+" + percent + "% " + getContext().getString(R.string.extra));
        // Codes other than 1, 2 and 6 leave the icon as the layout or an earlier bind set it.
        if (code == TYPE_PRIMARY) {
            icon.setImageResource(R.drawable.pdv_ic_pay_method_primary);
        } else if (code == TYPE_SECONDARY) {
            icon.setImageResource(R.drawable.pdv_ic_pay_method_secondary);
        } else if (code == 6) {
            icon.setImageResource(R.drawable.pdv_ic_pay_method_wx);
        }
    }

}
