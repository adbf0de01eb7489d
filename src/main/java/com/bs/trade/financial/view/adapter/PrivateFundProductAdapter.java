/*
 * Binds a private fund product card with name, label and description. It sets the apply button
 * from a single FinancialButtonState that is recomputed for each item from its status and apply
 * status.
 */
package com.bs.trade.financial.view.adapter;

import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.financial.helper.FinancialButtonState;
import com.bs.trade.financial.model.bean.PrivateFundProductResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PrivateFundProductAdapter extends BaseQuickAdapter<PrivateFundProductResult.FundDataBean, BaseViewHolder> {

    /**
     * One instance is shared by all rows, so its fields hold only the state of the item bound
     * last.
     */
    private final FinancialButtonState applyHelper = new FinancialButtonState();

    public PrivateFundProductAdapter() {
        super(R.layout.adapter_financial_product);
    }

    @Override
    protected void convert(BaseViewHolder holder, PrivateFundProductResult.FundDataBean item) {
        // Clicks on the button and on its container are both reported through the adapter's child
        // click listener.
        holder.addOnClickListener(R.id.tv_apply_change).addOnClickListener(R.id.rl_apply_change);

        holder.setText(R.id.tv_fund_name, item.fundChName);
        holder.setText(R.id.tv_fund_label, item.label);
        holder.setText(R.id.tv_fund_des, item.ad);


        // updateState must run before the three reads below, or the row would show the previous
        // item's button state.
        applyHelper.updateState(item.status, item.applyStatus);
        TextView btnApply = holder.getView(R.id.tv_apply_change);
        btnApply.setText(applyHelper.buttonText);
        btnApply.setEnabled(applyHelper.clickable);
        // The apply container is hidden when the state marks final payment.
        holder.setGone(R.id.rl_apply_change, applyHelper.finalPayment);

    }
}
