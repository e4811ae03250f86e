/*
 * Lets the user pick images from the device's MediaStore in a 4-column grid, mirrors the picks in
 * a horizontal strip, and hands the chosen file paths to PreviewActivity. selectedPaths is the
 * shared state. Grid clicks and strip deletions both change it and then refresh the grid, the
 * strip and the counter. Each storage scan through queryImages rebuilds items from scratch and
 * marks an item checked when its path is in selectedPaths. Picks therefore survive the rescan that
 * checkPermissions triggers in initContent, in onRestart and after a granted permission result.
 */
package com.belrotec.oiskdlg.kfisjdf

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.ui.base.BaseActivity
import com.sc.wifi.rabbitconnect.R
import common.image.helper.picker.ImageItem
import common.image.helper.picker.KeyValuePair
import common.image.helper.picker.SelectedImageAdapter
import app.util.dialog.PermissionUtils
import com.chad.library.adapter.base.listener.GridSpanSizeLookup
import common.utils.helper.ClickBinder
import common.utils.helper.RenderContext
import common.utils.helper.SpUtils
import common.utils.helper.ToastUtil
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.util.Locale

class ImagePickerActivity : BaseActivity() {

    /**
     * Created in initViews. queryImages uses a safe call, so a scan that runs while this is still
     * null fills items without notifying anything.
     */
    private var adapter: KeyValuePair? = null
    private val checkedAdapter = SelectedImageAdapter() // 已选图片适配器
    private val items = mutableListOf<ImageItem>() // 图片数据
    /**
     * Holds the chosen paths in click order. It feeds the strip, the counter text and the
     * "imageUriList" extra, and is kept across rescans.
     */
    private val selectedPaths = ArrayList<String>()

