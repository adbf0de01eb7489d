/*
 * Binds index rows into the shared stock-row layout. The change percent decides the plus prefix
 * and colors both the price and the percent. The price always gets two decimals, whatever the
 * market.
 */
package com.bs.trade.quotation.view.adapter;

import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.R;
import com.bs.trade.main.bean.IndexObjBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * 指数列表：代码、名称、点位、涨跌幅
 */
public class IndexListAdapter extends LoadMoreBaseAdapter<IndexObjBean> {
    private MarketType marketType;

    public IndexListAdapter(MarketType marketType) {
        super(R.layout.quotes_item_stock_row, new ArrayList<IndexObjBean>());
        this.marketType = marketType;
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexObjBean item) {
        // Read once, so the color and the text both come from the same value.
        String changePct = item.getChangePct();
        int color = ColorHelper.getChangeColor(ObjectConverter.toDouble(changePct), 0);
        // A plus sign is prepended only above zero: 0.85 gets one, while 0 and -0.3 do not.
        helper.setText(R.id.list_stk_code, item.getAssetId())
                .setText(R.id.list_stk_name, item.getStkName())
                .setText(R.id.list_price, NumberFormatter.formatTwoDecimals(item.getPrice()))
                .setText(R.id.list_chg_pct, (ObjectConverter.toDouble(changePct) > 0 ? "+" : "") + NumberFormatter.formatPercent2(changePct))
                .setTextColor(R.id.list_price, color)
                .setTextColor(R.id.list_chg_pct, color);
    }
}
