/*
 * Tests the wardrobe screen end to end: the tab and sub-category lists, and items stored through
 * CleanStats appearing under their category and being deleted. It also follows importing pictures
 * through the permission dialog, the image picker and the preview screen. MediaRows serves the
 * image paths the picker queries and remembers the cursors it hands out. RxJava work runs on
 * AppTime's scheduler, and the helpers idle the main looper after each click so views are current
 * before asserting.
 */
package wardrobe

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.PermissionDialog
import app.wardrobe.ui.CleanStats
import app.wardrobe.ui.WardrobeActivity
import app.wardrobe.ui.WardrobeAdapter
import com.belrotec.oiskdlg.kfisjdf.ImagePickerActivity
import com.belrotec.oiskdlg.kfisjdf.PreviewActivity
import com.sc.wifi.rabbitconnect.R
import common.image.helper.picker.KeyValuePair
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import testutil.AppTime
import java.io.File

/**
 * Answers any query with one DATA column and one row per entry of rows, in order, ignoring
 * projection, selection and sort. Each cursor is kept in cursors so the test can check it was
 * closed. Writes change nothing.
 */
class MediaRows : ContentProvider() {
    override fun onCreate() = true
    override fun query(u: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
        MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { rows.forEach { addRow(arrayOf(it)) }; cursors += this }
    override fun getType(u: Uri): String? = null
    override fun insert(u: Uri, v: ContentValues?): Uri? = null
    override fun delete(u: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    /**
     * Shared by every instance and cleared in setUp.
     */
    companion object { val rows = ArrayList<String>(); val cursors = ArrayList<MatrixCursor>() }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class WardrobeTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * markers and tabs share indexes: entry c of each list belongs to the same category.
     */
    private val markers = listOf(R.id.iv_wardrobe_shangyi, R.id.iv_wardrobe_xiazhuang, R.id.iv_wardrobe_taozhuang,
        R.id.iv_wardrobe_waitao, R.id.iv_wardrobe_peishi, R.id.iv_wardrobe_xiezi)
    private val tabs = listOf(R.id.fl_wardrobe_shangyi, R.id.fl_wardrobe_xiazhuang, R.id.fl_wardrobe_taozhuang,
        R.id.fl_wardrobe_waitao, R.id.fl_wardrobe_peishi, R.id.fl_wardrobe_xiezi)

    @Before fun setUp() { AppTime.install(); MediaRows.rows.clear(); MediaRows.cursors.clear() }
    @After fun tearDown() = AppTime.reset()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun start(): ActivityController<WardrobeActivity> = Robolectric.buildActivity(WardrobeActivity::class.java).setup().also { idle() }
    private fun Activity.click(id: Int) { findViewById<View>(id).performClick(); idle() }
    private fun RecyclerView.clickAt(pos: Int) {
        // Scrolling and then laying out at the current bounds creates the holder for pos; without
        // it, findViewHolderForAdapterPosition returns null and !! throws.
        scrollToPosition(pos); layout(left, top, right, bottom)
        findViewHolderForAdapterPosition(pos)!!.itemView.performClick(); idle()
    }
    private fun Activity.left() = findViewById<RecyclerView>(R.id.recycler_wardrobe_left)
    /**
     * Reads the titles of attached rows only, so only rows laid out on screen count.
     */
    private fun Activity.titles() = left().let { rv -> (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tv_tab_name).text.toString() } }
    private fun Activity.shownMarkers() = markers.filter { findViewById<View>(it).visibility == View.VISIBLE }
    private fun Activity.grid() = findViewById<LinearLayout>(R.id.ll_wardrobe_group).getChildAt(0) as RecyclerView
    private fun Activity.gridPaths() = (grid().adapter as WardrobeAdapter).data.map { it.imagePath }
    /**
     * Every stored path, in group order and then item order.
     */
    private fun stored() = CleanStats.loadWardrobeItems().flatMap { g -> g.items.map { it.imagePath } }

    @Test
    fun eachTabShowsItsSubCategoriesAndOnlyItsMarker() {
        val a = start().get()
        val lists = listOf("全部 短袖 长袖 卫衣 毛衣 秋衣 其他", "全部 短下装 长裤 长裙 棉裤 其他", "全部 夏装套装 长袖连衣裙 秋装套装 冬装套装",
            "全部 薄外套 厚外套 羽绒服", "全部 包包 围巾 毛呢帽 鸭舌帽 其他", "全部 帆布鞋 马丁靴 凉拖鞋 运动鞋 其他")
        assertEquals(lists[0].split(" "), a.titles())
        // Visits tabs 1 to 5 and then back to 0; each switch must swap the sub-category list and
        // leave exactly the matching marker visible.
        for (c in listOf(1, 2, 3, 4, 5, 0)) {
            a.click(tabs[c])
            assertEquals(lists[c].split(" "), a.titles())
            assertEquals(listOf(markers[c]), a.shownMarkers())
        }
    }

    @Test
    fun storedItemShowsUnderItsCategoryAndSubCategoryAndDeleteRemovesIt() {
        CleanStats.add(1, 2, listOf("/x/skirt.jpg"))
        CleanStats.add(1, 1, listOf("/x/trousers.jpg"))
        CleanStats.add(0, 2, listOf("/x/hoodie.jpg"))
        val a = start().get()
        // Category 0 with its first entry selected shows only the hoodie.
        assertEquals(listOf("/x/hoodie.jpg"), a.gridPaths())
        a.click(R.id.fl_wardrobe_xiazhuang)
        // The full list of category 1 follows insertion order, not sub-category order.
        assertEquals(listOf("/x/skirt.jpg", "/x/trousers.jpg"), a.gridPaths())
        // Left position p shows sub-category p - 1: position 2 gives sub 1 (trousers) and position
        // 3 gives sub 2 (skirt).
        a.left().clickAt(2)
        assertEquals(listOf("/x/trousers.jpg"), a.gridPaths())
        a.left().clickAt(3)
        assertEquals(listOf("/x/skirt.jpg"), a.gridPaths())
        a.grid().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_wardrobe_delete).performClick(); idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.wardrobe_delete_ok).performClick(); idle()
        assertFalse(dialog.isShowing)
        // Deleting the skirt removes it from storage, leaving sub-category 2 with no items and no
        // grid rows.
        assertEquals(listOf("/x/trousers.jpg", "/x/hoodie.jpg"), stored())
        assertEquals(emptyList<String>(), a.gridPaths())
        assertEquals(0, a.grid().childCount)
    }

    @Test
    fun importPicksImagesInClickOrderAndPreviewSavesThemIntoTheWardrobe() {
        val dir = File(app.cacheDir, "pics").apply { mkdirs() }
        // 51 files cycling through jpg, PNG, jpeg and bmp; for example, p5 is "p5.PNG".
        val images = (0 until 51).map { File(dir, "p$it." + listOf("jpg", "PNG", "jpeg", "bmp")[it % 4]).apply { writeText("x") }.path }
        // A missing file and a .txt file sit after the first three rows, and the picker must drop
        // both.
        MediaRows.rows += images.take(3) + File(dir, "gone.jpg").path + File(dir, "note.txt").apply { writeText("x") }.path + images.drop(3)
        Robolectric.setupContentProvider(MediaRows::class.java, "media")
        ShadowEnvironment.addExternalDir(dir.path)
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_DEFAULT)
        val w = start()
        val a = w.get()
        a.click(R.id.tv_wardrobe_right_add)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_wardrobe_enter_import).performClick(); idle()
        // The import entry first shows the permission dialog instead of the picker.
        assertNull(shadowOf(app).nextStartedActivity)
        (ShadowDialog.getLatestDialog() as PermissionDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); idle()
        val toSettings = shadowOf(app).nextStartedActivity
        assertEquals("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION", toSettings.action)
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
        // After the grant, the settings result with RESULT_OK opens the picker.
        shadowOf(a).receiveResult(toSettings, Activity.RESULT_OK, null); idle()
        val toPicker = shadowOf(app).nextStartedActivity
        assertEquals(ImagePickerActivity::class.java.name, toPicker.component!!.className)

        val pc = Robolectric.buildActivity(ImagePickerActivity::class.java, toPicker).setup()
        val p = pc.get()
        val grid = p.findViewById<RecyclerView>(R.id.choose_picture_recycler_list)
        // The picker lists the 51 images in reverse provider order, with all four extensions kept.
        assertEquals(images.reversed(), (grid.adapter as KeyValuePair).data.map { it.path })
        // 7 and 51 are coprime, so (i * 7) % 51 visits every position once: 0, 7, 14, ..., 49,
        // then 5 (56 % 51).
        val order = (0 until 51).map { (it * 7) % 51 }
        order.forEach { grid.clickAt(it) }
        assertEquals("51", p.findViewById<TextView>(R.id.choose_picture_selected_quantity).text.toString())
        p.click(R.id.choose_picture_complete)
        // 51 picks are refused with a toast.
        assertEquals("图片不能超过50张", ShadowToast.getTextOfLatestToast())
        pc.pause().stop().restart().start().resume(); idle() // the grid is queried again; picks stay checked
        // Tapping the second pick again unchecks it, leaving 50; by now both queries' cursors are
        // closed.
        grid.clickAt(order[1])
        assertTrue(MediaRows.cursors.size == 2 && MediaRows.cursors.all { it.isClosed })
        assertEquals("50", p.findViewById<TextView>(R.id.choose_picture_selected_quantity).text.toString())
        p.click(R.id.choose_picture_complete)
        // Completing does not start the preview synchronously, so the loop polls real time for up
        // to 10 s for the intent and for the picker to finish.
        assertNull(shadowOf(app).nextStartedActivity)
        val deadline = System.currentTimeMillis() + 10_000
        var toPreview: Intent? = null
        while ((toPreview == null || !p.isFinishing) && System.currentTimeMillis() < deadline) { Thread.sleep(50); toPreview = toPreview ?: shadowOf(app).nextStartedActivity }
        assertTrue(p.isFinishing)
        // The picked paths come in click order, not grid order, minus the one that was unchecked.
        val picked = order.filter { it != order[1] }.map { images.reversed()[it] }
        assertEquals(PreviewActivity::class.java.name, toPreview!!.component!!.className)
        assertEquals(picked, toPreview.getStringArrayListExtra("imageUriList"))

        val v = Robolectric.buildActivity(PreviewActivity::class.java, toPreview).setup().get()
        v.findViewById<Spinner>(R.id.preview_category).setSelection(2); idle()
        v.findViewById<Spinner>(R.id.preview_sub_category).setSelection(2); idle()
        v.click(R.id.preview_save)
        assertTrue(v.isFinishing)
        // After a pause and resume, the saved picks show under the third tab at left position 2,
        // in pick order.
        w.pause().resume(); idle()
        a.click(R.id.fl_wardrobe_taozhuang)
        a.left().clickAt(2)
        assertEquals(picked, a.gridPaths())
    }
}
