/*
 * Fills a fixed summary layout from the bean passed to setViewData before showing, hiding each row
 * that has no value. Its two buttons report to the inherited listener and then dismiss the dialog.
 */
package com.bs.trade.main.view.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tellabex.common.ui.UIBaseDialogFragment;
import com.bs.trade.R;
import com.bs.trade.main.bean.DialogFinancialApplyInfoBean;

/**
 * Summary shown before a private fund subscription: fund names, amount, deposit, lock period,
 * interest type and fee. As in the app's other two-button dialogs, cancel reports onConfirm() and
 * sure reports onCancel(), where callers submit the order.
 */
public class DialogFinancialApplyInfo extends UIBaseDialogFragment implements View.OnClickListener {
    private DialogFinancialApplyInfoBean mBean;

    public void setViewData(DialogFinancialApplyInfoBean bean) {
        mBean = bean;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_financial_apply_info;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        if (mBean != null) {
            // The currency suffix carries a leading space: amount "10000" with money name "HKD"
            // shows "10000 HKD". A null or empty name adds nothing.
            String money = TextUtils.isEmpty(mBean.moneyName) ? "" : " " + mBean.moneyName;
            setText(view, R.id.tv_fund_ch_name, mBean.fundChName);
            setText(view, R.id.tv_fund_en_name, mBean.fundEnName);
            setText(view, R.id.tv_subscribe_amount, mBean.subscribeAmount + money);
            setText(view, R.id.tv_reservation_amount, mBean.reservationAmount + money);
            // A null lock period hides the row. A null unit shows the period on its own.
            setText(view, R.id.tv_lock_period, mBean.lockPeriod == null ? null : mBean.lockPeriod + (mBean.lockUnit == null ? "" : mBean.lockUnit));
            setText(view, R.id.tv_interest_type, mBean.interestType);
            setText(view, R.id.tv_fee_amount, mBean.feeAmount + money);
        }
        // The buttons are wired even when no bean was set, so the dialog can always be closed;
        // without a bean the rows keep the layout's own text.
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    /**
     * Rows without a value are hidden.
     */
    private void setText(View root, int id, String text) {
        // Null and "" both count as empty and hide the row.
        TextView tv = (TextView) root.findViewById(id);
        tv.setText(text);
        tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // With no listener a click only dismisses.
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
