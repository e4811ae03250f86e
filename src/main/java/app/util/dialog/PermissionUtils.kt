/*
 * Permission and dialog helpers for activities: checkPermission picks a runtime permission request
 * or, on Android 11+ in mode 2, the all-files-access settings screen, showing PermissionDialog
 * first and running the caller's action once access exists. Other helpers only test current state
 * or run their action at once. PermissionUtils forwards each of its methods to these top-level
 * functions.
 */
@file:JvmName("PermissionUtilsKt")

package app.util.dialog

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.cleaner.app.App

import java.util.Random

import app.ui.dialog.ConfigValue
import app.ui.dialog.CleanStats
import app.ui.dialog.PermissionDialog
import app.common.dialog.ToastUtil
import app.permissions.dialog.Action
import app.permissions.dialog.PermissionRequester

import io.reactivex.functions.Consumer

val locationPermissions = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
val storagePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
val cameraPermissions = arrayOf(Manifest.permission.CAMERA)

/**
 * Passed with the all-files-access settings intent, so the activity's onActivityResult can tell
 * that result apart from others.
 */
val requestCode = 1111

private val fullHandler = Handler(Looper.getMainLooper())
private val interHandler = Handler(Looper.getMainLooper())
private val nativeHandler = Handler(Looper.getMainLooper())

/**
 * 模式 2 在 Android 11 及以上需要"所有文件访问"权限，其余情况走运行时权限申请
 */
fun FragmentActivity.checkPermission(permissions: Array<out String>, mode: Int, action: (() -> Unit)?) {
    // Runtime requests handle every case except mode 2 on API 30+; mode 2 on API 29 still comes
    // here.
    if (mode != 2 || Build.VERSION.SDK_INT < 30) {
        // An empty permissions array passes, since all() over no elements is true, so the action
        // runs at once.
        if (hasPermissions(*permissions)) {
            action?.invoke()
        } else {
            val dialog = PermissionDialog(this,mode)
            dialog.setAction {
                // The runtime request starts only when PermissionDialog fires its action, so the
                // dialog is shown before the system prompt.
                PermissionRequester(this@checkPermission).request(*permissions)
                    .setCallback(object : Consumer<Action> {
                        override fun accept(result: Action) {
                            if (result.granted) {
                                action?.invoke()
                            } else {
                                // On denial the action is dropped and CleanStats is shown with the
                                // same mode.
                                CleanStats(this@checkPermission,mode).show()
                            }
                        }
                    })
            }
            dialog.show()
        }
    } else {
        if (Build.VERSION.SDK_INT >= 30) {
            if (!Environment.isExternalStorageManager()) {
                val dialog = PermissionDialog(this,mode)
                dialog.setAction {
                    // The action is not invoked here; the settings result returns to the activity
                    // with requestCode, and a later call finds access granted and runs it.
                    val intent = Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION")
                    startActivityForResult(intent, requestCode)
                }
                dialog.show()
            } else {
                action?.invoke()
            }
        }
    }
}

/**
 * 校验是不是存储权限
 */
fun checkFileAccess(block: (() -> Unit)?) {
    // On API 30+ missing all-files access stops the block with a toast; below 30 the block always
    // runs without any check.
    if (Build.VERSION.SDK_INT >= 30) {
        if (!Environment.isExternalStorageManager()) {
            ToastUtil.showToast("无法使用文件权限")
            return
        }
    }
    block?.invoke()
}

/**
 * 随机数区间
 */
fun randomInt(start: Int, end: Int): Int {
    // Both ends are inclusive: randomInt(3, 5) calls nextInt(3), giving 0 to 2, plus 3, so 3 to 5;
    // end must be at least start or nextInt rejects the bound.
    return Random().nextInt(end - start + 1) + start
}

/**
 * 是否已经有权限了
 */
fun hasPermission(permission: String): Boolean {
    // Below API 23 permissions are granted at install, so true is returned without asking; the
    // check uses the application context.
    return (Build.VERSION.SDK_INT < 23) || (ContextCompat.checkSelfPermission(App.getContext(), permission) == PackageManager.PERMISSION_GRANTED)
}

/**
 * 是不是都有了权限
 */
