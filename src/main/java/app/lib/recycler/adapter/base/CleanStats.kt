package app.lib.recycler.adapter.base

typealias CleanStats<T, VH> = com.chad.library.adapter.base.BaseQuickAdapter<T, VH>
