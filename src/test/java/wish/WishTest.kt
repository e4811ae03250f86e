/*
 * Robolectric tests for the wish list (WishActivity) and its editor (WishEditActivity). Wishes are
 * stored in WishRepository, tags are added through AddTagDialog, deletes go through ConfirmDialog,
 * and the completion date is picked in a DatePickerDialog. The list starts the editor through an
 * intent, which the test pops and uses to build the editor itself. After a save or delete, the
 * test pauses and resumes the list so it shows the repository's current contents. Every helper
 * ends with idle, so dialog and click results are settled before assertions.
 */
package wish

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorlarix.ui.ConfirmDialog
import com.dorlarix.ui.WishActivity
import com.dorlarix.ui.WishBean
import com.dorlarix.ui.WishEditActivity
import com.dorlarix.ui.WishRepository
import com.module.wish.data.AddTagDialog
import com.sc.wifi.rabbitconnect.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class WishTest {
    /**
     * Set by openList; every test that reads rows or opens the editor from the list must call it
     * first.
     */
    private lateinit var list: ActivityController<WishActivity>

    /**
     * Runs the tasks due within the next 100ms of looper time, not only those due now, so short
     * posted delays also complete.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    private fun openList() { list = Robolectric.buildActivity(WishActivity::class.java).setup(); idle() }
    /**
     * A pause and resume stands in for returning from the editor; the rows are expected to be
     * reloaded on resume.
     */
    private fun backToList() { list.pause().resume(); idle() }
    private val rv get() = list.get().findViewById<RecyclerView>(R.id.rv_wish)
    private fun Activity.view(id: Int): View = findViewById(id)
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.click(id: Int) { view(id).performClick(); idle() }
    /**
     * Reads only the rows currently attached to the RecyclerView, so rows outside its laid-out
     * area are not listed.
     */
    private fun rowTexts() = (0 until rv.childCount).map { (rv.getChildAt(it).findViewById<TextView>(R.id.tv_wish_content)).text.toString() }

    /**
     * Pops the intent the list started and checks that it targets the editor. The editor is then
     * built from that same intent, so it receives whatever the list put in it.
     */
    private fun editorStarted(): WishEditActivity {
        val intent = shadowOf(list.get()).nextStartedActivity
        assertEquals(WishEditActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(WishEditActivity::class.java, intent).setup().get().also { idle() }
    }
    private fun newWish(): WishEditActivity { WishEditActivity.start(list.get(), WishBean()); return editorStarted() }
    /**
     * The holder must already be bound at position i, or the !! throws.
     */
    private fun openRow(i: Int): WishEditActivity { rv.findViewHolderForAdapterPosition(i)!!.itemView.performClick(); return editorStarted() }

    private fun tagRows(e: Activity) = e.findViewById<RecyclerView>(R.id.rv_tag).let { r -> (0 until r.childCount).map { r.getChildAt(it) } }
    /**
     * Tag text views that are not VISIBLE are skipped, so the row holding the add button adds no
     * entry.
     */
    private fun tags(e: Activity) = tagRows(e).map { it.findViewById<TextView>(R.id.tv_tag) }.filter { it.visibility == View.VISIBLE }.map { it.text.toString() }
    private fun addTag(e: Activity, tag: String) {
        // single throws unless exactly one visible add button exists.
        tagRows(e).map { it.findViewById<View>(R.id.iv_tag_add) }.single { it.visibility == View.VISIBLE }.performClick()
        val d = ShadowAlertDialog.getLatestAlertDialog() as AddTagDialog
        d.input.setText(tag); d.getButton(BUTTON_POSITIVE).performClick(); idle()
    }
    private fun delTag(e: Activity, tag: String) {
        tagRows(e).single { it.findViewById<TextView>(R.id.tv_tag).text.toString() == tag }.findViewById<View>(R.id.iv_tag_del).performClick(); idle()
    }
    /**
     * A null content leaves the field as it is, while "" clears it before saving.
     */
    private fun save(e: Activity, content: String? = null) { content?.let { e.findViewById<EditText>(R.id.et_content).setText(it) }; e.click(R.id.tv_save) }
    private fun confirmDelete(e: Activity, yes: Boolean) {
        e.click(R.id.tv_delete)
        (ShadowAlertDialog.getLatestAlertDialog() as ConfirmDialog).getButton(if (yes) BUTTON_POSITIVE else BUTTON_NEGATIVE).performClick(); idle()
    }

    @Test
    fun addThenEditContentAndTagsShowsInList() {
        openList()
        assertEquals(View.VISIBLE, list.get().view(R.id.ll_empty).visibility)
        assertEquals(View.GONE, rv.visibility)
        val e = newWish()
        assertEquals("记录心愿", e.text(R.id.tv_title))
        assertTrue(e.text(R.id.tv_date).matches(Regex("写于\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d")))
        addTag(e, "旅行"); addTag(e, "海")
        assertEquals(listOf("海", "旅行"), tags(e))
        save(e, "去海边")
        assertTrue(e.isFinishing)
        backToList()
        assertEquals(View.GONE, list.get().view(R.id.ll_empty).visibility)
        assertEquals(listOf("去海边"), rowTexts())
        assertEquals(e.text(R.id.tv_date).removePrefix("写于"), rv.getChildAt(0).findViewById<TextView>(R.id.tv_wish_date).text.toString())
        WishRepository.getWishes().single().let { assertEquals(1, it.id); assertEquals(listOf("海", "旅行"), it.tags) }

        val ed = openRow(0)
        assertEquals("编辑心愿", ed.text(R.id.tv_title))
        assertEquals("去海边", ed.text(R.id.et_content))
        assertEquals(View.VISIBLE, ed.view(R.id.tv_delete).visibility)
        assertEquals(listOf("海", "旅行"), tags(ed))
        delTag(ed, "海"); addTag(ed, "日出")
        save(ed, "看日出")
        backToList()
        assertEquals(listOf("看日出"), rowTexts())
        WishRepository.getWishes().single().let { assertEquals(1, it.id); assertEquals(listOf("日出", "旅行"), it.tags) }
    }

    @Test
    fun deleteAfterConfirmAndIdsRestartAtOne() {
        openList()
        save(newWish(), "一")
        save(newWish(), "二")
        backToList()
        assertEquals(listOf(1, 2), WishRepository.getWishes().map { it.id })
        confirmDelete(openRow(0), yes = false)
        backToList()
        assertEquals(listOf("一", "二"), rowTexts())
        val e = openRow(0)
        confirmDelete(e, yes = true)
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast())
        assertTrue(e.isFinishing)
        backToList()
        assertEquals(listOf("二"), rowTexts())
        confirmDelete(openRow(0), yes = true)
        backToList()
        assertTrue(WishRepository.getWishes().isEmpty())
        assertEquals(View.VISIBLE, list.get().view(R.id.ll_empty).visibility)
        save(newWish(), "三")
        assertEquals(listOf(1), WishRepository.getWishes().map { it.id })
    }

    @Test
    fun editingAnOlderWishKeepsNewIdsUnique() {
        openList()
        save(newWish(), "一")
        save(newWish(), "二")
        backToList()
        save(openRow(0), "一改")
        backToList()
        save(newWish(), "三")
        assertEquals(listOf(1, 2, 3), WishRepository.getWishes().map { it.id }.sorted())
    }

    @Test
    fun recreatedWithoutItsBeanRecordsANewWish() {
        // set(null, null) clears a static field, so the editor that is built next has no bean to
        // edit.
        WishEditActivity::class.java.getDeclaredField("currentWish").apply { isAccessible = true }.set(null, null)
        val e = Robolectric.buildActivity(WishEditActivity::class.java).setup().get()
        assertEquals("记录心愿", e.text(R.id.tv_title))
        save(e, "四")
        assertEquals(listOf("四"), WishRepository.getWishes().map { it.content })
    }

    @Test
    fun emptyContentIsRefused() {
        openList()
        val e = newWish()
        save(e, "")
        assertEquals("愿望内容不能为空~", ShadowToast.getTextOfLatestToast())
        assertFalse(e.isFinishing)
        assertTrue(WishRepository.getWishes().isEmpty())
    }

    @Test
    fun doneStoresPickedDateAndNotDoneStoresZeros() {
        openList()
        save(newWish(), "跑马拉松")
        backToList()
        var e = openRow(0)
        val t = LocalDate.now()
        assertEquals("${t.year}-${t.monthValue}-${t.dayOfMonth}", e.text(R.id.tv_complete_time))
        assertEquals(View.GONE, e.view(R.id.ll_complete_time).visibility)
        e.click(R.id.tv_yes)
        assertEquals(View.VISIBLE, e.view(R.id.ll_complete_time).visibility)
        e.click(R.id.tv_complete_time)
        (ShadowAlertDialog.getLatestAlertDialog() as DatePickerDialog).run { updateDate(2030, 4, 9); getButton(BUTTON_POSITIVE).performClick() }
        idle()
        assertEquals("2030-5-9", e.text(R.id.tv_complete_time))
        save(e)
        WishRepository.getWishes().single().let { assertTrue(it.yes); assertEquals(listOf(2030, 5, 9), listOf(it.year, it.month, it.day)) }
        backToList()
        e = openRow(0)
        assertEquals("2030-5-9", e.text(R.id.tv_complete_time))
        assertEquals(View.VISIBLE, e.view(R.id.ll_complete_time).visibility)
        e.click(R.id.tv_no)
        save(e)
        WishRepository.getWishes().single().let { assertFalse(it.yes); assertEquals(listOf(0, 0, 0), listOf(it.year, it.month, it.day)) }
    }
}
