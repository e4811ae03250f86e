/*
 * Lists items from ApiRoutes and lets the user delete a checked subset. loadMusicList fetches the
 * list on an IO thread, then on the main thread hides the scanning view and calls
 * setupRecyclerView to fill a four-column grid. Taps toggle each item's checked flag, up to ten at
 * a time, and updateSelectionUi keeps the count label and tv_clear in step. tv_clear runs
 * deleteItems on the checked items through the PermissionUtils callbacks.
 */
package com.belrotec.oiskdlg.scan

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.music.ApiRoutes
import app.data.music.ConfigValue
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.ui.adapter.SpeedIconAdapter
import app.ui.helper.ClickBinder
import app.ui.helper.RenderContext
import app.ui.helper.ToastUtil
import app.update.dialog.Consumer
import app.util.dialog.PermissionUtils
import com.sc.wifi.rabbitconnect.R
import com.app.ui.base.BaseActivity
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class TrashActivity : BaseActivity() {
    /**
     * Holds the load subscription so that onBackPressed and onDestroy can cancel it, and
     * doOnComplete then no longer touches this screen's views.
     */
    private var disposable: Disposable? = null
    /**
     * Stays null until setupRecyclerView runs after the load completes, so every selection lookup
     * before then gives null.
     */
    private var fileAdapter: SpeedIconAdapter? = null
    /**
     * Replaced on the IO thread by the fetched list, then handed to the adapter on the main thread
     * once loading completes.
     */
    private var musicList: MutableList<ConfigValue> = ArrayList<ConfigValue>()

    override fun initViews() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_trash
    }

    override fun initContent(savedInstanceState: Bundle?) {
        RenderContext.bindWaste(this, findViewById(R.id.rl_waste))
        RenderContext.setWasteEnabled(this, true)
        ClickBinder.setClickListener(findViewById(R.id.rl_waste), object : ClickBinder.OnClickListener {
            override fun onClick() {
                onBackPressed()
            }
        })

        ClickBinder.setClickListener(findViewById(R.id.tv_clear), object : ClickBinder.OnClickListener {
            override fun onClick() {
                PermissionUtils.requestStoragePermission(this@TrashActivity, {
                    // The checked items are read only when this callback runs; if the adapter does
                    // not exist yet, the list is null and the dialog is given a count of 0.
                    val selectedFiles: List<ConfigValue>? =
                        fileAdapter?.data?.filter { it.isChecked }

                    PermissionUtils.confirmDelete(
                        this@TrashActivity,
                        (if (selectedFiles != null) selectedFiles.size else 0),
                        { deleteItems(selectedFiles) })
                })
            }
        })

        // 加载文件列表数据
        loadMusicList()
        PermissionUtils.loadNativeAd(this, findViewById<FrameLayout>(R.id.fl_g_a))
    }

    private fun loadMusicList() {
        // Emits no items, only completion, so the Int type and the ERROR backpressure strategy
        // never come into play. If getMusics throws, doOnComplete is skipped and the scanning view
        // stays visible.
        disposable = Flowable.create<Int>({ emitter ->
            this.musicList = ApiRoutes.getInstance(this@TrashActivity).getMusics()
            emitter.onComplete()
        }, BackpressureStrategy.ERROR)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete({
                findViewById<RelativeLayout>(R.id.rl_scaning).setVisibility(View.GONE)
                findViewById<LinearLayout>(R.id.ll_content).setVisibility(View.VISIBLE)
                setupRecyclerView()
            }).subscribe()
    }

    override fun onBackPressed() {
        if (disposable != null) {
            disposable!!.dispose()
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    private fun setupRecyclerView() {
        fileAdapter = SpeedIconAdapter(this)
        // GridLayoutManager extends LinearLayoutManager, which is why it can be declared with that
        // type.
        val layoutManager: LinearLayoutManager = GridLayoutManager(this, 4)
        layoutManager.setOrientation(RecyclerView.VERTICAL)
        findViewById<RecyclerView>(R.id.recycler_view).setLayoutManager(layoutManager)
        findViewById<RecyclerView>(R.id.recycler_view).setAdapter(fileAdapter)
        // Shown in place of the grid when musicList is empty.
        fileAdapter!!.setEmptyView(R.layout.empty_view)
        fileAdapter!!.setNewData(musicList)
        fileAdapter!!.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val fileItem: ConfigValue = adapter.data.get(position) as ConfigValue
                // Limits the selection to ten items. With 10 already checked, tapping an unchecked
                // item only shows the toast, while tapping a checked one still unchecks it.
                val count = fileAdapter?.data?.filter { it.isChecked }?.size
                if (count != null) {
                    if (count >= 10 && !fileItem.isChecked()) {
                        ToastUtil.show("一次最多删除10个文件")
                        return
                    }
                }
                // Only the tapped position is redrawn, then the count label is refreshed.
                fileItem.setChecked(!fileItem.isChecked())
                adapter.notifyItemChanged(position)
                updateSelectionUi()
            }
        })
        updateSelectionUi()
    }

    private fun updateSelectionUi() {
        // 更新已选择文件的数量
        val count = fileAdapter?.data?.filter { it.isChecked }?.size
        // A null count means the adapter is not created yet, so it is shown as zero.
        if (count != null && count > 0) {
            findViewById<TextView>(R.id.tv_select_count).setText("已选择" + count + "个")
            findViewById<TextView>(R.id.tv_clear).setEnabled(true)
            findViewById<TextView>(R.id.tv_clear).setTextColor(resources.getColor(R.color.common_white))
        } else {
            findViewById<TextView>(R.id.tv_select_count).setText("已选择0个")
            findViewById<TextView>(R.id.tv_clear).setEnabled(false)
            findViewById<TextView>(R.id.tv_clear).setTextColor(resources.getColor(R.color.common_white))
        }
    }

    private fun deleteItems(selectedFiles: List<ConfigValue>?) {
        // A null or empty selection does nothing.
        if (selectedFiles != null && !selectedFiles.isEmpty()) {
            for (item in selectedFiles) {
                // Only items that deleteMusic reports as deleted leave the adapter; items that
                // fail stay checked and keep counting toward the limit of ten.
                if (ApiRoutes.getInstance(this).deleteMusic(item)) {
                    fileAdapter?.data?.remove(item)
                }
            }
            // Removals can happen at scattered positions, so the whole grid is refreshed.
            fileAdapter?.notifyDataSetChanged()
            updateSelectionUi()
            // Shown after any non-empty run, even if no item was deleted.
            Consumer(this).show()
        }
    }
}
