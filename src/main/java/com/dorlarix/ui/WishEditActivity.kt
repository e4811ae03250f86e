/*
 * Runs the screen that creates or edits one wish. WishNavigator.start puts the bean in a companion
 * field before launching, and both setup passes and saveWish read and write that shared bean.
 * initViews uses the bean's id to pick new or edit mode, then fills the title, date, text, tags
 * and completion state. initContent wires the tag list, the yes/no completion toggle, the date
 * picker, delete and save. Saving copies the screen state into the bean and passes it to
 * WishRepository.add or update.
 */
package com.dorlarix.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.ad.core.loadNativeAd
import com.ad.core.showInterstitialAd
import com.ad.core.showSaveAd
import com.common.util.AppState
import com.common.util.ClickUtils
import com.common.util.DateUtils
import com.common.util.SpUtils
import com.common.util.ToastUtils
import com.google.android.flexbox.FlexboxLayoutManager
import com.module.wish.data.AddTagDialog
import com.sc.wifi.rabbitconnect.R
import com.tagwidget.lib.ui.adapter.tag.TagAdapter
import com.app.ui.base.BaseActivity
import java.text.SimpleDateFormat

/**
 * 心愿编辑页 - 新增/编辑心愿
 */
class WishEditActivity : BaseActivity() {

    /**
     * For a new wish this is one more than the stored "wish_id" counter, or 1 when the repository
     * is empty; for an edit it is the bean's own id.
     */
    private var wishId: Int = 0

    /**
     * Completion date parts; they stay 0 on a new wish until the picker sets them, and they reach
     * the bean only when yesSelected is true.
     */
    private var completeYear = 0
    private var completeMonth = 0
    private var completeDay = 0
    private var yesSelected = false
    private var isEditMode = false

    /**
     * Handed to the tag adapter, so later changes to this list are followed by adapter
     * notifications; it also holds the "add" placeholder cell, which saveWish strips.
     */
    private var tags: MutableList<String> = mutableListOf()
    private var dateText: String = ""
    private var content: String? = ""

    /**
     * Indexes 0, 1 and 2 are used as the fallback year, month and day when the bean has no
     * completion date.
     */
    private var defaultValues: IntArray? = DateUtils.defaultIntArray()
    private var tagAdapter: TagAdapter? = null

    //保存前检查愿望内容是否为空
    private fun checkContent() {
        // TextUtils.isEmpty only rejects zero length, so content made only of spaces still passes.
        val et_content: EditText = findViewById(R.id.et_content)
        if (TextUtils.isEmpty(et_content.getText().toString())) {
            Toast.makeText(this, "愿望内容不能为空~", Toast.LENGTH_SHORT).show()
        } else {
            saveWish()
        }
    }

    //第几个愿望
    fun getWishId(): Int {
        // Persisted id counter; it is written only when a new wish is saved.
        return SpUtils.getInt("wish_id")
    }

    fun saveWishId(id: Int) {
        SpUtils.putInt("wish_id", id)
    }

