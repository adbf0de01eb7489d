/*
 * List adapter that shows each adjusted-price entry as a row with its date and its price before
 * and after adjustment. An exception while binding a row is reported to Bugly's crash reporter
 * instead of propagating. The row is then left partly filled, and the list does not crash.
 */
package com.bs.trade.trade.view.adapter;

import com.bs.trade.R;
import com.bs.trade.main.bean.OptionDetailBean;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;

public class AdjustDividendsAdapter extends LoadMoreBaseAdapter<OptionDetailBean.AdjPriceListBean> {

    public AdjustDividendsAdapter() {
        super(R.layout.item_adjust_dividends, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionDetailBean.AdjPriceListBean item) {
        try {
            helper.setText(R.id.btn_over_name, item.getAdjDate());
            // Appending an empty string turns each price value into text, whatever its numeric
            // type.
            helper.setText(R.id.tv_before_price, item.getPriceBefore()+"");
            helper.setText(R.id.tv_after_price, item.getPriceAfter()+"");
        }catch (Exception e){
            CrashReport.postCatchedException(e);
        }
    }
}
