/*
 * A self-contained vertical list that creates and owns its adapter. The host only passes rows to
 * setViewData, which replaces everything shown. Only the two-argument constructor that layout
 * inflation calls is declared.
 */
package com.bs.trade.mine.view.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.bs.trade.ipo.model.bean.IpoNewestTableBean;
import com.bs.trade.ipo.view.adapter.IpoNewestTableAdapter;

import java.util.List;

/**
 * The home page's table of newest IPOs: one row per stock with its status and date.
 */
public class IpoNewestTableView extends RecyclerView {
    private final IpoNewestTableAdapter mAdapter = new IpoNewestTableAdapter();

    public IpoNewestTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        // Leaves scrolling to the enclosing scrolling parent, so the table moves with the page
        // instead of scrolling on its own.
        setNestedScrollingEnabled(false);
        setAdapter(mAdapter);
    }

    public void setViewData(List<IpoNewestTableBean.ListBean> list) {
        mAdapter.setNewData(list);
    }
}
