/*
 * Lets the user review picked images and file them into the wardrobe. initContent copies the paths
 * from the imageUriList extra. initViews shows them in a four-column grid, where a delete removes
 * one path and refreshes the grid. It also fills the sub-category spinner for the selected top
 * category. On save, every remaining path is stored through CleanStats.add under the chosen
 * category and sub-category, and the screen then finishes.
 */
package com.belrotec.oiskdlg.kfisjdf

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.wardrobe.ui.CleanStats
import app.wardrobe.ui.WardrobeFragment
import com.app.ui.base.BaseActivity
import com.catalog.data.model.TabCategory
import com.sc.wifi.rabbitconnect.R
import common.image.helper.picker.SelectedImageAdapter

/** Shows the picked images ("imageUriList") and saves them into the wardrobe under a chosen category. */
class PreviewActivity : BaseActivity() {
    /**
     * This list is the one source of the grid's contents. Deletes change it first, and the adapter
     * is then updated from it.
     */
    private val paths = ArrayList<String>()
    private val imageAdapter = SelectedImageAdapter()
    /**
     * A spinner position is also the category number stored with each group. For example, 外套 at
     * index 3 is saved as category 3.
     */
    private val categories = arrayOf("上衣", "下装", "套装", "外套", "配饰", "鞋子")
    /**
     * Holds the sub-categories of the current top category. Their order matches the positions in
     * the sub-category spinner.
     */
    private var subCategories: List<TabCategory> = emptyList()

    override fun getLayoutId() = R.layout.wardrobe_preview_activity

    override fun initContent(bundle: Bundle?) {
        paths.addAll(intent.getStringArrayListExtra("imageUriList") ?: emptyList())
    }

    override fun initViews() {
        val list = findViewById<RecyclerView>(R.id.preview_list)
        list.layoutManager = GridLayoutManager(this, 4)
        list.adapter = imageAdapter
        imageAdapter.update(paths)
        imageAdapter.setOnDeleteListener(object : SelectedImageAdapter.OnDeleteListener {
            override fun delete(position: Int) {
                // position comes from the adapter and is assumed to index this same list.
                paths.removeAt(position)
                imageAdapter.update(paths)
            }
        })

        val category = findViewById<Spinner>(R.id.preview_category)
        val sub = findViewById<Spinner>(R.id.preview_sub_category)
        // Reloads the sub-category list for category c and gives the sub-category spinner a new
        // adapter built from the titles.
        val fill = { c: Int ->
            subCategories = ArrayList(WardrobeFragment().loadCategoryItems(c))
            sub.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, subCategories.map { it.title })
        }
        // Runs before the category spinner has an adapter, so subCategories is already set when
        // the first selection is reported.
        fill(0)
        category.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, categories)
        category.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Compares the category of the first listed sub-category with the new position.
                // The list is rebuilt only when they differ.
                if (subCategories[0].category != position) fill(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        findViewById<View>(R.id.preview_save).setOnClickListener {
            // Passes the sub-category's id, not its spinner position, as subCategory. The category
            // is the top spinner's position.
            CleanStats.add(category.selectedItemPosition, subCategories[sub.selectedItemPosition].id, paths)
            finish()
        }
    }
}
