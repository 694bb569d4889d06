/*
 * Binds group rows into the item_group layout, with a GroupResultCount row shown as a summary line
 * instead of a group. Normal rows get a fixed group avatar and a title. In the title the box id is
 * swapped for the box name, and the text is cut to 20 characters before the member count is added.
 * The summary text takes its total from getCount, which treats one adapter row as the summary row.
 */
package cn.velnelix.ouyu.activity.group.chat;

import android.app.Activity;
import android.view.View;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.activity.contactor.IDataSourceNotifyListener;
import cn.velnelix.ouyu.adapter.OuYuBaseRecyclerViewAdapter;
import cn.velnelix.ouyu.database.entity.Group;
import cn.velnelix.ouyu.util.StringUtil;

import com.example.d_base_log.CommonBaseData;

public class GroupAdapter extends OuYuBaseRecyclerViewAdapter<Group> {
    public GroupAdapter(Activity context) {
        super(context);
    }
    private IDataSourceNotifyListener mListener;
    public void setDataSourceNotifyListener(IDataSourceNotifyListener mListener){
        this.mListener = mListener;
    }
    // Summary row holding the number of listed groups
    public static class GroupResultCount extends Group {

        public int count = 0;

        public GroupResultCount(int count) {
            this.count = count;
        }
    }
    @Override
    public int getLayoutId(int itemType) {
        return R.layout.item_group;
    }

    /**
     * Item count minus one, leaving the summary row out of the total: 4 rows (3 groups plus
     * summary) gives 3. Zero rows stays 0.
     */
    private int getCount(){
        int count = getItemCount();
        if(count>0){
            return count-1;
        }
        return count;
    }

    @Override
    public void onBindView(ViewModel holder, Group item, int position) {
        // Rows are recycled, so every bind sets all three visibilities. A summary row shows only
        // the memo text, and a group row shows the avatar and title.
        boolean isResultCount = item instanceof GroupResultCount;
        holder.getViewForResIv(R.id.ivHead).setVisibility(isResultCount? View.GONE : View.VISIBLE);
        holder.getViewForResTv(R.id.tvNumber).setVisibility(isResultCount? View.GONE : View.VISIBLE);
        holder.getViewForResTv(R.id.tvMemo).setVisibility(isResultCount? View.VISIBLE : View.GONE);
        if (isResultCount) {
            holder.getViewForRes(R.id.split_line, View.class).setVisibility(View.GONE);
            // The count field only picks the branch. The number shown comes from getCount and sits
            // between the two string resources.
            holder.getViewForResTv(R.id.tvMemo).setText(((GroupResultCount) item).count > 0 ?
                    StringUtil.getInstance().getString(R.string.other_total)+getCount()+StringUtil.getInstance().getString(R.string.other_number_group) : StringUtil.getInstance().getString(R.string.other_no_relate_group_contact));
        } else {
            holder.getViewForRes(R.id.split_line, View.class).setVisibility(View.VISIBLE);
            // The title must be non-null, because contains below is called on it directly.
            String title = item.getTitle();

            holder.getViewForResIv(R.id.ivHead).setImageResource(R.drawable.skin_group_chat_avatar);

            if (title.contains(CommonBaseData.box_id)) {
                title = title.replace(CommonBaseData.box_id, CommonBaseData._box_name);
            }
            // The limit applies after the box name replacement. A 25-character title becomes its
            // first 20 characters plus "...".
            if (title.length() > 20) {
                title = title.substring(0, 20) + "...";
            }
            // The member count is added after truncation so it is never cut off, e.g. "Team(5)".
            if (item.members != null) {
                title = title + "(" + item.members.size() + ")";
            }
            holder.getViewForResTv(R.id.tvNumber).setText(title);
        }
    }
}
