package com.belrotec.oiskdlg.kfisjdf

/** The stored pictures of one category/sub-category pair. */
class WardrobeGroup(val groupId: Long, val category: Int, val subCategory: Int, val items: MutableList<WardrobeBean>)
