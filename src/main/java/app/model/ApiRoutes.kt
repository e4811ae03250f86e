/*
 * Binds each SpeedBean to an item_speed_history row. It writes the record's createTime, downSpeed,
 * upSpeed and nds strings into four views by id.
 */
package app.model

import android.app.Activity

import com.chad.library.adapter.base.viewholder.BaseViewHolder

import com.chad.library.adapter.base.BaseQuickAdapter
import com.sc.wifi.rabbitconnect.R

class ApiRoutes(activity: Activity) : BaseQuickAdapter<SpeedBean, BaseViewHolder>(R.layout.item_speed_history) {
    override fun convert(holder: BaseViewHolder, item: SpeedBean) {
        holder.setText(R.id.text_title,item.createTime)
        holder.setText(R.id.tv_down_speed,item.downSpeed)
        holder.setText(R.id.tv_up_speed,item.upSpeed)
        holder.setText(R.id.itemLayout,item.nds)
    }

}
