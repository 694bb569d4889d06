/*
 * Finds a child view by id under a given view and caches it in a SparseArray kept as that view's
 * plain tag, so later lookups skip findViewById; that tag must hold nothing else.
 */
package cn.velnelix.ouyu.adapter;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    public static  <T extends View> T getView(View view, int id){
        SparseArray<View> childViews = (SparseArray<View>) view.getTag();
        if(childViews == null){
            childViews = new SparseArray<>();
            view.setTag(childViews);
        }
        View vi = childViews.get(id);
        if(vi == null){
            vi = view.findViewById(id);
            childViews.put(id,vi);
        }
        return (T)vi;
    }
}
