/*
 * Scans the device's photos, videos or both, depending on the "file_type" intent extra, and lets
 * the user delete a chosen subset through MediaRepository. initContent sets the title, binds the
 * back and clear buttons, and starts loadMedia. loadMedia fills mediaItems off the main thread,
 * then shows the content and calls setupRecyclerView, which hands that list to the adapter. Each
 * CleanStats item holds its own selected flag, and updateSelectCount re-reads those flags after
 * every toggle or removal. The scan subscription is disposed on back press and on destroy.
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
import com.app.ui.base.BaseActivity
import com.common.util.ClickBinder
import com.common.util.RenderContext
import com.common.util.SpUtils
import com.common.util.ToastUtil
import com.data.media.CleanStats
import com.data.media.MediaRepository
import com.sc.wifi.rabbitconnect.R
import app.util.dialog.PermissionUtils
import com.ui.adapter.ApiRoutes
import com.widget.dialog.CleanResultDialog
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CleanMediaActivity : BaseActivity() {

    //1是图片、视频 2是图片 3是视频
    private var fileType:Int? = null
    var scanDisposable: Disposable? = null
    private var mediaAdapter: ApiRoutes? = null
    /**
     * Written on the io thread during the scan and read on the main thread only after completion,
     * when it becomes the adapter's data.
     */
    private var mediaItems: MutableList<CleanStats> = mutableListOf()

    override fun initContent(savedInstanceState: Bundle?) {

        SpUtils.put("isFirst", true)
        SpUtils.put("isFirst2", true)

        RenderContext.instance.attach(this, findViewById<RelativeLayout>(R.id.rl_waste))
        RenderContext.instance.init(this, true)

         // With no extra the default is 1. With a null intent, fileType stays null, the title
         // keeps its layout text, and loadMedia matches no branch, so the scan completes with an
         // empty list.
         fileType = intent?.getIntExtra("file_type", 1)
         when(fileType){
             1 ->{
                 findViewById<TextView>(R.id.tv_title).text = "视频、图片专清"
             }
             2 ->{
                 findViewById<TextView>(R.id.tv_title).text = "图片专清"
             }
             3 ->{
                 findViewById<TextView>(R.id.tv_title).text = "短视频专清"
             }
         }


        ClickBinder.bind(findViewById<RelativeLayout>(R.id.rl_waste), object : ClickBinder.OnClickListener {
            override fun onClick() {
                onBackPressed()
            }
        })

        ClickBinder.bind(findViewById<TextView>(R.id.tv_clear), object : ClickBinder.OnClickListener {
            override fun onClick() {

                // If the scan has not finished, mediaAdapter is null, so count is 0 and
                // removeItems returns at once on the null list.
                PermissionUtils.confirm(this@CleanMediaActivity) {
                    val selectedItems = mediaAdapter?.data?.filter { it.isSelected() }
                    val count = selectedItems?.size ?: 0

                    PermissionUtils.showRemoveDialog(this@CleanMediaActivity, count){
                        removeItems(selectedItems)
                    }
                }

            }
        })

        loadMedia()

        PermissionUtils.loadNativeAd(this, findViewById<FrameLayout>(R.id.fl_g_a))
    }

    private fun updateSelectCount() {
        val selectedCount = mediaAdapter?.data?.count { it.isSelected() }
        // selectedCount is null before setupRecyclerView creates the adapter. Both branches set
        // the same colour, so only the text and the enabled state differ.
        if (selectedCount != null && selectedCount > 0) {
            findViewById<TextView>(R.id.tv_select_count).text = "已选择${selectedCount}张"

            findViewById<TextView>(R.id.tv_clear).isEnabled = true
            findViewById<TextView>(R.id.tv_clear).setTextColor(resources.getColor(R.color.clear_text))

        }else{

            findViewById<TextView>(R.id.tv_select_count).text = "已选择0张"
            findViewById<TextView>(R.id.tv_clear).isEnabled = false
            findViewById<TextView>(R.id.tv_clear).setTextColor(resources.getColor(R.color.clear_text))

        }
    }

    private fun setupRecyclerView() {
        mediaAdapter = ApiRoutes(this)
        // Four columns scrolling vertically.
        val layoutManager = GridLayoutManager(this, 4).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mediaAdapter
        mediaAdapter!!.setEmptyView(R.layout.empty_view)
        mediaAdapter!!.setNewData(mediaItems)

        mediaAdapter!!.setOnItemClickListener { adapter, view, position ->
            val selectedCount = mediaAdapter?.data?.count { it.isSelected() }
            val item = adapter.data[position] as CleanStats
            // The cap only blocks adding. With 10 selected, tapping an unselected item shows the
            // toast, but tapping a selected one still deselects it. With 9 selected, one more tap
            // reaches 10 and the next new tap is refused.
            if (selectedCount != null && selectedCount >= 10 && !item.isSelected()) {
                ToastUtil.show("一次最多删除10个文件")
            } else {
                item.setSelected(!item.isSelected())
                adapter.notifyItemChanged(position)
                updateSelectCount()
            }
        }

        // 初始更新选中数量
        updateSelectCount()
    }


    private fun removeItems(items: List<CleanStats>?) {
        if (items.isNullOrEmpty()) return

        for (item in items) {
            // Only items the repository deleted leave the adapter; the others stay
            // listed, and the result dialog still opens.
            if (MediaRepository.getInstance(this@CleanMediaActivity).delete(item)){
                // Items are removed one by one. notifyDataSetChanged after the loop then redraws
                // the grid once for all removals.
                mediaAdapter?.data?.remove(item)
            }
        }
        mediaAdapter?.notifyDataSetChanged()

        updateSelectCount()

        CleanResultDialog(this).show()
    }

    private fun loadMedia() {

         // Files are gathered on the io thread and the views are switched on the main thread after
         // completion, so setupRecyclerView runs only once mediaItems is filled.
         scanDisposable =
            Flowable
                .create<Int>({ emitter ->
                    //1代表两者都有  2只有图片 3只有视频

                    when(fileType){
                        // Videos are added before photos, so in mode 1 the grid lists videos
                        // first.
                        1 ->{
                            val videos = MediaRepository.getInstance(this).getVideos()
                            val photos = MediaRepository.getInstance(this).getPhotos()
                            mediaItems.addAll(videos)
                            mediaItems.addAll(photos)
                        }
                        2 ->{
                            val photos = MediaRepository.getInstance(this).getPhotos()
                            mediaItems.addAll(photos)

                        }
                        3 ->{
                            val videos = MediaRepository.getInstance(this).getVideos()
                            mediaItems.addAll(videos)
                        }
                    }

                    // No items are emitted. Only the completion signal matters, and it drives the
                    // UI switch in doOnComplete on the main thread.
                    emitter.onComplete()
                }, BackpressureStrategy.ERROR)
                .subscribeOn(Schedulers.io())
                // A failed read ends the scan with what was gathered before it.
                .onErrorResumeNext(Flowable.empty())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {

                    // Hides the scanning view and shows the list. If it ran before
                    // setupRecyclerView, an empty scan would show the empty view.
                    findViewById<RelativeLayout>(R.id.rl_scaning).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE
                    setupRecyclerView()
                }

                .subscribe()

    }

    override fun onBackPressed() {
        // Disposing stops a pending completion from reaching doOnComplete, so the views are not
        // rebuilt after the user leaves.
        scanDisposable?.dispose()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Covers exits that skip onBackPressed. Calling dispose a second time has no further
        // effect.
        scanDisposable?.dispose()
    }

    override fun getLayoutId() = R.layout.activity_clean_media
    override fun initViews() {}
}
