/*
 * Builds a single-choice set of problem-category chips. setProblems creates one
 * FeedbackProblemView per bean and highlights the first; a click clears every chip's highlight,
 * reports the bean to the registered listener, then highlights the clicked chip. problemViews
 * holds the created chips so clearSelection can reach them.
 */
package com.talrenix.ui.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.github.landerix.app.ProblemBean;
import com.talrenix.fendalin.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class FeedbackProblemGroup extends LinearLayout {
    private final List<FeedbackProblemView> problemViews = new ArrayList<>();
    private OnProblemSelectListener listener;

    public FeedbackProblemGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.feedback_problem_group, this);
    }

    @SensorsDataInstrumented
    private void onProblemClicked(ProblemBean problemBean, FeedbackProblemView problemView, View v) {
        // Unhighlighting every chip first keeps only the clicked one selected; the listener is
        // optional and skipped when null.
        clearSelection();
        if (listener != null) {
            listener.onProblemSelected(problemBean);
        }
        problemView.applySelectedStyle(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void clearSelection() {
        for (FeedbackProblemView problemView : problemViews) {
            problemView.applySelectedStyle(false);
        }
    }

    /**
     * Each call appends new chips to those already present rather than replacing them; an empty
     * list adds nothing and leaves no chip highlighted.
     */
    public void setProblems(List<ProblemBean> problemBeans) {
        for (ProblemBean problemBean : problemBeans) {
            FeedbackProblemView problemView = new FeedbackProblemView(getContext());
            problemView.setData(problemBean);
            problemView.setOnClickListener(v -> onProblemClicked(problemBean, problemView, v));
            problemViews.add(problemView);
            addView(problemView);
        }
        if (problemViews.size() > 0) {
            // This default highlight does not call the listener, so callers must treat the first
            // bean as the initial choice themselves.
            problemViews.get(0).applySelectedStyle(true);
        }
    }

    public void setProblemGroupListener(OnProblemSelectListener listener) {
        this.listener = listener;
    }

    public interface OnProblemSelectListener {
        void onProblemSelected(ProblemBean selectedProblem);
    }
}
