/*
 * Base for ListView adapters: subclasses give a layout id and fill each row in onBindView, while
 * the base handles the item list, row reuse and child lookups. A row passed back by the ListView
 * is reused as it is; otherwise a new one is inflated. Child lookups go through ViewHolder, which
 * caches them on each row view.
 */
package cn.velnelix.ouyu.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class OuYuBaseListViewAdapter<T> extends BaseAdapter {

    protected Activity mContext;
    private List<T> mData;

    /**
     * One ViewModel is shared by all rows and re-pointed at each row before onBindView, so a
     * subclass must not keep it past that call.
     */
    private ViewModel vm = new ViewModel();

    public OuYuBaseListViewAdapter(Activity context){
        mContext = context;
        mData = new ArrayList<>();
    }

    public OuYuBaseListViewAdapter(Activity context, List<T> mData){
        mContext = context;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int i) {
        // Returns null rather than throwing for a null list or an index at or past the end.
        return mData == null || i >= getCount() ? null : mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if(view == null)
            view = LayoutInflater.from(mContext).inflate(this.getLayoutId(), null);
        onBindView(vm.setView(view),getItem(i),i);

        return view;
    }

    public void setData(List<T> data){
        setData(data,false);
    }

    public void setData(List<T> data, boolean autoNoti){
        // Keeps the caller's list itself; without autoNoti the caller must call
        // notifyDataSetChanged.
        mData = data;
        if(autoNoti)
            this.notifyDataSetChanged();
    }

    public abstract void onBindView(ViewModel vm, T t, int position);
    public abstract int getLayoutId();

    public class ViewModel{

        private View view;

        public View getView(){
            return view;
        }

        public ViewModel setView(View view){
            this.view = view;
            return this;
        }

        public <E extends View> E getViewForRes(int res, Class<E> clazz){
            return ViewHolder.getView(view, res);
        }

        public TextView getViewForResTv(int res){
            return getViewForRes(res, TextView.class);
        }

        public ImageView getViewForResIv(int res){
            return getViewForRes(res, ImageView.class);
        }

    }
}
