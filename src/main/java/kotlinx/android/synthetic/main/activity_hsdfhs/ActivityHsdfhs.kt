// Stands in for the Kotlin Android Extensions view properties of layout activity_hsdfhs.
package kotlinx.android.synthetic.main.activity_hsdfhs

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.sc.wifi.rabbitconnect.R

/**
 * Each property calls findViewById on every read and stores nothing, so it resolves against the
 * activity's current content view and repeats the lookup each time.
 */
val Activity.rl_waste: RelativeLayout get() = findViewById(R.id.rl_waste)
val Activity.tv_yjjs: TextView get() = findViewById(R.id.tv_yjjs)
val Activity.fl_g_a: FrameLayout get() = findViewById(R.id.fl_g_a)
val Activity.lav_clear: LottieAnimationView get() = findViewById(R.id.lav_clear)
/**
 * Reading any of these before setContentView, or from an activity whose layout lacks the id, finds
 * no view.
 */
val Activity.iv_progress_complate_0: ImageView get() = findViewById(R.id.iv_progress_complate_0)
val Activity.iv_progress_complate_1: ImageView get() = findViewById(R.id.iv_progress_complate_1)
val Activity.iv_progress_complate_2: ImageView get() = findViewById(R.id.iv_progress_complate_2)
val Activity.iv_progress_complate_3: ImageView get() = findViewById(R.id.iv_progress_complate_3)
/**
 * The receiver is any Activity, not only one using this layout, so calling these on the wrong
 * activity still compiles.
 */
val Activity.progressbar_0: ProgressBar get() = findViewById(R.id.progressbar_0)
val Activity.progressbar_1: ProgressBar get() = findViewById(R.id.progressbar_1)
val Activity.progressbar_2: ProgressBar get() = findViewById(R.id.progressbar_2)
val Activity.progressbar_3: ProgressBar get() = findViewById(R.id.progressbar_3)
