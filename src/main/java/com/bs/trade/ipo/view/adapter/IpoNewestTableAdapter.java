/*
 * Fills each row of a load-more IPO table with one entry's stock name, status and date, each
 * written into its own text view.
 */
package com.bs.trade.ipo.view.adapter;

import com.bs.trade.R;
import com.bs.trade.ipo.model.bean.IpoNewestTableBean;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class IpoNewestTableAdapter extends LoadMoreBaseAdapter<IpoNewestTableBean.ListBean> {

    public IpoNewestTableAdapter() {
        // The list starts empty; the row layout supplies the three text views that convert writes
        // into.
        super(R.layout.item_ipo_newest_table, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, IpoNewestTableBean.ListBean item) {
        helper.setText(R.id.tv_item_table_company_name, item.getStock());
        helper.setText(R.id.tv_item_table_status, item.getStatus());
        helper.setText(R.id.tv_item_table_date, item.getDate());

    }
}
