package app.common.click

import android.view.View
import app.util.dialog.click

/** Every click-handler shape the screens implement; [perform] runs it. */
interface ClickAction {
    fun perform()
}

/** The one click binder: ClickBinder/ClickUtil/ClickUtils under other packages delegate here. */
object ClickBinder {
    interface Callback : ClickAction {
        fun run()
        override fun perform() = run()
    }

    /**
     * Returns the object itself, for callers written against a singleton getter.
     */
    val instance: ClickBinder get() = this

    fun bind(view: View, block: () -> Unit) = view.click { block() }
    fun bind(view: View, action: ClickAction) = bind(view) { action.perform() }
    /**
     * bindClick, setClickListener and bindScaleClick all end in the same plain bind.
     * bindScaleClick adds no scaling.
     */
    fun bindClick(view: View, action: ClickAction) = bind(view, action)
    fun setClickListener(view: View, block: () -> Unit) = bind(view, block)
    fun bindScaleClick(view: View, block: () -> Unit) = bind(view, block)
}
