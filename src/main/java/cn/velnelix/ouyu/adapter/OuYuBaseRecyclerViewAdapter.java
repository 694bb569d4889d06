/*
 * Base for RecyclerView adapters: subclasses give a layout per view type and fill rows in
 * onBindView, while the base owns the item list, edits to it, and optional item click and
 * long-click callbacks. Items are matched by equals for lookup, replacement and removal. On each
 * bind the row's event view is tagged with its position and given one listener shared by all rows;
 * that listener reads the tag back at click time and reports the position. Clicks across all rows
 * are throttled together by one shared timestamp.
 */
package cn.velnelix.ouyu.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.database.entity.CallHistory;
import cn.velnelix.ouyu.util.DateUtil;
import cn.velnelix.ouyu.util.Utils;
import cn.velnelix.ouyu.view.threePointLoadingView.ThreePointLoadingView;

import java.util.ArrayList;
import java.util.List;

public abstract class OuYuBaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<OuYuBaseRecyclerViewAdapter.ViewModel> {

    private List<T> mData;
    protected Activity mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * The long-click callback reuses AdapterView's interface; the adapter passes null for the
     * parent and 0 for the id.
     */
    private AdapterView.OnItemLongClickListener mOnItemLongClickListener;

    private View.OnClickListener _clickListener;
    private View.OnLongClickListener _longClickListener;

    /**
     * Minimum gap between two item clicks, compared against DateUtil.adjustTime values.
     */
    private static final long MIN_ITEM_CLICK_TIME = 500L;
    private long mPreItemClickTime = 0L;

    public OuYuBaseRecyclerViewAdapter(Activity context){
        mContext = context;
        mData = new ArrayList<>();
    }

    public OuYuBaseRecyclerViewAdapter(Activity context, List<T> mData){
        mContext = context;
        this.mData = mData;
    }

    @NonNull
    @Override
    public ViewModel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewModel(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewModel holder, int position) {
        // Null items skip onBindView but still get the click wiring below.
        if(getItem(position) != null)
            onBindView(holder, getItem(position), position);
        View eventView = getEventView(holder);
        if(eventView != null){
            // Listeners are wired only if they are set at bind time; a listener set later reaches
            // a row only after that row rebinds.
            if(mOnItemClickListener != null){
                // The keyed tag keeps the position apart from the plain tag that ViewHolder uses
                // for its cache on the same row view.
                eventView.setTag(R.id.tag_index,position);
                eventView.setOnClickListener(getOnClickListener());
            }
            if(mOnItemLongClickListener != null){
                eventView.setTag(R.id.tag_index,position);
                eventView.setOnLongClickListener(getOnLongClickListener());
            }
        }
    }

    public abstract int getLayoutId(int viewType);

    /**
     * Subclasses can override this so that a child, rather than the whole row, receives clicks.
     */
    protected View getEventView(ViewModel holder){
        return holder.getView();
    }

    public boolean contains(T t){
        return mData == null ? false : mData.contains(t);
    }

    /**
     * 判断数据是否为空
     * @return
     */
    public boolean isEmpty(){
        return Utils.isListEmpty(mData);
    }
    /**
     * 添加项，已存在则在原位置替换，否则添加到末尾（本地数据）
     * @param t
     */
    public void addItem(T t){
        // Example: for [a, b, c], adding an item equal to b removes it at 1 and reinserts it at 1,
        // so the row keeps its place but shows the new object. With no list, nothing is stored.
        int index = mData == null ? -1 : mData.indexOf(t);
        if (index > -1) {
            mData.remove(index);
            notifyItemRemoved(index);
            addItem(t, index);
        }else{
            addItem(t,getItemCount());
        }
    }

    /**
     * 指定索引添加项（本地数据）
     * @param t
     * @param pos
     */
    public void addItem(T t, int pos){
        // pos must lie between 0 and the current size, or List.add throws.
        if(mData != null)
            mData.add(pos, t);

        if(mData!=null) {
            // The first item into an empty list gets a full refresh; later inserts are animated,
            // and the rows below are rebound so their click position follows them.
            if (mData.size() > 1) {
                notifyItemInserted(pos);
                // Example: inserting at 2 into a list that now holds 5 rebinds positions 3 and 4,
                // since the count is 5 - 2 - 1 = 2.
                notifyItemRangeChanged(pos + 1, mData.size() - pos - 1);
            } else
                this.notifyDataSetChanged();
        }

    }

    /**
     * 删除项
     * @param t
     */
    public void remove(T t){
        // Removes only the first item equal to t, then redraws everything.
        if(mData != null)
            mData.remove(t);
        this.notifyDataSetChanged();
    }

    /**
     * 更新项
     * @param t
     */
    public void updateItem(T t){
        updateItem(t,true);
    }

    /**
     * 更新项
     * @param t
     * @param isNotify   是否重绘
     */
    public void updateItem(T t, boolean isNotify){
        if(mData != null){
            int idx = mData.indexOf(t);
            if(idx != -1){
                // checkReplace lets a subclass veto the swap; a veto also skips the redraw.
                if(!checkReplace(mData.get(idx),t))
                    return;
                mData.remove(idx);
                mData.add(idx,t);
            }

        }
        // An item that is not found changes nothing, but the list still redraws when isNotify is
        // true.
        if(isNotify)
        notifyDataSetChanged();
    }

