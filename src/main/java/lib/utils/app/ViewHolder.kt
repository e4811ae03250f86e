/*
 * One shared list of activities, reachable only through getInstance because the constructor is
 * private. addActivity appends even duplicates, and removeActivity drops only the first equal
 * entry.
 */
package lib.utils.app

import android.app.Activity

/** The stack of open activities. */
class ViewHolder private constructor() {
    private val activities = mutableListOf<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    companion object {
        private val instance = ViewHolder()

        @JvmStatic
        fun getInstance() = instance
    }
}
