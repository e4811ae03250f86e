/*
 * Shows a wardrobe screen with a vertical list of subcategory entries on the left and a two-column
 * grid of items below it. The grid is filtered by the category and subCategory fields. initView
 * wires six tab views and an add button to handler objects that each receive this fragment, and
 * loadCategoryItems rebuilds the shared categoryItems list for a chosen category number. onResume
 * reloads wardrobeItems from CleanStats and then calls refreshGroupView, which flattens the
 * matching WardrobeGroup entries into groupAdapter. Images come in through openImagePicker, which
 * waits on a storage permission, or through takePhoto, whose captured file is handed to
 * PreviewActivity.
 */
package app.wardrobe.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util.ActivityNavigator
import app.common.util.ClickBinder
import app.common.util.RenderContext
import app.util.dialog.PermissionUtils
import app.ui.base.BaseLazyFragment
import app.wardrobe.ui.fragment.WardrobeSelectHandler
import app.wardrobe.ui.fragment.WardrobeTypeClickHandler
import android.os.Environment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import com.app.wardrobe.model.WardrobeItem
import com.belrotec.oiskdlg.kfisjdf.PreviewActivity
import com.belrotec.oiskdlg.kfisjdf.WardrobeGroup
import java.io.File
import com.belrotec.oiskdlg.kfisjdf.ImagePickerActivity
import com.closet.app.wardrobe.WardrobeBean
import com.sc.wifi.rabbitconnect.R

class WardrobeFragment : BaseLazyFragment() {
    /**
     * Category number last passed to loadCategoryItems, 0 to 5 for the filled lists;
     * refreshGroupView keeps only groups whose category equals it.
     */
    private var category = 0
    /**
     * The value -1 means no subcategory filter, and refreshGroupView then shows every group of the
     * current category. Only selectSubCategory changes it.
     */
    private var subCategory = -1
    var categoryAdapter: WardrobeItemAdapter? = null
        private set
    /**
     * Created once in initView; refreshGroupView attaches this same instance to each new
     * RecyclerView it builds.
     */
    private var groupAdapter: WardrobeAdapter? = null
    internal var deleteDialog: BaseView? = null

    /**
     * Refilled in place by loadCategoryItems and never reassigned here, so callers that hold the
     * returned list see every later refill.
     */
    var categoryItems: MutableList<WardrobeBean> = ArrayList()
        private set
    /**
     * Replaced on every onResume; refreshGroupView reads it directly, without a copy.
     */
    var wardrobeItems = ArrayList<WardrobeGroup>()

    /**
     * Built on the first showEnterDialog call and reused after that.
     */
    private var enterDialog: WardrobeEnterDialog? = null


    override fun getLayoutId(): Int {
        return R.layout.cs_wardrobe_fragment
    }

    override fun initView() {
        // Arms the flag that onResume checks and clears, so each run of initView allows one native
        // ad load.
        ActivityNavigator.setBoolean("isFirst3", true)
        RenderContext.renderTop(
            requireActivity(), requireView()
                .findViewById(R.id.rl_wardrobe_top)
        )

        val layoutManager = LinearLayoutManager(requireActivity())
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.recycler_wardrobe_left)
            .layoutManager = layoutManager
        // A null item animator turns off RecyclerView's default add, remove and change animations
        // for the left list.
        requireView().findViewById<RecyclerView>(R.id.recycler_wardrobe_left).itemAnimator =
            null
        categoryAdapter = WardrobeItemAdapter()
        requireView().findViewById<RecyclerView>(R.id.recycler_wardrobe_left).adapter =
            categoryAdapter

        // Only constructed here; it is not attached to a view until refreshGroupView runs.
        groupAdapter = WardrobeAdapter()

        // Each tab view gets its own handler built with this fragment, so the handlers can reach
        // its public members.
        val shangyiListener = WardrobeTabListener(this)
        ClickBinder.bindClick(
            requireView().findViewById(R.id.fl_wardrobe_shangyi),
            shangyiListener
        )
        val xiazhuangListener = WardrobeActivityLauncher(this)
        ClickBinder.bindClick(
            requireView().findViewById(R.id.fl_wardrobe_xiazhuang),
            xiazhuangListener
        )
        val taozhuangListener = WardrobeOpenListener(this)
        ClickBinder.bindClick(
            requireView().findViewById(R.id.fl_wardrobe_taozhuang),
            taozhuangListener
        )
        val waitaoListener = WardrobeTypeClickHandler(this)
        ClickBinder.bindClick(
            requireView().findViewById(R.id.fl_wardrobe_waitao),
            waitaoListener
        )
        val peishiListener = WardrobeHideHandler(this)
        ClickBinder.bindClick(
            requireView().findViewById(R.id.fl_wardrobe_peishi),
            peishiListener
        )
        val xiezhiListener = WardrobeShowHandler(this)
        ClickBinder.bindClick(
            requireView().findViewById(R.id.fl_wardrobe_xiezi),
            xiezhiListener
        )

