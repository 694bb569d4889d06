/*
 * Binds each skin in the theme grid to a cell showing its name, a preview image and a selection
 * mark, using the skin_recycle_theme_item layout for every view type.
 */
package cn.velnelix.ouyu.activity.theme;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.theme.displayer.ThemeImgDisplayer;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.network.respentity.SkinBean;

public class ThemeListAdapter extends OuYuBaseRecyclerViewAdapter<SkinBean> {

    public ThemeListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.skin_recycle_theme_item;
    }

    @Override
    public void onBindView(ViewModel vm, SkinBean obj, int position) {
        // A null item is skipped, leaving the cell's views unchanged.
        if(null==obj){
            return;
        }
        TextView tv_skin_name = vm.getViewForResTv(R.id.tv_skin_name);
        tv_skin_name.setText(obj.getName());
        ImageView iv_preview_bg = vm.getViewForResIv(R.id.iv_perview_bg);
        ImageView iv_selecte_status = vm.getViewForResIv(R.id.iv_selecte_status);
        // The preview image is only shown when the skin has at least five previews.
        if (obj.getPreviews().size()>=5){
            // Loads the _1 URL of getCNDImg into the preview.
            ThemeImgDisplayer.display(mContext,iv_preview_bg,obj.getCNDImg()._1);
        }else{
            // Clears the tag too, so a download still running for the cell's previous skin is dropped.
            iv_preview_bg.setTag(R.id.tag_value, null);
            iv_preview_bg.setImageDrawable(null);
        }
        // Both branches set the mark because cells are reused: a cell that showed a selected skin
        // must hide the mark when it is bound to an unselected one.
        if (obj.isSelected()){
            iv_selecte_status.setVisibility(View.VISIBLE);
        }else{
            iv_selecte_status.setVisibility(View.GONE);
        }
    }
}
