// Stand-in for SmartRefreshLayout 1.1 (not served): written from this app's calls.
// Told when the layout starts a refresh (pull at the top, autoRefresh) or a load-more (content
// scrolled or pulled up at its end).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {
    void onRefresh(RefreshLayout refreshLayout);

    void onLoadMore(RefreshLayout refreshLayout);
}
