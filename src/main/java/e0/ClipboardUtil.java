package e0;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import common.AppContextHolder;

/** Reads the text on the system clipboard. */
public final class ClipboardUtil {
    private ClipboardUtil() {
    }

    /** The first item's text of the primary clip, or null when the clipboard holds none. */
    public static String getText() {
        ClipboardManager cm = (ClipboardManager) AppContextHolder.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The service lookup can give null; that case and an empty clipboard both return null.
        if (cm == null || !cm.hasPrimaryClip()) {
            return null;
        }
        ClipData clip = cm.getPrimaryClip();
        // Only the first item is read. An item without text, such as a URI-only item, gives null.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return null;
        }
        // toString drops any styling spans on the text.
        return clip.getItemAt(0).getText().toString();
    }
}
