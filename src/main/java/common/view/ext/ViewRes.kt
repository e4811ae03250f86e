/*
 * Extensions that resolve a colour resource id through ContextCompat.getColor and then set the
 * view's background colour or the text colour; an id that doesn't exist throws.
 */
package common.view.ext

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat

fun View.setBackgroundRes(colorRes: Int) = setBackgroundColor(ContextCompat.getColor(context, colorRes))
fun TextView.setTextColorRes(colorRes: Int) = setTextColor(ContextCompat.getColor(context, colorRes))
