/*
 * Counts a TextView's text from one decimal to another. setRange parses both with BigDecimal and
 * drives a 0-to-1 ValueAnimator; on each frame it writes the interpolated number, rounded to the
 * larger input scale, with postfixString appended. The end handler writes the exact end value and
 * then fires the end listener. Only one count runs at a time, because starting one or setting text
 * from outside cancels the running one first.
 */
package com.widgets.counter

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import java.math.BigDecimal
import java.math.RoundingMode

/** A TextView that counts its number from one value to another, then calls its end listener. */
class AnimatedNumberView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : TextView(context, attrs, defStyleAttr) {

    fun interface OnEndListener {
        fun onEnd()
    }

    private var animator: ValueAnimator? = null
    private var endListener: OnEndListener? = null

    /**
     * JvmName renames the JVM setters so they don't clash with the explicit setDuration and
     * setPostfixString below. Changing duration also retimes a count that is already running.
     */
    @set:JvmName("changeDuration")
    var duration: Long = 1000L
        set(value) {
            field = value
            animator?.duration = value
        }

    @set:JvmName("changePostfixString")
    var postfixString: String = ""

    fun setDuration(millis: Long) { duration = millis }
    fun setPostfixString(postfix: String) { postfixString = postfix }
    fun setOnEndListener(listener: OnEndListener?) { endListener = listener }

    /** A text set from outside stops the running count: no later update, end value or end listener follows. */
    override fun setText(text: CharSequence?, type: BufferType?) {
        stopCount()
        super.setText(text, type)
    }

    private fun stopCount() {
        // Listeners are removed first because cancel() would otherwise run onAnimationEnd, writing
        // the end value and firing endListener. Every use goes through ?., so this also works
        // while no count exists.
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
    }

    fun setRange(from: String, to: String) {
        stopCount()
        val start = BigDecimal(from)
        val end = BigDecimal(to)
        // The number of decimals shown is the larger input scale, but never below 0. For "0" to
        // "12.5" it is 1, so halfway shows 6.25 rounded HALF_UP to 6.3. "1E+3" has scale -3 and
        // shows as 1000. A string BigDecimal can't parse throws NumberFormatException before the
        // text changes.
        val scale = maxOf(start.scale(), end.scale(), 0)
        showNumber(start, scale)
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = this@AnimatedNumberView.duration
            addUpdateListener {
                showNumber(start + (end - start) * BigDecimal(it.animatedFraction.toDouble()), scale)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    showNumber(end, scale)
                    endListener?.onEnd()
                }
            })
            start()
        }
    }

    fun setNumberRange(from: String, to: String) = setRange(from, to)
    fun setNumber(from: String, to: String) = setRange(from, to)
    fun animateRange(from: String, to: String) = setRange(from, to)
    fun animateNumber(from: String, to: String) = setRange(from, to)
    /**
     * Starts from "0", so the scale comes from to alone.
     */
    fun setNumberString(to: String) = setRange("0", to)

    private fun showNumber(value: BigDecimal, scale: Int) {
        // Calls super.setText to bypass this class's override, which would stop the count on every
        // frame.
        super.setText(value.setScale(scale, RoundingMode.HALF_UP).toPlainString() + postfixString, BufferType.NORMAL)
    }
}
