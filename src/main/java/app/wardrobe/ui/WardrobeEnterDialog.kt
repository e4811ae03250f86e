/*
 * Shows a dimmed chooser with capture and import actions that closes on an outside touch, and
 * loads an ad into its frame on create; each action tap calls the matching ActionListener method,
 * then dismisses the dialog.
 */
package app.wardrobe.ui

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.sc.wifi.rabbitconnect.R
import app.base.dialog.BaseDialog
import app.util.dialog.PermissionUtils

class WardrobeEnterDialog(mContext: Context) : BaseDialog(mContext) {
    private var context: Context? = mContext
    /**
     * The listener is read at tap time, so it can be set after the dialog is shown; while it is
     * null, a tap only dismisses.
     */
    private var listener: ActionListener? = null

    interface ActionListener{
        fun onImport()
        fun onCapture()
    }

    fun setOnClickListener(onClickListener: ActionListener) {
        listener = onClickListener
    }

    override fun getLayoutId() = R.layout.dialog_wardrobe_enter
    override fun getEnterAnimator(): AnimatorSet? = null
    override fun getExitAnimator(): AnimatorSet? = null
    override fun getDimAmount(): Float = 0.8f

    override fun onCreate() {
        val ad = findViewById<FrameLayout>(R.id.fl_ad_wardrobe_enter)
        // The cast requires the dialog to be built with an Activity; any other Context throws
        // ClassCastException here.
        PermissionUtils.loadNativeAd(context as Activity, ad, 1)

        setCanceledOnTouchOutside(true)
        PermissionUtils.setClickListener(findViewById<TextView>(R.id.tv_wardrobe_enter_capture)){
            listener?.onCapture()
            dismiss()
        }
        PermissionUtils.setClickListener(findViewById<TextView>(R.id.tv_wardrobe_enter_import)){
            listener?.onImport()
            dismiss()
        }
    }
}
