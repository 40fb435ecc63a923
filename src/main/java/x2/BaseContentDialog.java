package x2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * A dialog showing the content view a subclass builds, on a white panel with rounded corners; a
 * tap on the panel confirms it. Setters return the dialog itself for chaining.
 */
public abstract class BaseContentDialog<T extends BaseContentDialog<T>> extends Dialog {

    /** Told when the dialog's panel is tapped. */
    public interface OnConfirmListener {
        void onConfirm(BaseContentDialog<?> dialog);
    }

    private OnConfirmListener confirmListener;
    /**
     * The screen behind is dimmed by half unless setDimAmount changes it.
     */
    private float dimAmount = 0.5f;
    /**
     * 0 by default, which gives square corners.
     */
    private float cornerRadius;

    public BaseContentDialog(Context context) {
        super(context);
    }

    /** Builds the view shown inside the panel. */
    public abstract View createContentView();

    /** Called before the content view is built. */
    public abstract void onPrepare();

    /**
     * The unchecked cast holds only when each subclass passes itself as T.
     */
    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /**
     * Setters must run before the first show. onCreate reads dimAmount and cornerRadius only once.
     */
    public T setConfirmListener(OnConfirmListener listener) {
        confirmListener = listener;
        return self();
    }

    public T setCancelListener(OnCancelListener listener) {
        setOnCancelListener(listener);
        return self();
    }

    public T setDimAmount(float amount) {
        dimAmount = amount;
        return self();
    }

    public T setCornerRadius(float radius) {
        cornerRadius = radius;
        return self();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // onPrepare runs before createContentView, so a subclass can set up what its view needs.
        onPrepare();
        FrameLayout panel = new FrameLayout(getContext());
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(cornerRadius);
        panel.setBackground(background);
        panel.addView(createContentView());
        // The listener does not dismiss the dialog; onConfirm has to do that if it is wanted.
        panel.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirm(this);
            }
        });
        setContentView(panel);
        Window window = getWindow();
        if (window != null) {
            // The window background is transparent, so only the rounded white panel shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(dimAmount);
        }
    }
}
