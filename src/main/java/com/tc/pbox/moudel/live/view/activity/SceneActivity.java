/*
 * Offers a fixed grid of five scenes, four per row, and returns the one the user taps. Each cell
 * shows the icon and name from a SceneBean. A tap puts the name under "scene_selected" in the
 * result Intent, sets result code SCENE_SELECTED and finishes. The back button finishes without
 * setting a result, so the caller gets no scene.
 */
package com.tc.pbox.moudel.live.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mvvm.base.BaseActivity;
import com.tc.pbox.R;

import java.util.ArrayList;
import java.util.List;

public class SceneActivity extends BaseActivity {
    RecyclerView rv;
    TextView tvTitle;

    /**
     * List order is grid order. Only the name is returned, so reordering or adding entries changes
     * no caller code.
     */
    private List<SceneBean> sceneBeans = new ArrayList<SceneBean>() {{
        add(new SceneBean(R.mipmap.keting_ico, "客厅"));
        add(new SceneBean(R.mipmap.chufang_ico, "厨房"));
        add(new SceneBean(R.mipmap.woshi_ico, "宝宝房"));
        add(new SceneBean(R.mipmap.houyuan_ico, "后院"));
        add(new SceneBean(R.mipmap.yangtai_ico, "阳台"));
    }};
    /**
     * Result code, value 4, that a caller must compare against in onActivityResult to read
     * "scene_selected".
     */
    public static int SCENE_SELECTED = 4;

    @Override
    protected void onCreate() {
        setContentView(R.layout.activity_scene);
        // initViews uses rv and tvTitle, so both must be found here before it runs.
        rv = findViewById(R.id.rv_scene_list);
        tvTitle = findViewById(R.id.tv_title_1);
        findViewById(R.id.iv_back).setOnClickListener(v -> onViewClicked());
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        tvTitle.setText(getString(R.string.surv_camera_information_scene_title));
        // Four columns: the five scenes fill one full row, and the fifth sits alone on a second
        // row.
        rv.setLayoutManager(new GridLayoutManager(this, 4));
        rv.setAdapter(new BaseQuickAdapter<SceneBean, BaseViewHolder>(R.layout.item_scene, sceneBeans) {
            @Override
            protected void convert(BaseViewHolder holder, SceneBean item) {
                holder.setText(R.id.tv_scene_name, item.getSceneName());
                holder.setImageResource(R.id.iv_scene_icon, item.getResource());
                // The listener is set on every bind and captures the item bound at that moment, so
                // a recycled cell returns its current scene.
                holder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent();
                    intent.putExtra("scene_selected", item.getSceneName());
                    setResult(SCENE_SELECTED, intent);
                    finish();
                });
            }
        });
    }


    public void onViewClicked() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene;
    }


    /**
     * Pairs a drawable resource id with the display name. The adapter reads both, and the name
     * alone becomes the result.
     */
    public class SceneBean {
        int resource;
        String sceneName;

        public SceneBean(int resource, String sceneName) {
            this.resource = resource;
            this.sceneName = sceneName;
        }

        public int getResource() {
            return resource;
        }

        public void setResource(int resource) {
            this.resource = resource;
        }

        public String getSceneName() {
            return sceneName;
        }

        public void setSceneName(String sceneName) {
            this.sceneName = sceneName;
        }
    }
}
