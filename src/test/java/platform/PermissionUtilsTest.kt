/*
 * Exercises PermissionUtils on an AboutActivity host. It covers callbacks that run at once when
 * permissions are held, the PermissionDialog confirm step before a runtime request, and the denied
 * and granted outcomes. It also covers the all-files-access settings step for storage and
 * randomInt's bounds. The runs counter records each callback run, and allFiles flips the
 * manage-external-storage app-op between checks.
 */
package platform

import android.Manifest
import android.app.AlertDialog
import android.app.AppOpsManager
import android.content.pm.PackageManager
import android.os.Looper
import app.ui.dialog.CleanStats
import app.ui.dialog.PermissionDialog
import app.util.dialog.PermissionUtils
import com.app.ui.about.AboutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PermissionUtilsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val location = PermissionUtils.getLocationPermissions()
    private var runs = 0

    @Before fun setUp() { ShadowEnvironment.addExternalDir("sdcard") }

    private fun host() = Robolectric.buildActivity(AboutActivity::class.java).setup().get()

    private fun allFiles(on: Boolean) = shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
        "android:manage_external_storage", app.applicationInfo.uid, app.packageName,
        if (on) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED)

    /**
     * Requires the newest dialog to be a showing PermissionDialog, presses its positive button and
     * idles so the request it triggers is made.
     */
    private fun confirm() {
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is PermissionDialog && dialog.isShowing)
        (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun askLocationAndAnswer(granted: Boolean) {
        val activity = host()
        val before = runs
        PermissionUtils.requestPermissions(activity, location, 3) { runs++ }
        confirm()
        // Confirming only asks; the callback has not run yet.
        assertEquals(before, runs)
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(location.toList(), asked.requestedPermissions.toList())
        // Granting in the shadow app too makes later permission checks match the result handed
        // back.
        if (granted) shadowOf(app).grantPermissions(*location)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Every entry of the result array carries the same grant or denial.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(location.size) { result })
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test fun grantedRunsAtOnceMissingAsksAndRunsOnlyOnGrant() {
        // Camera is already granted, so the callback runs synchronously with no dialog.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        PermissionUtils.requestPermissions(host(), PermissionUtils.getCameraPermissions(), 1) { runs++ }
        assertEquals(1, runs)
        assertNull(ShadowDialog.getLatestDialog())

        askLocationAndAnswer(granted = false)
        assertEquals(1, runs)
        val denied = ShadowDialog.getLatestDialog()
        // A denial leaves runs unchanged and shows a CleanStats dialog.
        assertTrue(denied is CleanStats && denied.isShowing)

        askLocationAndAnswer(granted = true)
        assertEquals(2, runs)
        assertTrue(ShadowDialog.getLatestDialog() is PermissionDialog)
    }

    @Test fun storageModeOnApi30AsksForAllFilesAccessAndRunsNothing() {
        // Storage permissions are held but the all-files app-op is errored, so the dialog still
        // appears and leads to the settings screen.
        shadowOf(app).grantPermissions(*PermissionUtils.getStoragePermissions())
        allFiles(false)
        val activity = host()
        PermissionUtils.requestStoragePermission(activity) { runs++ }
        confirm()
        val sent = shadowOf(activity).nextStartedActivityForResult
        assertEquals("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION", sent.intent.action)
        assertEquals(1111, sent.requestCode)
        assertEquals(0, runs)

        allFiles(true)
        PermissionUtils.requestStoragePermission(activity) { runs++ }
        // With the app-op allowed, the callback runs at once without a dialog.
        assertEquals(1, runs)
    }

    @Test fun checkFileAccessRunsItsBlockOnlyWithAccess() {
        allFiles(false)
        PermissionUtils.onGranted { runs++ }
        assertEquals(0, runs)
        // Without access the block is skipped and a toast is shown instead.
        assertEquals("无法使用文件权限", ShadowToast.getTextOfLatestToast())
        allFiles(true)
        PermissionUtils.withPermission { runs++ }
        assertEquals(1, runs)
    }

    @Test fun randomIntReachesBothBoundsAndNoMore() {
        // 300 draws must yield exactly 3, 4 and 5, so both bounds are reachable and nothing falls
        // outside them; equal bounds give that value.
        assertEquals(setOf(3, 4, 5), (1..300).map { PermissionUtils.randomInt(3, 5) }.toSet())
        assertEquals(7, common.ext.util.randomInt(7, 7))
    }
}
