/*
 * Checks FeedbackService against a local FeedbackServerStub for success and error answers. It also
 * checks which of CleanStats' twelve keys each of its settings carries, and that BaseSnapshot
 * copies the model label into a BindingRenderContext. Only the feedback test shares state: a
 * system property holding the stub's address, set before the service is built and cleared in
 * finally.
 */
package misc

import app.feedback.status.update.FeedbackService
import app.model.settings.stats.CleanStats
import app.repository.repository.FeedbackClientBuilder
import app.view.render.BaseSnapshot
import app.view.render.BindingRenderContext
import app.view.render.RenderContext
import com.data.model.FeedbackRequest
import com.data.model.UpdateStatusBody
import com.data.model.UpdateStatusInfo
import com.data.model.result.ApiResult
import feedback.server.FeedbackServerStub
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Robolectric here too: OkHttp on the plain JVM initialises conscrypt against android-all and breaks later sandboxes.
@RunWith(RobolectricTestRunner::class)
class MiscDataTest {
    @Test
    fun feedbackServiceAnswersSuccessAndErrors() {
        val info = UpdateStatusInfo("2.0", 20, "fixes", "http://127.0.0.1/app.apk", "false")
        val stub = FeedbackServerStub("com.sc.wifi.rabbitconnect", info)
        // The address is in the property before FeedbackService is constructed; finally stops the
        // stub and clears the property for later tests.
        System.setProperty(FeedbackClientBuilder.BASE_URL_KEY, stub.start())
        try {
            val s = FeedbackService()
            runBlocking {
                assertEquals(ApiResult.Success(info), s.getUpdateStatus(UpdateStatusBody("com.sc.wifi.rabbitconnect", 1)))
                // The cast throws ClassCastException if the unknown package gets a success, so the
                // result type is checked before the message.
                val e = s.getUpdateStatus(UpdateStatusBody("other.pkg", 1)) as ApiResult.Error
                assertEquals("Failed to unknown package other.pkg", e.exception.message)
                assertEquals(ApiResult.Success("received: hi"), s.requestFeedbackInBackground(FeedbackRequest("hi", "a@b")))
                val f = s.requestFeedback(FeedbackRequest(" ", "a@b")) as ApiResult.Error
                assertEquals("Failed to get feedbackempty content", f.exception.message)
            }
            // The stub lists every body it received, in order, including the two that ended in
            // errors, so both requests reached the server.
            assertEquals(listOf(UpdateStatusBody("com.sc.wifi.rabbitconnect", 1), UpdateStatusBody("other.pkg", 1),
                FeedbackRequest("hi", "a@b"), FeedbackRequest(" ", "a@b")), stub.received)
        } finally {
            stub.stop(); System.clearProperty(FeedbackClientBuilder.BASE_URL_KEY)
        }
    }

    @Test
    fun cleanStatsPairsSettingsWithKeysAsCommented() {
        val s = object : CleanStats() {}
        val k = listOf(s.firstKey(), s.secondKey(), s.thirdKey(), s.fourthKey(), s.fifthKey(), s.sixthKey(), s.seventhKey(),
            s.eighthKey(), s.ninthKey(), s.tenthKey(), s.eleventhKey(), s.twelfthKey())
        assertEquals(12, k.toSet().size)
        // Each of the 23 settings is grouped by the 1-based index of its key in k. A key not in k
        // gives indexOf -1 and so group 0, which the expected map lacks. For example, a
        // firstSetting whose key equals twelfthKey lands in group 12.
        val byKey = listOf(s.firstSetting(), s.secondSetting(), s.thirdSetting(), s.fourthSetting(), s.fifthSetting(),
            s.sixthSetting(), s.seventhSetting(), s.eighthSetting(), s.ninthSetting(), s.tenthSetting(), s.eleventhSetting(),
            s.twelfthSetting(), s.thirteenthSetting(), s.fourteenthSetting(), s.fifteenthSetting(), s.sixteenthSetting(),
            s.seventeenthSetting(), s.eighteenthSetting(), s.nineteenthSetting(), s.twentiethSetting(),
            s.twentyFirstSetting(), s.twentySecondSetting(), s.twentyThirdSetting())
            .groupBy({ k.indexOf(it.key) + 1 }, { it.name })
        assertEquals(mapOf(12 to listOf("first"), 2 to listOf("second", "ninth"), 1 to listOf("third", "nineteenth"),
            7 to listOf("fourth", "seventeenth", "twentyThird"), 8 to listOf("fifth", "eighth", "thirteenth", "twentieth"),
            3 to listOf("sixth", "twentyFirst"), 10 to listOf("seventh"), 4 to listOf("tenth", "eleventh", "twentySecond"),
            11 to listOf("twelfth"), 5 to listOf("fourteenth", "eighteenth"), 9 to listOf("fifteenth"), 6 to listOf("sixteenth")), byKey)
    }

    @Test
    fun snapshotCopiesLabelAndNeedsBindingContext() {
        val ctx = BindingRenderContext(RenderContext.Model("Home WiFi"))
        val view = BaseSnapshot(ctx)
        assertFalse(view.updated)
        view.update { }
        assertEquals("Home WiFi", ctx.binding.label)
        assertTrue(view.updated)
        // The lambda builds and updates a snapshot over a plain RenderContext, which must throw
        // ClassCastException.
        assertThrows(ClassCastException::class.java) { BaseSnapshot(RenderContext(RenderContext.Model("x"))).update { } }
    }
}