    /**
     * 更新或者添加项
     * @param t
     */
    public void updateOrAddItem(T t){
        if(mData != null){
            // Locks on the list object for the lookup and swap; this guards only against other
            // code that locks the same list.
            synchronized(mData) {
                int idx = mData.indexOf(t);

                if (idx != -1) {
                    mData.remove(idx);
                    mData.add(idx, t);
                } else {
                    // New items are inserted at the top rather than appended.
                    addItem(t, 0);
                }
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * 更新或者添加通话记录项
     * @param t
     */
    public void updateOrAddCallHistoryItem(T t){
        CallHistory callHistory = (CallHistory)t;
        if(mData != null) {
            synchronized (mData) {
                int idx = getIndex(callHistory);

                if (idx != -1) {
                    mData.remove(idx);
                    mData.add(idx, t);
                } else {
                    addItem(t, 0);
                }
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * callHistory.user_name must be non-null. For the prefixed case, every item in the list must
     * be a CallHistory with a non-null user_name. Other names are matched by equals through
     * indexOf.
     */
    public int getIndex(CallHistory callHistory) {
        int index = -1;
        List list = mData;
        String userName = callHistory.user_name;
        if(userName.startsWith("10001")) {
            //以10001开头的号码按用户名查找最后一个匹配项
            for (int i = 0; i < list.size(); i++) {
                CallHistory item = (CallHistory) list.get(i);
                if ((item.user_name).equals(userName)) {
                    index = i;
                }
            }
        } else {
            index = mData.indexOf(callHistory);
        }
        return index;
    }

    /**
     * Replaces the item at pos without notifying, so the caller must redraw; a pos outside the
     * list throws.
     */
    public void updateItem(T t, int pos){
        if(mData != null){
            mData.remove(pos);
            mData.add(pos,t);
        }
    }

    /**
     * Returns the adapter's own list, not a copy; edits made through it bypass the notify calls.
     */
    public final List<T> getDatas(){
        return mData;
    }

    public abstract void onBindView(ViewModel vm, T t, int position);

    private View.OnClickListener getOnClickListener(){
        if(_clickListener == null)
            _clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //防重复点击item
                    long currentTime = DateUtil.adjustTime();
                    // Example: a click at 1000 fires and stores the time; one at 1400 is dropped
                    // because 400 is not over 500; one at 1600 fires. The stored time is shared by
                    // all rows.
                    if (currentTime - mPreItemClickTime > MIN_ITEM_CLICK_TIME) {
                        // The position comes from the tag set at bind time, so it is the row's
                        // position as of its last bind.
                        mOnItemClickListener.onItemClicked((int) view.getTag(R.id.tag_index));
                        mPreItemClickTime = DateUtil.adjustTime();
                    }
                }
            };
        return _clickListener;
    }

    private View.OnLongClickListener getOnLongClickListener(){
        if(_longClickListener == null)
            _longClickListener = new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    mOnItemLongClickListener.onItemLongClick(null, view, (int) view.getTag(R.id.tag_index), 0);
                    // Returning true consumes the long press, so no plain click follows it.
                    return true;
                }
            };
        return _longClickListener;
    }


    public void setOnItemClickListener(OnItemClickListener listener){
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener){
        mOnItemLongClickListener = listener;
    }
    public void setData(List<T> data){
        setData(data,false);
    }

    public void setData(List<T> data, boolean autoNoti){
        // Keeps the caller's list itself; without autoNoti the caller must redraw.
        mData = data;
        if(autoNoti)
            this.notifyDataSetChanged();
    }

    public boolean checkReplace(T before, T after){
        return true;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public T getItem(int position) {
        // Returns null instead of throwing for a null list or an out-of-range position, including
        // a negative one.
        return mData == null || position >= getItemCount() || position < 0 ? null : mData.get(position);
    }

    /**
     * Each row's holder exposes typed child lookups, all cached on the row view through
     * ViewHolder.
     */
    public static class ViewModel extends RecyclerView.ViewHolder{
        public View view;
        public ViewModel(@NonNull View itemView) {
            super(itemView);
            view = itemView;
        }

        public View getView(){
            return view;
        }

        public <E extends View> E getViewForRes(int res, Class<E> clazz){
            return ViewHolder.getView(view, res);
        }

        public TextView getViewForResTv(int res){
            return ViewHolder.getView(view, res);
        }

        public ImageView getViewForResIv(int res){
            return ViewHolder.getView(view, res);
        }

        public ThreePointLoadingView getViewForResThreePointLoadingView(int res){
            return ViewHolder.getView(view, res);
        }

        public ProgressBar getViewForResPb(int res) {
            return ViewHolder.getView(view, res);
        }
    }

    public interface OnItemClickListener{
        /**
         * @param position 数据所在position
         */
        void onItemClicked(int position);
    }
}
