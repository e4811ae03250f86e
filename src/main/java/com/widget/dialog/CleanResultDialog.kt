package com.widget.dialog

import android.app.AlertDialog
import android.content.Context

/** Tells the user the selected files were cleaned. */
class CleanResultDialog(private val context: Context) {
    /**
     * Returns the shown dialog; its only button just closes it.
     */
    fun show(): AlertDialog = AlertDialog.Builder(context)
        .setTitle("清理完成")
        .setMessage("所选文件已清理")
        .setPositiveButton("确定", null)
        .show()
}
