package app.list.core.adapter.base.listener

typealias OnItemClickListener = com.chad.library.adapter.base.listener.OnItemClickListener
