/*
 * Input row for burn messages: it inflates its layout and binds views in a field initializer, then
 * sets up text, focus and input-length handling and shows the stored burn time. Taps arrive in
 * onClick and go to the ISendBurnListener set by setSendBurnListener, while the holder calls
 * addEmotion and delEmotion to edit the text and updateBurnTime or getBurnTime to change or read
 * the time. After every text change the watcher leaves exactly one of the send button and the more
 * icon visible. Detaching from the window removes the watcher and clears the bindings.
 */
package cn.velnelix.ouyu.view.msg;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.config.ConstCode;
import cn.velnelix.ouyu.interfaces.IButterKnifeInvoker;
import cn.velnelix.ouyu.util.SmileUtil;
import cn.velnelix.ouyu.util.SoftUtil;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.util.ViewUtil;
import cn.velnelix.ouyu.view.NameLengthFilter;
import cn.velnelix.ouyu.view.listener.ISendBurnListener;
import cn.velnelix.ouyu.view.msg.emotion.Emotion;

public class ChatBurnView extends LinearLayout implements IButterKnifeInvoker, IChatView {

    @Nullable
    @BindView(R.id.etContent)
    EditText etContent;
    @Nullable
    @BindView(R.id.ivEmotion)
    ImageView ivEmotion;    //发消息表情
    @Nullable
    @BindView(R.id.ivMore)
    ImageView ivMore;
    @Nullable
    @BindView(R.id.tvTime)
    TextView tvTime;    //burn消息设置多长时间Button
    @Nullable
    @BindView(R.id.tvSend)
    TextView tvSend;    //发burn消息Button
    @Nullable
    @BindView(R.id.llMore)
    View llMore;

    /**
     * Receiver of every action; onClick drops taps until one is set.
     */
    private ISendBurnListener mListener;
    /**
     * Kept so onDetachedFromWindow can remove the same watcher instance that initViews added.
     */
    private TextWatcher mTextWatcher;
    /**
     * Field initializers run after super() and before the constructor body, so the layout is
     * inflated and the views are bound before initViews touches them.
     */
    private Unbinder mUnbinder = butterKnifeInvoke();
    /**
     * Burn time shown on tvTime; initViews replaces this default with the stored value plus the
     * minimum.
     */
    private int mBurnTime = 10;

    public ChatBurnView(Context context) {
        this(context, null);
    }

    public ChatBurnView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatBurnView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Runs once, from the three-argument constructor, which the other two constructors chain to.
     */
    void initViews() {
        etContent.addTextChangedListener(mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text hides send and shows more; any text does the reverse, so clearing the
                // text after a send brings the more icon back.
                tvSend.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
                ivMore.setVisibility(TextUtils.isEmpty(s) ? VISIBLE : GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etContent.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus acts: it notifies the listener and collapses the llMore
                // panel, while losing focus is ignored.
                if (hasFocus) {
                    mListener.onText();
                    llMore.setVisibility(GONE);
                }
            }
        });

