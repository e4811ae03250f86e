/*
 * Lets wardrobe code call the stored wardrobe picture WardrobeBean by the name WardrobeItem.
 */
package com.app.wardrobe.model

typealias WardrobeItem = com.belrotec.oiskdlg.kfisjdf.WardrobeBean
