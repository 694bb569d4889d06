/*
 * Binds OuYuFile rows in a multiple-choice list. Each row shows an icon chosen by file type, the
 * file name, a size text and the creation date.
 */
package cn.velnelix.ouyu.activity.file.base;

import android.app.Activity;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.adapter.MutipleChooseAdapter;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.database.entity.OuYuFile;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.FileUtil;

public class FileAdapter extends MutipleChooseAdapter<OuYuFile> {
    public FileAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_file;
    }

    @Override
    public void onBindView(OuYuBaseRecyclerViewAdapter.ViewModel viewModel, OuYuFile data, int position) {
        // The base class binding runs first, and the row-specific views are filled after it.
        super.onBindView(viewModel, data, position);

        viewModel.getViewForResIv(R.id.ivHead).setImageResource(getImageResourceByFile(data));
        viewModel.getViewForResTv(R.id.tvName).setText(data.filename);
        // The size text is derived from local_path through FileUtil, not from a size field on the
        // entity.
        viewModel.getViewForResTv(R.id.tvSize).setText(FileUtil.getAutoFileOrFilesSize(data.local_path));
        String date = DateUtil.date2Y_M_d(data.create_time);
        viewModel.getViewForResTv(R.id.tvDate).setText(date);
    }

    /**
     * Types 1 to 4 each get their own icon; any other value, such as 0 or 5, keeps the
     * other_head_icon default.
     */
    private int getImageResourceByFile(OuYuFile file) {
        int imgId = R.drawable.other_head_icon;
        switch (file.type) {
            case 1:
                imgId = R.drawable.file_head_icon;
                break;
            case 2:
                imgId = R.drawable.picture_head_icon;
                break;
            case 3:
                imgId = R.drawable.audio_head_icon;
                break;
            case 4:
                imgId = R.drawable.video_head_icon;
                break;
        }
        return imgId;
    }
}
