/*
 * A delete-confirmation dialog on BaseDialog with the wardrobe delete layout. It has no animators,
 * so dismiss closes it at once. Cancel dismisses the dialog.
 */
package app.wardrobe.ui

import android.animation.AnimatorSet
import android.content.Context
import android.view.View
import app.base.dialog.BaseDialog
import com.sc.wifi.rabbitconnect.R

/** Confirms deleting a wardrobe picture; the callback does the delete and dismisses. */
class BaseView(context: Context) : BaseDialog(context) {
    interface Callback {
        fun delete()
    }

    private var callback: Callback? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    override fun getLayoutId() = R.layout.wardrobe_delete_dialog
    override fun getEnterAnimator(): AnimatorSet? = null
    override fun getExitAnimator(): AnimatorSet? = null

    override fun onCreate() {
        findViewById<View>(R.id.wardrobe_delete_cancel).setOnClickListener { dismiss() }
        // OK only calls the callback's delete and leaves dismissal to it. Without setCallback, the
        // tap does nothing.
        findViewById<View>(R.id.wardrobe_delete_ok).setOnClickListener { callback?.delete() }
    }
}
