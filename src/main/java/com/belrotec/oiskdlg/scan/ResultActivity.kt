/*
 * Shows a finish screen whose title, texts, images and background are chosen by the integer
 * "from_statu" extra, and whose buttons then lead on to other screens. initContent reads that
 * status once and fills the shared layout through one when branch. The same captured value later
 * decides, in each click handler, which activity is started before this one finishes. Statuses 5
 * and 3 also write preferences, and every view is fetched through find, which keeps found views in
 * a map keyed by id.
 */
package com.belrotec.oiskdlg.scan

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.app.ui.base.BaseActivity
import com.belrotec.oiskdlg.guide.CoolingActivity
import com.belrotec.oiskdlg.guide.CoolingActivity2
import com.app.wifi.guide.CoolDownActivity
import com.belrotec.oiskdlg.guide.HomeActivity
import com.app.wifi.guide.SpeedBoostActivity
import com.belrotec.oiskdlg.guide.SpeedupActivity
import com.belrotec.oiskdlg.guide.SpeedupActivity2
import com.sc.wifi.rabbitconnect.R

import common.ext.util.randomInt
import common.ext.util.runAction
import common.ext.util.showAd
import common.tool.util.ClickBinder
import common.tool.util.RenderContext
import common.tool.util.SpUtils

import org.jetbrains.anko.startActivity

import java.util.HashMap

