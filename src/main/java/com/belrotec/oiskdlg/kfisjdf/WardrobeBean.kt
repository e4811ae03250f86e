package com.belrotec.oiskdlg.kfisjdf

/** One stored wardrobe picture; parentId is the groupId of its WardrobeGroup. */
data class WardrobeBean(val id: Long, val parentId: Long, val imagePath: String)
