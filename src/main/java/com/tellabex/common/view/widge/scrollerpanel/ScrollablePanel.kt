/*
 * A table-like panel: a fixed first header cell, a horizontally scrolling strip of other header
 * cells, and a vertical content list below them. setAdapter builds the header from the adapter's
 * views and wraps the same adapter in a ScrollablePanelContentAdapter, which also receives this
 * panel. The header strip joins scrollerCache, so any scroll views added to the same cache move
 * together with it.
 */
package com.tellabex.common.view.widge.scrollerpanel

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.tellabex.common.R

/**
 * 一个表格内容面板，有固定行/列 + 3个滚动部分组成，分别为
 * first item 固定item + other items 水平滚动 + List 数据刷新 + 垂直滚动
 *
 */
class ScrollablePanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * One cache per panel, created on first use. It is internal, so module code holding the panel
     * can reach it.
     */
    internal val scrollerCache: ScrollerCache by lazy { ScrollerCache() }

    private val otherItemsScrollView: HorizontalScrollViewCompat
    private val firstItemContainer: FrameLayout
    private val headerContainer: LinearLayout
    private val contentList: RecyclerView

    private var adapter: ScrollablePanelAdapter<*>? = null
    private var contentAdapter:ScrollablePanelContentAdapter? = null
    init {
        // The layout must provide all four ids, because the views are looked up right after
        // inflating.
        LayoutInflater.from(context).inflate(R.layout.view_scrollable_panel, this, true)
        otherItemsScrollView = findViewById(R.id.hsv_header_other_items)
        firstItemContainer = findViewById(R.id.fl_first_item)
        headerContainer = findViewById(R.id.ll_header_container)
        contentList = findViewById(R.id.rv_content)

        contentList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Fixed size tells RecyclerView that changes to the adapter's contents do not change the
        // list's own size.
        contentList.setHasFixedSize(true)
    }

    /**
     * The header is built before the content adapter, and each call makes a new content adapter
     * for the list.
     */
    fun setAdapter(adapter: ScrollablePanelAdapter<*>) {
        this.adapter = adapter
        setupHeaderView(adapter)
        this.contentAdapter = ScrollablePanelContentAdapter(adapter, this)
        contentList.adapter = contentAdapter
    }

    private fun setupHeaderView(b: ScrollablePanelAdapter<*>) {

        // Earlier header views are cleared first, so calling setAdapter again replaces them.
        firstItemContainer.removeAllViews()
        otherItemsScrollView.removeAllViews()
        firstItemContainer.addView(b.onCreateFirstItemView())
        otherItemsScrollView.addView(b.onCreateOtherItemsView())
        otherItemsScrollView.scrollerCache = scrollerCache
        b.onBindHeaderView(headerContainer)

        // Header click index: the first item is 0, and each direct child of a ViewGroup inside the
        // strip gets its position plus 1. For example, three cells in the strip get 1, 2 and 3; a
        // child of the strip that is not a ViewGroup gets no listeners.
        bindItemClick(firstItemContainer, 0, b)

        val childCount = otherItemsScrollView.childCount
        for (i in 0 until childCount) {
            val childAt = otherItemsScrollView.getChildAt(i)
            if (childAt is ViewGroup) {
                val childCount1 = childAt.childCount
                for (j in 0 until childCount1) {
                    val childAt1 = childAt.getChildAt(j)
                    bindItemClick(childAt1, j + 1, b)
                }
            }
        }
    }

    private fun bindItemClick(view: View, i: Int, b: ScrollablePanelAdapter<*>) {
        view.setOnClickListener {
            // On each click, the optional listener gets the header row, the index and the view id,
            // and then onHeaderItemClick always runs.
            b.onItemClickListener?.onItemClick(view, b.headerRow, i, view.id)
            b.onHeaderItemClick(view)
        }
    }

}
