package app.ui.dialog

import android.app.Activity
import android.app.AlertDialog

/** Asks to confirm deleting [count] files; confirm runs the action. */
class ConfigValue(activity: Activity, count: Int) : AlertDialog(activity) {
    private var action: (() -> Unit)? = null

    init {
        setTitle("删除文件")
        setMessage("确定删除选中的${count}个文件吗？删除后无法恢复")
        setButton(BUTTON_NEGATIVE, "取消") { _, _ -> }
        setButton(BUTTON_POSITIVE, "删除") { _, _ -> action?.invoke() }
    }

    fun setAction(action: () -> Unit) {
        this.action = action
    }
}
