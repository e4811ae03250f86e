package app.ui.dialog

import android.app.Activity

/** Tells the user the permission of [mode] (1 camera, 2 storage, 3 location) was denied. */
class CleanStats(activity: Activity, mode: Int) : ConfirmAlert(activity, "权限被拒绝", when (mode) {
    /**
     * Any mode other than 1 or 2, including 0, shows the location text.
     */
    1 -> "未获得相机权限，无法使用该功能，可在系统设置中开启"
    2 -> "未获得存储权限，无法使用该功能，可在系统设置中开启"
    else -> "未获得位置权限，无法使用该功能，可在系统设置中开启"
}, "知道了", cancel = null)
