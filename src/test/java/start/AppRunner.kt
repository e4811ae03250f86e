/*
 * Starts one Activity under Robolectric as the command line asks and reports what the screen
 * shows. RxJava's computation and new-thread work run on AppTime's TestScheduler, while io work
 * runs on real threads. System properties pick the Activity, its extras, the clicks and the wait,
 * applied in that order. Afterwards it prints the texts and started Activities and, if the window
 * was laid out, saves a screenshot.
 */
package com.sc.wifi.rabbitconnect

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.reactivex.plugins.RxJavaPlugins
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import testutil.AppTime
import java.io.File
import java.io.FileOutputStream

/**
 * The start as the host does it: `mvn -q test -Dtest=AppRunner -Dactivity=<class> -Dextras=k:v,...
 * -Dclicks=view_id,... -Dseconds=N`. Starts the Activity, taps the views, lets N seconds pass in step with real
 * time (RxJava's io work on real threads), prints the visible texts and the Activities it started, and saves
 * target/AppRunner.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRunner {
    @After fun tearDown() = AppTime.reset()

    @Test
    fun run() {
        AppTime.install()
        // This must follow install, which routed io to the TestScheduler; clearing the io handler
        // restores the default io scheduler.
        RxJavaPlugins.setIoSchedulerHandler(null) // io work runs on real threads, as on a phone
        val app = RuntimeEnvironment.getApplication()
        val cls = Class.forName(System.getProperty("activity") ?: "com.belrotec.oiskdlg.guide.HomeActivity")
        val intent = Intent(app, cls)
        // Entries without a colon are dropped, and each entry splits at its first colon. So
        // "from_statu:6,on:true,name:a:b" gives Int 6, Boolean true and String "a:b", while "TRUE"
        // stays a String.
        System.getProperty("extras")?.split(',')?.filter { ':' in it }?.forEach {
            val (k, v) = it.split(':', limit = 2)
            when {
                v.toIntOrNull() != null -> intent.putExtra(k, v.toInt())
                v == "true" || v == "false" -> intent.putExtra(k, v.toBoolean())
                else -> intent.putExtra(k, v)
            }
        }
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(cls as Class<Activity>, intent).setup().get()
        // 500 ms of app time lets startup's delayed work and posted messages run before any click.
        AppTime.advance(500)
        System.getProperty("clicks")?.split(',')?.filter { it.isNotBlank() }?.forEach { name ->
            val id = activity.resources.getIdentifier(name.trim(), "id", activity.packageName)
            val view = activity.window.decorView.findViewById<View>(id)
            // A name with no id resolves to 0 and finds no view. A view without a click listener
            // also reports failure, since performClick then returns false.
            println("click $name: " + (if (view?.performClick() == true) "done" else "no such clickable view"))
            AppTime.advance(300)
        }
        // Each second is ten rounds of 100 ms real sleep plus 100 ms app time, keeping the real io
        // threads and app time in step.
        repeat(10 * (System.getProperty("seconds")?.toIntOrNull() ?: 0)) {
            Thread.sleep(100)
            AppTime.advance(100)
        }
        println("screen: ${activity.javaClass.name}")
        texts(activity.window.decorView).forEach { println("  text: $it") }
        // Drains the started-Activity queue until it returns null.
        generateSequence { shadowOf(app).nextStartedActivity }.forEach { started ->
            val extras = started.extras?.keySet()?.joinToString { k -> "$k=${started.extras?.get(k)}" } ?: ""
            println("started: ${started.component?.className ?: started.action} {$extras}")
        }
        val root = activity.window.decorView
        if (root.width > 0 && root.height > 0) {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target").mkdirs()
            FileOutputStream("target/AppRunner.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screenshot: target/AppRunner.png")
        }
    }

    /**
     * Skips any view that is not shown, including children of hidden parents, and collects
     * non-blank TextView texts depth-first; TextView is tested before ViewGroup.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
