package com.dorlarix.ui

import android.app.AlertDialog
import android.content.Context

/** Asks before deleting a wish; the listener runs on "确定". */
class ConfirmDialog(context: Context) : AlertDialog(context) {
    private var onConfirm: (() -> Unit)? = null

    init {
        setMessage("确定删除这个心愿吗？")
        setButton(BUTTON_POSITIVE, "确定") { _, _ -> onConfirm?.invoke() }
        setButton(BUTTON_NEGATIVE, "取消") { _, _ -> }
    }

    fun setOnConfirmListener(listener: () -> Unit) {
        onConfirm = listener
    }
}
