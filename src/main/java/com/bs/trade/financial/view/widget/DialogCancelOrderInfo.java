/*
 * Shows a confirmation dialog for cancelling a fund buy or redeem order. Before the dialog is
 * shown, the caller passes in the position-trade record through setViewData. initData then writes
 * the fund name, currency, amount and dividend method, and swaps the titles and tip to redemption
 * wording when the order type is "2". Both buttons notify the inherited click listener, if one is
 * set, and then close the dialog. onStart sizes the window to 85% of the screen width.
 */
package com.bs.trade.financial.view.widget;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tellabex.common.ui.UIBaseDialogFragment;
import com.bs.trade.R;
import com.bs.trade.financial.model.bean.FundPublicPositionTradeBean;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.view.widget.FontTextView;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 基金购买，撤单
 */

public class DialogCancelOrderInfo extends UIBaseDialogFragment {


    @BindView(R.id.tv_fund_name)
    FontTextView tvFundName;
    @BindView(R.id.tv_amuont)
    FontTextView tvAmuont;
    @BindView(R.id.tv_money_type)
    FontTextView tvMoneyType;
    @BindView(R.id.tv_dividend_way)
    FontTextView tvDividendWay;
    @BindView(R.id.tv_fund_name_title)
    FontTextView tvFundNameTitle;
    @BindView(R.id.tv_amuont_title)
    FontTextView tvAmuontTitle;
    @BindView(R.id.tv_money_type_title)
    FontTextView tvMoneyTypeTitle;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    /**
     * Read only during initData, so it must be set before the view is initialised; setting it
     * later leaves the screen unchanged.
     */
    private FundPublicPositionTradeBean.DataBean mDataBean;

    /**
     * The listener is called before dismiss(). With no listener set, the buttons only close the
     * dialog.
     */
    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (null != mCLicKListener) {
                    mCLicKListener.onCancel();
                }
                dismiss();
                break;
            case R.id.tv_sure:
                if (null != mCLicKListener) {
                    mCLicKListener.onConfirm();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // For example, a 720 px wide screen gives a 612 px dialog. Height wraps the content.
            int width = (int) (dm.widthPixels * 0.85);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }

    public void setViewData(FundPublicPositionTradeBean.DataBean dataBean) {
        mDataBean = dataBean;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_cancel_order_info;
    }

    @Override
    protected void initData() {
        super.initData();
        setShowInfo();
    }

    private void setShowInfo() {
        // With no record or no order type, every field keeps its layout default.
        if (mDataBean == null) {
            return;
        }
        try {
            String orderType = mDataBean.getOrderType();
            if (TextUtils.isEmpty(orderType)) {
                return;
            }
            tvFundName.setText(mDataBean.getProductName());
            tvMoneyType.setText(TradeFormatUtils.getCurrencyNameByCode(mDataBean.getCurrency()));
            // Type "1" shows the subscribe amount under the default titles. Type "2" shows the
            // redemption share as the amount and relabels the fund, amount and currency rows.
            // Other types show no amount.
            switch (orderType) {
                case "1":
                    tvAmuont.setText(NumberFormatter.formatInteger(mDataBean.getSubscribeAmount()));
                    break;
                case "2":
                    tvTip.setText(ResUtils.getString2(R.string.fund_cancel_redeem_order_tip));
                    tvAmuont.setText(NumberFormatter.formatInteger(mDataBean.getRedemptionShare()));
                    tvFundNameTitle.setText(ResUtils.getString2(R.string.fund_redeem_name));
                    tvAmuontTitle.setText(ResUtils.getString2(R.string.fund_redeem_amount));
                    tvMoneyTypeTitle.setText(ResUtils.getString2(R.string.fund_redeem_money_type));
                    break;
            }
            // The dividend text is set only for "CASH" or "REINVEST". Any other value, null
            // included, leaves the layout text in place.
            if (TextUtils.equals("CASH", mDataBean.getDividendType())) {
                tvDividendWay.setText(getString(R.string.cash_profit));
            } else if (TextUtils.equals("REINVEST", mDataBean.getDividendType())) {
                tvDividendWay.setText(getString(R.string.cash_invest));
            }
        } catch (Exception e) {
            // Exceptions are reported to Bugly and swallowed, so the fields set before the failure
            // stay shown.
            CrashReport.postCatchedException(e);
        }
    }


}
