/*
 * Shows how much of the device's data storage is used, then plays a timed scan that runs in stages
 * before it unlocks three rows that open file lists. initContent reads the total and free bytes
 * through getTotalSize and getAvailableSize, writes the used percentage and the GB figures, and
 * then calls startScan. startScan emits steps 0 to 4 from an io thread. Each step from 1 onward
 * marks one progress row as finished on the main thread. When the steps end, it sets the final row
 * markers, enables the rows and calls setupItemClicks. The scanner field holds the subscription so
 * that going back or destroying the screen can cancel it before it updates the views.
 */
package com.belrotec.oiskdlg.scan

import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.ui.base.BaseActivity
import com.common.widget.AnimatedNumberView
import com.sc.wifi.rabbitconnect.R
import core.feature.utils.launchPage
import core.feature.utils.runOnUi
import core.feature.utils.showInContainer
import core.tools.utils.ClickUtils
import core.tools.utils.SpUtils
import core.tools.utils.StatusBarUtils
import java.text.DecimalFormat
import org.jetbrains.anko.internals.AnkoInternals
import io.reactivex.Flowable
import io.reactivex.BackpressureStrategy.ERROR
import io.reactivex.FlowableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class StorageScanActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_storage_scan
    }

    override fun initViews() {
    }

    /**
     * Holds the running scan subscription and is null until startScan runs. Disposing it stops
     * later step and completion callbacks from reaching the views.
     */
    private var scanner: Disposable? = null

    override fun onBackPressed() {
        // Disposes before calling super so that no pending step updates run while the screen
        // closes. The title bar and the stop text both call this method.
        scanner?.dispose()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes again on destruction to cover exits that skip onBackPressed. Disposing a
        // subscription that is already disposed has no further effect.
        scanner?.dispose()
    }

    /**
     * The whole run takes about 4.05 seconds: four one-second pauses between steps 0 and 4, then a
     * 50 ms pause before completion.
     */
    fun startScan() {
        // Only five items are emitted, well below the default buffer of 128 in observeOn, so the
        // ERROR backpressure strategy does not trigger here.
        scanner = Flowable.create(
            // Emits the scan steps 0..4 one second apart, then completes
            FlowableOnSubscribe<Int> { emitter ->
                emitter.onNext(0)
                try {
                    // The pauses run on the io thread chosen by subscribeOn, so they do not block
                    // the UI thread.
                    Thread.sleep(1000)
                } catch (e: Exception) {
                }
                emitter.onNext(1)
                try {
                    Thread.sleep(1000)
                } catch (e: Exception) {
                }
                emitter.onNext(2)
                try {
                    Thread.sleep(1000)
                } catch (e: Exception) {
                }
                emitter.onNext(3)
                try {
                    Thread.sleep(1000)
                } catch (e: Exception) {
                }
                emitter.onNext(4)
                try {
                    Thread.sleep(50)
                } catch (e: Exception) {
                }
                emitter.onComplete()
            }, ERROR
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { progress ->
                when (progress) {
                    // Step n marks row n-1 as finished: it sets the row's label, shows its tick,
                    // and hides its spinner and next arrow. Step 0 matches no branch, so every row
                    // keeps its initial state for the first second.
                    1 -> {
                        val progressNameView = findViewById<TextView>(R.id.tv_progress_name_0)
                        progressNameView.text = "查杀完成"
                        val progressCompleteView =
                            findViewById<ImageView>(R.id.iv_progress_complate_0)
                        progressCompleteView.visibility = View.VISIBLE
                        val progressBarView = findViewById<ProgressBar>(R.id.progressbar_0)
                        progressBarView.visibility = View.GONE
                        val nextView = findViewById<ImageView>(R.id.iv_next_0)
                        nextView.visibility = View.GONE

                    }
                    2 -> {
                        val progressNameView = findViewById<TextView>(R.id.tv_progress_name_1)
                        // Rows 1 to 3 share this label text, which differs from the label used for
                        // row 0.
                        progressNameView.text = "扫描完成"
                        val progressCompleteView =
                            findViewById<ImageView>(R.id.iv_progress_complate_1)
                        progressCompleteView.visibility = View.VISIBLE
                        val progressBarView = findViewById<ProgressBar>(R.id.progressbar_1)
                        progressBarView.visibility = View.GONE
                        val nextView = findViewById<ImageView>(R.id.iv_next_1)
                        nextView.visibility = View.GONE

                    }
                    3 -> {
                        val progressNameView = findViewById<TextView>(R.id.tv_progress_name_2)
                        progressNameView.text = "扫描完成"
                        val progressCompleteView =
                            findViewById<ImageView>(R.id.iv_progress_complate_2)
                        progressCompleteView.visibility = View.VISIBLE
                        val progressBarView = findViewById<ProgressBar>(R.id.progressbar_2)
                        progressBarView.visibility = View.GONE
                        val nextView = findViewById<ImageView>(R.id.iv_next_2)
                        nextView.visibility = View.GONE

                    }
                    4 -> {
                        val progressNameView = findViewById<TextView>(R.id.tv_progress_name_3)
                        progressNameView.text = "扫描完成"
                        val progressCompleteView =
                            findViewById<ImageView>(R.id.iv_progress_complate_3)
                        progressCompleteView.visibility = View.VISIBLE
                        val progressBarView = findViewById<ProgressBar>(R.id.progressbar_3)
                        progressBarView.visibility = View.GONE
                        val nextView = findViewById<ImageView>(R.id.iv_next_3)
                        nextView.visibility = View.GONE

                    }
                }
            }
            .doOnComplete {
                // Runs on the main thread after step 4. In the final state row 0 keeps its tick
                // and its arrow stays hidden. Rows 1 to 3 end with their ticks hidden and their
                // arrows shown, because the later GONE on row 1 overrides the VISIBLE set just
                // before it.
                runOnUi(this) {
                    findViewById<TextView>(R.id.tv_scan_state).text = "扫描完成"
                    findViewById<TextView>(R.id.tv_stop).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_progress_complate_1).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_progress_complate_1).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_progress_complate_2).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_progress_complate_3).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_next_0).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_next_1).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_next_2).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_next_3).visibility = View.VISIBLE
                    // Re-enables the three rows that initContent disabled.
                    findViewById<LinearLayout>(R.id.ll_azb).isEnabled = true
                    findViewById<LinearLayout>(R.id.ll_sptp).isEnabled = true
                    findViewById<LinearLayout>(R.id.ll_ypwj).isEnabled = true
                }
                // Clicks are wired only here, so the rows do nothing until the scan completes. A
                // scan that is cancelled never reaches this call.
                setupItemClicks()
            }
            .subscribe()

    }

    override fun initContent(savedInstanceState: Bundle?) {
        // Stores both flags as true each time this screen opens.
        SpUtils.put("isFirst", true)
        SpUtils.put("isFirst2", true)
        val titleBar = findViewById<RelativeLayout>(R.id.rl_waste)
        StatusBarUtils.fitTitleBar(this, titleBar)
        StatusBarUtils.setStatusBarStyle(this, false)
        ClickUtils.setOnClick(titleBar, object : ClickUtils.OnClickCallback {
            override fun onClick() {
                onBackPressed()
            }
        })
        ClickUtils.setOnClick(findViewById<TextView>(R.id.tv_stop), object : ClickUtils.OnClickCallback {
            override fun onClick() {
                onBackPressed()
            }
        })

        // These rows stay disabled until the completion step in startScan enables them.
        findViewById<LinearLayout>(R.id.ll_azb).isEnabled = false
        findViewById<LinearLayout>(R.id.ll_sptp).isEnabled = false
        findViewById<LinearLayout>(R.id.ll_ypwj).isEnabled = false

        // A float copy of the total byte count, used for the GB display.
        val totalBytes = getTotalSize() * 1f

        val usedBytes = getTotalSize() - getAvailableSize()
        // Example: a total of 64 GiB with 16 GiB available gives usedBytes of 51,539,607,552 and
        // usedGb of 48.0.
        val usedGb = usedBytes * 1f / (1024 * 1024 * 1024)

        // Same example: 48/64 = 0.75, so usedPercent is 75. toInt() truncates, so 75.9 would also
        // show 75. If the total were 0, the float division would give NaN and toInt() would return
        // 0.
        val usedFraction = (getTotalSize() - getAvailableSize()) * 1f / getTotalSize()
        val usedPercent = (usedFraction * 100).toInt()

        val percentageTextView = findViewById<AnimatedNumberView>(R.id.tv_opt_score)
        percentageTextView.text = "$usedPercent"

        val memoryTextView = findViewById<TextView>(R.id.tv_av_tot_memory)
        // The pattern #.0 keeps one decimal place and drops a leading zero, so 48.0 prints as 48.0
        // but 0.5 prints as .5.
        memoryTextView.text =
            "已用/共：" + DecimalFormat("#.0").format(usedGb) + "GB/" + DecimalFormat("#.0").format(
                totalBytes / (1024 * 1024 * 1024)
            ) + "GB"

        // The scan starts after the storage figures are filled in, so the numbers appear before
        // the step animation runs.
        startScan()

        val adContainer = findViewById<FrameLayout>(R.id.fl_g_a)
        showInContainer(adContainer)

    }

    /**
     * Each row opens its list screen through launchPage. AnkoInternals.internalStartActivity
     * builds an Intent with the given extras and starts that activity.
     */
    fun setupItemClicks() {
        ClickUtils.setOnClick(findViewById<LinearLayout>(R.id.ll_azb), object : ClickUtils.OnClickCallback {
            override fun onClick() {
                launchPage(this@StorageScanActivity) {
                    AnkoInternals.internalStartActivity(
                        this@StorageScanActivity,
                        ApkListActivity::class.java,
                        arrayOf<Pair<String, Any?>>()
                    )
                }
            }
        })

        ClickUtils.setOnClick(findViewById<LinearLayout>(R.id.ll_sptp), object : ClickUtils.OnClickCallback {
            override fun onClick() {
                launchPage(this@StorageScanActivity) {
                    // This is the only row that passes an extra: file_type set to 1.
                    AnkoInternals.internalStartActivity(
                        this@StorageScanActivity,
                        FileTypeListActivity::class.java,
                        arrayOf<Pair<String, Any?>>("file_type" to 1)
                    )
                }
            }
        })

        ClickUtils.setOnClick(findViewById<LinearLayout>(R.id.ll_ypwj), object : ClickUtils.OnClickCallback {
            override fun onClick() {
                launchPage(this@StorageScanActivity) {
                    AnkoInternals.internalStartActivity(
                        this@StorageScanActivity,
                        AudioListActivity::class.java,
                        arrayOf<Pair<String, Any?>>()
                    )
                }
            }
        })
    }

    /**
     * Returns the size of the data partition in bytes. blockCount is widened to Long before the
     * multiplication, so the product is computed as a Long and does not overflow an Int. For
     * example, 4096-byte blocks times 16,777,216 blocks gives 68,719,476,736.
     */
    fun getTotalSize(): Long {
        val stat = StatFs(Environment.getDataDirectory().path)
        return stat.blockSize * stat.blockCount.toLong()
    }

    /**
     * Returns the bytes available on the data partition, computed the same way from
     * availableBlocks. initContent subtracts this from getTotalSize to get the used figure.
     */
    fun getAvailableSize(): Long {
        val stat = StatFs(Environment.getDataDirectory().path)
        return stat.blockSize * stat.availableBlocks.toLong()
    }
}