    @SuppressLint("Recycle")
    private fun queryImages(activity: Context): List<String>? {
        items.clear()

        var file: File
        val imageList: MutableList<String> = ArrayList()
        var lastIndex: Int
        val uri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val contentResolver: ContentResolver = activity.contentResolver

        // Asks for all columns with no selection and the provider's default order. Image types are
        // filtered below by extension.
        val mCursor: Cursor? = contentResolver.query(uri, null, null, null, null)

        if (mCursor != null && mCursor.count > 0) {
            while (mCursor.moveToNext()) {
                val path =
                    mCursor.getString(mCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                // lastIndexOf gives -1 when there is no dot, so the +1 makes this 0 and the whole
                // path is compared. For "/a/b.JPG" the dot is at 4, lastIndex is 5 and extension is
                // "jpg".
                lastIndex = path.lastIndexOf(".") + 1
                val extension = path.substring(lastIndex, path.length).lowercase(Locale.getDefault())
                if (extension == "jpg" || extension == "png" || extension == "jpeg" || extension == "bmp") {
                    file = File(path)
                    // A row whose file no longer exists on disk is skipped, so the grid only holds
                    // openable paths.
                    if (!file.exists()) {
                        continue
                    }

                    imageList.add(path)

                }
            }
            // Adds the kept paths in the reverse of the cursor order, each as an ImageItem of type
            // 1, which takes one column in SpanLookup.
            imageList.reversed().forEach {
                items.add(
                    // An image still in selectedPaths stays checked when the grid is rebuilt.
                    ImageItem(
                        it,
                        1,
                        it in selectedPaths
                    )
                )
            }
            adapter?.notifyDataSetChanged()
            mCursor.close()
            return imageList

        }
        mCursor?.close()
        return null
    }

    private object SpanLookup : GridSpanSizeLookup {
        override fun getSpanSize(gridLayoutManager: GridLayoutManager, viewType: Int, position: Int): Int {
            // View type 2 fills all 4 columns of the grid set in initContent, and every other type
            // takes one column.
            if (viewType == 2) {
                return 4
            }
            return 1
        }
    }

    override fun initViews() {
        adapter = KeyValuePair(this, items)
        adapter?.setSpanSizeLookup(SpanLookup)

        // One listener serves both clickable views of a grid cell and tells them apart by view id.
        adapter?.setOnItemClickListener { baseQuickAdapter, view, position ->
            val item = baseQuickAdapter.data[position] as ImageItem
            when (view.id) {
                // Asks for camera permissions with request code 1. The granted callback does
                // nothing.
                R.id.item_take_image ->
                    PermissionUtils.requestPermissions(
                        this,
                        PermissionUtils.getCameraPermissions(),
                        1
                    ) {
                        noop()
                    }

                R.id.item_image -> {
                    // Toggling checked and then adding or removing the path keeps the item's flag
                    // and selectedPaths in step.
                    item.checked = !item.checked
                    if (item.checked) {
                        selectedPaths.add(item.path)
                    } else {
                        selectedPaths.remove(item.path)
                    }

                    adapter?.notifyItemChanged(position)

                    checkedAdapter.update(selectedPaths) // 更新已选图片

                    // The complete button is enabled only while at least one image is picked. With
                    // 3 picks the strip scrolls to index 2, the newest.
                    if (selectedPaths.size > 0) {
                        findViewById<RecyclerView>(R.id.choose_picture_recycler_checked)
                            .smoothScrollToPosition(selectedPaths.size - 1)
                        findViewById<TextView>(R.id.choose_picture_complete).isEnabled = true
                    } else {
                        findViewById<TextView>(R.id.choose_picture_complete).isEnabled = false
                    }

                    findViewById<TextView>(R.id.choose_picture_selected_quantity).text =
                        selectedPaths.size.toString()
                }
            }

        }

        adapter?.setNewData(items)

        findViewById<RecyclerView>(R.id.choose_picture_recycler_list).adapter = adapter
    }

    /**
     * Requests storage permissions with request code 2 and rescans the images in the granted
     * callback. It is called from initContent and onRestart, so each return to this screen
     * rebuilds the grid.
     */
    fun checkPermissions() {
        PermissionUtils.requestPermissions(
            this,
            PermissionUtils.getStoragePermissions(),
            2
        ) {
            queryImages(this)
        }
    }

    private fun noop() {}

    override fun getLayoutId(): Int {
        return R.layout.activity_choose_pictures
    }

    override fun onRestart() {
        super.onRestart()

        checkPermissions()
    }

    override fun initContent(bundle: Bundle?) {
        SpUtils.put("isFirst", true)
        SpUtils.put("isFirst3", true)
        val rlAll = findViewById<RelativeLayout>(R.id.choose_picture_rl)
        RenderContext.render(this, rlAll)

        val flContainer = findViewById<FrameLayout>(R.id.fl_a_container)
        PermissionUtils.loadNativeAd(this, flContainer)

        // The 4 columns here match the full-row span of 4 that SpanLookup gives view type 2.
        val gridLayoutManager = GridLayoutManager(this, 4)
        gridLayoutManager.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(R.id.choose_picture_recycler_list).apply {
            layoutManager = gridLayoutManager
        }

        // Without an item animator, the notifyItemChanged calls on each toggle redraw the cell
        // with no change animation.
        findViewById<RecyclerView>(R.id.choose_picture_recycler_list).itemAnimator = null


        // The picked-image strip scrolls sideways and is driven by checkedAdapter, which is
        // refreshed from selectedPaths.
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        findViewById<RecyclerView>(R.id.choose_picture_recycler_checked).apply {
            layoutManager = linearLayoutManager
        }

        findViewById<RecyclerView>(R.id.choose_picture_recycler_checked).itemAnimator = null
        findViewById<RecyclerView>(R.id.choose_picture_recycler_checked).adapter = checkedAdapter

        checkPermissions()

        ClickBinder.bind(findViewById<ImageView>(R.id.choose_picture_close), object : ClickBinder.Action {
            override fun run() {
                finish()
            }
        })

        ClickBinder.bind(findViewById<TextView>(R.id.choose_picture_complete), object : ClickBinder.Action {
            override fun run() {
                // The limit is inclusive. 50 picks go on to the preview, and 51 only show the
                // toast.
                if (selectedPaths.size > 50) {
                    ToastUtil.show("图片不能超过50张")
                } else {
                    PermissionUtils.runWithPermission(this@ImagePickerActivity) {


                        // After a 1200 ms delay, it starts PreviewActivity with the picked paths
                        // under "imageUriList" and closes this screen.
                        GlobalScope.launch {
                            delay(1200)


                            val intent = Intent(this@ImagePickerActivity, PreviewActivity::class.java)
                            intent.putStringArrayListExtra("imageUriList", selectedPaths)
                            startActivity(intent)

                            finish()
                        }
                    }
                }
            }

        })

        // Removing a pick from the strip unchecks the matching grid item, drops the path and
        // refreshes the strip and counter. The complete button's enabled state is left as it was.
        checkedAdapter.setOnDeleteListener(object : SelectedImageAdapter.OnDeleteListener {
            override fun delete(position: Int) {
                PermissionUtils.runWithPermission(this@ImagePickerActivity) {
                    // The path is read before removeAt, because after removal position points at a
                    // different entry. A path no longer in the grid (deleted meanwhile) just leaves
                    // the strip.
                    items.findLast { it.path == selectedPaths[position] }?.checked = false
                    // The whole grid is refreshed because the position of the unchecked item in
                    // items is not known here.
                    adapter!!.notifyDataSetChanged()
                    selectedPaths.removeAt(position)

                    checkedAdapter.update(selectedPaths) // 更新已选图片

                    findViewById<TextView>(R.id.choose_picture_selected_quantity).text =
                        selectedPaths.size.toString()
                }
            }
        })

    }


    /**
     * Request code 7008 with result code 7009 closes the picker. A result for PermissionUtils'
     * request code rescans the images once PermissionUtils reports the grant.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)


        if (requestCode == 7008 && resultCode == 7009) {
            finish()
        }

        if (requestCode == PermissionUtils.getRequestCode()) {
            PermissionUtils.onGranted {
                queryImages(this)
            }
        }
    }
}
