/*
 * Draws a gauge: a full 240-degree track, with a bar over it whose sweep is the value's share of
 * maxValue. setSpeedValue stores the value and invalidates, so the next onDraw repaints both arcs,
 * taking stroke and bounds from the view's current size.
 */
package com.customview.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A speed dial: a 240-degree arc filled in proportion to the value (KB/s) over [maxValue]. */
class SpeedGaugeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var maxValue = 10 * 1024L
    private var value = 0L
    private val oval = RectF()
    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE; strokeCap = Paint.Cap.ROUND; color = 0x33FFFFFF
    }
    private val bar = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE; strokeCap = Paint.Cap.ROUND; color = 0xFFFFFFFF.toInt()
    }

    fun setSpeedValue(value: Long) {
        this.value = value
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The stroke is 8% of the shorter side, and the oval is inset by it so the band stays in
        // the view: 200x100 gives 8 and the oval (8, 8, 192, 92).
        val stroke = minOf(width, height) * 0.08f
        track.strokeWidth = stroke
        bar.strokeWidth = stroke
        oval.set(stroke, stroke, width - stroke, height - stroke)
        // Canvas angles run clockwise from 3 o'clock, so 150 to 390 centres the arc on the top and
        // leaves the bottom open.
        canvas.drawArc(oval, 150f, 240f, false, track)
        // The value is clamped to 0..maxValue first: 5120 of 10240 sweeps 120 degrees. maxValue
        // must stay above 0, since a negative one makes coerceIn throw.
        canvas.drawArc(oval, 150f, 240f * value.coerceIn(0L, maxValue) / maxValue, false, bar)
    }
}
