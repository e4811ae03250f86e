/*
 * An AlertDialog with one text field. The positive button passes the trimmed text to the listener
 * from setOnAddTagListener, which is read at click time, so it may be set after show.
 */
package com.module.wish.data

import android.app.AlertDialog
import android.content.Context
import android.widget.EditText

/** Asks for a tag text; a non-empty text goes to the listener. */
class AddTagDialog(context: Context) : AlertDialog(context) {
    private var onAdd: ((String) -> Unit)? = null
    val input = EditText(context).apply { hint = "输入标签" }

    init {
        setTitle("添加标签")
        setView(input)
        setButton(BUTTON_POSITIVE, "确定") { _, _ ->
            val text = input.text.toString().trim()
            // Blank or whitespace-only input is dropped silently, and the dialog still closes.
            if (text.isNotEmpty()) onAdd?.invoke(text)
        }
        setButton(BUTTON_NEGATIVE, "取消") { _, _ -> }
    }

    fun setOnAddTagListener(listener: (String) -> Unit) {
        onAdd = listener
    }
}
