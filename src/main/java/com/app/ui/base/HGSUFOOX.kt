package com.app.ui.base

typealias HGSUFOOX = BaseActivity
