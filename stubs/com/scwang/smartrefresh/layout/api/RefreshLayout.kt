// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served to this build): the RefreshLayout API.
package com.scwang.smartrefresh.layout.api

/**
 * This stub declares only finishRefresh, while the library's RefreshLayout declares many more
 * methods.
 */
interface RefreshLayout {
    fun finishRefresh(): RefreshLayout
}
