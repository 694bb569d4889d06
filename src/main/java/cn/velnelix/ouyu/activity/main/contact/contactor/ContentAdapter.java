/*
 * Binds an index-grouped contact list in which title rows show the index text and content rows
 * show a contact's name and icon. A ContactorCount entry at the end of the data is bound as a
 * summary row that shows the total. getItemCount leaves that entry out, so the total matches the
 * real contacts. Every notifyDataSetChanged call is also forwarded to an optional listener, which
 * lets the owner react when the list becomes empty or non-empty.
 */
package cn.velnelix.ouyu.activity.main.contact.contactor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.contactor.IDataSourceNotifyListener;
import cn.velnelix.ouyu.activity.main.OuYuMainActivity;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.util.StringUtil;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * 描述: 联系人列表项适配器
 */
public class ContentAdapter extends IndexableAdapter<Contactor> {

    /**
     * Optional; while it is null, data changes go only to RecyclerView.
     */
    private IDataSourceNotifyListener mListener;
    private LayoutInflater mInflater;

    public ContentAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setDataSourceNotifyListener(IDataSourceNotifyListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (mListener != null) {
            mListener.onNotifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.skin_item_index_contact, parent, false);
        return new IndexVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((IndexVH) holder).tv.setText(indexTitle);
    }

    /**
     * The trailing {@link ContactorCount} entry is not counted.
     */
    public int getItemCount() {
        // Example: 6 items (5 contacts plus the count entry) gives 5. A list holding only the
        // count entry gives 0, and a null or empty list also gives 0.
        int count = getItems() == null ? 0 : getItems().size();
        return count > 0 ? count - 1 : count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_index_contactor, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Contactor entity) {

        ContentVH vh = (ContentVH) holder;
        boolean isContactorCount = entity instanceof ContactorCount;

        // Holders are recycled between summary rows and contact rows, so every binding sets all
        // four visibilities instead of only the ones that differ.
        vh.tvName.setVisibility(isContactorCount ? View.GONE : View.VISIBLE);
        vh.ivHead.setVisibility(isContactorCount ? View.GONE : View.VISIBLE);
        vh.tvMemo.setVisibility(isContactorCount ? View.VISIBLE : View.GONE);
        vh.vSpit.setVisibility(isContactorCount ? View.GONE : View.VISIBLE);

        if (isContactorCount) {
            // The total comes from getItemCount, not from the entry's count field, so a rebind
            // after a contact is removed shows the new total.
            vh.tvMemo.setText(StringUtil.getInstance().getString(R.string.main_total)
                    + getItemCount()
                    + StringUtil.getInstance().getString(R.string.main_number_contact));
        } else {
            // Falls back to user_name when display_name is null or empty. A name that equals
            // OuYuMainActivity.box_id after trimming is replaced by a localized app name.
            vh.tvName.setText(TextUtils.isEmpty(entity.display_name) ? entity.user_name : entity.display_name);

            if (TextUtils.equals(vh.tvName.getText().toString().trim(), OuYuMainActivity.box_id)) {
                vh.tvName.setText(vh.tvName.getResources().getString(R.string.my_box_app_name));
            }

            // Type 1 gets the company icon; any other value gets the common head icon.
            vh.ivHead.setImageResource(entity.type == 1 ? R.drawable.skin_company_icon : R.drawable.skin_common_head_icon);
        }

    }

    private class ContentVH extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvMemo;
        ImageView ivHead;
        LinearLayout linBg;
        View vSpit;

        public ContentVH(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvNumber);
            tvMemo = itemView.findViewById(R.id.tvMemo);
            ivHead = itemView.findViewById(R.id.ivHead);
            linBg = itemView.findViewById(R.id.linBg);
            vSpit = itemView.findViewById(R.id.vSpit);
        }
    }

    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_index);
        }
    }

    /**
     * Marker entry appended after the contacts. The adapter recognises it by its type, and clicks
     * on it are ignored.
     */
    public static class ContactorCount extends Contactor {

        public int count;

        public ContactorCount(int count) {
            this.count = count;
        }
    }

}
