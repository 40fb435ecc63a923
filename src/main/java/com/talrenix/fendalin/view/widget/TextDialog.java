/*
 * A dialog whose content is one text view showing the message. The message is read only when
 * createContentView builds the view, so calling setMessage after that does not change the text
 * already shown.
 */
package com.talrenix.fendalin.view.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talrenix.fendalin.R;

import x2.BaseContentDialog;

public class TextDialog extends BaseContentDialog<TextDialog> {
    private String message;

    @Override
    public View createContentView() {
        View view = View.inflate(getContext(), R.layout.dialog_layout_text1, null);
        TextView textView = view.findViewById(R.id.txtTitle);
        textView.setText(message);
        return view;
    }

    public TextDialog(Context context) {
        super(context);
    }

    @Override
    public void onPrepare() {

    }

    public void setMessage(String message) {
        this.message = message;
    }
}
