/*
 * Lets a fragment reach its container: view lookup, the current page and fragment, header views,
 * refresh state and loading state.
 */
package fragment;

import android.view.View;

import com.fendalin.baselibrary.fragment.CustomFragment;

public interface FragmentHost {
    View findViewById(int id);

    int getCurrentPage();

    CustomFragment getCurrentFragment();

    CustomFragment getFragment(int resId);

    void addHeaderView(View view);

    void setRefreshing(boolean state);

    boolean isAttached();

    boolean isLoading();
}
