/*
 * Adds alphabetical group headers to a RecyclerView list whose items expose an index string: a row
 * shows its index in tvIndexHeader only when it starts a new group. Index strings not listed in
 * IndexBar.INDEX_STRING count as empty and never get a header.
 */
package cn.velnelix.ouyu.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.velnelix.ouyu.R;
import cn.velnelix.ouyu.database.entity.IIndextor;
import cn.velnelix.ouyu.view.indexbar.IndexBar;

import java.util.Arrays;
import java.util.List;

public abstract class IndexAdapter<T extends IIndextor> extends OuYuBaseRecyclerViewAdapter<T> {

    public IndexAdapter(Activity context){
        super(context);
    }

    /**
     * RecylerView普通项的绑定
     * @param vm
     * @param t
     * @param position
     */
    @Override
    public void onBindView(ViewModel vm,T t, int position) {
        String index = IndexTagChecker.getValidateIndex(t.getIndex());
        // Headers depend on order: with indexes A, A, B, rows 0 and 2 show A and B while row 1
        // hides because it matches the row before, so unsorted data repeats a header for each run.
        String preIndex = position == 0? "" : IndexTagChecker.getValidateIndex(getItem(position-1).getIndex());
        boolean flag = !index.equals(preIndex) && vm.getViewForResTv(R.id.tvIndexHeader) != null && !TextUtils.isEmpty(index);
        // Rows that continue a group are hidden explicitly, since a recycled row may still show an
        // earlier header.
        vm.getViewForResTv(R.id.tvIndexHeader).setVisibility(flag ? View.VISIBLE : View.GONE);
        if(flag)
            vm.getViewForResTv(R.id.tvIndexHeader).setText(index);
    }

    /**
     * Compares raw index strings without the validity check and returns the first matching
     * position, or -1; every item's index must be non-null.
     */
    public int findTagIndex(String tag){
        int index = 0;
        for (T t : getDatas()) {
            if(t.getIndex().equals(tag))
                return index;
            index ++;
        }
        return -1;
    }

    private static class IndexTagChecker{
        private static List<String> INDEXS;
        public static String getValidateIndex(String index){
            if(TextUtils.isEmpty(index))
                return "";
            if(INDEXS == null){
                INDEXS = Arrays.asList(IndexBar.INDEX_STRING);
            }
            if(!INDEXS.contains(index))
                return "";
            return index;
        }
    }

}
