package lib.recycler.adapter.quick.base

typealias QuickAdapter<T, VH> = com.chad.library.adapter.base.BaseQuickAdapter<T, VH>
