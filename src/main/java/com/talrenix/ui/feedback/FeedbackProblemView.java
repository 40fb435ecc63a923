/*
 * Displays one problem category as a text chip whose background and text color switch between a
 * selected and a normal style; setData sets the text from the bean's typename.
 */
package com.talrenix.ui.feedback;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.github.landerix.app.ProblemBean;
import com.talrenix.fendalin.R;

/**
 * 反馈问题分类 item View
 */
public class FeedbackProblemView extends FrameLayout {
    /**
     * Looked up once after inflation; both other methods style or fill only this view.
     */
    private TextView titleText;

    public FeedbackProblemView(Context context) {
        super(context);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.feedback_problem_view, this);
        titleText = findViewById(R.id.problem_title);
    }

    /**
     * Selected uses the selected shape with white text; otherwise the plain shape with the
     * color_8F91A1 resource.
     */
    public void applySelectedStyle(boolean selected) {
        if (selected) {
            titleText.setBackgroundResource(R.drawable.shape_feedback_problem_selected);
            titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else {
            titleText.setBackgroundResource(R.drawable.shape_feedback_problem_bg);
            titleText.setTextColor(ContextCompat.getColor(getContext(), R.color.color_8F91A1));
        }
    }

    public void setData(ProblemBean problemBean) {
        titleText.setText(problemBean.typename);
    }
}
