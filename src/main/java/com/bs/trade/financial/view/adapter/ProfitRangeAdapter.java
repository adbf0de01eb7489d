/*
 * Binds one option of a profit range selection list. It shows the option name and makes the check
 * image visible according to the option's isSelect flag.
 */
package com.bs.trade.financial.view.adapter;

import com.bs.trade.R;
import com.bs.trade.financial.model.bean.ProfitRangePopupBean;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class ProfitRangeAdapter extends LoadMoreBaseAdapter<ProfitRangePopupBean> {

    public ProfitRangeAdapter() {
        // Unlike the other list adapters, this one starts with its own empty list instead of null.
        super(R.layout.item_profit_range_select, new ArrayList<ProfitRangePopupBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, ProfitRangePopupBean item) {

        helper.setVisible(R.id.iv_select, item.isSelect);

        helper.setText(R.id.tv_profit_range, item.name);

    }
}
