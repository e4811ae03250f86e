/*
 * Adapter for the chosen image paths. Each cell shows a Glide thumbnail and a delete icon, and a
 * click on the icon reports the row's position to the OnDeleteListener; this adapter removes
 * nothing itself.
 */
package common.image.helper.picker

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sc.wifi.rabbitconnect.R

/** The strip of chosen image paths, each with a delete icon. */
class SelectedImageAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.wardrobe_picker_selected_item) {
    interface OnDeleteListener {
        fun delete(position: Int)
    }

    private var onDeleteListener: OnDeleteListener? = null

    fun setOnDeleteListener(listener: OnDeleteListener) {
        onDeleteListener = listener
    }

    /**
     * setList replaces the whole data set and refreshes the list.
     */
    fun update(paths: List<String>) = setList(paths)

    override fun convert(holder: BaseViewHolder, item: String) {
        Glide.with(context).load(item).centerCrop().into(holder.getView<ImageView>(R.id.picker_selected_thumb))
        // The position is read at click time rather than bind time, so it follows rows that moved;
        // each bind replaces the icon's earlier listener.
        holder.getView<View>(R.id.picker_selected_delete).setOnClickListener {
            onDeleteListener?.delete(holder.adapterPosition)
        }
    }
}
