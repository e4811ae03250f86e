/*
 * Data class holding one item id; equality and hash come from it.
 */
package com.data.bean

data class SpeedItem(val itemId: Int)
