package span;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.talrenix.fendalin.R;

import common.AppContextHolder;

/**
 * Texts with tappable parts (shown in TextViews using LinkMovementMethod).
 */
public final class TextSpanHelper {
    private TextSpanHelper() {
    }

    /** "ID: <userId> (copy) | Customer service": the id part copies it, the rest opens the service page. */
    public static CharSequence buildServiceText(String userId, View.OnClickListener onCopyId,
                                                View.OnClickListener onService) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // The user id is put into the string resource's placeholder before the span is set, so the
        // whole formatted text copies the id.
        append(sb, AppContextHolder.getContext().getString(R.string.pay_user_id_copy, userId), onCopyId);
        // The separator gets no span, so a tap on it calls neither listener.
        sb.append("  |  ");
        append(sb, AppContextHolder.getString(R.string.pay_customer_service), onService);
        return sb;
    }

    /** The feedback entry text; tappable when a listener is given. */
    public static CharSequence buildFeedbackText(View.OnClickListener onFeedback) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        append(sb, AppContextHolder.getString(R.string.Me_EB_FeedbackBtn), onFeedback);
        return sb;
    }

    /** The "contact customer service" tip as one link. */
    public static CharSequence createLinkText(View.OnClickListener onClick) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        append(sb, AppContextHolder.getString(R.string.pay_contact_service_tip), onClick);
        return sb;
    }

    /** The "Send feedback" link; a tap calls the listener. */
    public static CharSequence createClickableText(View.OnClickListener listener) {
        return createClickableText(AppContextHolder.getString(R.string.action_send_feedback_title), listener);
    }

    /** A link showing label; a tap calls the listener. */
    public static CharSequence createClickableText(String label, View.OnClickListener listener) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        append(sb, label, listener);
        return sb;
    }

    /**
     * start is read before the append, so the span covers only the text added here. With a null
     * listener the text is added as plain, untappable text.
     */
    private static void append(SpannableStringBuilder sb, String text, View.OnClickListener listener) {
        int start = sb.length();
        sb.append(text);
        if (listener != null) {
            sb.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    listener.onClick(widget);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // The link keeps the colour super sets but loses the underline.
                    ds.setUnderlineText(false);
                }
            }, start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** The head page's "Send feedback" link; a tap calls the listener. */
    public static CharSequence createClickSpan(View.OnClickListener listener) {
        return createClickableText(listener);
    }

    /** "Copyright: <holder>. Published by <app>." */
    public static CharSequence buildCopyright(String appName, String copyright) {
        // Plain text, with no span.
        return AppContextHolder.getContext().getString(R.string.book_copyright_notice, copyright, appName);
    }
}
