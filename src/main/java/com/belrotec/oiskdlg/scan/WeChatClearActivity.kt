/*
 * Counts the stored CleanStats value down to zero while ignoring the back key, then opens
 * ResultActivity and closes itself.
 */
package com.belrotec.oiskdlg.scan

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.app.ui.base.BaseActivity
import com.bumptech.glide.Glide
import com.sc.wifi.rabbitconnect.R
import com.widgets.counter.AnimatedNumberView
import core.ads.common.loadNativeAd
import core.ads.common.runOnActivity
import core.stats.common.CleanStats
import core.util.common.RenderContext

class WeChatClearActivity : BaseActivity() {
    /**
     * dispatchKeyEvent consumes every KEYCODE_BACK event, so key presses never reach this method.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        Glide.with(this).pauseRequests()
    }

    // The back key is swallowed while the clean animation runs
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wechat_clear
    }

    override fun initViews() {
    }

    override fun initContent(savedInstanceState: Bundle?) {
        RenderContext.fitStatusBar(
            this,
            findViewById<RelativeLayout>(R.id.rl_we_chat_clear)
        )

        loadNativeAd(findViewById<FrameLayout>(R.id.fl_g_a))
        // The number falls over 3000 ms; for example, a stored value of 250 counts down to 0.
        findViewById<AnimatedNumberView>(R.id.natv).setDuration(3000L)
        findViewById<AnimatedNumberView>(R.id.natv).animateRange(
            CleanStats.getInstance().getValue().toString(), "0"
        )
        findViewById<AnimatedNumberView>(R.id.natv).setOnEndListener(object : AnimatedNumberView.OnEndListener {
            override fun onEnd() {
                // Skips navigation if the activity is already finishing, so no result page opens
                // over a closed screen.
                if (isFinishing) return
                runOnActivity(this@WeChatClearActivity) {
                    val intent = Intent(this@WeChatClearActivity, ResultActivity::class.java)
                    // ResultActivity receives 5 under "from_statu", where CountdownActivity passes
                    // 3.
                    intent.putExtra("from_statu", 5)
                    startActivity(intent)
                    finish()
                }
            }
        })
    }
}
