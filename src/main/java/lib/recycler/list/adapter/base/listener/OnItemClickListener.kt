package lib.recycler.list.adapter.base.listener

typealias OnItemClickListener = com.chad.library.adapter.base.listener.OnItemClickListener
