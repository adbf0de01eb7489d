/*
 * Binds each Etf into the shared stock-row layout: code, name, price and change percent. The
 * market fixed in the constructor chooses the price format. The parsed change percent drives both
 * the sign prefix and the color applied to price and percent alike.
 */
package com.bs.trade.quotation.view.adapter;

import android.content.Context;

import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.R;
import com.bs.trade.main.bean.Etf;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * ETF 列表：代码、名称、现价、涨跌幅
 */
public class EtfListAdapter extends LoadMoreBaseAdapter<Etf> {
    private Context context;
    private MarketType marketType;

    public EtfListAdapter(Context context, MarketType marketType) {
        super(R.layout.quotes_item_stock_row, new ArrayList<Etf>());
        this.context = context;
        this.marketType = marketType;
    }

    @Override
    protected void convert(BaseViewHolder helper, Etf item) {
        // HK rows use formatThreeDecimals. Every other market, not only US, goes through
        // formatUsPrice.
        String price = marketType == MarketType.HK ? NumberFormatter.formatThreeDecimals(item.getPrice())
                : NumberFormatter.formatUsPrice(item.getPrice());
        int color = ColorHelper.getChangeColor(ObjectConverter.toDouble(item.getEtfChgPct()), 0);
        // A plus sign is added only for values above zero: a change of 1.5 gets one, while 0 and
        // negative values do not.
        helper.setText(R.id.list_stk_code, item.getAssetId())
                .setText(R.id.list_stk_name, item.getEtfName())
                .setText(R.id.list_price, price)
                .setText(R.id.list_chg_pct, (ObjectConverter.toDouble(item.getEtfChgPct()) > 0 ? "+" : "") + NumberFormatter.formatPercent2(item.getEtfChgPct()))
                .setTextColor(R.id.list_price, color)
                .setTextColor(R.id.list_chg_pct, color);
    }
}
