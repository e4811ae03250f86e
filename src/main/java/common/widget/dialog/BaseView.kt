package common.widget.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface

/** Confirm dialog of the guide screens: type 2 turns on the WiFi bodyguard, 1 clears freeloading devices. */
class BaseView @JvmOverloads constructor(activity: Activity, type: Int = 1) : AlertDialog(activity) {
    interface Action {
        fun onDialogConfirm()
    }

    private var action: Action? = null

    init {
        setTitle(if (type == 2) "WiFi保镖" else "防蹭网检测")
        setMessage(if (type == 2) "开启WiFi保镖，防止陌生设备蹭网？" else "检测到蹭网设备，是否立即清理？")
        setButton(DialogInterface.BUTTON_POSITIVE, "确定") { _, _ -> action?.onDialogConfirm() }
        setButton(DialogInterface.BUTTON_NEGATIVE, "取消") { _, _ -> dismiss() }
    }

    fun setOnConfirmListener(action: Action) {
        this.action = action
    }

    fun setOnConfirm(block: () -> Unit) = setOnConfirmListener(object : Action {
        override fun onDialogConfirm() = block()
    })
}
