/*
 * Lets a logged-in user pick a problem category, enter a title and content, and submit them
 * together with where the screen was opened from. The static launchers pack fromType and optional
 * book and chapter extras; initView reads them back and asks the presenter for categories.
 * showData fills the chip group and sets the default problemId, and submitFeedback validates the
 * inputs before passing everything to the presenter. A successful send posts FeedbackSentEvent so
 * listening screens reload, then closes.
 */
package com.talrenix.ui.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import b7.FeedbackView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.fendalin.baselibrary.base.BaseActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.github.landerix.app.ProblemBean;
import com.talrenix.fendalin.R;
import com.talrenix.fendalin.databinding.ModuleLayoutSendFeedbackBinding;
import com.talrenix.fendalin.view.actvitity.LoginActivity;
import com.talrenix.pv.presenter.SendFeedBackPresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import utils.EventBusUtils;
import util.ListUtils;

import java.util.List;

import events.FeedbackSentEvent;

import user.UserManager;

@Route(path = "/app/feedback/SendFeedBackActivity")
public class SendFeedBackActivity extends BaseActivity<ModuleLayoutSendFeedbackBinding, SendFeedBackPresenter>
        implements FeedbackView {

    /**
     * Empty until showData picks the first category, then updated on each chip click; it is sent
     * as-is, so an empty category list submits an empty id.
     */
    private String problemId = "";
    private int fromType;
    private String bookId = "";
    private String chapterId = "";
    private int chapterIndex;

    /**
     * Only fromType is set here, so initView's getStringExtra calls return null and replace the
     * empty-string defaults of bookId and chapterId.
     */
    public static void startFromType(Context context, int fromType) {
        Intent intent = new Intent(context, SendFeedBackActivity.class);
        intent.putExtra("fromType", fromType);
        context.startActivity(intent);
    }

    public static void startForBook(Context context, int fromType, String bookId) {
        Intent intent = new Intent(context, SendFeedBackActivity.class);
        intent.putExtra("fromType", fromType);
        intent.putExtra("bookId", bookId);
        context.startActivity(intent);
    }

    public static void startForChapter(Context context, int fromType, String bookId, String chapterId, int chapterIndex) {
        Intent intent = new Intent(context, SendFeedBackActivity.class);
        intent.putExtra("fromType", fromType);
        intent.putExtra("bookId", bookId);
        intent.putExtra("chapterId", chapterId);
        intent.putExtra("chapterIndex", chapterIndex);
        context.startActivity(intent);
    }

    private void submitFeedback() {
        // Emptiness is checked on trimmed text so whitespace-only input is rejected, but the
        // untrimmed text is what gets sent.
        if (TextUtils.isEmpty(viewBinding.titleInput.getText().toString().trim())) {
            ToastUtils.showShort(getString(R.string.tips_title));
            return;
        }
        if (TextUtils.isEmpty(viewBinding.contentInput.getText().toString().trim())) {
            ToastUtils.showShort(getString(R.string.tips_content));
            return;
        }
        presenter.sendFeedBack(problemId, viewBinding.titleInput.getText().toString(), viewBinding.contentInput.getText().toString(),
                fromType, bookId, chapterId, chapterIndex);
    }

    @Override
    public void showData(@NonNull List<? extends ProblemBean> data) {
        // The wildcard list is cast unchecked to the element type setProblems accepts.
        viewBinding.problemGroup.setProblems((List<ProblemBean>) data);
        if (ListUtils.isNotEmpty(data)) {
            // Matches the group's default highlight of the first chip, since that highlight does
            // not notify the listener.
            problemId = data.get(0).id;
        }
        viewBinding.problemGroup.setProblemGroupListener(selectedProblem -> onProblemChosen(selectedProblem));
    }

    @Override
    public void onSendSuccess() {
        // FeedBackActivity subscribes to this event and reloads its list from page 1.
        EventBusUtils.post(new FeedbackSentEvent());
        ToastUtils.showShort(R.string.tips_post_success);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_layout_send_feedback;
    }

    @Override
    protected void initView() {
        // Without a login the screen opens login and closes, so no extras are read and no
        // categories are requested.
        if (!UserManager.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            if (getIntent() != null) {
                fromType = getIntent().getIntExtra("fromType", 0);
                bookId = getIntent().getStringExtra("bookId");
                chapterId = getIntent().getStringExtra("chapterId");
                // Missing int extras fall back to 0, e.g. chapterIndex when opened through
                // startForBook.
                chapterIndex = getIntent().getIntExtra("chapterIndex", 0);
            }
            presenter.getFeedBackProblems();
        }
    }

    @Override
    protected void initEvents() {
        viewBinding.submitButton.setOnClickListener(v -> onSubmitClicked(v));
    }

    @SensorsDataInstrumented
    private void onSubmitClicked(View view) {
        submitFeedback();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onProblemChosen(ProblemBean selectedProblem) {
        problemId = selectedProblem.id;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        contentBinding.titleBar.setTitle(getString(R.string.action_send_feedback_title));
    }

    @Override
    protected void onRetryRequest() {
        super.onRetryRequest();
        // Retry repeats only the category fetch, the single request initView makes.
        presenter.getFeedBackProblems();
    }

}
