/*
 * Binds an industry row: its name, the lead stock's name and asset id, and its change percent. The
 * percent string is parsed once into a double that feeds both the text and PriceColorHelper, so
 * the number shown and its color always agree.
 */
package com.bs.trade.quotation.view.adapter;

import android.widget.TextView;

import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.R;
import com.bs.trade.main.bean.IndustryBean;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.PriceColorHelper;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * Shows an industry with its leading stock and its change percent.
 */
public class IndustryListAdapter extends LoadMoreBaseAdapter<IndustryBean> {

    public IndustryListAdapter() {
        super(R.layout.item_board, new ArrayList<IndustryBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, IndustryBean item) {
        // The empty defaults leave the lead-stock fields blank when getStk is null. A recycled row
        // therefore does not keep the previous row's stock.
        String stkName = "";
        String stkNum = "";
        if (item.getStk() != null) {
            stkName = item.getStk().getStkName();
            stkNum = item.getStk().getAssetId();
        }
        helper.setText(R.id.tvBoardName, ObjectConverter.toStringSafe(item.getInduName()))
                .setText(R.id.tvLeadStockName, stkName)
                .setText(R.id.tvLeadStockAssetId, stkNum);
        double changePct = ObjectConverter.toDouble(item.getInduChgPct());
        TextView tvChangePercent = (TextView) helper.getView(R.id.tvChangePercent);
        // The double is boxed back for formatPercent2.
        tvChangePercent.setText(NumberFormatter.formatPercent2(Double.valueOf(changePct)));
        PriceColorHelper.applyPriceColor(tvChangePercent, changePct, true);
    }
}
