/*
 * Compound view for the reader's pay panel that inflates its own layout and looks up its primary,
 * secondary and tip text views. It exposes nothing beyond the constructor, so what it shows comes
 * from the layout.
 */
package com.talrenix.ui.read;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ReadPayButton extends FrameLayout {

    private final TextView primaryText;
    private final TextView secondaryText;
    private final TextView tipText;

    public ReadPayButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.pdv_layout_read_pay_button, this);
        primaryText = findViewById(R.id.primary_text);
        secondaryText = findViewById(R.id.secondary_text);
        tipText = findViewById(R.id.tip_text);
    }



}
