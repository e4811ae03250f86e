package com.closet.app.wardrobe

/** One sub-category entry of a wardrobe tab (id -1 = "全部"). */
data class WardrobeBean(val id: Int, val title: String, val icon: String, val category: Int)
