/*
 * Adds a view model to BaseActivity: initPage creates it and registers observers before
 * initContent and initViews run, so both may use mViewModel; reading it earlier throws
 * UninitializedPropertyAccessException.
 */
package com.app.ui.base

import android.os.Bundle
import com.mvvm.core.viewmodel.BaseViewModel

abstract class BaseViewModelActivity<VM : BaseViewModel> : BaseActivity() {

    lateinit var mViewModel: VM

    override fun initPage(bundle: Bundle?) {
        mViewModel = createViewModel()
        initObservers()
        super.initPage(bundle)
    }

    /**
     * 创建ViewModel
     */
    abstract fun createViewModel(): VM

    /**
     * 初始化观察者
     */
    abstract fun initObservers()
}
