package app.wardrobe.ui

typealias ConfigValue = WardrobeItemAdapter
