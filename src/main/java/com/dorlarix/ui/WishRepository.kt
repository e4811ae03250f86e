/*
 * Stores wishes as one JSON array in preferences under wish_list. Every change reads the whole
 * list, alters it and writes all of it back. update and delete match by id, so each entry sharing
 * that id is replaced or removed; add appends without checking ids.
 */
package com.dorlarix.ui

import com.common.util.SpUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** The wishes, kept in preferences as one JSON list. */
object WishRepository {
    private const val KEY = "wish_list"

    fun getWishes(): MutableList<WishBean> {
        val json = SpUtils.getString(KEY)
        // A missing or empty value means no wishes yet.
        if (json.isNullOrEmpty()) return mutableListOf()
        return Gson().fromJson(json, object : TypeToken<MutableList<WishBean>>() {}.type)
    }

    private fun save(list: List<WishBean>) = SpUtils.putString(KEY, Gson().toJson(list))

    fun add(wish: WishBean) = save(getWishes() + wish)

    fun update(wish: WishBean) = save(getWishes().map { if (it.id == wish.id) wish else it })

    fun delete(wish: WishBean) = save(getWishes().filter { it.id != wish.id })
}
