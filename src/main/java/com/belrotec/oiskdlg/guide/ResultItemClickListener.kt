/*
 * One shared click listener for result rows that reads the tapped row from the adapter's data and
 * checks whether the tap hit the row's root view.
 */
package com.belrotec.oiskdlg.guide

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.bean.SpeedItem
import com.sc.wifi.rabbitconnect.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

object ResultItemClickListener : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Every row must be a SpeedItem, or this cast throws ClassCastException.
        val item = adapter.data[position] as SpeedItem
        if (view.id == R.id.cl_speed_item_root) {
            item.itemId
        }
    }
}
