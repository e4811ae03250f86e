/*
 * Gives Activity a runOnActivity extension that passes the block to loadInter.
 */
package core.ext.activity

import android.app.Activity
import app.util.dialog.loadInter

fun Activity.runOnActivity(block: () -> Unit) = loadInter(block)
