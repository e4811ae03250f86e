/*
 * A WebChromeClient whose title callback only passes through to the default handling.
 */
package com.belrotec.oiskdlg.scan

import android.webkit.WebChromeClient
import android.webkit.WebView

class TitleChromeClient : WebChromeClient() {

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
    }

}
