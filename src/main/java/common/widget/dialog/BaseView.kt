package common.widget.dialog

import android.app.Activity
import app.ui.dialog.ConfirmAlert

/** Confirm dialog of the guide screens: type 2 turns on the WiFi bodyguard, 1 clears freeloading devices. */
class BaseView @JvmOverloads constructor(activity: Activity, type: Int = 1) : ConfirmAlert(
    activity,
    if (type == 2) "WiFi保镖" else "防蹭网检测",
    if (type == 2) "开启WiFi保镖，防止陌生设备蹭网？" else "检测到蹭网设备，是否立即清理？",
    "确定"
) {
    interface Action {
        fun onDialogConfirm()
    }

    /**
     * Both setters write the same confirmAction, so only the last one set runs.
     */
    fun setOnConfirmListener(action: Action) {
        confirmAction = action::onDialogConfirm
    }

    fun setOnConfirm(block: () -> Unit) {
        // Replaces any listener set through setOnConfirmListener.
        confirmAction = block
    }
}
