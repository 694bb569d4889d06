/*
 * Shows media groups in a two-column grid, and each card shows the group name, its item count and
 * up to four preview thumbnails. Group names come from FileDataUtils.getAblumList() after a
 * background load, and each group's items are read from the static FileDataUtils.map, so both must
 * hold the same keys before the adapter binds. Tapping a group opens UploadAblumImageActivity with
 * that group name plus the type, dir and isShare values from the launching intent.
 */
package com.tc.pbox.moudel.ablum.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mvvm.base.AbsLifecycleActivity;
import com.orhanobut.logger.Logger;
import com.tc.pbox.R;
import com.tc.pbox.moudel.ablum.data.AblumImageBean;
import com.tc.pbox.moudel.cloud.vm.FileModel;
import com.tc.pbox.utils.DisplayUtil;
import com.tc.pbox.utils.FileDataUtils;
import com.tc.pbox.view.SpaceAblumItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.linphone.core.connection.utils.PNUtils;

public class AblumSelectActivity extends AbsLifecycleActivity<FileModel> {

    RecyclerView recyclerView;
    /**
     * Media kind from the "type" extra, 1 by default; a tap sets it to 2 for the "video" group and
     * to 1 for any other group.
     */
    int type = 1;
    AblumAdapter ablumAdapter;
    int isShare = 0;
    String dir;
    ImageView back;

    @Override
    protected void onCreate() {
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onViewClicked();
            }
        });
    }





    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        type = getIntent().getIntExtra("type", 1);
        isShare = getIntent().getIntExtra("isShare", 0);
        dir = getIntent().getStringExtra("dir");

        showProgressBar(false);
        // The load runs off the main thread, and the list goes to the adapter only inside
        // runOnUiThread, because RecyclerView adapters must be updated on the UI thread.
        PNUtils.cacheThread(new Runnable() {
            @Override
            public void run() {
                showProgressBar();
                // Loads groups for the requested type; the no-argument getAblumList() read
                // afterwards supplies the group names.
                FileDataUtils.getAblumList(AblumSelectActivity.this,type);
                hideProgressBar();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ablumAdapter.setNewData(FileDataUtils.getAblumList());
                    }
                });
            }
        });

        recyclerView = findViewById(R.id.album);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new SpaceAblumItemDecoration(DisplayUtil.dp2px(this, 20f), false));
        ablumAdapter = new AblumAdapter(new ArrayList<>());
        ablumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(AblumSelectActivity.this, UploadAblumImageActivity.class);
                // position indexes the same list that was handed to the adapter, so the group sent
                // matches the tapped card.
                intent.putExtra("datas", FileDataUtils.getAblumList().get(position));
                AblumSelectActivity.this.type = FileDataUtils.getAblumList().get(position).equals("video") ? 2 : 1;
                intent.putExtra("type", type);
                intent.putExtra("dir", dir);
                intent.putExtra("isShare", isShare);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(ablumAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Swaps in an empty map so that groups loaded here are not read through FileDataUtils.map
        // by a later screen.
        FileDataUtils.map = new HashMap<>();
    }

    public void onViewClicked() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ablum_select;
    }

    /**
     * Binds one group name per card; the same name is the key into FileDataUtils.map.
     */
    class AblumAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        @Override
        protected void convert(BaseViewHolder helper, String item) {
            Map<String, List<AblumImageBean>> map = FileDataUtils.map;


            if (item.equals("video")) {
                helper.setText(R.id.tv_abulm_name, item);
            } else {
                // Non-video names must contain "&", and the piece after the first one is shown:
                // for example, "12&Camera" displays "Camera".
                helper.setText(R.id.tv_abulm_name, item.split("&")[1]);
            }
            // Shows the full group size, for example 7, even though the preview below stops at
            // four.
            helper.setText(R.id.tv_count, "" + map.get(item).size());
            RecyclerView ablum_list = helper.getView(R.id.ablum_list);
            ablum_list.setLayoutManager(new GridLayoutManager(AblumSelectActivity.this, 2));
            // recycled item views keep their decoration, so add it only once
            if (ablum_list.getItemDecorationCount() == 0) {
                ablum_list.addItemDecoration(new SpaceAblumItemDecoration(DisplayUtil.dp2px(AblumSelectActivity.this, 4f), false));
            }
            // The size check keeps subList in range: a group of 7 previews items 0 to 3, and a
            // group of 2 previews both items.
            if (map.get(item).size() >= 4) {
                ablum_list.setAdapter(new AblumListAdapter(map.get(item).subList(0, 4)));
            } else {
                ablum_list.setAdapter(new AblumListAdapter(map.get(item)));
            }
            // pass touches on to the album item so it still gets clicks
            ablum_list.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return helper.itemView.onTouchEvent(event);
                }
            });
        }

        public AblumAdapter(@Nullable List<String> data) {
            super(R.layout.item_ablum_list, data);
            Logger.d(data);

        }
    }

    /**
     * Binds one preview tile inside a group card.
     */
    class AblumListAdapter extends BaseQuickAdapter<AblumImageBean, BaseViewHolder> {
        @Override
        protected void convert(BaseViewHolder helper, AblumImageBean item) {
            // Images load from their stored path. Other kinds use the thumbnail path when one is
            // set, or else a file Uri of the media itself. One placeholder resource covers both
            // loading and failure.
            if (item.getFile_type().equals("image"))
                Glide.with(AblumSelectActivity.this).load(item.get_data()).placeholder(R.mipmap.zanwutupian).error(R.mipmap.zanwutupian).into((ImageView) helper.getView(R.id.img));
            else
                Glide.with(AblumSelectActivity.this).load(TextUtils.isEmpty(item.getThumbPath()) ? Uri.fromFile(new File(item.get_data())) : item.getThumbPath())
                        .placeholder(R.mipmap.zanwutupian).error(R.mipmap.zanwutupian).into((ImageView) helper.getView(R.id.img));
        }

        public AblumListAdapter(@Nullable List<AblumImageBean> data) {
            super(R.layout.item_ablum_upload, data);
        }
    }
}
