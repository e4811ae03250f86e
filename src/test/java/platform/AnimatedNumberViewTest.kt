/*
 * Drives AnimatedNumberView on a paused Choreographer and checks the text mid-count and at the
 * end, with its postfix and decimals. It also checks that the end listener fires once per finished
 * count, and not for a replaced range or for hand-set text.
 */
package platform

import android.os.Looper
import com.app.ui.about.AboutActivity
import com.customview.widget.AnimatedNumberView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AnimatedNumberViewTest {
    private lateinit var view: AnimatedNumberView
    private var ends = 0

    @Before fun setUp() {
        // While paused, the Choreographer runs frames only as the test moves the main looper's
        // clock.
        ShadowChoreographer.setPaused(true)
        view = AnimatedNumberView(Robolectric.buildActivity(AboutActivity::class.java).setup().get())
    }

    /**
     * Idles ms / 10 steps of 10 ms each; for example, pass(1000) is 100 steps.
     */
    private fun pass(ms: Long) = repeat((ms / 10).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)) }

    @Test fun countsToEndValueWithDecimalsAndPostfixThenEndsOnce() {
        view.apply {
            setRange("1.00", "35.7")
            duration = 2000
            postfixString = " C°"
            setOnEndListener { ends++ }
        }
        pass(1000)
        val mid = view.text.toString()
        assertTrue(mid, mid.endsWith(" C°") && mid.removeSuffix(" C°").toDouble() in 1.01..35.69)
        assertEquals(0, ends)
        pass(1500)
        // The end text takes two decimals, as in "1.00", though "35.7" has only one.
        assertEquals("35.70 C°", view.text.toString())
        pass(3000)
        assertEquals(1, ends)
    }

    @Test fun newRangeMidwayReplacesTheOldOneAndEndsOnce() {
        view.setDuration(4000L)
        view.animateRange("0", "100")
        view.setPostfixString("%")
        view.setOnEndListener { ends++ }
        pass(2000)
        view.animateNumber("0", "50")
        // The new range restarts the full 4000 ms: 2500 ms in, past where the first run would have
        // ended, nothing has ended.
        pass(2500)
        assertEquals(0, ends)
        pass(2000)
        assertEquals("50%", view.text.toString())
        assertEquals(1, ends)
    }

    @Test fun textSetMidCountStaysAndEndsNothing() {
        view.setDuration(2000L)
        view.setOnEndListener { ends++ }
        view.setNumberRange("10", "20")
        pass(1000)
        view.text = "35"
        pass(2000)
        assertEquals("35", view.text.toString())
        assertEquals(0, ends)
    }
}
