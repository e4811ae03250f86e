// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served to this build): the refresh/load-more listener.
package com.scwang.smartrefresh.layout.listener

import com.scwang.smartrefresh.layout.api.RefreshLayout

interface OnRefreshLoadMoreListener {
    fun onRefresh(refreshLayout: RefreshLayout)
    fun onLoadMore(refreshLayout: RefreshLayout)
}
