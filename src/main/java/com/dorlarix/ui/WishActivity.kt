/*
 * Lists the wishes held in WishStore in a vertical list, or shows an empty-state panel when there
 * are none. The list and its adapter are rebuilt in every onResume, so coming back from the edit
 * screen shows what the store holds at that moment. Tapping a row opens WishEditActivity with that
 * row's item. The layout, native ad container and back button are set up through the overridden
 * base-class methods.
 */
package com.dorlarix.ui

import com.sc.wifi.rabbitconnect.R
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.app.ui.base.BaseActivity
import kotlinx.android.synthetic.main.activity_wish.*

import lib.ad.common.loadNativeAd
import lib.ad.common.showAdThenRun
import lib.app.common.wish.WishAdapter
import lib.app.common.wish.WishStore
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import lib.util.common.SpUtil
import lib.util.common.StatusBarUtil

class WishActivity : BaseActivity() {

    /**
     * Replaced by a new WishAdapter on each onResume.
     */
    var adapter: WishAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_wish
    }

    override fun onResume() {
        super.onResume()

        rv_wish.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = WishAdapter(this)
        rv_wish.adapter = adapter

        // With zero wishes, the list is hidden, ll_empty is shown, and setList is never called, so
        // the adapter stays empty.
        if (WishStore.getWishes().size > 0) {
            rv_wish.visibility = View.VISIBLE
            ll_empty.visibility = View.GONE

            adapter?.setList(WishStore.getWishes())
        } else {
            rv_wish.visibility = View.GONE
            ll_empty.visibility = View.VISIBLE
        }

        adapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // The edit screen opens only through showAdThenRun; the lambda's adapter is the
                // callback parameter, not the field.
                this@WishActivity.showAdThenRun {
                    // The cast assumes every item in the adapter is a WishBean.
                    WishEditActivity.start(this@WishActivity,
                        adapter.getItem(position) as WishBean
                    )
                }
            }

        })
    }

    override fun initViews() {
        loadNativeAd(fl_n_a)
    }

    override fun initContent(savedInstanceState: Bundle?) {
        // Both keys are set to true each time content is initialized.
        SpUtil.put("isFirst", true)
        SpUtil.put("isFirst1", true)

        StatusBarUtil.fitStatusBar(this, rl_write_top)

        // The back icon only finishes this activity.
        iv_back.setOnClickListener {
            finish()
        }
    }
}
