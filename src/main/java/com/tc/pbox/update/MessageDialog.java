package com.tc.pbox.update;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.tc.pbox.R;

/**
 * A message with a title and two buttons; the buttons report to the OnExecuteClickListener.
 */
public class MessageDialog extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final TextView negativeView;
    private final TextView positiveView;
    private OnExecuteClickListener onExecuteClickListener;

    public interface OnExecuteClickListener {
        void onNegativeClick();

        void onPositiveClick();
    }

    public MessageDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_message);
        titleView = findViewById(R.id.message_title);
        messageView = findViewById(R.id.message_content);
        negativeView = findViewById(R.id.message_negative);
        positiveView = findViewById(R.id.message_positive);
        negativeView.setOnClickListener(v -> {
            if (onExecuteClickListener != null) {
                onExecuteClickListener.onNegativeClick();
            } else {
                dismiss();
            }
        });
        positiveView.setOnClickListener(v -> {
            if (onExecuteClickListener != null) {
                onExecuteClickListener.onPositiveClick();
            } else {
                dismiss();
            }
        });
    }

    public void setOnExecuteClickListener(OnExecuteClickListener onExecuteClickListener) {
        this.onExecuteClickListener = onExecuteClickListener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setNegativeTxt(String text) {
        negativeView.setText(text);
    }

    public void setPositiveTxt(String text) {
        positiveView.setText(text);
    }
}