        val wardrobeAddListener = WardrobeCloseListener(this)
        ClickBinder.bindClick(
            requireView().findViewById(R.id.tv_wardrobe_right_add),
            wardrobeAddListener
        )

        categoryAdapter?.setOnItemClickListener(WardrobeItemClickListener(this))

        // Ignores the position and bean it receives and redraws the grid from the current category
        // and subCategory fields.
        categoryAdapter?.setOnSelectedListener { _: Int, wardrobeBean: WardrobeBean ->
            refreshGroupView()
        }

        groupAdapter?.onDeleteClick = WardrobeSelectHandler(this)
    }

    override fun loadData() {
        // Starts on category 0, which matches the initial value of the category field.
        categoryAdapter?.updateCategory(loadCategoryItems(0))
    }

    @SuppressLint("CheckResult")
    fun showEnterDialog() {
        // Lazily creates the dialog so repeated calls reuse one instance.
        if (enterDialog == null) {
            enterDialog = WardrobeEnterDialog(requireActivity())
        }
        // A new handler object is set on every call and replaces the one set before.
        enterDialog!!.setOnClickListener(WardrobeTopDialogHandler(this))
        enterDialog!!.show()
    }

    fun refreshGroupView() {
        // Clears the container first so repeated calls do not stack RecyclerViews; the grid is
        // rebuilt from scratch each time.
        requireView().findViewById<LinearLayout>(R.id.ll_wardrobe_group)
            .removeAllViews()
        val recyclerView = RecyclerView(requireActivity())
        // Two columns, so items fill the grid row by row, two per row.
        val layoutManager = GridLayoutManager(context, 2)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = groupAdapter
        val layoutParams = LinearLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        requireView().findViewById<LinearLayout>(R.id.ll_wardrobe_group)
            .addView(recyclerView, layoutParams)

        // Example with groups written as (category, subCategory): when category is 2 and
        // subCategory is -1, both (2,0) and (2,3) add their items; when subCategory is 3, only
        // (2,3) does. Groups of any other category are skipped in both cases.
        if (subCategory == -1) {
            val list = ArrayList<WardrobeItem>()
            if (!wardrobeItems.isEmpty()) {
                for (item in wardrobeItems) {
                    if (item.category == category) {
                        list.addAll(item.items)
                    }
                }
            }
            // When wardrobeItems is empty or nothing matches, an empty list is still passed, which
            // clears the grid.
            groupAdapter?.updateWardrobe(list)
        } else {
            val list = ArrayList<WardrobeItem>()
            if (!wardrobeItems.isEmpty()) {
                for (item in wardrobeItems) {
                    if (item.category == category && item.subCategory == subCategory) {
                        list.addAll(item.items)
                    }
                }
            }
            groupAdapter?.updateWardrobe(list)
        }
    }

    fun loadCategoryItems(item: Int): List<WardrobeBean> {
        // Stores the number even when it is outside 0 to 5. Such a value leaves categoryItems
        // empty, because no branch of the when matches.
        category = item
        // Clears the same list instance that earlier calls returned, so any list a caller already
        // holds is emptied and refilled too.
        categoryItems.clear()
        // Each branch first adds an entry whose first argument is -1, the same value
        // refreshGroupView reads as no subcategory filter. It then adds entries numbered from 0,
        // and the last argument repeats the category number.
        when (item) {
            0 -> {
                categoryItems.add(
                    WardrobeBean(
                        -1, "全部", "", 0
                    )
                )
                categoryItems.add(
                    WardrobeBean(
                        0, "短袖", "", 0
                    )
                )
                categoryItems.add(
                    WardrobeBean(
                        1, "长袖", "", 0
                    )
                )
                categoryItems.add(
                    WardrobeBean(
                        2, "卫衣", "", 0
                    )
                )
                categoryItems.add(
                    WardrobeBean(
                        3, "毛衣", "", 0
                    )
                )
                categoryItems.add(
                    WardrobeBean(
                        4, "秋衣", "", 0
                    )
                )
                categoryItems.add(
                    WardrobeBean(
                        5, "其他", "", 0
                    )
                )
            }

            1 -> {
                categoryItems.add(
                    WardrobeBean(
                        -1, "全部", "", 1
                    )
                )
                categoryItems.add(
                    WardrobeBean(
                        0, "短下装", "", 1
                    )
                )
                categoryItems.add(
                    WardrobeBean(
                        1, "长裤", "", 1
                    )
                )
                categoryItems.add(
                    WardrobeBean(
                        2, "长裙", "", 1
                    )
                )
                categoryItems.add(
                    WardrobeBean(
                        3, "棉裤", "", 1
                    )
                )
                categoryItems.add(
                    WardrobeBean(
                        4, "其他", "", 1
                    )
                )
            }

            2 -> {
                categoryItems.add(
                    WardrobeBean(
                        -1, "全部", "", 2
                    )
                )
                categoryItems.add(
                    WardrobeBean(
                        0, "夏装套装", "", 2
                    )
                )
                categoryItems.add(
                    WardrobeBean(
                        1, "长袖连衣裙", "", 2
                    )
                )
                categoryItems.add(
                    WardrobeBean(
                        2, "秋装套装", "", 2
                    )
                )
                categoryItems.add(
                    WardrobeBean(
                        3, "冬装套装", "", 2
                    )
                )
            }

            3 -> {
                categoryItems.add(
                    WardrobeBean(
                        -1, "全部", "", 3
                    )
                )
                categoryItems.add(
                    WardrobeBean(
                        0, "薄外套", "", 3
                    )
                )
                categoryItems.add(
                    WardrobeBean(
                        1, "厚外套", "", 3
                    )
                )
                categoryItems.add(
                    WardrobeBean(
                        2, "羽绒服", "", 3
                    )
                )
            }

            4 -> {
                categoryItems.add(
                    WardrobeBean(
                        -1, "全部", "", 4
                    )
                )
                categoryItems.add(
                    WardrobeBean(
                        0, "包包", "", 4
                    )
                )
                categoryItems.add(
                    WardrobeBean(
                        1, "围巾", "", 4
                    )
                )
                categoryItems.add(
                    WardrobeBean(
                        2, "毛呢帽", "", 4
                    )
                )
                categoryItems.add(
                    WardrobeBean(
                        3, "鸭舌帽", "", 4
                    )
                )
                categoryItems.add(
                    WardrobeBean(
                        4, "其他", "", 4
                    )
                )
            }

            5 -> {
                categoryItems.add(
                    WardrobeBean(
                        -1, "全部", "", 5
                    )
                )
                categoryItems.add(
                    WardrobeBean(
                        0, "帆布鞋", "", 5
                    )
                )
                categoryItems.add(
                    WardrobeBean(
                        1, "马丁靴", "", 5
                    )
                )
                categoryItems.add(
                    WardrobeBean(
                        2, "凉拖鞋", "", 5
                    )
                )
                categoryItems.add(
                    WardrobeBean(
                        3, "运动鞋", "", 5
                    )
                )
                categoryItems.add(
                    WardrobeBean(
                        4, "其他", "", 5
                    )
                )
            }
        }
        // Returns the field itself rather than a copy.
        return categoryItems
    }


    override fun onResume() {
        super.onResume()
        //initView 置位后只展示一次
        if (ActivityNavigator.getBoolean("isFirst3")) {
            ActivityNavigator.setBoolean("isFirst3", false)
            PermissionUtils.loadNativeAd(
                requireActivity(), requireView().findViewById(R.id.fl_a_container)
            )
        }

        // runOnUiThread runs the block at once when the caller is already on the main thread, as
        // onResume is. wardrobeItems is therefore replaced before refreshGroupView below reads it.
        requireActivity().runOnUiThread {
            wardrobeItems = CleanStats.loadWardrobeItems()
        }

        // Runs on every resume, so the grid reflects the freshly loaded wardrobeItems with the
        // current filter.
        refreshGroupView()
    }

    fun openImagePicker() {
        // The picker is started only from the callback given to withStoragePermission.
        // onActivityResult calls this method again when it sees PermissionUtils' request code.
        PermissionUtils.withStoragePermission(requireActivity()) {
            val intent = Intent(
                requireActivity(),
                ImagePickerActivity::class.java
            )
            startActivity(intent)
        }
    }


    /**
     * Set by takePhoto before each launch and read by the capture callback to build the preview
     * path.
     */
    private var photoFile: File? = null
    /**
     * Registered in a property initializer so the launcher exists before the fragment is created,
     * which AndroidX requires for registerForActivityResult. A false result, such as a cancelled
     * capture, starts nothing.
     */
    private val capture = registerForActivityResult(ActivityResultContracts.TakePicture()) { taken ->
        if (taken) startActivity(Intent(requireActivity(), PreviewActivity::class.java)
            .putStringArrayListExtra("imageUriList", arrayListOf(photoFile!!.path)))
    }

    fun takePhoto() {
        // The file sits in the app's own Pictures directory and is named by the current time in
        // milliseconds, so each capture normally gets a new name.
        photoFile = File(requireActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "${System.currentTimeMillis()}.jpg")
        // The camera app writes through a FileProvider content URI whose authority is the package
        // name plus .fileprovider. That authority must match a provider declared for the app, or
        // getUriForFile throws.
        capture.launch(FileProvider.getUriForFile(requireActivity(), requireActivity().packageName + ".fileprovider", photoFile!!))
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code from PermissionUtils is handled. When the permission callback
        // fires, the image picker launch is retried through openImagePicker.
        if (requestCode == PermissionUtils.getRequestCode()) {
            PermissionUtils.withPermission {
                openImagePicker()
            }
        }
    }

    /**
     * Only stores the id and does not redraw; the grid changes on the next refreshGroupView call.
     */
    fun selectSubCategory(id: Int) { subCategory = id }
}