        etContent.setFilters(new InputFilter[]{new NameLengthFilter(500)});   // 文字限长
        // A stored value of 2 gives 2 + 10 = 12, and a stored 0 gives the minimum of 10.
        mBurnTime = SpUtil.readBurnTime() + ConstCode.BURN_MIN_TIME;
        // Goes through updateBurnTime so tvTime shows the value from the start.
        updateBurnTime(mBurnTime);
    }

    @OnClick({R.id.ivEmotion, R.id.ivMore, R.id.tvSend, R.id.tvChoosePhoto, R.id.tvVideo, R.id.tvTime})
    protected void onClick(View v) {
        // Taps that come before setSendBurnListener are dropped.
        if (null == mListener) return;

        int id = v.getId();
        if (id == R.id.ivEmotion) {
            // The icon's selected state is toggled and the new state passed on, so two taps report
            // true then false; resetButton clears it.
            v.setSelected(!v.isSelected());
            mListener.onEmotion(v.isSelected());
            llMore.setVisibility(GONE);
        } else if (id == R.id.ivMore) {
            mListener.onCancel();
        } else if (id == R.id.tvSend) {
            // The Editable is turned into a String by concatenation; clearing it afterwards fires
            // the watcher, which hides tvSend again.
            mListener.onSend(etContent.getText() + "");
            etContent.setText("");
        } else if (id == R.id.tvChoosePhoto) {
            mListener.onChoosePhoto();
        } else if (id == R.id.tvVideo) {
            mListener.onCamera();
        } else if (id == R.id.tvTime) {
            mListener.onSetTime();
        }
    }

    /**
     * Appends the converted span at the end of the text, wherever the cursor is.
     */
    public void addEmotion(Emotion t) {
        Spannable span = SmileUtil.getSmiledText(getContext(), t.content);
        etContent.getText().append(span);
    }

    /**
     * Deletes backwards from the cursor: a whole bracketed token if SmileUtil knows it, otherwise
     * one character. For text "hi[x]" with the cursor at 5, the last "[" is at 2, so "[x]" is
     * removed when it is a key and only "]" otherwise. With no "[" before the cursor one character
     * goes, and with the cursor at 0 nothing happens.
     */
    public void delEmotion() {
        int selectionStart = etContent.getSelectionStart();// 获取光标的位置
        if (selectionStart > 0) {
            // 获取EditText中的内容
            String body = etContent.getText() + "";

            if (!TextUtils.isEmpty(body)) {
                String tempStr = body.substring(0, selectionStart);
                int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
                if (i > -1) {
                    CharSequence cs = tempStr.substring(i, selectionStart);
                    if (SmileUtil.containsKey(cs.toString())) {
                        etContent.getEditableText().delete(i, selectionStart);
                    } else {
                        etContent.getEditableText().delete(tempStr.length() - 1, selectionStart);
                    }
                } else {
                    etContent.getEditableText().delete(tempStr.length() - 1, selectionStart);
                }
            }
        }
    }

    public void setSendBurnListener(ISendBurnListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Stores t and rebuilds the label as prefix string, number, suffix string; t = 12 shows the
     * prefix, then 12, then the suffix.
     */
    public void updateBurnTime(int t) {
        mBurnTime = t;
        tvTime.setText(StringUtil.getInstance().getString(R.string.other_time) + mBurnTime + StringUtil.getInstance().getString(R.string.other_second_2));
    }

    /**
     * Returns the last value given to updateBurnTime, including the one set in initViews.
     */
    public int getBurnTime() {
        return mBurnTime;
    }

    @Override
    public Unbinder butterKnifeInvoke() {
        ViewUtil.loadViewByResId(getContext(), R.layout.component_chat_burn, this);
        return ButterKnife.bind(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The watcher is removed before unbinding, since unbinding sets etContent to null.
        super.onDetachedFromWindow();
        etContent.removeTextChangedListener(mTextWatcher);
        butterKnifeUnInvoke(mUnbinder);
    }

    @Override
    public void butterKnifeUnInvoke(Unbinder unbinder) {
        // Unbinds the stored mUnbinder; the argument is not used.
        mUnbinder.unbind();
    }

    @Override
    public void show() {
        // Shows the row together with the llMore panel, which focus and the emotion button
        // collapse.
        setVisibility(VISIBLE);
        llMore.setVisibility(VISIBLE);
    }

    /**
     * Leaves visibility unchanged; forceHide is what hides the row.
     */
    @Override
    public void hide() {
    }

    /**
     * Hides the row and closes the soft keyboard for etContent.
     */
    public void forceHide() {
        setVisibility(GONE);
        SoftUtil.closedSoftInput(getContext(), etContent);
    }

    /**
     * Clears the text, which through the watcher restores the more icon.
     */
    @Override
    public void reset() {
        etContent.setText("");
    }

    /**
     * Clears the emotion toggle, so the next tap reports it as selected again.
     */
    public void resetButton() {
        ivEmotion.setSelected(false);
    }
}
