package common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import e0.ClipboardUtil;

import java.util.ArrayList;
import java.util.List;

import e0.JsonUtils;

/** Stored string lists as JSON, and the clipboard's text (where copied deep links wait). */
public final class MiscUtils {
    private MiscUtils() {
    }

    /** The list a JSON array holds; empty for empty or unreadable text. */
    public static List<String> parseStringList(String json) {
        List<String> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // The TypeToken keeps the element type, so the list is built as an ArrayList of
                // String.
                list = JsonUtils.fromJson(json, new TypeToken<ArrayList<String>>() { }.getType());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        // Never null: unreadable text or a JSON null gives a new, empty list.
        return list == null ? new ArrayList<>() : list;
    }

    public static String toJsonString(List<String> list) {
        return JsonUtils.toJson(list);
    }

    private static ClipboardManager clipboard() {
        return (ClipboardManager) AppContextHolder.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** The text of the clipboard's first item, or null when it holds none. */
    public static String getClipboardText() {
        return ClipboardUtil.getText();
    }

    /** Replaces the clipboard's content (an empty text clears a consumed link). */
    public static void setClipboardText(String text) {
        ClipboardManager cm = clipboard();
        // getSystemService may return null; the clipboard is then left as it is.
        if (cm != null) {
            // The clip has an empty label; only its text is read back.
            cm.setPrimaryClip(ClipData.newPlainText("", text));
        }
    }
}
