/*
 * Names CoolingActivity as CoolDownActivity and CoolingActivity1 as SpeedBoostActivity in this
 * package.
 */
package com.app.wifi.guide

typealias CoolDownActivity = com.belrotec.oiskdlg.guide.CoolingActivity
typealias SpeedBoostActivity = com.belrotec.oiskdlg.guide.CoolingActivity1
