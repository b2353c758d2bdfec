// Stand-in for SmartRefreshLayout's OnRefreshListener (library not served): told when the user
// pulls the content down to refresh it.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
