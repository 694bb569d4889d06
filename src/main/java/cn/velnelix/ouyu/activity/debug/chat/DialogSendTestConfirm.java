/*
 * A debug dialog that sends a batch of test chat messages to one recipient, either through the
 * group send path or the one-to-one path, chosen by the constructor flag. The caller fills in the
 * title and the editable count through show. Pressing confirm reads that count and schedules one
 * delayed send per message. Each message carries a fixed text plus the running counter in the
 * shared code field. The send that brings the counter up to the count posts dismiss, while cancel
 * clears the cansend flag and closes the dialog at once.
 */
package cn.velnelix.ouyu.activity.debug.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.R2;
import cn.velnelix.ouyu.chat.msg.send.P2PTxtMessage;
import cn.velnelix.ouyu.dialog.BaseDialog;
import cn.velnelix.ouyu.task.sync.SendMessageTask;
import cn.velnelix.ouyu.util.DelayedTaskUtil;
import cn.velnelix.ouyu.util.StringUtils;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.util.UIUtil;

public class DialogSendTestConfirm extends BaseDialog {

    /**
     * Recipient passed unchanged to each P2PTxtMessage; isGroup decides which SendMessageTask
     * method receives it.
     */
    private String number;
    private boolean isGroup;

    public DialogSendTestConfirm(Context context, String number, boolean isGroup) {
        super(context);
        this.number = number;
        this.isGroup = isGroup;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.dialog_test_confirm;
    }

    /**
     * The generated binding class injects these views. tvTitle, tvCancel and tvConfirm are
     * required and clickable, while tvContent and tv_time stay null if the layout lacks them.
     */
    @BindView(R2.id.tvTitle)
    @Nullable
    TextView tvTitle;
    @BindView(R2.id.tvContent)
    @Nullable
    EditText tvContent;
    @BindView(R2.id.tvCancel)
    @Nullable
    TextView tvCancel;
    @BindView(R2.id.vSpit)
    @Nullable
    View vSpit;
    @BindView(R2.id.tvConfirm)
    @Nullable
    TextView tvConfirm;

    @BindView(R2.id.tv_number)
    @Nullable
    TextView tv_time;

    /**
     * Mirrors the last value given to setCancelable, so onClick knows whether to forward the click
     * to BaseDialog.
     */
    private boolean isCanceable = true;
    /**
     * Counter of sends run in the current batch, reset to 0 on each confirm and appended to each
     * message text. A batch of 3 yields suffixes 0, 1 and 2 when the sends run in turn.
     */
    int code = 0;

    /**
     * Sets the title and prefills the count field before showing. Both views are dereferenced
     * without a null check, so they must already be bound.
     */
    public void show(String title, String content) {
        this.tvTitle.setText(title);
        tvContent.setText(content);
        super.show();
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        setCanceledOnTouchOutside(flag);
        isCanceable = flag;
    }

    @Override
    @OnClick({R2.id.tvTitle, R2.id.tvConfirm, R2.id.tvCancel})
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tvCancel) {
            // Cancel marks the batch as stopped, then closes the dialog right away without waiting
            // for pending sends.
            cansend = false;
            DialogSendTestConfirm.this.dismiss();
        } else if (vId == R.id.tvConfirm) {
            sendMsg();
        }

        // Title, confirm and cancel clicks reach BaseDialog's own handling only while the dialog
        // is cancelable.
        if (isCanceable) {
            super.onClick(v);
        }
    }

    /**
     * True from confirm until the last send or a cancel. The scheduling loop in sendMsg stops
     * queuing once it turns false.
     */
    private boolean cansend;

    // Schedules the entered number of test messages; the dialog closes after the last one is sent.
    private void sendMsg() {
        // coverInt turns the typed text into a count. A negative result shows an error toast and
        // sends nothing, and 0 schedules nothing.
        int totalNuber = StringUtils.coverInt(tvContent.getText().toString());
        if (totalNuber < 0) {
            ToastUtil.toast("输入次数有误");
            return;
        }
        // Resetting both fields lets confirm be pressed again for a fresh batch whose suffixes
        // start at 0.
        code = 0;
        cansend = true;
        for (int j = 0; j < totalNuber; j++) {
            if (!cansend) {
                return;
            }

            // Each task is handed to DelayedTaskUtil with a 200 ms delay. The loop only queues
            // tasks, and the sends happen when they run.
            DelayedTaskUtil.delayMillisRunTask(new DelayedTaskUtil.IDelayTaskInterface() {
                @Override
                public void run() {
                    // The body is a fixed long text with the counter appended. code++ reads the
                    // counter and then advances it, so the check below sees the number of sends
                    // done so far.
                    sendTextMsg(number, "te\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u554a\u65f6\u4ee3\u9876\u9876\u9876\u9876\u9876\u9876\u9876\u9876\u9876\u9876\u9876\u9876\u9876\u9876\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u55e1\u55e1\u55e1\u55e1\u55e1\u55e1\u55e1\u55e1\u55e1\u55e1\u55e1\u55e1\u55e1\u55e1\u55e1\u55e1\u55e1\u55e1\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u53cd\u53cd\u590d\u590d\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u53cd\u53cd\u590d\u590d\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u53cd\u53cd\u590d\u590d\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u53cd\u53cd\u590d\u590d\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u5443\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6d9b\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u6c34\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u53cd\u53cd\u590d\u590d\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u65e5\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u65b9\u6cd5\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u54c7\u9876\u9876\u9876\u9876\u9876\u9876\u9876\u9876\u9876\u9876\u9876\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u70e6\u65b9\u6cd5\u9876\u9876\u9876st" + (code++), isGroup);
                    // Example: with a count of 3, the third task raises code to 3, so 3 >= 3
                    // holds, cansend is cleared and dismiss is posted through UIUtil.
                    if (code >= totalNuber) {
                        cansend = false;
                        UIUtil.post(new Runnable() {
                            @Override
                            public void run() {
                                dismiss();
                            }
                        });
                    }
                }
            }, 200);
        }


    }

    private int time;

    /**
     * Builds one P2PTxtMessage for both cases and routes it to the group or one-to-one send path.
     * Empty text is dropped before any message is created.
     */
    private void sendTextMsg(String number, String content, boolean isGroup) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        P2PTxtMessage message = new P2PTxtMessage(number, content);
        if (isGroup) {
            SendMessageTask.sendGroupMessage(message);
        } else {
            SendMessageTask.send(message, 0);
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }
}
