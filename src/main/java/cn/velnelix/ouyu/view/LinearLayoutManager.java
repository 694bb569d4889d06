package cn.velnelix.ouyu.view;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import cn.velnelix.ouyu.util.LogUtil;

/**
 * 列表数据在后台线程更新、与布局不同步时，RecyclerView 会在布局时抛 IndexOutOfBoundsException；
 * 这里吃掉这个异常，下一次布局时再按新数据排布。
 */
public class LinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtil.e("layout children: " + e.getMessage());
        }
    }
}
