package app.ui.dialog

import android.app.Activity

/** Asks to confirm deleting [count] files; confirm runs the action. */
class ConfigValue(activity: Activity, count: Int) :
    ConfirmAlert(activity, "删除文件", "确定删除选中的${count}个文件吗？删除后无法恢复", "删除") {
    /**
     * Without an action, the delete button just closes the dialog.
     */
    fun setAction(action: () -> Unit) {
        confirmAction = action
    }
}
