/*
 * Turns IpoInfoBean entries into rows of the new-stock calendar list, one
 * quotes_item_new_stock_calendar row each. The adapter starts empty, replaceData swaps in a new
 * list, and convert copies four bean strings into the row's text views as they are, with no
 * formatting.
 */
package com.bs.trade.quotation.view.adapter;

import android.content.Context;

import com.bs.trade.R;
import com.bs.trade.ipo.model.bean.IpoInfoBean;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 新股日历：名称代码、截止认购时间、上市日期
 */
public class NewStockCalendarAdapter extends LoadMoreBaseAdapter<IpoInfoBean> {
    private Context context;

    public NewStockCalendarAdapter(Context context) {
        // The list starts as a fresh empty ArrayList, so no row is bound before replaceData
        // supplies data.
        super(R.layout.quotes_item_new_stock_calendar, new ArrayList<IpoInfoBean>());
        this.context = context;
    }

    @Override
    public void replaceData(List<IpoInfoBean> data) {
        super.replaceData(data);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, IpoInfoBean item) {
        // Each setText returns the holder, so the four texts are set in one chain on the same row.
        helper.setText(R.id.tvStockName, item.getStockName())
                .setText(R.id.tvStockCode, item.getStockCode())
                .setText(R.id.tvCutoffTime, item.getCutofftime())
                .setText(R.id.tvTradingDate, item.getTradingDate());
    }
}
