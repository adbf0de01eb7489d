/*
 * Binds warrant rows into the stock row layout: the id, the name, a three-decimal price, and a
 * last column. That column shows either the signed change percent or the abbreviated total
 * turnover, as showChangePercent decides. The price is always coloured by the change percent, and
 * the last column takes that colour only in percent mode. setShowChangePercent only stores the
 * flag, so rows change at their next bind.
 */
package com.bs.trade.quotation.view.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.R;
import com.bs.trade.main.bean.Warrant;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class WarrantAdapter extends LoadMoreBaseAdapter<Warrant> {


    //成交额/涨跌幅
    private boolean showChangePercent = true;

    public WarrantAdapter() {
        super(R.layout.quotes_item_stock_row, new ArrayList<Warrant>());
    }

    public void setShowChangePercent(boolean showChangePercent) {
        this.showChangePercent = showChangePercent;
    }

    @Override
    protected void convert(BaseViewHolder helper, Warrant item) {
        String warrantNum = item.getWarrantId();
        String stkName = item.getWarrantName();
        String chgPct = NumberFormatter.formatPercent2(item.getWarrantChgPct());
        // Turnover is formatted even in percent mode, because the choice is made only when the
        // text is set.
        String volume = NumberFormatter.formatShort(ObjectConverter.toDouble(item.getTotalTurnover()), false);
        String price = NumberFormatter.formatThreeDecimals(item.getWarrantPrice());
        helper.setText(R.id.list_stk_code, warrantNum)
                .setText(R.id.list_stk_name, stkName)
                .setText(R.id.list_price, price)
                .setText(R.id.list_chg_pct, showChangePercent ? formatChangeSign(chgPct, item.getWarrantChgPct()) : volume);

        TextView mChgPctView = (TextView) helper.getView(R.id.list_chg_pct);
        TextView priceView = (TextView) helper.getView(R.id.list_price);
        if (showChangePercent) {
            mChgPctView.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(item.getWarrantChgPct()), 0));
        } else {
            // Turnover is drawn in the gray_1 skin colour whatever the direction of the change.
            mChgPctView.setTextColor(ColorHelper.getSkinColor(R.color.gray_1));
        }
        priceView.setTextColor(ColorHelper.getChangeColor(ObjectConverter.toDouble(item.getWarrantChgPct()), 0));
    }


    /**
     * Same rule as the stock list: "+" is added only to non-empty text without '-' whose raw value
     * is above zero.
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
