/*
 * Chat input bar that hosts a mention-aware text field plus voice, emotion, more and send buttons,
 * and reports user actions to an ISendTextListener set by the owner. The constructor inflates the
 * layout and binds the views through ButterKnife before initViews attaches the text watcher and
 * focus listener, since both dereference etContent. Typing swaps the send and more buttons
 * depending on whether the trimmed text is empty, and a typed trailing '@' asks the listener to
 * pick a contact, which it feeds back through addAtContactor. Detaching from the window removes
 * the watcher and unbinds, after which the bound view fields are null.
 */
package cn.velnelix.ouyu.view.msg;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.velnelix.ouyu.OuYuBaseApplication;
import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.database.entity.GroupMember;
import cn.velnelix.ouyu.interfaces.IButterKnifeInvoker;
import cn.velnelix.ouyu.manager.UserInfoManager;
import cn.velnelix.ouyu.util.SmileUtil;
import cn.velnelix.ouyu.util.SoftUtil;
import cn.velnelix.ouyu.util.ViewUtil;
import cn.velnelix.ouyu.view.at.AtEditText;
import cn.velnelix.ouyu.view.listener.ISendTextListener;
import cn.velnelix.ouyu.view.msg.emotion.Emotion;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class ChatTextView extends LinearLayout
        implements IButterKnifeInvoker, IChatView, SkinCompatSupportable {

    /**
     * May stay null; the click handler and the '@' check skip their callbacks when it is.
     */
    private ISendTextListener   mListener;
    private SkinCompatBackgroundHelper mBackgroundTintHelper;
    private Unbinder            mUnbinder;
    /**
     * Kept so the same watcher instance can be removed in onDetachedFromWindow.
     */
    private TextWatcher         mTextWatcher;

    /**
     * Filled by ButterKnife.bind in butterKnifeInvoke and set back to null by unbind; the methods
     * below assume they are bound.
     */
    @BindView(R.id.etContent) @Nullable
    AtEditText etContent;

    @BindView(R.id.ivVoice) @Nullable
    ImageView ivVoice;

    @BindView(R.id.ivEmotion) @Nullable
    ImageView ivEmotion;

    @BindView(R.id.ivMore) @Nullable
    ImageView ivMore;

    @BindView(R.id.tvSend) @Nullable
    TextView tvSend;

    public ChatTextView(Context context) {
        this(context, null);
    }

    public ChatTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Background tint helper used for skin changes; the null checks in setBackgroundResource
        // and applySkin cover any call that arrives before this assignment.
        mBackgroundTintHelper = new SkinCompatBackgroundHelper(this);
        mBackgroundTintHelper.loadFromAttributes(attrs, defStyleAttr);

        // Inflation and binding must come first, because initViews dereferences etContent, ivMore
        // and tvSend.
        mUnbinder = butterKnifeInvoke();
        initViews();
    }

    void initViews() {
        etContent.addTextChangedListener(mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // substring(start) is the text from the change position to the end, so this fires
                // only when that whole tail is a single '@'. Typing '@' after "hi" gives s="hi@",
                // start=2, tail "@" and calls onAt; typing it inside "hi" gives the tail "@i" and
                // does nothing.
                if ("@".equals(s.toString().substring(start)) && mListener != null) {
                    mListener.onAt();
                }

                // Whitespace-only text counts as empty, so it shows the more button instead of
                // send.
                boolean isSendEmpty = TextUtils.isEmpty(s.toString().trim());
                tvSend.setVisibility(isSendEmpty ? GONE : VISIBLE);
                ivMore.setVisibility(isSendEmpty ? VISIBLE : GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etContent.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only gaining focus is reported; losing it is ignored.
                if (hasFocus) {
                    mListener.onText();
                }
            }
        });
    }

    @OnClick({R.id.ivVoice, R.id.ivEmotion, R.id.ivMore, R.id.tvSend})
    protected void onClick(View v) {
        // Without a listener, clicks change no selection state either.
        if (mListener == null) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.ivVoice) {
            // Passes the toggled voice state but leaves ivVoice's own selection unchanged; the
            // listener decides what follows.
            mListener.onVoice(!ivVoice.isSelected());
        } else if (viewId == R.id.ivEmotion) {
            // The emotion button is toggled first, so the listener receives the new selection
            // state.
            updateEmotionSelection(!ivEmotion.isSelected());
            mListener.onEmotion(ivEmotion.isSelected());
        } else if (viewId == R.id.ivMore) {
            ivMore.setSelected(!ivMore.isSelected());
            mListener.onMore(ivMore.isSelected());
        } else if (viewId == R.id.tvSend) {
            // Concatenating with "" turns the Editable into a String; clearing afterwards reruns
            // the watcher, which hides send and shows more again.
            mListener.onSend("" + etContent.getText());
            etContent.setText("");
        }
    }

    public void addEmotion(Emotion emotion) {
        // SmileUtil turns the emotion's content into a Spannable, which is appended at the end of
        // the text whatever the cursor position.
        Spannable span = SmileUtil.getSmiledText(getContext(), emotion.content);
        etContent.getText().append(span);
    }

    public void addAtContactor(GroupMember contactor) {
        // The name shown depends on the current area code from UserInfoManager.
        String name = contactor.getDisplayName(UserInfoManager.getAreaCode());
        // Moves the cursor to the end of the text before AtEditText adds the '@' span.
        etContent.setSelection(etContent.getText().length());
        etContent.addAtSpan("@" , name);
    }

    public void resetAtContactor(GroupMember contactor) {
        String name = contactor.getDisplayName(UserInfoManager.getAreaCode());
        etContent.resetAtSpan(name, 0);
    }

    public void setText(String text) {
        // Runs the text through SmileUtil with the application context and replaces the whole
        // content.
        etContent.setText(SmileUtil.getSmiledText(OuYuBaseApplication.getInstance(), text));
    }

    public void setVoiceCan(boolean isCan) {
        ivVoice.setVisibility(isCan ? VISIBLE : GONE);
    }

    public String getText() {
        return etContent.getText().toString();
    }

    /**
     * Backspace for the emotion panel: deletes a whole emotion key if the text just before the
     * cursor is one, otherwise one character. Example: text "hi[ab]" with the cursor at 6 gives
     * subStr "hi[ab]", last '[' at 2 and key "[ab]"; if SmileUtil knows that key, characters 2 to
     * 6 go, else only character 5.
     */
    public void delEmotion() {
        // Zero or a negative selection start means nothing sits before the cursor, so nothing is
        // deleted.
        int start = etContent.getSelectionStart();//删除的终点
        if (start > 0) {
            String str = "" + etContent.getText();
            if (!TextUtils.isEmpty(str)) {
                //开始截取[ 为止
                String subStr = str.substring(0, start);
                // The key candidate runs from the last '[' before the cursor up to the cursor,
                // however long that stretch is; with no '[' only one character is removed.
                int startIndex = subStr.lastIndexOf("[");
                if (startIndex > -1) {
                    String emotionKey = subStr.substring(startIndex, start);
                    if (SmileUtil.containsKey(emotionKey.toString())) {
                        //删除表情
                        etContent.getEditableText().delete(startIndex, start);
                    } else {
                        //删除一位
                        etContent.getEditableText().delete(subStr.length() - 1, start);
                    }
                } else {
                    //删除一位
                    etContent.getEditableText().delete(subStr.length() - 1, start);
                }
            }
        }
    }

    public void updateEmotionSelection(boolean isSelected) {
        ivEmotion.setSelected(isSelected);
    }

    public void setSendTextListener(ISendTextListener listener) {
        this.mListener = listener;
    }

    @Override
    public Unbinder butterKnifeInvoke() {
        ViewUtil.loadViewByResId(getContext(), R.layout.component_chat_text, this);
        return ButterKnife.bind(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The watcher must be removed before unbinding, because unbind sets etContent to null.
        etContent.removeTextChangedListener(mTextWatcher);
        butterKnifeUnInvoke(mUnbinder);
    }

    @Override
    public void butterKnifeUnInvoke(Unbinder unbinder) {
        mUnbinder.unbind();
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * hide() does nothing, so this is the call that actually hides the bar, drops focus and closes
     * the soft keyboard.
     */
    public void forceHide() {
        setVisibility(GONE);
        etContent.clearFocus();
        SoftUtil.closedSoftInput(getContext(), etContent);
    }

    @Override
    public void hide() {
        // do nothing.
    }

    @Override
    public void reset() {
        etContent.setText("");
    }

    /**
     * Clears the selected state of the emotion and/or more buttons without notifying the listener.
     */
    public void resetButton(boolean resetEmotion, boolean resetMore) {
        if (resetEmotion) {
            ivEmotion.setSelected(false);
        }
        if (resetMore) {
            ivMore.setSelected(false);
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        // After the platform sets the background, the helper records the resource id and the skin
        // is reapplied so the tint follows the new background.
        super.setBackgroundResource(resId);
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.onSetBackgroundResource(resId);
        }
        applySkin();
    }

    @Override
    public void applySkin() {
        if (mBackgroundTintHelper != null) {
            mBackgroundTintHelper.applySkin();
        }
    }
}
