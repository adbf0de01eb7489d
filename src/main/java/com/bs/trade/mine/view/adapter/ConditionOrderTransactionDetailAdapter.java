/*
 * Binds each filled trade of a condition order's entrust record into a row showing fill time,
 * filled quantity and fill price.
 */
package com.bs.trade.mine.view.adapter;

import com.bs.trade.R;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.bs.trade.mine.model.bean.ConditionOrderDetail;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * @desc: 条件单成交明细
 */

public class ConditionOrderTransactionDetailAdapter extends LoadMoreBaseAdapter<ConditionOrderDetail.EntrustInfoBean.FilledListBean> {

    public ConditionOrderTransactionDetailAdapter() {
        super(R.layout.item_condition_order_transaction_detail, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, ConditionOrderDetail.EntrustInfoBean.FilledListBean dataBean) {
        try {
            holder.setText(R.id.tv_transaction_time_, dataBean.getTime());//成交时间
            holder.setText(R.id.tv_transaction_num_, dataBean.getQty());//成交数量
            holder.setText(R.id.tv_transaction_price_, dataBean.getPrice());//成交价格
        } catch (Exception e) {
            // Exceptions are reported to Bugly rather than thrown. Binding stops at the failing
            // field, and the earlier fields keep their new text.
            CrashReport.postCatchedException(e);
        }
    }
}