fun hasPermissions(vararg permissions: String): Boolean {
    return permissions.all { hasPermission(it) }
}

/**
 * Runs the action immediately; a null action makes this a no-op.
 */
fun Activity.loadFull(action: (() -> Unit)?) {
    action?.invoke()
}

fun Activity.loadInter(action: (() -> Unit)?) {
    action?.invoke()
}

/**
 * The callback is handed to ConfigValue, which decides when it runs; count is passed to that
 * dialog.
 */
fun Activity.deleteFileDialog(count: Int, action: (() -> Unit)?) {
    val dialog = ConfigValue(this, count)
    dialog.setAction {
        action?.invoke()
    }
    dialog.show()
}

fun Activity.loadNative(viewGroup: ViewGroup, type: Int = 0) {
}

@Suppress("UNCHECKED_CAST")
fun <T : View> T.click(block: (T) -> Unit) {
    // The listener gets back this same view, so the cast lets block take T without a cast at the
    // call site.
    setOnClickListener { block(it as T) }
}

object PermissionUtils {
    @JvmField val storagePermissions = app.util.dialog.storagePermissions
    @JvmField val cameraPermissions = app.util.dialog.cameraPermissions
    fun getStoragePermissions() = app.util.dialog.storagePermissions
    fun getCameraPermissions() = app.util.dialog.cameraPermissions
    fun getLocationPermissions() = app.util.dialog.locationPermissions
    fun getRequestCode() = requestCode

    fun requestPermissions(activity: FragmentActivity, permissions: Array<out String>, mode: Int, action: (() -> Unit)?) = activity.checkPermission(permissions, mode, action)
    fun requestStoragePermission(activity: FragmentActivity, action: (() -> Unit)?) = activity.checkPermission(app.util.dialog.storagePermissions, 2, action)
    fun withStoragePermission(activity: FragmentActivity, action: (() -> Unit)?) = activity.checkPermission(app.util.dialog.storagePermissions, 2, action)

    /**
     * Each of these runs the action at once through loadInter, with no permission check.
     */
    fun runWithPermission(activity: Activity, action: (() -> Unit)?) = activity.loadInter(action)
    fun checkPermissions(activity: Activity, action: (() -> Unit)?) = activity.loadInter(action)
    fun withPermission(activity: Activity, action: (() -> Unit)?) = activity.loadInter(action)
    fun requestPermission(activity: Activity, action: (() -> Unit)?) = activity.loadInter(action)
    fun request(activity: Activity, action: (() -> Unit)?) = activity.loadInter(action)
    fun checkAndRun(activity: Activity, action: (() -> Unit)?) = activity.loadInter(action)
    fun confirm(activity: Activity, action: (() -> Unit)?) = activity.loadInter(action)
    fun runAfterAd(activity: Activity, action: (() -> Unit)?) = activity.loadInter(action)

    /**
     * These go through checkFileAccess, so on API 30+ they need all-files access.
     */
    fun withPermission(block: (() -> Unit)?) = checkFileAccess(block)
    fun onGranted(block: (() -> Unit)?) = checkFileAccess(block)

    fun showRemoveDialog(activity: Activity, count: Int, action: (() -> Unit)?) = activity.deleteFileDialog(count, action)
    fun confirmDelete(activity: Activity, count: Int, action: (() -> Unit)?) = activity.deleteFileDialog(count, action)

    fun loadNativeAd(activity: Activity, viewGroup: ViewGroup, type: Int = 0, count: Int = 0, listener: (() -> Unit)? = null) = activity.loadNative(viewGroup, type)
    fun attach(activity: Activity, viewGroup: ViewGroup) = activity.loadNative(viewGroup)
    fun applyClickListener(activity: Activity, viewGroup: ViewGroup) = activity.loadNative(viewGroup)
    fun setStatusBar(activity: Activity, viewGroup: ViewGroup) = activity.loadNative(viewGroup)
    fun <T : View> setClickListener(view: T, block: (T) -> Unit) = view.click(block)

    fun randomInt(start: Int, end: Int) = app.util.dialog.randomInt(start, end)
    fun put(key: String, value: Any?) = core.util.common.Prefs.put(key, value)
}
