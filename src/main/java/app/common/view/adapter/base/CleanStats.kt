package app.common.view.adapter.base

typealias CleanStats<T, VH> = com.chad.library.adapter.base.BaseQuickAdapter<T, VH>
