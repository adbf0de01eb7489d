/*
 * Lists the account's cash per currency in a load-more list, one row per fund entry. Each row
 * shows balance, available and frozen amounts as short-formatted numbers and labels the currency
 * from its type code. When the balance is negative, the row offers a repayment entry that opens
 * the repayment guide for that currency.
 */
package com.bs.trade.trade.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tellabex.common.utils.BigDecimalUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.R;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.bs.trade.trade.model.bean.AssetBean;
import com.bs.trade.trade.view.activity.RepaymentGuideActivity;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class CurrencyFundAdapter extends LoadMoreBaseAdapter<AssetBean.CurrencyFundInfosBean> {

    public CurrencyFundAdapter() {
        super(R.layout.item_money, new ArrayList<AssetBean.CurrencyFundInfosBean>());
    }

    @Override
    protected void convert(BaseViewHolder holder, final AssetBean.CurrencyFundInfosBean item) {
        TextView tvMoneyType = holder.getView(R.id.tv_my_money_value);
        TextView tvBalance = holder.getView(R.id.tv_total_cash_value);
        TextView tvAvailable = holder.getView(R.id.tv_avl_cash_value);
        TextView tvFrozen = holder.getView(R.id.tv_frozen_cash_value);
        double balance = ObjectConverter.toDouble(item.getEnableCurrencyBalance());
        double available = ObjectConverter.toDouble(item.getFetchBalanceT());
        double frozen = ObjectConverter.toDouble(item.getAllFrozenBalance());
        tvBalance.setText(NumberFormatter.formatShort(balance, true));
        tvAvailable.setText(NumberFormatter.formatShort(available, true));
        tvFrozen.setText(NumberFormatter.formatShort(frozen, true));
        // Codes 0, 1 and 2 map to the RMB, US and HK labels; an empty or other code leaves the
        // label text unchanged.
        if (!TextUtils.isEmpty(item.getMoneyType())) {
            switch (item.getMoneyType()) {
                case "0":
                    tvMoneyType.setText(R.string.money_rmb);
                    break;
                case "1":
                    tvMoneyType.setText(R.string.money_us);
                    break;
                case "2":
                    tvMoneyType.setText(R.string.money_hk);
                    break;
            }
        }
        //如果可用资金小于0 则显示归还现金的入口
        if (BigDecimalUtils.isNegative(balance)) {
            holder.setVisible(R.id.btn_return_money, true);
            holder.setOnClickListener(R.id.btn_return_money, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RepaymentGuideActivity.start(mContext, item.getMoneyType());
                }
            }).setOnClickListener(R.id.tv_total_cash_value, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RepaymentGuideActivity.start(mContext, item.getMoneyType());
                }
            });
        } else {
            // Rows are recycled, so the listeners set in the negative branch are cleared here;
            // otherwise a row with a positive balance would still open the repayment guide.
            holder.setVisible(R.id.btn_return_money, false);
            holder.setOnClickListener(R.id.btn_return_money, null);
            holder.setOnClickListener(R.id.tv_total_cash_value, null);
        }
    }
}
