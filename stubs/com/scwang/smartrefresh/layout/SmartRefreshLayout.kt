// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served to this build): a layout that refreshes on a downward pull.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), RefreshLayout {
    private var listener: OnRefreshLoadMoreListener? = null
    private var downY = 0f
    private var refreshing = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val triggerDistance = 64 * resources.displayMetrics.density

    fun setOnRefreshLoadMoreListener(listener: OnRefreshLoadMoreListener): RefreshLayout {
        this.listener = listener
        return this
    }

    override fun finishRefresh(): RefreshLayout {
        refreshing = false
        getChildAt(0)?.translationY = 0f
        return this
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = ev.y
            MotionEvent.ACTION_MOVE ->
                return ev.y - downY > touchSlop && getChildAt(0)?.canScrollVertically(-1) != true
        }
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val dy = ev.y - downY
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = ev.y
            MotionEvent.ACTION_MOVE -> if (!refreshing) getChildAt(0)?.translationY = maxOf(0f, dy / 2)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                getChildAt(0)?.translationY = 0f
                // Only a downward pull ever calls the listener, and the header snaps back at once.
                // The real library also calls onLoadMore on an upward pull when load-more is
                // enabled, and it animates the close in finishRefresh.
                if (ev.actionMasked == MotionEvent.ACTION_UP && dy >= triggerDistance && !refreshing) {
                    refreshing = true
                    listener?.onRefresh(this)
                }
            }
        }
        return true
    }
}
