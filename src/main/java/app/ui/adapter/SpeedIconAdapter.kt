/*
 * Renders each ConfigValue as an item_help row. The text is the value passed through
 * ValueFormatter.format, and the iconSelect view's selected state mirrors item.isSelected.
 */
package app.ui.adapter

import android.content.Context
import android.widget.ImageView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sc.wifi.rabbitconnect.R

import com.chad.library.adapter.base.BaseQuickAdapter
import app.config.data.ConfigValue
import app.config.data.ValueFormatter

class SpeedIconAdapter(context: Context)
    : BaseQuickAdapter<ConfigValue, BaseViewHolder>(R.layout.item_help) {
    override fun convert(holder: BaseViewHolder, item: ConfigValue) {
        val icon = holder.getView<ImageView>(R.id.iconSelect)
        holder.setText(R.id.tv_help, ValueFormatter.format(item.value))
        icon.isSelected = item.isSelected
    }
}
