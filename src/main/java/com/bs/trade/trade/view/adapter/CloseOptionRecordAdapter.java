/*
 * Adapter for closed option sell records. Each row shows the settlement date, the notional in
 * units of ten thousand with the settlement price, the cost with the settlement balance, and the
 * refund in HKD. Any binding exception is reported to Bugly and swallowed.
 */
package com.bs.trade.trade.view.adapter;

import com.tellabex.common.utils.DateUtils;
import com.bs.trade.R;
import com.bs.trade.main.bean.OptionDetailBean;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;

public class CloseOptionRecordAdapter extends LoadMoreBaseAdapter<OptionDetailBean.SellListBean> {

    public CloseOptionRecordAdapter() {
        super(R.layout.item_colse_option_record, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionDetailBean.SellListBean item) {
        try {
            // Reparses the full timestamp pattern and keeps only the year-month-day part.
            helper.setText(R.id.btn_over_name, DateUtils.formatDate(item.getSettlementTime(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"));
            // The notional is divided by 10000.0 and labelled 万 (ten thousand), so 1250000 becomes
            // 125 before formatting. The settlement price is formatted as it is.
            helper.setText(R.id.tv_execution_scale, NumberFormatter.formatTwoDecimals(item.getNotionalPrincipalSell()/10000.0)+ "万\n" +NumberFormatter.formatTwoDecimals(item.getSettlementPrice()));
            helper.setText(R.id.tv_cost, item.getSellCostTotal()+ "\n" +item.getSettlementBalance());
            helper.setText(R.id.tv_get_money, item.getRefundHkd()+"港元");
        }catch (Exception e){
            CrashReport.postCatchedException(e);
        }
    }
}
