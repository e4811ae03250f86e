/*
 * Lets catalog code call the wardrobe sub-category entry WardrobeBean by the name TabCategory.
 */
package com.catalog.data.model

typealias TabCategory = com.closet.app.wardrobe.WardrobeBean
