/*
 * Adapter that binds each CleanStats to a cell: a Glide thumbnail loaded from its content URI, a
 * video marker shown only for videos, and a checkbox that mirrors its selection.
 */
package com.ui.adapter

import android.content.Context
import android.widget.CheckBox
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.media.CleanStats
import com.sc.wifi.rabbitconnect.R

/** Grid of media thumbnails with their selection state. */
class ApiRoutes(context: Context) : BaseQuickAdapter<CleanStats, BaseViewHolder>(R.layout.item_clean_media) {
    /**
     * Every bind sets the marker and the checkbox, so a recycled cell keeps nothing from its
     * previous item; this adapter never writes the box back to the item.
     */
    override fun convert(holder: BaseViewHolder, item: CleanStats) {
        Glide.with(context).load(item.uri).centerCrop().into(holder.getView<ImageView>(R.id.iv_media))
        holder.setGone(R.id.tv_video, !item.isVideo)
        holder.getView<CheckBox>(R.id.cb_select).isChecked = item.isSelected()
    }
}
