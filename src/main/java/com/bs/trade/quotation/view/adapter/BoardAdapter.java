/*
 * Binds one board per row: its name, the name and asset id of its lead stock, and its change
 * percent, coloured through PriceColorHelper.
 */
package com.bs.trade.quotation.view.adapter;

import android.widget.TextView;

import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.R;
import com.bs.trade.main.bean.LabBean;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.PriceColorHelper;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class BoardAdapter extends LoadMoreBaseAdapter<LabBean> {

    public BoardAdapter() {
        super(R.layout.item_board, new ArrayList<LabBean>());
    }

    @Override
    protected void convert(BaseViewHolder helper, LabBean item) {
        // The lead stock fields stay empty strings when the board has no stock attached.
        String stkName = "";
        String stkNum = "";
        if (item.getStk() != null) {
            stkName = item.getStk().getStkName();
            stkNum = item.getStk().getAssetId();
        }
        helper.setText(R.id.tvBoardName, ObjectConverter.toStringSafe(item.getLabName()))
                .setText(R.id.tvLeadStockName, stkName)
                .setText(R.id.tvLeadStockAssetId, stkNum);
        // The same converted change feeds both the formatted percent text and the choice of text
        // colour.
        double lastChangePct = ObjectConverter.toDouble(item.getLabChgPct());
        TextView tvChangePercent = (TextView) helper.getView(R.id.tvChangePercent);
        tvChangePercent.setText(NumberFormatter.formatPercent2(Double.valueOf(lastChangePct)));
        PriceColorHelper.applyPriceColor(tvChangePercent, lastChangePct, true);
    }
}
