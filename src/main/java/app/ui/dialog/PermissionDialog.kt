package app.ui.dialog

import android.app.Activity

/** Explains why the permission of [mode] (1 camera, 2 storage, 3 location) is needed; confirm runs the action. */
class PermissionDialog(activity: Activity, mode: Int) : ConfirmAlert(activity, "权限申请", when (mode) {
    /**
     * Any mode other than 1 or 2 shows the location text.
     */
    1 -> "拍照需要使用相机权限，请授权后继续"
    2 -> "读取和清理文件需要使用存储权限，请授权后继续"
    else -> "扫描附近WiFi需要使用位置权限，请授权后继续"
}, "去授权") {
    fun setAction(action: () -> Unit) {
        confirmAction = action
    }
}