    override fun initViews() {
        //广告
        val fl_n_a: FrameLayout = findViewById(R.id.fl_n_a)
        loadNativeAd(fl_n_a)

        // A screen recreated without its bean (the process was killed) records a new wish.
        if (currentWish == null) currentWish = WishBean()
        // A bean with id 0 is treated as new; any other id goes to edit mode.
        if (currentWish?.id == 0) {
            isEditMode = false
            findViewById<TextView>(R.id.tv_title).text = "记录心愿"
            // Example: with a stored counter of 4 and a non-empty repository, the new wish gets id
            // 5.
            wishId = (if(WishRepository.getWishes().size == 0) 1 else getWishId() + 1)
            dateText = SimpleDateFormat("yyyy-MM-dd HH:mm").format(TimeUtils.getCurrentTime())

            findViewById<TextView>(R.id.tv_date).text = "写于$dateText"
        } else {
            isEditMode = true
            findViewById<TextView>(R.id.tv_title).text = "编辑心愿"
            wishId = currentWish?.id ?: 0
            // The literal text "null" is shown and saved when the bean has no date.
            dateText = currentWish?.date ?: "null"
            findViewById<TextView>(R.id.tv_date).text = dateText
            content = currentWish?.content
            findViewById<EditText>(R.id.et_content).setText(content)

            // Inserting at index 0 keeps these tags ahead of the "add" cell, whichever setup pass
            // runs first.
            if(!currentWish?.tags.isNullOrEmpty())currentWish?.tags?.let { tags.addAll(0, it) }

            // These !! calls throw if the bean's yes, year, month or day is null.
            yesSelected = currentWish?.yes!!
            completeYear = if (currentWish?.year!! == 0) defaultValues!![0] else currentWish?.year!!
            completeMonth =
                if (currentWish?.month!! == 0) defaultValues!![1] else currentWish?.month!!
            // 日期是否已设置按月份判断
            completeDay =
                if (currentWish?.month!! == 0) defaultValues!![2] else currentWish?.day!!

            // Parts are joined without padding, so single-digit months and days have no leading
            // zero.
            findViewById<TextView>(R.id.tv_complete_time).text = "$completeYear-$completeMonth-$completeDay"
            findViewById<LinearLayout>(R.id.ll_wish_complete).visibility = View.VISIBLE
            if (yesSelected) {
                findViewById<TextView>(R.id.tv_yes).setBackgroundResource(R.drawable.shape_green6)
                findViewById<TextView>(R.id.tv_no).setBackgroundResource(0)
                findViewById<LinearLayout>(R.id.ll_complete_time).visibility = View.VISIBLE
            } else {
                findViewById<TextView>(R.id.tv_yes).setBackgroundResource(0)
                findViewById<TextView>(R.id.tv_no).setBackgroundResource(R.drawable.shape_green6)
            }
            findViewById<ImageView>(R.id.tv_delete).visibility = View.VISIBLE
        }
    }

