/*
 * Starts ScanResultActivity with the url in the "result" extra and the title in the "title" extra.
 */
package com.app.ui.web

import android.app.Activity
import android.content.Intent
import com.belrotec.oiskdlg.scan.ScanResultActivity

object WebLauncher {
    fun open(activity: Activity, url: String, title: String) {
        activity.startActivity(
            Intent(activity, ScanResultActivity::class.java).putExtra("result", url).putExtra("title", title)
        )
    }
}
