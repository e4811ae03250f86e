/*
 * Shows the result of a security check or a speed test above a ConfigValue list, with the case
 * chosen by the from_statu extra. initContent sets the texts from that extra and from
 * SpeedMonitor's speed, attaches ResultItemClickListener and starts the list empty;
 * calculateBandwidth turns the speed into the bandwidth figure shown.
 */
package com.belrotec.oiskdlg.guide

import android.os.Bundle
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.ui.base.BaseActivity
import com.sc.wifi.rabbitconnect.R
import lib.adapters.result.ConfigValue
import net.monitor.data.SpeedMonitor
import lib.utils.app.RenderContext

class SpeedTestResultActivity : BaseActivity() {

    var adapter: ConfigValue? = null

    override fun getLayoutId() = R.layout.activity_speed_test_result

    override fun initContent(bundle: Bundle?) {
        RenderContext.applyTitleBar(this, findViewById<RelativeLayout>(R.id.rl_com_title))
        // Without the extra the value is 1, which matches neither case below, so the layout's own
        // texts stay.
        val fromStatu = intent.getIntExtra("from_statu", 1)

        when (fromStatu) {
            5 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "安全测试"
                findViewById<TextView>(R.id.tv_finish_context).text = "检测完成"
                findViewById<TextView>(R.id.tv_style_ok).text = "该网络未发生安全隐患"
            }
            6 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "网络测速"
                findViewById<TextView>(R.id.tv_finish_context).text = "${SpeedMonitor.getInstance().speed}MB/S"
                findViewById<TextView>(R.id.tv_style_ok).text = "相当于${calculateBandwidth()}MB带宽"
            }
        }

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recycle_view).layoutManager = layoutManager
        // The adapter starts with an empty list and is given another empty list below, so the list
        // shows no rows.
        adapter = ConfigValue(ArrayList())
        findViewById<RecyclerView>(R.id.recycle_view).adapter = adapter
        adapter!!.setOnItemClickListener(ResultItemClickListener)

        findViewById<ImageView>(R.id.iv_com_back).setOnClickListener { finish() }

        val data = ArrayList<Any>()
        adapter?.setNewData(data)
    }

    override fun initViews() {
    }

    /**
     * The back key finishes the screen directly, and returning true consumes the event so the
     * default back handling does not also run.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        return if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            true
        } else super.dispatchKeyEvent(event)
    }

    /**
     * Picks a tier from speed ranges: a speed of 15 falls in the second range and returns 100,
     * while speeds of 150 or more return 0.
     */
    fun calculateBandwidth(): Int {
        val speed = SpeedMonitor.getInstance().speed
        if (speed > 0 && speed < 10) return 50
        if (speed > 10 && speed < 20) return 100
        if (speed > 20 && speed < 50) return 200
        if (speed > 50 && speed < 100) return 500
        if (speed > 100 && speed < 150) return 1000
        return 0
    }
}
