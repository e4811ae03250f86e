// Stand-in for Umeng analytics (com.umeng.umsdk:common, not served to this build): MobclickAgent.onEvent records nothing.
package com.umeng.analytics

import android.content.Context

object MobclickAgent {
    @JvmStatic
    fun onEvent(context: Context, eventId: String) {
    }
}
