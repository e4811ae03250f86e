package lib.recycler.adapter.quick.base.listener

typealias ItemClickListener = com.chad.library.adapter.base.listener.OnItemClickListener
