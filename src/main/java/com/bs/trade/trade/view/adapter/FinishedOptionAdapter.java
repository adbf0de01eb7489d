/*
 * Adapter for finished option positions. Each row shows the target and structure, the notional and
 * buy cost in ten-thousands, the strike and breakeven prices, and the net profit with its rate.
 * The net-profit cell is colored from the rate. Any binding exception goes to Bugly, which can
 * leave the row partly filled.
 */
package com.bs.trade.trade.view.adapter;

import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.main.bean.OptionAssetBean;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.PriceColorHelper;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qiniu.format.PriceFormatter;
import com.tellabex.common.utils.ObjectConverter;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;

public class FinishedOptionAdapter extends LoadMoreBaseAdapter<OptionAssetBean.FinishedListBean> {

    public FinishedOptionAdapter() {
        super(R.layout.item_over_option_list, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionAssetBean.FinishedListBean item) {
        try {
            helper.setText(R.id.tv_over_target, item.getStockName() + "\n" + item.getStructureName());
            // Both amounts are divided by 10000.0 and labelled 万, so a principal of 500000 becomes
            // 50 before two-decimal formatting.
            helper.setText(R.id.tv_over_size, NumberFormatter.formatTwoDecimals(item.getNotionalPrincipal()/10000.0) + "万" + "\n" + NumberFormatter.formatTwoDecimals(item.getBuyCostTotal()/10000.0) + "万");
            // Each price passes through PriceFormatter with 2 as its digit argument, then through
            // toPlainString2, and then through formatShortString when the text is set.
            String strikePrice = NumberFormatter.toPlainString2(PriceFormatter.format(item.getStrikePrice(), 2, true));
            String breakevenPrice = NumberFormatter.toPlainString2(PriceFormatter.format(item.getBreakevenPrice(), 2, true));
            helper.setText(R.id.tv_over_exercise_price, NumberFormatter.formatShortString(strikePrice) + "\n" + NumberFormatter.formatShortString(breakevenPrice));
            String netProfitHkd = NumberFormatter.toPlainString2(PriceFormatter.format(item.getNetProfit(), 2, true));
            helper.setText(R.id.tv_over_net_proceeds, NumberFormatter.formatShortString(netProfitHkd) + "\n" + item.getNetProfitRateStr());
            TextView amount = helper.getView(R.id.tv_over_net_proceeds);
            // The percent sign is stripped and the number divided by 100, so "12.5%" gives 0.125.
            // A non-numeric rate string throws here and is caught below.
            double amountRate = Double.parseDouble(item.getNetProfitRateStr().replace("%",""))/100;
            PriceColorHelper.applyPriceColor(amount, ObjectConverter.toDouble(ObjectConverter.toStringSafe(amountRate)), false);
        }catch (Exception e){
            CrashReport.postCatchedException(e);
        }
    }
}
