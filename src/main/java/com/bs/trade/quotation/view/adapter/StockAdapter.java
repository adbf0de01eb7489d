/*
 * Binds one stock per row: the code with status text, the name, the price and a signed change
 * percent, with price and percent coloured from the change. The price formatter is chosen from the
 * asset id: US stocks use the US price format and all others use three decimals. Both colours come
 * from ColorHelper.getChangeColor, comparing the change with 0.
 */
package com.bs.trade.quotation.view.adapter;

import android.text.TextUtils;

import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.R;
import com.bs.trade.main.bean.StkBean;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.MarketStatusHelper;
import com.bs.trade.main.helper.MarketUtils;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class StockAdapter extends LoadMoreBaseAdapter<StkBean> {

    public StockAdapter() {
        super(R.layout.quotes_item_stock_row, new ArrayList<StkBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, StkBean item) {
        String stkNum = item.getAssetId();
        String stkName = item.getStkName();
        String changePercent = item.getStkChgPct();

        String initPrice;
        if (MarketUtils.isUsStock(item.getAssetId())) {//美股
            initPrice = NumberFormatter.formatUsPrice(item.getPrice());

        } else {
            initPrice = NumberFormatter.formatThreeDecimals(item.getPrice());
        }

        String status = ObjectConverter.toStringSafe(item.getStatus());
        String marketStatus = MarketStatusHelper.getStockStatusText(status);
        // Status text is appended to the code only when the status is not "0".
        if (!"0".equals(status)) {
            stkNum = stkNum + marketStatus;
        }
        helper.setText(R.id.list_stk_code, stkNum)
                .setText(R.id.list_stk_name, stkName)
                .setText(R.id.list_price, initPrice)
                .setText(R.id.list_chg_pct, formatChangeSign(NumberFormatter.formatPercent2(changePercent), changePercent))
                .setTextColor(R.id.list_price, ColorHelper.getChangeColor(ObjectConverter.toDouble(changePercent), 0))
                .setTextColor(R.id.list_chg_pct, ColorHelper.getChangeColor(ObjectConverter.toDouble(changePercent), 0));
    }


    /**
     * Adds "+" only when the formatted text is non-empty, contains no '-', and the raw value is
     * above zero; raw "0" or "-1.2" gets no prefix, while raw "2" gets one.
     */
    private String formatChangeSign(String changePct, String changePctOrigin) {
        String prefix = "";
        if (!TextUtils.isEmpty(changePct) && !changePct.contains("-")
                && Double.compare(ObjectConverter.toDouble(changePctOrigin), 0) > 0) {
            prefix = "+";
        }
        return prefix + changePct;
    }
}
