/*
 * Binds WishBean items into item_wish rows, writing each bean's content and date into two text
 * views. No data list is passed in, so rows appear only after items are supplied through
 * BaseQuickAdapter's own setters.
 */
package lib.app.common.wish

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorlarix.ui.WishBean
import com.sc.wifi.rabbitconnect.R

/** Wish list rows: content and the date written. */
class WishAdapter(context: Context) : BaseQuickAdapter<WishBean, BaseViewHolder>(R.layout.item_wish) {
    override fun convert(holder: BaseViewHolder, item: WishBean) {
        holder.setText(R.id.tv_wish_content, item.content)
        holder.setText(R.id.tv_wish_date, item.date)
    }
}
