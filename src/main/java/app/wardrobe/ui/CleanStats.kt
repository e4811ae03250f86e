package app.wardrobe.ui

import com.belrotec.oiskdlg.kfisjdf.WardrobeBean
import com.belrotec.oiskdlg.kfisjdf.WardrobeGroup
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import core.util.common.Prefs

/** The wardrobe store: groups with their items, kept in preferences as JSON. */
object CleanStats {
    private const val KEY = "wardrobe_groups"
    private val gson = Gson()

    fun loadWardrobeItems(): ArrayList<WardrobeGroup> =
        gson.fromJson(Prefs.getString(KEY), object : TypeToken<ArrayList<WardrobeGroup>>() {}.type) ?: ArrayList()

    private fun save(groups: List<WardrobeGroup>) = Prefs.putString(KEY, gson.toJson(groups))

    /** Replaces the stored group with the same groupId, or adds it. */
    fun update(group: WardrobeGroup) {
        val groups = loadWardrobeItems()
        // groupId is the identity. A group with an unknown id is appended at the end.
        val i = groups.indexOfFirst { it.groupId == group.groupId }
        if (i >= 0) groups[i] = group else groups.add(group)
        save(groups)
    }

    /** Adds pictures to the group of category/subCategory, creating it when missing. */
    fun add(category: Int, subCategory: Int, paths: List<String>) {
        val groups = loadWardrobeItems()
        val group = groups.find { it.category == category && it.subCategory == subCategory }
            ?: WardrobeGroup((groups.maxOfOrNull { it.groupId } ?: 0L) + 1, category, subCategory, ArrayList())
        // Item ids continue within the group, so a group holding ids 1 to 3 gives new items 4, 5
        // and 6.
        var id = (group.items.maxOfOrNull { it.id } ?: 0L) + 1
        paths.forEach { group.items.add(WardrobeBean(id++, group.groupId, it)) }
        // update loads the store again before saving, so each add reads it twice.
        update(group)
    }
}
