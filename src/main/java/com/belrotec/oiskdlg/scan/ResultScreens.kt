package com.belrotec.oiskdlg.scan

typealias HGSUFOKI = ResultActivity
typealias CleanResultActivity = ResultActivity
typealias WasteCleanResultActivity = ResultActivity
