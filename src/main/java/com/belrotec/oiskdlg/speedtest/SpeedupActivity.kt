package com.belrotec.oiskdlg.speedtest

typealias SpeedupActivity = SpeedTestActivity
