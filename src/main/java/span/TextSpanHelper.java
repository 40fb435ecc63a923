package span;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.talrenix.fendalin.R;

import common.AppContextHolder;

/** Texts with tappable parts (shown in TextViews using LinkMovementMethod). */
public final class TextSpanHelper {
    private TextSpanHelper() {
    }

    /** The "Send feedback" link; a tap calls the listener. */
    public static CharSequence createClickableText(View.OnClickListener listener) {
        SpannableStringBuilder text = new SpannableStringBuilder(AppContextHolder.getString(R.string.action_send_feedback_title));
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                listener.onClick(widget);
            }
        }, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
