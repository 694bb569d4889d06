// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served by any registry here:
// asked for more when the user reaches or pulls past the end of the content.
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
