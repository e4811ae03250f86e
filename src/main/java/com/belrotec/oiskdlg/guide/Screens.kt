package com.belrotec.oiskdlg.guide

typealias SpeedUpActivity = SpeedupActivity
typealias DeviceCountActivity = com.alvalix.ui.guide.GuideActivity
