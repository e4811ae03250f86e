package com.dorlarix.ui

import android.content.Context
import app.ui.dialog.ConfirmAlert

/** Asks before deleting a wish; the listener runs on "确定". */
class ConfirmDialog(context: Context) : ConfirmAlert(context, null, "确定删除这个心愿吗？", "确定") {
    /**
     * Replaces any earlier listener; only the last one set runs on confirm.
     */
    fun setOnConfirmListener(listener: () -> Unit) {
        confirmAction = listener
    }
}
