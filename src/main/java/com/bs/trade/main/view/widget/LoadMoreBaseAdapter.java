/*
 * Base list adapter that installs a QuickLoadMoreView footer and changes how data is swapped in;
 * the two-argument constructor uses the full footer style.
 */
package com.bs.trade.main.view.widget;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class LoadMoreBaseAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public LoadMoreBaseAdapter(int layoutResId, List<T> data) {
        this(layoutResId, data, true);
    }

    public LoadMoreBaseAdapter(int layoutResId, List<T> data, boolean fullStyle) {
        super(layoutResId, data);
        setLoadMoreView(new QuickLoadMoreView(fullStyle));
    }

    /**
     * Null keeps the current items; nothing here notifies the adapter, so the caller refreshes the
     * list.
     */
    public void replaceData(List<T> data) {
        // 在原列表上替换内容，不更换列表对象
        if (data != null) {
            mData.clear();
            mData.addAll(data);
        }
    }

    @Override
    public void setNewData(List<T> newData) {
        // Null becomes an empty list before it reaches the base class.
        newData = (newData == null) ? new ArrayList<T>() : newData;
        super.setNewData(newData);
        // Load-more is turned off when the items don't fill a page; that check needs an attached
        // RecyclerView, so it is skipped before attachment.
        if (getRecyclerView() != null) {
            if (isLoadMoreEnable()) {
                disableLoadMoreIfNotFullPage();
            }
        }
    }
}
