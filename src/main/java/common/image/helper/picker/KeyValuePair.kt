/*
 * Grid adapter over ImageItem: each cell loads its path with Glide, centre-cropped, and shows the
 * check mark only while checked is true.
 */
package common.image.helper.picker

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.GridSpanSizeLookup
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sc.wifi.rabbitconnect.R

/** The picker's image grid; shows each image and whether it is checked. */
class KeyValuePair(private val ctx: Context, items: MutableList<ImageItem>) :
    BaseQuickAdapter<ImageItem, BaseViewHolder>(R.layout.wardrobe_picker_image_item, items) {

    /**
     * Each item's own type becomes its view type, so a grid span lookup can size cells by type.
     */
    override fun getDefItemViewType(position: Int) = data[position].type

    fun setSpanSizeLookup(lookup: GridSpanSizeLookup) = setGridSpanSizeLookup(lookup)

    override fun convert(holder: BaseViewHolder, item: ImageItem) {
        Glide.with(ctx).load(item.path).centerCrop().into(holder.getView<ImageView>(R.id.picker_image_thumb))
        // setVisible(false) makes the mark invisible but keeps its space in the layout.
        holder.setVisible(R.id.picker_image_check, item.checked)
    }
}
