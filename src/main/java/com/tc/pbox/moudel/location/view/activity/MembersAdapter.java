/*
 * Binds one device entry per grid cell for the members screen. It loads a device image from a
 * server URL built from the entry's product name and type, and shows the device name. It switches
 * between a with-user and a no-user block depending on whether a user name is present, and loads
 * the user's avatar cropped to a circle. Tapping the cell opens an editing screen for that entry,
 * using the owning MembersManagementActivity as the Glide context and as the launcher.
 */
package com.tc.pbox.moudel.location.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.velnelix.ouyu.URLConfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tc.pbox.R;
import com.tc.pbox.click.AntiShake;
import com.tc.pbox.glide.GlideUtils;
import com.tc.pbox.moudel.location.bean.MembersBean;

import java.util.List;

class MembersAdapter extends BaseQuickAdapter<MembersBean.ItemsBean, BaseViewHolder> {

    /**
     * Owning screen, used both as the Glide request context and as the host whose
     * startActivity(Class, Bundle) launches the editor.
     */
    final MembersManagementActivity activity;

    MembersAdapter(MembersManagementActivity activity, int layoutResId, List data) {
        super(layoutResId, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, MembersBean.ItemsBean item) {

        // The image URL is the base URL plus a query whose name and model values are taken
        // straight from the item, with no encoding applied here.
        GlideUtils.loadImg(activity, URLConfig.BASE_URL + "/device/image?name=" + item.getDevice_prod_name() + "&model=" + item.getDevice_prod_type()
                , (ImageView) helper.getView(R.id.iv_member_avatar), R.mipmap.ic_shoubiao);

        helper.setText(R.id.tv_member_name, item.getDevice_prod_name());
        // A non-empty user name shows ll_has_family and hides ll_no_family; a null or empty name
        // does the reverse, so exactly one of the two blocks is visible.
        if (!TextUtils.isEmpty(item.getUser_name())) {
            helper.getView(R.id.iv_user_avatar).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_username, item.getUser_name());
            helper.getView(R.id.ll_has_family).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_no_family).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll_no_family).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_has_family).setVisibility(View.GONE);
        }

        final ImageView ivAvatar = helper.getView(R.id.iv_user_avatar);
        Glide.with(activity)
                .load(item.getUser_avatar())
                .error(R.mipmap.photo02_ico)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(ivAvatar);
        // Set again on every bind, replacing the previous listener, so a recycled cell always
        // opens the item it currently shows. AntiShake drops repeated taps on the same view id,
        // and the whole item is passed as the serializable extra device_info.
        helper.itemView.setOnClickListener(view -> {
            if (AntiShake.check(view.getId()))    //判断是否多次点击
                return;
            Bundle bundle = new Bundle();
            bundle.putSerializable("device_info", item);
            activity.startActivity(EditorLocationInfoActivity.class, bundle);
        });
    }
}
