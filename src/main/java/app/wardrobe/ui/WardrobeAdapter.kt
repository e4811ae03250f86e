package app.wardrobe.ui

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.app.wardrobe.model.WardrobeItem
import com.sc.wifi.rabbitconnect.R

import org.jetbrains.anko.sdk27.coroutines.onClick

class WardrobeAdapter : BaseQuickAdapter<WardrobeItem, BaseViewHolder>(R.layout.item_wardrobe) {
    /**
     * Stays null until set; while null, taps on the delete icon do nothing.
     */
    var onDeleteClick: ((Int, WardrobeItem) -> Unit)? = null

    fun updateWardrobe(list: List<WardrobeItem>) = setList(list)

    override fun convert(holder: BaseViewHolder, item: WardrobeItem) {
        val imageView = holder.getView<ImageView>(R.id.iv_wardrobe_thumb)

        // The placeholder and error images are the same, so a failed load looks like one still
        // loading.
        Glide.with(context).load(item.imagePath)
            .placeholder(R.mipmap.wardrobe_placeholder)
            .error(R.mipmap.wardrobe_placeholder)
            .centerCrop()
            .into(imageView)

        // Coroutine-based click handler on the delete icon
        holder.getView<View>(R.id.iv_wardrobe_delete).onClick {
            // The position is read when the tap happens, not at bind time, so it follows rows that
            // have moved since binding; a row already removed has none.
            if (holder.adapterPosition >= 0) onDeleteClick?.invoke(holder.adapterPosition, getItem(holder.adapterPosition))
        }
    }
}
