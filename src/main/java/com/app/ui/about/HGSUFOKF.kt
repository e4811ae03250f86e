package com.app.ui.about

typealias HGSUFOKF = AboutActivity
