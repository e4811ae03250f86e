/*
 * String extensions that read or write the default Prefs file, using the string as key; put is
 * infix, as in "k" put 5.
 */
package common.util.helper

import core.util.common.Prefs

fun String.getInt(): Int = Prefs.getInt(this)
fun String.getLong(): Long = Prefs.getLong(this)
infix fun String.put(value: Any?) = Prefs.put(this, value)
