/*
 * Binds the same CumulativeBean rows into the same item_fund_accumulative_total layout with the
 * same logic as FundAccumulativeAdapter: period text, then performance as a colored percentage or
 * a placeholder.
 */
package com.bs.trade.financial.view.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.financial.model.bean.FundPublicDetailResult;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.PriceColorHelper;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class FundCashAccumulativeAdapter extends LoadMoreBaseAdapter<FundPublicDetailResult.CumulativeBean> {

    public FundCashAccumulativeAdapter() {
        super(R.layout.item_fund_accumulative_total, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, FundPublicDetailResult.CumulativeBean o) {
        helper.setText(R.id.tv_time, o.getPeriod());
        TextView tvAccumulative = helper.getView(R.id.tv_accumulative_total);
        String performance = o.getPerformance();
        // Missing performance gets the placeholder and a 0.0 color with the flag false; present
        // text is both formatted raw and parsed by Double.valueOf, which throws
        // NumberFormatException on non-numeric text.
        if(TextUtils.isEmpty(performance)){
            tvAccumulative.setText(ResUtils.getString2(R.string.place_holder));
            PriceColorHelper.applyPriceColor(tvAccumulative,0.0,false);
        }else{
            tvAccumulative.setText(NumberFormatter.formatPercentRaw((Object) performance));
            PriceColorHelper.applyPriceColor(tvAccumulative,Double.valueOf(performance),true);
        }
    }
}
