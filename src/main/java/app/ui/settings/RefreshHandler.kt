/*
 * Turns a pull-to-refresh into a RefreshAction passed to PermissionUtils.runWithPermission;
 * load-more does nothing.
 */
package app.ui.settings

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import app.util.dialog.PermissionUtils

class RefreshHandler(val fragment: WifiSpeedFragment) : OnRefreshLoadMoreListener {
    /**
     * The layout is passed along so that RefreshAction can finish the refresh once it runs.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        PermissionUtils.runWithPermission(
            fragment.requireActivity(),
            RefreshAction(this, refreshLayout)
        )
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Nothing to load.
    }
}
