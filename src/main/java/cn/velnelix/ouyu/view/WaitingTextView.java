/*
 * Text view that animates one, two or three dots after a base text, changing every 800 ms. A
 * Handler created on the constructing thread drives the loop: each message draws the next frame
 * and posts another. The two-argument constructor starts the loop at once with the XML text. The
 * one-argument constructor waits for setText(text, true). finish stops the loop.
 */
package cn.velnelix.ouyu.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import cn.velnelix.ouyu.R;

public class WaitingTextView extends AppCompatTextView {

    private UpdateHandler updateHandler;

    /**
     * Position in the dot cycle. It runs 1, 2, 3 and then back to 1.
     */
    int number = 1;
    String text;
    String textNumber;

    public WaitingTextView(Context context) {
        super(context);
        updateHandler = new UpdateHandler();
        // Format string with one %s, filled with the dots for each frame.
        textNumber = context.getResources().getString(R.string.text_number);
    }

    public WaitingTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        updateHandler = new UpdateHandler();
        textNumber = context.getResources().getString(R.string.text_number);
        text = (String) getText();
        updateHandler.sendEmptyMessage(0);
    }

    public void setText(String text, boolean isRestart){
        if(isRestart){
            // Clears pending messages so that only one loop runs after a restart.
            updateHandler.removeCallbacksAndMessages(null);
            super.setText("");
            number = 1;
            this.text = text;
            updateHandler.sendEmptyMessage(0);
        }else {
            // The handler uses this branch to show each frame without resetting the cycle.
            super.setText(text);
        }
    }

    public void finish(){
        updateHandler.removeCallbacksAndMessages(null);
    }

    class UpdateHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            // Example: number 1 shows "." and becomes 2, number 2 shows ".." and becomes 3, and
            // number 3 shows "..." and goes back to 1.
            if(number % 3 == 1){
                setText(text + String.format(textNumber, "."), false);
                number++;
            }else if(number % 3 == 2){
                setText(text + String.format(textNumber, ".."), false);
                number++;
            }else{
                setText(text + String.format(textNumber, "..."), false);
                number = 1;
            }
            // Reposts the same what code, so the loop keeps running until finish or a restart
            // removes it.
            updateHandler.sendEmptyMessageDelayed(what,800);
        }
    }
}
