package cn.velnelix.ouyu.recyclerview;

import cn.velnelix.ouyu.util.GridSpacingItemDecoration;

/**
 * 网格列表的间距：spanCount 列，格子之间相隔 space，外边不留
 */
public class RecyclerItemDecoration extends GridSpacingItemDecoration {

    public RecyclerItemDecoration(int space, int spanCount) {
        super(spanCount, space, false);
    }
}
