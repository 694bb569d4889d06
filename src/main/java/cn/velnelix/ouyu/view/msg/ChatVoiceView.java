/*
 * Hold-to-talk voice panel: a PressButton reports press, slide and release gestures, and this view
 * turns them into recording with an IRecorder and into callbacks on an ISendVoiceListener. A press
 * starts a new recorder only when the listener's onPreSuccess allows it, then starts the
 * RecordCountDownText countdown. Releasing in place or the countdown finishing both lead to
 * recordSuccess, which finishes on the main thread after 300 ms. mIsRecording ties these paths
 * together, so a second finish finds nothing to do. setSendVoiceListener must be called before any
 * gesture is reported.
 */
package cn.velnelix.ouyu.view.msg;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.database.entity.Message;
import cn.velnelix.ouyu.interfaces.IButterKnifeInvoker;
import cn.velnelix.ouyu.recorder.IRecorder;
import cn.velnelix.ouyu.recorder.OuYuMediaRecorder;
import cn.velnelix.ouyu.timer.ITimerTask;
import cn.velnelix.ouyu.timer.TimerTask;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ToastUtil;
import cn.velnelix.ouyu.util.ViewUtil;
import cn.velnelix.ouyu.view.RecordCountDownText;
import cn.velnelix.ouyu.view.listener.ICountDownListener;
import cn.velnelix.ouyu.view.listener.IPressRecordButtonListener;
import cn.velnelix.ouyu.view.listener.ISendVoiceListener;

import java.util.concurrent.TimeUnit;

