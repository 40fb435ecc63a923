/*
 * Shows a centered dialog with the amount passed to newInstance filled into the reward string, and
 * OK dismisses it. The amount travels in the fragment's arguments, so it survives the fragment
 * being recreated.
 */
package com.talrenix.fendalin.view.fragment;

import android.os.Bundle;
import android.view.Gravity;

import com.fendalin.baselibrary.base.fragment.BaseDialogFragment;
import com.fendalin.baselibrary.request.EmptyPresenter;
import com.talrenix.fendalin.R;
import com.talrenix.fendalin.databinding.FragmentGetTaskCoinBinding;

/** The dialog saying how many bonus coins a check-in or a task has just given. */
public class GetTaskCoinFragment extends BaseDialogFragment<FragmentGetTaskCoinBinding, EmptyPresenter> {
    private static final String KEY_COIN = "coin";

    /**
     * The amount is kept as text and inserted as given, with no number formatting.
     */
    public static GetTaskCoinFragment newInstance(String coin) {
        GetTaskCoinFragment fragment = new GetTaskCoinFragment();
        Bundle args = new Bundle();
        args.putString(KEY_COIN, coin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_get_task_coin;
    }

    @Override
    protected void initViews() {
        // Missing arguments and a missing key both give an empty string, so the message still
        // shows, only without an amount.
        String coin = getArguments() == null ? "" : getArguments().getString(KEY_COIN, "");
        binding.tvCoin.setText(getString(R.string.reward_coin_got_amount, coin));
    }

    @Override
    protected void initData() {
        // The amount comes with the arguments; there is nothing to load.
    }

    @Override
    protected void bindEvents() {
        binding.tvOk.setOnClickListener(v -> dismiss());
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }
}
