/*
 * Extension properties that fetch five views by id from any Activity: a RecyclerView, a
 * LinearLayout, a FrameLayout, a RelativeLayout and an ImageView. Each read calls findViewById
 * afresh.
 */
package kotlinx.android.synthetic.main.activity_wish

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.sc.wifi.rabbitconnect.R

val Activity.rv_wish: RecyclerView get() = findViewById(R.id.rv_wish)
val Activity.ll_empty: LinearLayout get() = findViewById(R.id.ll_empty)
val Activity.fl_n_a: FrameLayout get() = findViewById(R.id.fl_n_a)
val Activity.rl_write_top: RelativeLayout get() = findViewById(R.id.rl_write_top)
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
