/*
 * Builds a minimal BaseActivity subclass with Robolectric and checks how the base class places the
 * page's layout in its own container, shows the title, and toggles the loading and retry overlays.
 * The page's binding is viewBinding, and the base container's is contentBinding.
 */
package com.fendalin.baselibrary.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.fendalin.baselibrary.request.ApiException;
import com.fendalin.baselibrary.request.EmptyPresenter;
import com.jess.baselibrary.R;
import com.jess.baselibrary.databinding.CommonListLayoutBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A BaseActivity subclass inside layout_base_content. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * EmptyPresenter is enough here, since the test only checks that the base class created a
     * presenter.
     */
    public static class PageActivity extends BaseActivity<CommonListLayoutBinding, EmptyPresenter> {
        int retries;

        @Override
        protected int getLayoutId() {
            return R.layout.common_list_layout;
        }

        @Override
        protected void initView() {
            // The test expects the text set here to appear as the title bar's title.
            setEmptyMessage("Wallet");
        }

        @Override
        protected void initEvents() {
        }

        @Override
        protected void initData(Bundle savedInstanceState) {
        }

        /**
         * Counts retries and hides the retry view itself; the test checks both after a tap.
         */
        @Override
        protected void onRetryRequest() {
            retries++;
            contentBinding.emptyView.setVisibility(View.GONE);
        }
    }

    @Test
    public void pageSitsInBaseContentAndOverlaysToggle() {
        ActivityController<PageActivity> controller = Robolectric.buildActivity(PageActivity.class).setup();
        PageActivity activity = controller.get();
        RelativeLayout root = activity.contentBinding.rootLayout;

        // the page is the second child of the base layout, placed below the title bar
        assertSame(root, activity.viewBinding.getRoot().getParent());
        // The page is the base layout's child at index 1, added after one other child.
        assertSame(activity.viewBinding.getRoot(), root.getChildAt(1));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.viewBinding.getRoot().getLayoutParams();
        // getRules() is indexed by verb, and its BELOW entry holds the anchor view's id.
        assertEquals(R.id.titleBar, params.getRules()[RelativeLayout.BELOW]);
        assertEquals("Wallet", activity.contentBinding.titleBar.getTitle().toString());
        assertTrue(activity.presenter != null);

        View loading = activity.contentBinding.loadingContainer;
        assertEquals(View.GONE, loading.getVisibility());
        activity.setLoadingVisible(true);
        assertEquals(View.VISIBLE, loading.getVisibility());
        activity.setLoadingVisible(false);
        assertEquals(View.GONE, loading.getVisibility());

        // a failed request shows the retry view with the load-failed message; a tap retries
        assertEquals(View.GONE, activity.contentBinding.emptyView.getVisibility());
        // The message shown is the generic error_data_tip string, not the exception's "boom".
        activity.showRequestError(new ApiException(500, "boom"));
        assertEquals(View.VISIBLE, activity.contentBinding.emptyView.getVisibility());
        assertEquals(activity.getString(R.string.error_data_tip), activity.contentBinding.emptyView.getMessage().toString());
        activity.contentBinding.emptyView.performClick();
        assertEquals(1, activity.retries);
        assertEquals(View.GONE, activity.contentBinding.emptyView.getVisibility());
        // Destroying the controller ends the activity's lifecycle before the test returns.
        controller.destroy();
    }
}
