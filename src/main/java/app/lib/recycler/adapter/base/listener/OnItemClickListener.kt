package app.lib.recycler.adapter.base.listener

typealias OnItemClickListener = com.chad.library.adapter.base.listener.OnItemClickListener
