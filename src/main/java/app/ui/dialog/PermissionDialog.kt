package app.ui.dialog

import android.app.Activity
import android.app.AlertDialog

/** Explains why the permission of [mode] (1 camera, 2 storage, 3 location) is needed; confirm runs the action. */
class PermissionDialog(activity: Activity, mode: Int) : AlertDialog(activity) {
    private var action: (() -> Unit)? = null

    init {
        setTitle("权限申请")
        setMessage(when (mode) {
            1 -> "拍照需要使用相机权限，请授权后继续"
            2 -> "读取和清理文件需要使用存储权限，请授权后继续"
            else -> "扫描附近WiFi需要使用位置权限，请授权后继续"
        })
        setButton(BUTTON_NEGATIVE, "取消") { _, _ -> }
        setButton(BUTTON_POSITIVE, "去授权") { _, _ -> action?.invoke() }
    }

    fun setAction(action: () -> Unit) {
        this.action = action
    }
}
