package cn.velnelix.ouyu.activity.image;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velnelix.ouyu.config.ConstReq;

import com.yuyh.library.imgsel.common.Constant;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 图片选择: the picker grid with a bar under it. "预览" opens the chosen images in
 * PreviewImageActivity (its confirm comes back to SelectImageAcitivity as SELECT_IMAGE_PREVIEW),
 * "发送" hands the choice to SelectImageAcitivity.send().
 */
public class ImgSelFragment extends com.yuyh.library.imgsel.ui.ImgSelFragment {

    private TextView tvPreview;
    private TextView tvSend;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View grid = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(getContext());
        bar.setBackgroundColor(Color.parseColor("#333333"));
        tvPreview = barButton(bar, "预览", Gravity.START | Gravity.CENTER_VERTICAL);
        tvSend = barButton(bar, "发送", Gravity.END | Gravity.CENTER_VERTICAL);
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        tvPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectImageAcitivity activity = (SelectImageAcitivity) getActivity();
                if (activity == null || activity.getSelectedImages().isEmpty()) return;
                Intent intent = new Intent(activity, PreviewImageActivity.class);
                intent.putExtra("datas", (Serializable) new ArrayList<>(activity.getSelectedImages()));
                intent.putExtra("integer", Constant.config == null ? 0 : Constant.config.maxNum);
                activity.startActivityForResult(intent, ConstReq.SELECT_IMAGE_PREVIEW);
            }
        });
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectImageAcitivity activity = (SelectImageAcitivity) getActivity();
                if (activity != null) activity.send();
            }
        });
        updateSelectTxt(0);
        return root;
    }

    private TextView barButton(LinearLayout bar, String text, int gravity) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Constant.config == null || Constant.config.btnTextColor == 0 ? Color.WHITE : Constant.config.btnTextColor);
        tv.setGravity(gravity);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        tv.setPadding(padding, 0, padding, 0);
        bar.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return tv;
    }

    /**
     * Shows how many images are chosen, e.g. "发送(3/9)"; preview and send are enabled only when
     * something is chosen.
     */
    public void updateSelectTxt(int count) {
        if (tvSend == null) return;
        int max = Constant.config == null ? 0 : Constant.config.maxNum;
        tvSend.setText(count > 0 ? "发送(" + count + "/" + max + ")" : "发送");
        tvSend.setEnabled(count > 0);
        tvPreview.setEnabled(count > 0);
    }
}
