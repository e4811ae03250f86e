package app.widget.tabbar.view.core

typealias CategoryTabBar = app.wardrobe.ui.WardrobeItemAdapter
