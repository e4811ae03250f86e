package app.ui.dialog

import android.content.Context
import android.app.AlertDialog

/** An alert with a message, an optional cancel button and a confirm button that runs [confirmAction]. */
open class ConfirmAlert(context: Context, title: String?, message: String, confirm: String, cancel: String? = "取消") :
    AlertDialog(context) {
    protected var confirmAction: (() -> Unit)? = null

    init {
        if (title != null) setTitle(title)
        setMessage(message)
        // The empty handler still closes the dialog. A null cancel leaves the button out entirely.
        if (cancel != null) setButton(BUTTON_NEGATIVE, cancel) { _, _ -> }
        // confirmAction is read at click time, so subclasses may set it after construction.
        setButton(BUTTON_POSITIVE, confirm) { _, _ -> confirmAction?.invoke() }
    }
}