public class ChatVoiceView extends LinearLayout
        implements IButterKnifeInvoker, IChatView {

    /**
     * Optional extra view shown and hidden together with this panel.
     */
    private View mVoicePlaceHolder;
    /**
     * True from a started recording until it is finished or cancelled; blocks a second start and
     * makes recordSuccessInternal do nothing otherwise.
     */
    private boolean        mIsRecording      = false;
    private IRecorder      mRecorder;
    private ISendVoiceListener mListener;
    private Unbinder mUnbinder;

    /**
     * Bound as optional; unbind sets these to null after a detach.
     */
    @BindView(R.id.llMicophone) @Nullable
    View llMicophone;

    @BindView(R.id.ivMicophone) @Nullable
    ImageView ivMicophone;

    @BindView(R.id.tvHint) @Nullable
    RecordCountDownText tvHint;

    @BindView(R.id.tvRecordVioce) @Nullable
    PressButton tvRecordVioce;

    public ChatVoiceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mUnbinder = butterKnifeInvoke();
        initViews();
    }

    public ChatVoiceView(Context context) {
        this(context, null);
    }

    public ChatVoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        // When the countdown ends the recording is treated as finished; the Message argument is
        // not used.
        tvHint.setCountDownListener(new ICountDownListener() {
            @Override
            public void onCountdown(Message resource) {
                recordSuccess();
            }
        });
    }

    public void setPlaceHolder(View view) {
        mVoicePlaceHolder = view;
    }

    /**
     * isShowVioce shows the microphone panel and runs its animation; isWillCancel picks the hint
     * text and selects the hint.
     */
    private void setVoiceState(boolean isShowVioce, boolean isWillCancel) {
        llMicophone.setVisibility(isShowVioce ? VISIBLE : GONE);
        tvHint.setText(isWillCancel ? StringUtil.getInstance().getString(R.string.other_release_cancel_send) :
                StringUtil.getInstance().getString(R.string.other_finger_move_up_cancel_send));
        tvHint.setSelected(isWillCancel);

        // The microphone image's drawable must be an AnimationDrawable or this cast throws.
        AnimationDrawable animationDrawable = ((AnimationDrawable) ivMicophone.getDrawable());
        if (isShowVioce) {
            animationDrawable.start();
        } else {
            animationDrawable.stop();
        }
    }

    public void setSendVoiceListener(ISendVoiceListener listener) {
        this.mListener = listener;
        // Setting the listener is also what wires the press button; before this call the button
        // reports no gestures.
        tvRecordVioce.setRecordPressListener(new IPressRecordButtonListener() {

            @Override
            public void onPreSuccess() {
                if (mIsRecording) {
                    return;
                }
                // 验证/更新UI
                if (!mListener.onPreSuccess()) {
                    return;
                }
                setVoiceState(true, false);

                // Each recording gets a fresh recorder; mIsRecording is set only after start
                // returns.
                mRecorder = new OuYuMediaRecorder();
                mRecorder.start();
                mIsRecording = true;

                // 开始倒计时
                tvHint.countDown();
            }

            @Override
            public void onPreCancel() {
                setVoiceState(true, true);
            }

            @Override
            public void onPreGo() {
                setVoiceState(true, false);
            }

            @Override
            public void onGo() {
                recordSuccess();
            }

            @Override
            public void onCancel() {
                setVoiceState(false, false);
                // The recorder is cancelled only if it exists and is still recording; the flag is
                // cleared either way.
                if (mRecorder != null && mRecorder.isRecording()) {
                    mRecorder.cancel();
                }
                mIsRecording = false;
            }

        });
    }

    public void cancel() {
        tvRecordVioce.cancel();
    }

    // 在主线程延迟300毫秒执行录音成功处理
    private void recordSuccess() {
        // Both the countdown and the button release call this; if the task runs twice, the second
        // run finds mIsRecording false and does nothing.
        TimerTask.submitMainThreadTask(mSuccessTask, 300, TimeUnit.MILLISECONDS);
    }
    /**
     * One shared task instance whose process() finishes the recording on the main thread.
     */
    ITimerTask mSuccessTask = new ITimerTask() {

        @Override
        protected void process() {
            recordSuccessInternal();
        }
    };

    private final void recordSuccessInternal() {
        if (mIsRecording) {
            // Bindings can be cleared during the 300 ms delay, so the UI reset is skipped then
            // while the recorder is still stopped.
            if (llMicophone != null) {
                llMicophone.setVisibility(View.GONE);
                setVoiceState(false, false);
            }

            mRecorder.stop();
            // A valid recording goes to the listener with its file and duration; an invalid one
            // shows the too-short toast and is cancelled.
            if (mRecorder.isRecordValidate()) {
                mListener.onGo(mRecorder.getRecordFile(), mRecorder.getDuration());
            } else {
                ToastUtil.toast(StringUtil.getInstance().getString(R.string.other_record_too_short));
                mRecorder.cancel();
            }
        }
        // Cleared in every case so the next press can start again.
        mIsRecording = false;
    }

    @OnClick({R.id.ivKeyboard, R.id.ivMore})
    protected void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ivKeyboard) {
            mListener.onKeyboard();
        } else if (viewId == R.id.ivMore) {
            mListener.onMore();
        }
    }

    @Override
    public Unbinder butterKnifeInvoke() {
        // Inflates the layout into this view and binds it; only the constructor calls this, so the
        // layout is inflated once.
        ViewUtil.loadViewByResId(getContext(), R.layout.component_voice_view, this);
        return ButterKnife.bind(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After a detach the fields were cleared; rebinding restores them without inflating the
        // layout again.
        if (mUnbinder == null) {
            mUnbinder = ButterKnife.bind(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        butterKnifeUnInvoke(mUnbinder);
        // Null marks the view as unbound so the next attach rebinds.
        mUnbinder = null;
    }

    @Override
    public void butterKnifeUnInvoke(Unbinder unbinder) {
        mUnbinder.unbind();
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
        // The placeholder follows this panel's visibility in both show and hide.
        if (mVoicePlaceHolder != null) {
            mVoicePlaceHolder.setVisibility(VISIBLE);
        }
    }

    @Override
    public void hide() {
        setVisibility(GONE);
        if (mVoicePlaceHolder != null) {
            mVoicePlaceHolder.setVisibility(GONE);
        }
    }

    @Override
    public void reset() {

    }
}
