/*
 * Lets code in this package reach CoolingActivity1 as LocationActivity.
 */
package com.booster.app.guide

typealias LocationActivity = com.belrotec.oiskdlg.guide.CoolingActivity1
