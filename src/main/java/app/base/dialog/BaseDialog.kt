/*
 * Gives subclasses a dialog that needs only a layout, a dim level and optional animators.
 * onCreate(Bundle) sets the layout, makes the window background transparent and applies the dim.
 * It then calls the subclass's no-argument onCreate, so views can already be found there. show
 * starts the enter animator once the dialog is up.
 */
package app.base.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle

/** Dialog with a layout, a dim amount and optional enter/exit animators. */
abstract class BaseDialog(context: Context) : Dialog(context) {
    abstract fun getLayoutId(): Int
    abstract fun getEnterAnimator(): AnimatorSet?
    abstract fun getExitAnimator(): AnimatorSet?
    open fun getDimAmount(): Float = 0.5f
    abstract fun onCreate()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setDimAmount(getDimAmount())
        onCreate()
    }

    override fun show() {
        super.show()
        getEnterAnimator()?.start()
    }

    override fun dismiss() {
        // With no exit animator the dialog closes at once. Otherwise it stays open until the
        // animator ends.
        val exit = getExitAnimator() ?: return close()
        exit.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) = close()
        })
        exit.start()
    }

    /**
     * Goes to Dialog.dismiss directly, because calling the overridden dismiss here would start the
     * exit animator again.
     */
    private fun close() = super.dismiss()
}