    override fun initContent(savedInstanceState: Bundle?) {
        // Both flags are set to true every time this screen opens.
        SpUtils.putBoolean("isFirst",true)
        SpUtils.putBoolean("isFirst1",true)

        val common_top: RelativeLayout = findViewById(R.id.rl_write_top)
        AppState.loadTop(this, common_top)
        /* 心愿单个标签 */
        findViewById<RecyclerView>(R.id.rv_tag).layoutManager = FlexboxLayoutManager(this)
        tagAdapter = TagAdapter(this, 1)
        findViewById<RecyclerView>(R.id.rv_tag).adapter = tagAdapter
        //添加标签
        tags.add("add")

        tagAdapter?.setNewInstance(tags)
        tagAdapter?.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.iv_tag_del -> {
                    showInterstitialAd(this) {
                        // The position is captured at click time and used only after the ad
                        // callback returns.
                        tagAdapter?.removeAt(position)
                    }
                }
                R.id.iv_tag_add -> {
                    showInterstitialAd(this) {
                        //弹框添加标签
                        if (tags[position] == "add") {
                            val dialog = AddTagDialog(this)
                            dialog.setOnAddTagListener { tag ->
                                tags.add(0, tag)
                                tagAdapter?.notifyDataSetChanged()
                            }
                            dialog.show()
                        }
                    }
                }
            }
        }

        //点击返回
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        //完成选择是
        findViewById<TextView>(R.id.tv_yes).setOnClickListener(View.OnClickListener {
            // The toggle below runs right away; it does not wait for the ad callback.
            showInterstitialAd(this) {}
            findViewById<TextView>(R.id.tv_yes).setBackgroundResource(R.drawable.shape_green6)
            findViewById<TextView>(R.id.tv_yes).setTextColor(resources.getColor(R.color.white))
            findViewById<TextView>(R.id.tv_no).setBackgroundResource(0)
            findViewById<TextView>(R.id.tv_no).setTextColor(resources.getColor(R.color.black2))
            findViewById<LinearLayout>(R.id.ll_complete_time).visibility = View.VISIBLE
            yesSelected = true
        })
        //完成选择否
        findViewById<TextView>(R.id.tv_no).setOnClickListener(View.OnClickListener {
            showInterstitialAd(this) {}
            findViewById<TextView>(R.id.tv_yes).setBackgroundResource(0)
            findViewById<TextView>(R.id.tv_yes).setTextColor(resources.getColor(R.color.black2))
            findViewById<TextView>(R.id.tv_no).setBackgroundResource(R.drawable.shape_green6)
            findViewById<TextView>(R.id.tv_no).setTextColor(resources.getColor(R.color.white))
            findViewById<LinearLayout>(R.id.ll_complete_time).visibility = View.GONE
            yesSelected = false
        })
        //点击选择时间
        ClickUtils.bindScaleClick(findViewById<TextView>(R.id.tv_complete_time)) {
            showInterstitialAd(this) {
                // The picker starts from the current parts, which are still 0 on a new wish that
                // has not been given a date yet.
                val dialog = DatePickerDialog(this, completeYear, completeMonth, completeDay)
                dialog.setOnDateSetListener { year, month, day ->
                    completeYear = year
                    completeMonth = month
                    completeDay = day

                    findViewById<TextView>(R.id.tv_complete_time).text =
                        "$completeYear-$completeMonth-$completeDay"
                }
                dialog.show()
            }
        }

        //删除
        ClickUtils.bindScaleClick(findViewById<ImageView>(R.id.tv_delete)) {
            showInterstitialAd(this) {
                //弹框确定
                val dialog = ConfirmDialog(this)
                dialog.setOnConfirmListener {  //点击确定
                    // Deletes the shared bean itself, so the id it holds at this point picks the
                    // record.
                    currentWish?.let { WishRepository.delete(it) }
                    ToastUtils.show("删除成功")
                    finish()
                }
                dialog.show()
            }
        }

        //保存
        ClickUtils.bindScaleClick(findViewById<TextView>(R.id.tv_save)) {
            showSaveAd(this) {
                // Validation and saving run only inside the save-ad callback.
                checkContent()
            }
        }
    }

    fun saveWish() {
        // Only new wishes advance the counter, so edits keep their id and the next new wish does
        // not skip a number.
        if (!isEditMode) saveWishId(wishId)
        // Removing the placeholder here keeps it out of the tags handed to the bean.
        tags.remove("add")
        currentWish?.setId(wishId)
        currentWish?.setDate(dateText)
        currentWish?.setContent(findViewById<EditText>(R.id.et_content).text.toString())
        currentWish?.setTags(tags)
        currentWish?.setYes(yesSelected)

        // A wish marked not done stores 0 for all three parts; initViews reads month 0 as "no
        // date" and falls back to the defaults.
        if (yesSelected) {
            currentWish?.setYear(completeYear)
            currentWish?.setMonth(completeMonth)
            currentWish?.setDay(completeDay)
        }else{
            currentWish?.setYear(0)
            currentWish?.setMonth(0)
            currentWish?.setDay(0)
        }

        // Edit mode updates the existing record and new mode adds one; if the bean is missing,
        // nothing is stored but the screen still closes.
        if (currentWish != null) {
            if (isEditMode) WishRepository.update(currentWish!!)
            else WishRepository.add(currentWish!!)
        }

        finish()
    }

    override fun getLayoutId(): Int
        = R.layout.activity_wish_edit

    companion object WishNavigator {
        /**
         * Process-wide holder for the bean being edited; it is cleared when the process dies,
         * which is why initViews creates a fresh bean if this is null.
         */
        private var currentWish : WishBean ?=null

        /**
         * The bean must be set before the activity starts, because the screen reads it here
         * instead of from the Intent.
         */
        fun start(activity: Activity, wishBean: WishBean) {
            currentWish = wishBean
            activity.startActivity(Intent(activity, WishEditActivity::class.java))
        }
    }
}
