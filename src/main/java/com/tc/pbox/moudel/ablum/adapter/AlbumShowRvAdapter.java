package com.tc.pbox.moudel.ablum.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tc.pbox.R;
import com.tc.pbox.db.entity.SqlFileBean;
import com.tc.pbox.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The photo and video grid grouped by day (cloud drive image/video tabs, family album). The list
 * comes from FileDataUtils: a day header (dataType 0, its create_time the day) before that day's
 * files (dataType 1). Header rows are view type 0. While isEdit a tap selects the file, otherwise
 * it opens it; isVisableCheckBox shows the check boxes.
 */
public class AlbumShowRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public boolean isEdit = false;
    public boolean isVisableCheckBox = false;
    private final Context mContext;
    private List<SqlFileBean> mDatas = new ArrayList<>();
    private List<Integer> mHeadPositions = new ArrayList<>();
    /**
     * The files of mDatas, without the day headers.
     */
    private final List<SqlFileBean> realDates = new ArrayList<>();
    private final List<SqlFileBean> allSelectData = new ArrayList<>();
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    /**
     * The callbacks of the grid: a tap on a file outside edit mode, a change of the selection (the
     * selected files, all files, how many are selected), a long press.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(SqlFileBean file, int position);

        void onRbClick(List<SqlFileBean> allSelectData, List<SqlFileBean> realDates, int selectNum);

        void onLongClick(SqlFileBean file, int position);
    }

    /**
     * The callbacks by adapter position and tapped view; selection changes and long presses are
     * optional.
     */
    public abstract static class OnItemClickListener implements OnRecyclerViewItemClickListener {
        public abstract void onItemClick(View v, int pos);

        @Override
        public void onItemClick(SqlFileBean file, int position) {
        }

        @Override
        public void onRbClick(List<SqlFileBean> checkList, List<SqlFileBean> allImages, int selectSize) {
        }

        @Override
        public void onLongClick(SqlFileBean file, int position) {
        }
    }

    /**
     * @param type the list kind; both grids pass 1
     */
    public AlbumShowRvAdapter(Context context, int type) {
        mContext = context;
    }

    /**
     * Shows a new list; the selection keeps only the files still in it.
     */
    public void updateAdapterList(List<SqlFileBean> datas, List<Integer> headPositions) {
        mDatas = datas == null ? new ArrayList<>() : datas;
        mHeadPositions = headPositions == null ? new ArrayList<>() : headPositions;
        realDates.clear();
        for (int i = 0; i < mDatas.size(); i++) {
            if (!isHeader(i)) {
                realDates.add(mDatas.get(i));
            }
        }
        allSelectData.retainAll(realDates);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public OnRecyclerViewItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public List<SqlFileBean> getAllSelectData() {
        return allSelectData;
    }

    public List<SqlFileBean> getRealDates() {
        return realDates;
    }

    boolean isHeader(int position) {
        return mHeadPositions.contains(position) || mDatas.get(position).dataType == 0;
    }

    /**
     * The day of the group that holds position, "" outside the list.
     */
    String getGroupDate(int position) {
        for (int i = Math.min(position, mDatas.size() - 1); i >= 0; i--) {
            if (isHeader(i)) {
                return dayText(mDatas.get(i));
            }
        }
        return "";
    }

    static String dayText(SqlFileBean header) {
        return header.getCreate_time() == null ? "" : header.getCreate_time();
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? 0 : 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == 0) {
            return new HeadHolder(inflater.inflate(R.layout.item_album_show_head, parent, false));
        }
        return new ItemHolder(inflater.inflate(R.layout.item_album_show, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SqlFileBean bean = mDatas.get(position);
        if (holder instanceof HeadHolder) {
            ((HeadHolder) holder).tvDate.setText(dayText(bean));
            return;
        }
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.img.setTag(R.id.tag_first, bean.fd + "");
        FileUtils.getSmallImg(mContext, bean, itemHolder.img);
        itemHolder.imgVideo.setVisibility("video".equals(bean.getFile_type()) ? View.VISIBLE : View.GONE);
        itemHolder.cbSelect.setVisibility(isVisableCheckBox ? View.VISIBLE : View.GONE);
        itemHolder.cbSelect.setChecked(allSelectData.contains(bean));
        itemHolder.cbSelect.setOnClickListener(v -> select(bean, holder));
        itemHolder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (isEdit) {
                select(bean, holder);
            } else if (mOnItemClickListener instanceof OnItemClickListener) {
                ((OnItemClickListener) mOnItemClickListener).onItemClick(v, pos);
            } else if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(bean, pos);
            }
        });
        itemHolder.itemView.setOnLongClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onLongClick(bean, holder.getAdapterPosition());
            }
            return true;
        });
    }

    private void select(SqlFileBean bean, RecyclerView.ViewHolder holder) {
        if (!allSelectData.remove(bean)) {
            allSelectData.add(bean);
        }
        notifyItemChanged(holder.getAdapterPosition());
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onRbClick(allSelectData, realDates, allSelectData.size());
        }
    }

    static class HeadHolder extends RecyclerView.ViewHolder {
        final TextView tvDate;

        HeadHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
        }
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView img;
        final ImageView imgVideo;
        final CheckBox cbSelect;

        ItemHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            imgVideo = itemView.findViewById(R.id.img_video);
            cbSelect = itemView.findViewById(R.id.cb_select);
        }
    }
}
