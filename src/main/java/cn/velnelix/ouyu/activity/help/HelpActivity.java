/*
 * Shows the help menu with three rows: a boot settings row shown only when OpenAutoStartUtil's
 * phone check returns true, a user manual row and an FAQ row. setLayout sets that visibility and
 * then setPoint draws an update dot beside the manual and FAQ rows from two stored boolean flags.
 * A tap on the manual or FAQ row clears its flag, redraws the dots and opens HelpDetailActivity
 * with a title string and an index of 0 or 1. The settings row opens BootManagerActivity with
 * boot_type 1.
 */
package cn.velnelix.ouyu.activity.help;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.OuYuBaseActivity;
import cn.velnelix.ouyu.activity.help.bootManager.BootManagerActivity;
import cn.velnelix.ouyu.activity.help.detail.HelpDetailActivity;
import cn.velnelix.ouyu.util.IntentUtil;
import cn.velnelix.ouyu.util.OpenAutoStartUtil;
import cn.velnelix.ouyu.util.SpUtil;
import cn.velnelix.ouyu.util.StringUtil;
import cn.velnelix.ouyu.view.TitleBar;
import cn.velnelix.ouyu.view.listener.ITitleBarListener;

import skin.support.content.res.SkinCompatResources;

public class HelpActivity extends OuYuBaseActivity{

    @BindView(2899)
    @Nullable
    TitleBar tbTitle;

    @BindView(3014)
    @Nullable
    TextView tvSetting;

    @BindView(2985)
    @Nullable
    TextView tvManual;

    @BindView(2968)
    @Nullable
    TextView tvFaq;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEvents();
        setLayout();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_help;
    }

    void initEvents(){
        // Back on the title bar finishes the activity.
        tbTitle.setTitleBarListener(new ITitleBarListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onConfirm() {

            }
        });
    }

    void setLayout(){
        // GONE rather than INVISIBLE, so the hidden settings row takes no space in the layout.
        if(OpenAutoStartUtil.isHuaWeiPhone()){
            tvSetting.setVisibility(View.VISIBLE);
        }else{
            tvSetting.setVisibility(View.GONE);
        }
        // The dots are redrawn on every creation, so a flag saved elsewhere as true shows as soon
        // as the screen opens.
        setPoint();
    }



    @OnClick({3014, 2985, 2968})
    public void onClick(View view) {
        // boot_type 1 makes BootManagerActivity show its back arrow on the start page and lets
        // that arrow close it.
        if(view.getId() == R.id.tvSetting){
            Intent intent = new Intent(HelpActivity.this, BootManagerActivity.class);
            intent.putExtra("boot_type", 1);
            startActivity(intent);
        }else if (view.getId() == R.id.tvManual){
            // The flag is cleared before the redraw, so setPoint reads false and removes the
            // manual's dot before the detail screen opens.
            SpUtil.saveBoolean("isHaveUserBookUpdate", false);
            setPoint();
            // The string extra carries the screen title and the int extra 0 marks the manual
            // entry; the FAQ branch below sends 1 instead.
            IntentUtil.startActivityIntent(HelpActivity.this, new IntentUtil.IntentBuilder()
                    .addStringExtra(StringUtil.getInstance().getString(R.string.help_user_handbook))
                    .addIntExtra(0)
                    .build(HelpActivity.this, HelpDetailActivity.class));
        }else if (view.getId() == R.id.tvFAQ){
            // This key's casing differs from the manual key, and both must match the code that
            // sets these flags character for character.
            SpUtil.saveBoolean("ishaveFaqUpdate", false);
            setPoint();
            IntentUtil.startActivityIntent(HelpActivity.this, new IntentUtil.IntentBuilder()
                    .addStringExtra(StringUtil.getInstance().getString(R.string.help_answer_to_question))
                    .addIntExtra(1)
                    .build(HelpActivity.this, HelpDetailActivity.class));
        }
    }
    /**
     * setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
     * minimum size first or the icon would not appear. With isGone true all four compound
     * drawables are cleared, which also removes any other icon on the view.
     */
    private void setHeadIcon(TextView view, int drawableId, boolean isGone) {
        Drawable drawable = SkinCompatResources.getInstance().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        if (!isGone) {
            view.setCompoundDrawables(drawable, null, null, null);
        } else {
            view.setCompoundDrawables(null, null, null, null);
        }
    }
    /**
     * Both flags default to false when never saved, so no dot shows until some code stores true.
     * Example: manual flag true and FAQ flag false gives a dot on the manual row only.
     */
    private void setPoint() {
        boolean isUserBook = SpUtil.readBoolean("isHaveUserBookUpdate", false);
        boolean isFaq = SpUtil.readBoolean("ishaveFaqUpdate", false);
        if (isUserBook) {
            setHeadIcon(tvManual, R.drawable.skin_about_update_point_icon, false);
        } else {
            setHeadIcon(tvManual, R.drawable.skin_about_update_point_icon, true);
        }
        if (isFaq) {
            setHeadIcon(tvFaq, R.drawable.skin_about_update_point_icon, false);
        } else {
            setHeadIcon(tvFaq, R.drawable.skin_about_update_point_icon, true);
        }
    }
}
