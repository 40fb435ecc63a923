package util;

import com.tencent.common.util.ToastUtils;

/**
 * Short toasts of a text.
 */
public final class ToastUtils2 {
    private ToastUtils2() {
    }

    public static void show(String text) {
        // The duration is always short; this class has no long variant.
        ToastUtils.showShort(text);
    }
}