class ResultActivity : BaseActivity() {
    /**
     * The layout must hold every id that find looks up below, including iv_one, iv_two,
     * im_fnun_one and im_fun_two, because the click bindings look them up for every status, not
     * only for the branch that was taken.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_result
    }

    override fun initContent(savedInstanceState: Bundle?) {
        RenderContext.attach(this, find(R.id.rl_com_title) as RelativeLayout)
        RenderContext.sync(this, false)
        // A missing extra counts as status 1, so a screen started without it shows the first
        // branch's content and uses its routing.
        val fromStatus = intent.getIntExtra("from_statu", 1)
        // Only status 5 writes these two flags, and it sets both to true before any view is
        // filled; no branch here clears them.
        if (fromStatus == 5) {
            SpUtils.put("isFirst", true)
            SpUtils.put("isFirst1", true)
        }
        // Without the extra (the speed-up screens send none), status 3 shows the saved
        // "netSpeed", or 0 when none was saved yet.
        val number = intent.getStringExtra("number") ?: SpUtils.getString("netSpeed", "0")
        // Statuses 4 and 5, and any value outside 1 to 9, only change the title, so the rest of
        // the layout keeps what its XML defines.
        when (fromStatus) {
            // The percentage comes from randomInt(11, 39) each time this screen is built, not from
            // any measured value; the tip is parsed as HTML so the figure gets its own colour and
            // size.
            1 -> {
                (find(R.id.tv_common_title) as TextView).text = "流量监控"
                (find(R.id.iv_finish_pic) as ImageView).setImageResource(R.mipmap.result_data)
                (find(R.id.ll_finish_all) as LinearLayout).setBackgroundResource(R.drawable.bg_result_green)
                (find(R.id.tv_finish_content) as TextView).text = "优化完成"
                (find(R.id.tv_finish_tip) as TextView).text = Html.fromHtml("成功降低流量消耗<font color='#FFF385'><big>" + randomInt(11, 39) + "%</big></font>")
                (find(R.id.iv_one) as ImageView).setImageResource(R.mipmap.entry_cool)
                (find(R.id.iv_two) as ImageView).setImageResource(R.mipmap.entry_signal)

            }
            2 -> {
                (find(R.id.tv_common_title) as TextView).text = "清理垃圾"
                (find(R.id.iv_finish_pic) as ImageView).setImageResource(R.mipmap.result_clean)
                (find(R.id.tv_finish_content) as TextView).text = "清理完成"
                (find(R.id.tv_finish_tip) as TextView).visibility = View.GONE
                (find(R.id.ll_finish_clear_size) as LinearLayout).visibility = View.VISIBLE
                // Without a "rubbishSize" extra the size is 0, so the label reads "0MB"; the shown
                // size is the cleaned size in MB, for example 12 gives "12MB".
                val size = intent.getIntExtra("rubbishSize", 0)
                (find(R.id.tv_finish_clear_size) as TextView).text = "${size}"+"MB"
                onClearDone()
            }
            // The tip puts number in unchanged, so "42.5" reads "42.5Mdps"; this branch also hides
            // rl_function.
            3 -> {
                (find(R.id.tv_common_title) as TextView).text = "网络测速"
                (find(R.id.tv_finish_content) as TextView).text = "测速成功"
                (find(R.id.tv_finish_tip) as TextView).text = Html.fromHtml("当前网速：<font color='#FFF385'><big>" + number + "Mdps</big></font>")
                (find(R.id.iv_finish_pic) as ImageView).setImageResource(R.mipmap.result_speed)
                (find(R.id.ll_finish_all) as LinearLayout).setBackgroundResource(R.drawable.bg_result_purple)
                (find(R.id.rl_function) as RelativeLayout).visibility = View.GONE
                // Storing number means a later entry without the extra shows this value again.
                // When the value was read from the preference, this writes back the same string.
                SpUtils.put("netSpeed", number)
            }
            4 -> {
                (find(R.id.tv_common_title) as TextView).text = "电池修复完成"

            }
            5 -> {
                (find(R.id.tv_common_title) as TextView).text = "微信专清完成"

            }
            // Status 6 uses both entry rows: its handlers send iv_one to SpeedBoostActivity,
            // iv_two to CoolingActivity2, im_fnun_one to SpeedupActivity2, and im_fun_two only
            // closes.
            6 -> {
                (find(R.id.tv_common_title) as TextView).text = "信号增强"
                (find(R.id.iv_finish_pic) as ImageView).setImageResource(R.mipmap.result_signal)
                (find(R.id.tv_finish_content) as TextView).text = "信号增强成功"
                (find(R.id.tv_finish_tip) as TextView).text = "刷视频、打游戏更流畅"
                (find(R.id.ll_finish_all) as LinearLayout).setBackgroundResource(R.drawable.bg_result_blue)
                (find(R.id.iv_one) as ImageView).setImageResource(R.mipmap.entry_data)
                (find(R.id.iv_two) as ImageView).setImageResource(R.mipmap.entry_cool)
            }
            7 -> {
                (find(R.id.tv_common_title) as TextView).text = "防蹭网检测"
                (find(R.id.iv_finish_pic) as ImageView).setImageResource(R.mipmap.result_safe)
                (find(R.id.tv_finish_content) as TextView).text = "处理成功"
                // A missing "deviceNum" extra gives 0, so the tip reports zero devices; the count
                // is put into the HTML unformatted.
                val count = intent.getIntExtra("deviceNum", 0)
                (find(R.id.tv_finish_tip) as TextView).text = Html.fromHtml("已成功清理<font color='#ffffff'>" + count + "台</font>蹭网设备")
                (find(R.id.im_fnun_one) as AppCompatImageView).setImageResource(R.mipmap.fun_signal)
                (find(R.id.im_fun_two) as AppCompatImageView).setImageResource(R.mipmap.fun_done)
            }
            8 -> {
                (find(R.id.tv_common_title) as TextView).text = "WiFi保镖"
                (find(R.id.iv_finish_pic) as ImageView).setImageResource(R.mipmap.result_guard)
                (find(R.id.tv_finish_content) as TextView).text = "优化成功"
                (find(R.id.tv_finish_tip) as TextView).text = "已开启WiFi保镖模式"
                (find(R.id.im_fnun_one) as AppCompatImageView).setImageResource(R.mipmap.fun_speed)
                (find(R.id.im_fun_two) as AppCompatImageView).setImageResource(R.mipmap.fun_home)
            }
            9 -> {
                (find(R.id.tv_common_title) as TextView).text = "手机降温"
                (find(R.id.iv_finish_pic) as ImageView).setImageResource(R.mipmap.result_cool)
                (find(R.id.tv_finish_content) as TextView).text = "降温完成"
                (find(R.id.tv_finish_tip) as TextView).text = "CPU已冷却至正常状态"
                (find(R.id.ll_finish_all) as LinearLayout).setBackgroundResource(R.drawable.bg_result_blue)
                (find(R.id.iv_one) as ImageView).setImageResource(R.mipmap.entry_signal)
                (find(R.id.iv_two) as ImageView).setImageResource(R.mipmap.entry_data)
            }
            else -> {
                (find(R.id.tv_common_title) as TextView).text = "电池修复完成"
            }
        }

        // The handler reads fromStatus as it was captured in initContent, so a tap acts on the
        // status this screen was opened with. For any status other than 1, 6 or 9, the block
        // passed to runAction does nothing.
        ClickBinder.bind(find(R.id.iv_one) as ImageView, object : ClickBinder.Action {
            override fun execute() {
                runAction(this@ResultActivity) {
                    when (fromStatus) {
                        1 -> {
                            // Each route starts the next screen and then calls finish, so the
                            // result page does not stay in the back stack behind it.
                            this@ResultActivity.startActivity<CoolingActivity2>()
                            this@ResultActivity.finish()
                        }
                        6 -> {
                            this@ResultActivity.startActivity<SpeedBoostActivity>()
                            this@ResultActivity.finish()
                        }
                        9 -> {
                            this@ResultActivity.startActivity<CoolDownActivity>()
                            this@ResultActivity.finish()
                        }
                    }
                }

            }
        })

        // Same statuses as iv_one, with different targets: 1 goes to CoolDownActivity, 6 to
        // CoolingActivity2 and 9 to SpeedBoostActivity. For each status the two buttons therefore
        // open two different screens.
        ClickBinder.bind(find(R.id.iv_two) as ImageView, object : ClickBinder.Action {
            override fun execute() {
                runAction(this@ResultActivity) {
                    when (fromStatus) {
                        1 -> {
                            this@ResultActivity.startActivity<CoolDownActivity>()
                            this@ResultActivity.finish()
                        }
                        6 -> {
                            this@ResultActivity.startActivity<CoolingActivity2>()
                            this@ResultActivity.finish()
                        }
                        9 -> {
                            this@ResultActivity.startActivity<SpeedBoostActivity>()
                            this@ResultActivity.finish()
                        }
                    }

                }

            }
        })
        (find(R.id.iv_com_back) as ImageView).setOnClickListener(object : View.OnClickListener {
            // Back only closes this screen. Unlike the buttons above, it is bound with a plain
            // listener and does not go through ClickBinder or runAction.
            override fun onClick(v: View) {
                this@ResultActivity.finish()
            }
        })



        showAd(find(R.id.fl_g_a) as FrameLayout)
        // Only statuses 6, 7 and 8 have a target here. Branches 7 and 8 set this view's image
        // above, while 6 leaves whatever image the layout defines.
        ClickBinder.bind(find(R.id.im_fnun_one) as AppCompatImageView, object : ClickBinder.Action {
            override fun execute() {

                runAction(this@ResultActivity) {
                    when (fromStatus) {
                        6 -> {
                            this@ResultActivity.startActivity<SpeedupActivity2>()
                            this@ResultActivity.finish()
                        }
                        7 -> {
                            this@ResultActivity.startActivity<CoolingActivity>()
                            this@ResultActivity.finish()
                        }
                        8 -> {
                            this@ResultActivity.startActivity<SpeedupActivity>()
                            this@ResultActivity.finish()
                        }
                    }
                }

            }
        })
        // For 6 and 7 this only closes the screen, and for 8 it opens HomeActivity first; any
        // other status does nothing.
        ClickBinder.bind(find(R.id.im_fun_two) as AppCompatImageView, object : ClickBinder.Action {
            override fun execute() {
                runAction(this@ResultActivity) {
                    when (fromStatus) {
                        6 -> {
                            finish()
                        }
                        7 -> {
                            finish()
                        }
                        8 -> {
                            this@ResultActivity.startActivity<HomeActivity>()
                            this@ResultActivity.finish()
                        }
                    }
                }

            }
        })

    }

    override fun initViews() {}


    fun onClearDone() {}

    // Views looked up by id, kept after the first lookup
    var viewCache: HashMap<Int, View?>? = null

    /**
     * The map is created on the first call. After that, a stored view for id is returned, or the
     * id is looked up with findViewById and the result is stored. A null result is stored too, but
     * it reads back as null, so an id not in the layout is searched for again on every call.
     */
    fun find(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }
}
