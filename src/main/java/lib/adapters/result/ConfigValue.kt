package lib.adapters.result

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.data.bean.SpeedItem
import com.sc.wifi.rabbitconnect.R

/** The rows under the speed-test result; each item is a SpeedItem. */
class ConfigValue(data: MutableList<Any>) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_speed_result, data) {
    override fun convert(holder: BaseViewHolder, item: Any) {
        // Throws ClassCastException for any item that is not a SpeedItem.
        holder.setText(R.id.tv_speed_item_id, (item as SpeedItem).itemId.toString())
    }
}
