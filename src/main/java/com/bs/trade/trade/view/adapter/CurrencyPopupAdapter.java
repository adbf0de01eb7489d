/*
 * Adapter for the currency picker popup. Each row shows the currency name, and its check icon is
 * visible only when the item's isSelect flag is set.
 */
package com.bs.trade.trade.view.adapter;

import com.bs.trade.R;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.bs.trade.trade.model.bean.CurrencyPopupBean;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class CurrencyPopupAdapter extends LoadMoreBaseAdapter<CurrencyPopupBean> {
    public CurrencyPopupAdapter() {
        super(R.layout.item_currency_popup, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, CurrencyPopupBean item) {
        // setVisible toggles the icon's visibility instead of removing it, so the row layout keeps
        // its size.
        helper.setVisible(R.id.iv_select, item.isSelect);
        helper.setText(R.id.tv_currency_name,item.moneyName);
    }
}
