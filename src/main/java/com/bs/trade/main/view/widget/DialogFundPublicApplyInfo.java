/*
 * Binds its rows as view fields and fills them in initData from the bean passed to setViewData.
 * The two buttons report to the inherited listener and then dismiss the dialog.
 */
package com.bs.trade.main.view.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellabex.common.ui.UIBaseDialogFragment;
import com.bs.trade.R;
import com.bs.trade.main.bean.DialogFinancialApplyInfoBean;
import com.bs.trade.main.helper.NumberFormatter;

/**
 * Summary shown before a public fund purchase: fund, amount due, amount and dividend way.
 * As in the app's other two-button dialogs, cancel reports onConfirm() and sure reports
 * onCancel(), which is where callers place the order.
 */
public class DialogFundPublicApplyInfo extends UIBaseDialogFragment {
    @BindView(R.id.tv_financial_name)
    TextView tvFinancialName;
    @BindView(R.id.tv_due_title)
    TextView tvDueTitle;
    @BindView(R.id.tv_due_money)
    TextView tvDueMoney;
    @BindView(R.id.ll_apply_money)
    LinearLayout llApplyMoney;
    @BindView(R.id.tv_apply_money)
    TextView tvApplyMoney;
    @BindView(R.id.tv_dividend_way)
    TextView tvDividendWay;
    @BindView(R.id.rl_dividend_way)
    LinearLayout rlDividendWay;

    /**
     * Read once in initData, so a later setViewData call does not update a dialog already on
     * screen.
     */
    private DialogFinancialApplyInfoBean mBean;

    /**
     * Must be set before the dialog is shown.
     */
    public void setViewData(DialogFinancialApplyInfoBean bean) {
        mBean = bean;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_fund_public_apply_info;
    }

    @Override
    protected void initData() {
        super.initData();
        if (mBean == null) {
            return;
        }
        // Only null drops the suffix. An empty name still leaves a trailing space: "5000" becomes
        // "5000 ".
        String money = mBean.moneyName == null ? "" : " " + mBean.moneyName;
        tvFinancialName.setText(mBean.fundChName);
        // The due amount goes through NumberFormatter.formatShortString, while the applied amount
        // is shown as given.
        tvDueMoney.setText(NumberFormatter.formatShortString(mBean.fundPublicDueMoney) + money);
        tvApplyMoney.setText(mBean.subscribeAmount + money);
        // TextUtils.equals accepts null. Any value other than "CASH" or "REINVEST", null included,
        // hides the whole dividend row.
        if (TextUtils.equals("CASH", mBean.dividendWay)) {
            tvDividendWay.setText(R.string.cash_profit);
        } else if (TextUtils.equals("REINVEST", mBean.dividendWay)) {
            tvDividendWay.setText(R.string.cash_invest);
        } else {
            rlDividendWay.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onViewClicked(View view) {
        // With no listener a click only dismisses.
        if (mCLicKListener != null) {
            if (view.getId() == R.id.tv_sure) {
                mCLicKListener.onCancel();
            } else {
                mCLicKListener.onConfirm();
            }
        }
        dismiss();
    }
}
