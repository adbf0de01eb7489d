/*
 * Shows a confirmation dialog for cancelling a cash-fund order. Before the dialog is shown, the
 * caller passes in the order through setViewData and, optionally, the trade config through
 * setTipViewData. initData then writes the currency, the amount and the order-type wording into
 * the bound views. Both buttons notify the inherited click listener, if one is set, and then close
 * the dialog. onStart sizes the window to 85% of the screen width.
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
import com.bs.trade.financial.model.bean.FundCashOrderBean;
import com.bs.trade.financial.model.bean.FundCashTradeConfigBean;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.view.widget.FontTextView;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 撤单
 */

public class DialogCancelFundCashOrder extends UIBaseDialogFragment {

    @BindView(R.id.tv_order_type)
    FontTextView tvOrderType;
    @BindView(R.id.tv_amuont)
    FontTextView tvAmuont;
    @BindView(R.id.tv_money_type)
    FontTextView tvMoneyType;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_amuont_title)
    TextView tvAmuontTitle;
    @BindView(R.id.tv_money_type_title)
    TextView tvMoneyTypeTitle;
    /**
     * Read only inside initData, so it must be set before the dialog's views are initialised;
     * setting it later does not refresh the screen.
     */
    private FundCashOrderBean mDataBean;
    private FundCashTradeConfigBean fundCashTradeConfigBean;

    /**
     * The listener runs before dismiss(), so its callback still sees the dialog as showing. With
     * no listener set, either button just closes the dialog.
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
            // Width is 85% of the display width, cut down to a whole number. For example, 1080 px
            // gives 918 px. Height wraps the content.
            int width = (int) (dm.widthPixels * 0.85);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }

    public void setViewData(FundCashOrderBean dataBean) {
        mDataBean = dataBean;
    }

    public void setTipViewData(FundCashTradeConfigBean fundCashTradeConfigBean){
        this.fundCashTradeConfigBean = fundCashTradeConfigBean;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_cancel_fund_cash_order;
    }

    @Override
    protected void initData() {
        super.initData();
        // The tip starts with "9:00" as the cut-off time. Case "1" replaces it when the config has
        // a non-empty cut-off time.
        tvTip.setText(String.format(ResUtils.getString2(R.string.fund_cash_apply_order_dialog_tip), "9:00"));
        setShowInfo();
    }

    private void setShowInfo() {
        // With no order set, only the tip text is filled and the other views keep their layout
        // defaults.
        if (mDataBean == null) {
            return;
        }
        try {
            String orderType = mDataBean.getOrderType();
            // An empty order type returns before the currency and amount are written.
            if (TextUtils.isEmpty(orderType)) {
                return;
            }
            tvMoneyType.setText(TradeFormatUtils.getCurrencyNameByCode(mDataBean.getCurrency()));
            tvAmuont.setText(NumberFormatter.formatInteger(mDataBean.getAmount()));
            // "1" is a cash subscription cancel and "2" is a cash redemption cancel. Other types
            // keep the amount and currency but leave the titles and order-type text unset.
            switch (orderType) {
                case "1":
                    // Only this branch forces the tip visible. For "2" the tip keeps whatever
                    // visibility the layout gives it.
                    tvTip.setVisibility(View.VISIBLE);
                    //现金申购撤单
                    if(null != fundCashTradeConfigBean){
                        if(!TextUtils.isEmpty(fundCashTradeConfigBean.getCutOffTime())){
                            tvTip.setText(String.format(ResUtils.getString2(R.string.fund_cash_apply_order_dialog_tip), fundCashTradeConfigBean.getCutOffTime()));
                        }
                    }
                    tvOrderType.setText(ResUtils.getString2(R.string.apply_cancel));
                    break;
                case "2":
                    //现金赎回撤单
                    tvAmuontTitle.setText(ResUtils.getString2(R.string.redemption_amount_title));
                    tvMoneyTypeTitle.setText(ResUtils.getString2(R.string.fund_redeem_money_type));
                    tvOrderType.setText(ResUtils.getString2(R.string.redeem_cancel));
                    break;
            }
        } catch (Exception e) {
            // Any failure while filling the views is reported to Bugly and swallowed, so the
            // dialog can still show with part of its fields filled.
            CrashReport.postCatchedException(e);
        }
    }


}
