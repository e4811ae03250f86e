package app.wardrobe.ui.fragment

import app.wardrobe.ui.BaseView
import app.wardrobe.ui.WardrobeFragment

/** In this package the fragment's loadingDialog is its delete confirmation, selectedCategory. */
internal var WardrobeFragment.loadingDialog: BaseView?
    get() = selectedCategory
    set(value) { selectedCategory = value }
