/*
 * Has only companion members. put writes through the default Prefs file, and bindClick gives
 * ClickBinder.bind a lambda that calls the listener's onDone, so OnDoneListener need not implement
 * ClickAction.
 */
package common.helper.core

import android.view.View
import app.common.click.ClickBinder
import core.util.common.Prefs

class SpUtils {
    companion object {
        fun put(key: String, value: Any?) = Prefs.put(key, value)
        fun bindClick(view: View, listener: OnDoneListener) = ClickBinder.bind(view) { listener.onDone() }

        interface OnDoneListener {
            fun onDone()
        }
    }
}
