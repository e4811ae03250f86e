/*
 * Binds each TabCategory into the item_tab layout and keeps one selected index. convert compares
 * each row's adapter position with selectedPosition, styling that row bold with selected colours
 * and every other row normal. setSelectedPosition stores a new index, passes it and its item to
 * the listener, then redraws every row so both the old and the new selected rows restyle.
 */
package app.wardrobe.ui

import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.catalog.data.model.TabCategory
import com.sc.wifi.rabbitconnect.R
import common.view.ext.setBackgroundRes
import common.view.ext.setTextColorRes
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * 分类标签列表适配器,选中项加粗并切换文字颜色与背景
 * 下标基于 0
 */
class WardrobeItemAdapter : BaseQuickAdapter<TabCategory, BaseViewHolder>(R.layout.item_tab) {    // 当前选中的position
    @JvmField
    var selectedPosition = 0

    @JvmField
    var onSelectedListener: ((Int, TabCategory) -> Unit)? =
        null

    fun setOnSelectedListener(listener: (Int, TabCategory) -> Unit) {
        onSelectedListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: TabCategory) {
        val tvTabName = holder.getView<TextView>(R.id.tv_tab_name)
        // Both branches set typeface, text colour and background, because a reused row view would
        // otherwise keep the styling of the row it last showed.
        if (holder.adapterPosition == selectedPosition) {
            tvTabName.text = item.title
            tvTabName.setTypeface(null, Typeface.BOLD)
            tvTabName.setTextColorRes(R.color.tab_text_selected)
            holder.itemView.setBackgroundRes(
                R.color.tab_bg_selected
            )
        } else {
            tvTabName.text = item.title
            tvTabName.setTypeface(null, Typeface.NORMAL)
            tvTabName.setTextColorRes(R.color.tab_text_normal)
            holder.itemView.setBackgroundRes(R.color.tab_bg_normal)
        }
    }


    fun updateCategory(list: List<TabCategory>) = setList(list)

    /**
     * The listener runs before the redraw, and getItem(position) needs position inside the current
     * list.
     */
    fun setSelectedPosition(position: Int) {
        //上次选中的一样 不要重复设置
        if (this.selectedPosition == position) return
        this.selectedPosition = position
        onSelectedListener?.invoke(
            selectedPosition,
            this@WardrobeItemAdapter.getItem(position)
        )
        notifyDataSetChanged()
    }

}
