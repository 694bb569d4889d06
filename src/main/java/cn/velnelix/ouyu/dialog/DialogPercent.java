/*
 * Shows a dialog with a title, content text and a round progress bar whose colours come from the
 * current skin. Callers set the scale with initProgress and then push values with updateProgress.
 * The cancelable flag is fixed at construction and controls back-press dismissal, outside-touch
 * dismissal and onClick handling.
 */
package cn.velnelix.ouyu.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.view.persentProgress.RoundProgressBar;

import skin.support.content.res.SkinCompatResources;

public class DialogPercent extends BaseDialog{

    @BindView(R.id.tvTitle)
    @Nullable
    TextView tvTitle;
    @BindView(R.id.tvContent)
    @Nullable
    TextView tvContent;
    @BindView(R.id.roundProgressBar)
    @Nullable
    RoundProgressBar roundProgressBar;

    private boolean mCancelable;

    public DialogPercent(Context context, boolean cancelable) {
        super(context);
        this.mCancelable = cancelable;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);

        // roundProgressBar must already be bound when super(context) returns, or these calls throw
        // NullPointerException.
        roundProgressBar.setCricleProgressColor(SkinCompatResources.getInstance().getColor(R.color.skin_radiobtn_seleted));
        roundProgressBar.setTextColor(SkinCompatResources.getInstance().getColor(R.color.skin_dialog_title_text_color));
    }

    /**
     * 设置标题
     * @param strTitle 标题
     */
    public void setTitle(String strTitle){
        // A null or empty title is ignored, which leaves whatever text the layout or an earlier
        // call set.
        if(!TextUtils.isEmpty(strTitle)){
            tvTitle.setText(strTitle);
        }
    }

    /**
     * 设置内容
     * @param strContent 内容
     */
    public void setContent(String strContent){
        if(!TextUtils.isEmpty(strContent)){
            tvContent.setText(strContent);
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.skin_layout_progress_record;
    }

    /**
     * 初始化进度
     * @param max 进度最大值
     */
    public void initProgress(int max){
        // Progress goes back to 0 whenever the maximum is set, so a reused dialog starts empty.
        // Later updateProgress values are on this max's scale.
        roundProgressBar.setMax(max);
        roundProgressBar.setProgress(0);
    }

    /**
     * 更新进度
     * @param progress 当前进度值
     */
    public void updateProgress(int progress){
        // The value goes straight to the bar with no clamping here.
        roundProgressBar.setProgress(progress);
    }

    @Override
    public void onClick(View view) {
        // When the dialog is not cancelable, clicks never reach BaseDialog's handling, so they are
        // ignored.
        if (mCancelable){
            super.onClick(view);
        }
    }
}
