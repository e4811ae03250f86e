/*
 * Starts HomeActivity and checks its theme resource id, that the fl_content_codes container
 * exists, and that the container holds a WifiSpeedFragment.
 */
package com.sc.wifi.rabbitconnect

import app.ui.settings.wifi.WifiSpeedFragment
import com.belrotec.oiskdlg.guide.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeActivitySmokeTest {
    @Test
    fun homeStartsWithItsThemeLayoutAndWifiHome() {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertEquals(2131820552, activity.themeResId)
        assertNotNull(activity.findViewById(R.id.fl_content_codes))
        // The fragment must already be attached right after setup, with no extra idling.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fl_content_codes) is WifiSpeedFragment)
    }
}
