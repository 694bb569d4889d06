// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), not served by any registry here:
// an item that tells BaseMultiItemQuickAdapter which layout it takes.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
