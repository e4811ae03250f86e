package com.belrotec.oiskdlg.kiausj

typealias HGSUFOLI = com.belrotec.oiskdlg.guide.HGSUFOLD
