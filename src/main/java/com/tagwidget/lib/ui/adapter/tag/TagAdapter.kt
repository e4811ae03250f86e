package com.tagwidget.lib.ui.adapter.tag

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sc.wifi.rabbitconnect.R

/** Wish tags: the entry "add" shows the add icon, every other tag its text and a delete icon. */
class TagAdapter(context: Context, val mode: Int) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_wish_tag) {
    init {
        // Taps on either icon reach the adapter's child click listener.
        addChildClickViewIds(R.id.iv_tag_del, R.id.iv_tag_add)
    }

    override fun convert(holder: BaseViewHolder, item: String) {
        // The literal "add" marks the add button, so a tag with that text shows as one.
        val add = item == "add"
        holder.setText(R.id.tv_tag, if (add) "" else item)
        holder.setGone(R.id.tv_tag, add)
        holder.setGone(R.id.iv_tag_del, add)
        holder.setGone(R.id.iv_tag_add, !add)
    }
}
