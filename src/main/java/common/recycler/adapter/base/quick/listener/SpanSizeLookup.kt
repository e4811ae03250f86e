package common.recycler.adapter.base.quick.listener

typealias SpanSizeLookup = com.chad.library.adapter.base.listener.GridSpanSizeLookup
