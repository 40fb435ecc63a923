/*
 * Copies text to the clipboard and opens recommended links. openLink first offers the resolved
 * link to Navigator. If Navigator does not handle it and the raw link starts with "http", the link
 * opens in WebActivity, unless it contains "needLogin=1" and the user is logged out, in which case
 * the login screen opens instead. The return value is true only when the link was handed to
 * Navigator or to WebActivity.
 */
package app.promo;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talrenix.fendalin.R;
import com.talrenix.fendalin.view.actvitity.LoginActivity;
import com.talrenix.fendalin.view.actvitity.WebActivity;
import com.tencent.common.util.ActivityUtils;
import com.tencent.common.util.StringUtils;

import navigation.Navigator;
import common.ServiceConfig;
import user.UserManager;
import config.AppConfig;

public class LinkUtils {
    public static void copyToClipboard(Context context, String label, String text) {
        // 获取 ClipboardManager 实例
        ClipboardManager clipboard = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);

        // 创建 ClipData（内容 + 标签）
        ClipData clip = ClipData.newPlainText(label, text);

        // 复制到剪贴板
        if (clipboard != null) {
            // getSystemService can return null, and in that case the copy is skipped silently.
            clipboard.setPrimaryClip(clip);
        }
    }

    /**
     * 处理推荐的链接
     */
    public static boolean openLink(Context context, String recommendJumpLink) {
        if (context == null) {
            return false;
        }
        if (StringUtils.isTrimEmpty(recommendJumpLink)) {
            return false;
        }
        // Navigator receives the resolved URL, but the web fallback below uses the raw link.
        if (!Navigator.navigate(context, ServiceConfig.resolveUrl(recommendJumpLink))) {
            // Any link starting with "https" also starts with "http", so the first test covers
            // both.
            if (recommendJumpLink.startsWith("http") || recommendJumpLink.startsWith("https")) {
                if (recommendJumpLink.contains("needLogin=1") && !UserManager.getInstance().isLoggedIn()) {
                    // The login screen starts from the context held by AppConfig, not the
                    // caller's. The method returns false because the link itself was not opened.
                    ActivityUtils.startActivity(AppConfig.getInstance().getContext(), LoginActivity.class, R.anim.push_left_in, R.anim.push_left_out);
                    return false;
                }
                Intent intent = new Intent(context, WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", recommendJumpLink);
                intent.putExtras(bundle);
                boolean isActivity = context instanceof Activity;
                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // or startActivity throws.
                if (!isActivity) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                // Only an Activity can override its transition, so other contexts get the default
                // animation.
                if (isActivity) {
                    ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            } else {
                return false;
            }
        }
        return true;
    }
}
