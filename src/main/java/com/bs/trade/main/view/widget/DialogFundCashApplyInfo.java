/*
 * Fills four text views of a fixed layout from the FundCashApplyBean passed to setViewData before
 * showing. Its two buttons report to the inherited listener and then dismiss the dialog.
 */
package com.bs.trade.main.view.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tellabex.common.ui.UIBaseDialogFragment;
import com.bs.trade.R;
import com.bs.trade.financial.model.bean.FundCashApplyBean;

/**
 * Summary shown before a cash fund purchase. As in the app's other two-button dialogs, cancel
 * reports onConfirm() and sure reports onCancel(), where callers place the order.
 */
public class DialogFundCashApplyInfo extends UIBaseDialogFragment implements View.OnClickListener {
    private FundCashApplyBean mBean;

    public void setViewData(FundCashApplyBean bean) {
        mBean = bean;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_fund_cash_apply_info;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // Without a bean the layout's own texts stay. The title view gets getAmountToPay and the
        // value view gets getAmountToPay_, which are two different getters.
        if (mBean != null) {
            ((TextView) view.findViewById(R.id.tv_fund_cash_name)).setText(mBean.getFundCashName());
            ((TextView) view.findViewById(R.id.tv_amount_to_pay_title)).setText(mBean.getAmountToPay());
            ((TextView) view.findViewById(R.id.tv_amount_to_pay)).setText(mBean.getAmountToPay_());
            ((TextView) view.findViewById(R.id.tv_purchase_amount)).setText(mBean.getPurchaseAmount());
        }
        // The buttons are wired whether or not a bean was set.
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener a click only dismisses the dialog.
        if (mCLicKListener != null) {
            if (v.getId() == R.id.tv_sure) {
                mCLicKListener.onCancel();
            } else {
                mCLicKListener.onConfirm();
            }
        }
        dismiss();
    }
}
