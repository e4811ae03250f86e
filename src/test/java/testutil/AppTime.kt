package testutil

import android.os.Looper
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

/** App time for tests: RxJava's computation and io schedulers on one TestScheduler, moved on with the main looper. */
object AppTime {
    lateinit var scheduler: TestScheduler

    fun install() {
        scheduler = TestScheduler()
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        RxJavaPlugins.setIoSchedulerHandler { scheduler }
        RxJavaPlugins.setNewThreadSchedulerHandler { scheduler }
    }

    fun reset() {
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
    }

    /** Lets [ms] of app time pass in 100 ms steps, running due Rx work and main-looper messages. */
    fun advance(ms: Long) {
        val looper = shadowOf(Looper.getMainLooper())
        var left = ms
        looper.idle()
        while (left > 0) {
            // Short steps keep Rx time and looper time within 100 ms of each other, so work on one
            // side that posts to the other still fires near its due time; 250 ms runs as 100, 100,
            // 50.
            val step = minOf(100L, left)
            scheduler.advanceTimeBy(step, TimeUnit.MILLISECONDS)
            looper.idleFor(Duration.ofMillis(step))
            left -= step
        }
        scheduler.triggerActions()
        looper.idle()
    }
}
