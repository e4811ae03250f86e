/*
 * Lets code in this package reach com.alvalix.ui.guide.GuideActivity as DeviceCountActivity.
 */
package com.belrotec.oiskdlg.guide

typealias DeviceCountActivity = com.alvalix.ui.guide.GuideActivity
