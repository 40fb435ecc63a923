/*
 * Decides whether to offer an account merge based on a stored pending link, and shows the merge
 * dialog when it applies. mergeAccountIfNeeded stops early unless there is a session token, the
 * "mergeAccount" preference is false, and the stored link contains both "src_account" and
 * "merge_code". It then parses the link as a query string, requires its destProductId to equal the
 * current product id, and passes the parameters to showMergeDialog. showMergeDialog dismisses
 * every DialogFragment already attached to the activity and shows a new merge dialog under the tag
 * "mergeAccount".
 */
package app.promo;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.talrenix.fendalin.view.fragment.MergeAssetsFragment;

import e0.AppInitGuard;
import util.ListUtils;
import util.PendingLinkStore;
import util.PrefsStore;
import e0.UserSession;
import api.ApiConfig;

import java.util.List;

public class AccountMergeHelper {

    public static void mergeAccountIfNeeded(final Activity activity) {
        if (TextUtils.isEmpty(UserSession.getToken())) {
            return;
        }

        // A stored true value stops the flow before the pending link is even read.
        if (PrefsStore.getBoolean("mergeAccount", false)) {
            return;
        }
        //读取存储的链接
        String pendingLink = PendingLinkStore.getPendingLink();
        if (TextUtils.isEmpty(pendingLink)) {
            return;
        }
        // These are plain substring tests on the whole link, so they pass wherever the two words
        // appear, not only as parameter names.
        if (pendingLink != null && pendingLink.contains("src_account") && pendingLink.contains("merge_code")) {
            String srcAccount = "";
            String mergeCode = "";
            String srcAppName = "";
            String destProductId = "";
            String coins = "";
            String bonus = "";

            // The stored link is a bare query string, so a base and "?" are put in front of it to
            // get a hierarchical URI, e.g. "src_account=a&merge_code=b" becomes
            // "<baseUrl>?src_account=a&merge_code=b".
            String data = ApiConfig.baseUrl + "" + "?" + pendingLink;
            Uri uri = Uri.parse(data);
            boolean opaque = uri.isOpaque();

            // Uri.getQueryParameter throws on opaque URIs, so an opaque result skips parsing and
            // every field stays an empty string.
            if (!opaque) {
                srcAccount = uri.getQueryParameter("src_account");
                mergeCode = uri.getQueryParameter("merge_code");
                srcAppName = uri.getQueryParameter("srcAppName");
                destProductId = uri.getQueryParameter("destProductId");
                coins = uri.getQueryParameter("coins");
                bonus = uri.getQueryParameter("bonus");
            }
            // A link without destProductId gives null here, and TextUtils.equals matches null only
            // against a null product id.
            if (!TextUtils.equals(destProductId, AppInitGuard.getProductId())) {
                return;
            }
            // Showing a dialog on a finishing or destroyed activity fails, so the activity must
            // still be alive.
            if (!TextUtils.isEmpty(srcAccount) && !TextUtils.isEmpty(mergeCode) && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                showMergeDialog(activity, srcAccount, mergeCode, coins, bonus, srcAppName);
            }
        }
    }

    public static void showMergeDialog(Activity activity, String srcAccount, String mergeCode, String coins, String bonus, String srcAppName) {
        // Only a FragmentActivity has a support fragment manager; any other activity gets no
        // dialog.
        if (activity instanceof FragmentActivity) {
            List<Fragment> fragmentList = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
            if (ListUtils.isNotEmpty(fragmentList)) {
                for (Fragment fragment : fragmentList) {
                    // dismissAllowingStateLoss does not throw when the activity has already saved
                    // its state, which plain dismiss would.
                    if (fragment instanceof DialogFragment) {
                        ((DialogFragment) fragment).dismissAllowingStateLoss();
                    }
                }
            }
            MergeAssetsFragment dialog = MergeAssetsFragment.newInstance(srcAccount, mergeCode, coins, bonus, srcAppName);
            if (dialog.isAdded()) {
                dialog.dismiss();
            }
            dialog.show(activity, "mergeAccount");
        }
    }

}
