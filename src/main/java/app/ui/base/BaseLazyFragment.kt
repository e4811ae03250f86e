/*
 * Defers initView and loadData until the fragment's first resume while it is not hidden, and runs
 * them once per view lifecycle. onCreateView inflates getLayoutId(). onDestroyView resets the flag
 * and clears the cache.
 */
package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

/**
 * 懒加载 Fragment 基类，封装了懒加载逻辑
 */
abstract class BaseLazyFragment : Fragment() {
    var isLoaded = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    = inflater.inflate(getLayoutId(), container, false)

    override fun onResume() {
        super.onResume()
        // isHidden 判断是 Fragment 是否被隐藏，首次添加时默认为 false (显示)
        if (!isLoaded && !isHidden) {
            lazyLoad()
            // The flag is set after lazyLoad, so later resumes skip loading.
            isLoaded = true
        }
    }

    /**
     * 懒加载逻辑，由子类调用或复写
     */
    open fun lazyLoad() {
        initView()
        loadData()
    }

    // 获取布局 ID
    abstract fun getLayoutId(): Int

    // 初始化视图
    abstract fun initView()

    // 加载数据
    abstract fun loadData()

    open fun clearCache() { cache?.clear() }

    /**
     * Stays null until a subclass assigns it. clearCache only empties the map.
     */
    var cache: HashMap<Any?, Any>? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Resetting the flag lets the next onResume reload the recreated view.
        isLoaded = false
        clearCache()
    }
}
