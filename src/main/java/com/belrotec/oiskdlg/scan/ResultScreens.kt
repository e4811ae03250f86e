/*
 * Names ResultActivity twice, as CleanResultActivity and as WasteCleanResultActivity.
 */
package com.belrotec.oiskdlg.scan

typealias CleanResultActivity = ResultActivity
typealias WasteCleanResultActivity = ResultActivity
