/*
 * Builds and shows a two-button alert. The positive button calls onConfirm and the negative button
 * calls onCancel on whatever listener is set when the button is clicked.
 */
package core.widget.dialog

import android.app.AlertDialog
import android.content.Context

/** Asks whether to leave the running scan. */
class ConfirmDialog(private val context: Context) {
    abstract class Listener {
        abstract fun onConfirm()
        abstract fun onCancel()
    }

    /**
     * Stays null until setListener is called; with no listener set, either button only closes the
     * dialog.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener) { this.listener = listener }

    fun show(): AlertDialog = AlertDialog.Builder(context)
        .setMessage("正在扫描垃圾，确定要退出吗？")
        .setPositiveButton("退出") { _, _ -> listener?.onConfirm() }
        .setNegativeButton("取消") { _, _ -> listener?.onCancel() }
        .show()
}
