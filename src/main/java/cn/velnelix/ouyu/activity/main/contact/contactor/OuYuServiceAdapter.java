/*
 * Renders the fixed header rows of the contact list, one row per Contactor, showing its display
 * name, an icon and a badge number.
 */
package cn.velnelix.ouyu.activity.main.contact.contactor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.database.entity.Contactor;
import cn.velnelix.ouyu.view.PointImageView;

import java.util.List;

import me.yokeyword.indexablerv.IndexableHeaderAdapter;

public class OuYuServiceAdapter extends IndexableHeaderAdapter<Contactor> {
    private static final int TYPE = 1;

    private Context context;
    /**
     * This is the caller's list itself, not a copy, so badge changes made through getDatas show up
     * after notifyDataSetChanged.
     */
    private List<Contactor> datas;

    public OuYuServiceAdapter(Context context, String index, String title, List<Contactor> list) {
        super(index, title, list);
        this.context = context;
        this.datas = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_contactor_header, parent, false));
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Contactor entity) {
        VH vh = (VH) holder;
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, Contactor entity) {
        VH vh = (VH) holder;
        vh.tvName.setText(entity.display_name);
        // Only the entry with user_name "10004" gets the add-contact icon; every other entry gets
        // the customer icon. The badge number is drawn on the same image view.
        vh.ivHead.setImageResource( "10004".equals(entity.user_name ) ? R.drawable.skin_icon_add_contactor : R.drawable.skin_icon_customer);
        vh.ivHead.setNumber(entity.badge);
    }

    /**
     * All header rows share one view type, the constant 1.
     */
    @Override
    public int getItemViewType() {
        return TYPE;
    }

    private class VH extends RecyclerView.ViewHolder {
        TextView tvName;
        PointImageView ivHead;

        public VH(View itemView) {
            super(itemView);
            // The name field is bound to the view with id tvNumber in the header layout.
            tvName = (TextView) itemView.findViewById(R.id.tvNumber);
            ivHead = (PointImageView) itemView.findViewById(R.id.ivHead);
        }
    }

    public List<Contactor> getDatas() {
        return datas;
    }

}
