// Stand-in for SmartRefreshLayout's OnLoadMoreListener (library not served): told when the user
// pulls the content up past its end to load more.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
