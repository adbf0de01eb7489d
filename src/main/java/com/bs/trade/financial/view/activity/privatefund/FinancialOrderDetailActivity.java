/*
 * Shows the detail page of one public-fund order, either a subscription (flag 1) or a redemption
 * (flag 2), identified by the order number in the launching Intent. The two static launchers write
 * the order number, flag and entrance into extras. preInit reads them, and initLayout checks them,
 * sets which rows and buttons are visible, and starts the load. The presenter then calls
 * onFinancialOrderDetailSuccess, which fills the rows and keeps the bean for the cancel dialog, or
 * onFinancialOrderDetailError. A cancellation submitted from the dialog goes through the
 * presenter; on success the page reloads and posts an IntPair event, and the IntPair subscriber
 * here reloads the detail as well.
 */
package com.bs.trade.financial.view.activity.privatefund;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellabex.common.ui.UIBaseDialogFragment;
import com.tellabex.common.ui.stateview.IStateView;
import com.tellabex.common.utils.DateUtils;
import com.tellabex.common.utils.LogUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.R;
import com.bs.trade.config.ConfigManager;
import com.bs.trade.financial.helper.event.IntPair;
import com.bs.trade.financial.model.bean.FinancialOrderDetailBean;
import com.bs.trade.financial.model.bean.FundPublicPositionTradeBean;
import com.bs.trade.financial.model.bean.IFastActivityInfo;
import com.bs.trade.financial.presenter.OrderPresenter;
import com.bs.trade.financial.view.FinancialOrderDetailView;
import com.bs.trade.financial.view.activity.publicfund.FundTradeRecordActivity;
import com.bs.trade.financial.view.widget.DialogCancelOrderInfo;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.ToastUtil;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.navigation.AccountPageLauncher;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Driven by OrderPresenter. The view fields below are bound by ButterKnife in initLayout and are
 * released by the unbind in onDestroy.
 */
public class FinancialOrderDetailActivity extends BaseActivity<OrderPresenter> implements FinancialOrderDetailView {

    public static final String FINANCIAL_APPLY_ORDERNO = "FINANCIAL_APPLY_ORDERNO";
    public static final String FINANCIAL_ORDER_FLAG = "FINANCIAL_ORDER_FLAG";
    public static final String FINANCIAL_ENTRANCE = "FINANCIAL_ENTRANCE";
    /**
     * Entrance mode from the launcher, or -1 when the extra is absent. In this code, 1 hides the
     * button bar and allows the cancel button, while 2 shows the button bar, sets the title and
     * loads at once for subscriptions.
     */
    private int entrance;
    /**
     * 1 comes from startApplyActivity and 2 from startRedeemActivity; -1 means the extra was
     * missing, and the page then closes itself.
     */
    private int mFlag;//申购|赎回标识
    /**
     * Last detail received from the presenter. It stays null until the first successful load, and
     * until then the cancel button is ignored.
     */
    private FinancialOrderDetailBean mDetailBean;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.tv_financial_name)
    TextView tvFinancialName;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_accept_time)
    TextView tvAcceptTime;
    @BindView(R.id.tv_success_time)
    TextView tvSuccessTime;
    @BindView(R.id.rl_apply_nav)
    RelativeLayout rlApplyNav;
    @BindView(R.id.rl_redemption_nav)
    RelativeLayout rlRedemptionNav;
    @BindView(R.id.tv_apply_nav)
    TextView tvApplyNav;
    @BindView(R.id.tv_redemption_nav)
    TextView tvRedemptionNav;
    @BindView(R.id.tv_order_total)
    TextView tvOrderTotal;
    @BindView(R.id.rl_order_total)
    RelativeLayout rlOrderTotal;
    @BindView(R.id.rl_arrival_amount)
    RelativeLayout rlArrivalAmount;
    @BindView(R.id.tv_arrival_amount)
    TextView tvArrivalAmount;
    @BindView(R.id.tv_fee_amount)
    TextView tvFeeAmount;
    @BindView(R.id.tv_exchange_rate)
    TextView tvExchangeRate;
    @BindView(R.id.tv_confirmUnits)
    TextView tvConfirmUnits;

    @BindView(R.id.tv_order_amount)
    TextView tvOrderAmount;
    @BindView(R.id.rl_confirmUnits)
    RelativeLayout rlConfirmUnits;
    @BindView(R.id.rl_exchange_rate)
    RelativeLayout rlExchangeRate;
    @BindView(R.id.rl_fee_amount)
    RelativeLayout rlFeeAmount;
    @BindView(R.id.iv_success)
    ImageView ivSuccess;
    @BindView(R.id.tv_success_tip)
    TextView tvSuccessTip;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_accept_tip)
    TextView tvAcceptTip;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;
    @BindView(R.id.tv_cancel_order)
    TextView tvCancelOrder;
    @BindView(R.id.iv_flag)
    ImageView ivFlag;
    /**
     * Passed only by startApplyActivity; it is null for redemptions, where it is never read.
     */
    private String applyType;
    private String orderNo;//订单单号
    Unbinder unbinder;
    @BindView(R.id.tv_coupon_tips)
    TextView tvCouponTips;


    /**
     * @param apply_orderNO 申购订单号
     */
    public static void startApplyActivity(Context context, String apply_orderNO, String applyType, int entrance) {
        // Flag 1 marks a subscription. The applyType extra uses a literal key rather than a
        // constant, so preInit must read the same string.
        Intent intent = new Intent(context, FinancialOrderDetailActivity.class);
        intent.putExtra(FINANCIAL_APPLY_ORDERNO, apply_orderNO);
        intent.putExtra(FINANCIAL_ORDER_FLAG, 1);
        intent.putExtra("applyType", applyType);
        intent.putExtra(FINANCIAL_ENTRANCE, entrance);
        context.startActivity(intent);
    }

    /**
     * @param redeemOrderNO 赎回订单号
     */
    public static void startRedeemActivity(Context context, String redeemOrderNO, int entrance) {
        Intent intent = new Intent(context, FinancialOrderDetailActivity.class);
        // The redemption order number goes under the same FINANCIAL_APPLY_ORDERNO key, and no
        // applyType extra is added.
        intent.putExtra(FINANCIAL_APPLY_ORDERNO, redeemOrderNO);
        intent.putExtra(FINANCIAL_ORDER_FLAG, 2);
        intent.putExtra(FINANCIAL_ENTRANCE, entrance);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_financial_order_detail;
    }

    @Override
    public void preInit(@Nullable Bundle savedInstanceState) {
        // Missing int extras default to -1, which initLayout treats as invalid and answers by
        // finishing the page.
        mFlag = getIntent().getIntExtra(FINANCIAL_ORDER_FLAG, -1);
        applyType = getIntent().getStringExtra("applyType");
        entrance = getIntent().getIntExtra(FINANCIAL_ENTRANCE, -1);
        orderNo = getIntent().getStringExtra(FINANCIAL_APPLY_ORDERNO);
        super.preInit(savedInstanceState);
    }

    @Override
    public void initLayout(View view) {
        super.initLayout(view);
        // Binding happens before the validity checks, so unbinder is set even when the page
        // finishes at once; onDestroy unbinds it without a null check.
        unbinder = ButterKnife.bind(this, view);
        if (mFlag == -1 || entrance == -1) {
            finish();
            return;
        }

        // A null or empty order number also closes the page, because every load and cancel call
        // needs it.
        if (TextUtils.isEmpty(orderNo)) {
            finish();
            return;
        }

        // Entrances other than 1 and 2 leave the button bar at its layout default.
        switch (entrance) {
            case 1:
                llBtn.setVisibility(View.GONE);
                break;
            case 2:
                llBtn.setVisibility(View.VISIBLE);
                break;
        }

        // Exceptions from the config lookup or the view setup are logged and swallowed, so the
        // page still reaches the load step below.
        try {
            if (mFlag == 1) {
                //优惠券提示
                boolean showTips = ConfigManager.getAppConfig().getFundPublicCouponTipStatus() == 1;
                String tips = ConfigManager.getAppConfig().getFundPublicCouponTips();
                if (showTips) {
                    tvCouponTips.setVisibility(View.VISIBLE);
                    tvCouponTips.setText(tips);
                } else {
                    tvCouponTips.setVisibility(View.GONE);
                }

                rlApplyNav.setVisibility(View.VISIBLE);
                rlOrderTotal.setVisibility(View.VISIBLE);
                rlConfirmUnits.setVisibility(View.VISIBLE);
                String apply_success, apply_accept;
                // Only types "2" and "3" change the tip texts and the flag icon; any other value
                // keeps the layout defaults. A null applyType makes this String switch throw
                // NullPointerException, which the catch below logs, and the rest of this block is
                // then skipped.
                switch (applyType) {
                    case "2":
                    case "3":
                        apply_success = getResources().getString(R.string.apply_success);
                        apply_accept = getResources().getString(R.string.apply_accept);

                        tvAcceptTip.setText(apply_accept);
                        tvSuccessTip.setText(apply_success);
                        ivFlag.setImageResource(R.drawable.fund_flag_apply);
                        // Entrance 2 also puts the success text in the navigation bar title.
                        if (2 == entrance) {
                            appNavBar.setTitle(apply_success);
                        }
                        break;
                    default:
                        break;
                }
            } else if (mFlag == 2) {
                rlRedemptionNav.setVisibility(View.VISIBLE);
                rlArrivalAmount.setVisibility(View.VISIBLE);
                String redeem_success = getResources().getString(R.string.redeem_success);
                ivFlag.setImageResource(R.drawable.fund_flag_redeem);
                // Redemptions show the order amount in the redemption unit; the success handler
                // never overwrites tvUnit for flag 2.
                tvUnit.setText(getString(R.string.redeem_order_unit));
                tvAcceptTip.setText(getResources().getString(R.string.redeem_accept));
                tvSuccessTip.setText(redeem_success);
                if (2 == entrance) {
                    appNavBar.setTitle(redeem_success);
                }
            }
        } catch (Exception e) {
            LogUtils.error("FinancialOrderDetailActivity " + e.getMessage());
        }

        // Only a subscription opened from entrance 2 is marked EXTRA and loaded at once. Every
        // other combination only enters LOADING here, without calling onLoadData.
        if (entrance == 2 && mFlag == 1) {
            setState(IStateView.ViewState.EXTRA);
            onLoadData();
        } else {
            setState(IStateView.ViewState.LOADING);
        }
    }

    @Override
    public void onLoadData() {
        // Also used after a cancellation and for IntPair events to refresh the page. It does
        // nothing when no presenter is attached.
        if (presenter != null) {
            presenter.loadOrderDetail(this, orderNo, mFlag);
        }
    }


    @Override
    public boolean isRefreshEnable() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy. unbinder is set by initLayout before its early-finish
        // checks.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_view_order, R.id.tv_finish, R.id.tv_cancel_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_view_order://查看订单
                // Opens the trade record list and finishes this page so it does not stay behind
                // that list.
                FundTradeRecordActivity.startActivity(this);
                finish();
                break;
            case R.id.tv_finish:
                finish();
                break;

            case R.id.tv_cancel_order:
                //撤单交易信息
                if (mDetailBean == null || TextUtils.isEmpty(orderNo) || presenter == null) return;
                // Copies the display fields from the loaded detail into the bean that the
                // confirmation dialog renders.
                FundPublicPositionTradeBean.DataBean bean = new FundPublicPositionTradeBean.DataBean();
                bean.setOrderType(mDetailBean.getOrderType());
                bean.setProductName(mDetailBean.getProductName());
                bean.setCurrency(mDetailBean.getCurrency());
                bean.setOrderType(mDetailBean.getOrderType());
                bean.setSubscribeAmount(mDetailBean.getSubscribeAmount());
                bean.setRedemptionShare(mDetailBean.getRedemptionShare());
                //分红方式
                bean.setDividendType(mDetailBean.getDividendType());

                DialogCancelOrderInfo info = new DialogCancelOrderInfo();
                info.setViewData(bean);
                // The dialog's onCancel callback submits the cancellation; onConfirm does nothing.
                info.setOnCLickListener(new UIBaseDialogFragment.DialogClickListener() {
                    @Override
                    public void onCancel() {
                        // The waiting indicator is dismissed by cancelFundPublicOrderError, or
                        // after a success by the success or error callback of the reload.
                        showWaiting("", false);
                        presenter.cancelFundPublicOrder(FinancialOrderDetailActivity.this, mDetailBean.getOrderType(), orderNo);
                    }

                    @Override
                    public void onConfirm() {

                    }
                });
                info.show(getSupportFragmentManager(), "DialogCancelOrderInfo");
                break;
        }
    }

    @Override
    public String getStatisticsName() {
        // Appends the order kind to the class name. For example, flag 2 gives
        // "FinancialOrderDetailActivity_REDEEM", and any flag other than 1 or 2 gives the bare
        // class name.
        String str = "";
        if (mFlag == 1) {
            str = "_APPLY";
        } else if (mFlag == 2) {
            str = "_REDEEM";
        }
        return getClass().getSimpleName() + str;
    }

    @Override
    public void onFinancialOrderDetailSuccess(FinancialOrderDetailBean detailBean) {
        // The view state and the waiting indicator are reset before the null check, so a null
        // response still ends loading, with nothing filled in.
        setState(IStateView.ViewState.SUCCESS);
        dismissWaiting();
        if (detailBean == null) {
            return;
        }
        // Any exception while filling the views is reported through Bugly's CrashReport, and the
        // rest of the filling is skipped.
        try {
            //记录订单详情
            mDetailBean = detailBean;

            // The product currency and the order currency can differ. Amounts and fees are
            // labelled with the order currency, and net values with the product currency.
            String tradeCurrency = detailBean.getProductCurrency();
            String originCurrency = detailBean.getCurrency();
            String tradeCurrencyName = TradeFormatUtils.getCurrencyNameByCode(tradeCurrency);
            String originCurrencyName = TradeFormatUtils.getCurrencyNameByCode(originCurrency);

            //产品名称
            String productName = detailBean.getProductName();
            tvFinancialName.setText(productName);
            //订单号
            tvOrderNumber.setText(detailBean.getOrderNo());
            //申请时间
            tvAcceptTime.setText(detailBean.getCreateTime());
            //成功时间
            tvSuccessTime.setText(detailBean.getTips());
            //手续费
            String fee = detailBean.getFee();
            if (TextUtils.isEmpty(fee)) {
                tvFeeAmount.setText(NumberFormatter.formatShortString(fee));
            } else {
                // A non-empty fee is shown as the formatted amount followed by the order currency
                // name, through the two-parameter string.
                tvFeeAmount.setText(String.format(ResUtils.getString2(R.string.string_two_param), NumberFormatter.formatShortString(fee), originCurrencyName));
            }
            //交易确认份额
            String confirmUnits = detailBean.getConfirmUnits();
            if (!TextUtils.isEmpty(confirmUnits)) {
                tvConfirmUnits.setText(NumberFormatter.formatAutoPrecision(confirmUnits));
            }

            //汇率
            if (!TextUtils.isEmpty(tradeCurrency) && !tradeCurrency.equals(originCurrency)) {
                String conversionRate = NumberFormatter.stripTrailingZeros2(detailBean.getConversionRate());
                if (!TextUtils.isEmpty(conversionRate)) {
                    String format = String.format(ResUtils.getFormattedString(R.string.exchange_rate_hold, originCurrencyName, conversionRate, tradeCurrencyName));
                    tvExchangeRate.setText(format);
                }
                rlExchangeRate.setVisibility(View.VISIBLE);
            }

            //成功状态
            if (!TextUtils.isEmpty(detailBean.getStatus())) {
                // "1" shows processing, "2" keeps the current success text in the primary color,
                // "3" and "4" show failed and closed, and "5" shows the cancelled state. Other
                // values leave the status views unchanged.
                switch (detailBean.getStatus()) {
                    case "1":
                        ivSuccess.setImageDrawable(ResUtils.getDrawable2(R.drawable.ic_process_not_done));
                        tvSuccessTip.setText("处理中");
                        break;
                    case "2":
                        ivSuccess.setImageDrawable(ResUtils.getDrawable2(R.drawable.ic_process_done));
                        tvSuccessTip.setTextColor(ResUtils.getColor2(R.color.ui_primary));
                        break;
                    case "3":
                        ivSuccess.setImageDrawable(ResUtils.getDrawable2(R.drawable.ic_process_close));
                        tvSuccessTip.setTextColor(ResUtils.getColor2(R.color.ui_assist));
                        tvSuccessTip.setText("失败");
                        break;
                    case "4":
                        ivSuccess.setImageDrawable(ResUtils.getDrawable2(R.drawable.ic_process_close));
                        tvSuccessTip.setTextColor(ResUtils.getColor2(R.color.ui_assist));
                        tvSuccessTip.setText("关闭");
                        break;
                    case "5":
                        //已撤单，隐藏明细
                        rlOrderTotal.setVisibility(View.GONE);
                        rlArrivalAmount.setVisibility(View.GONE);
                        rlFeeAmount.setVisibility(View.GONE);
                        rlConfirmUnits.setVisibility(View.GONE);
                        rlExchangeRate.setVisibility(View.GONE);
                        rlApplyNav.setVisibility(View.GONE);
                        rlRedemptionNav.setVisibility(View.GONE);

                        ivSuccess.setImageDrawable(ResUtils.getDrawable2(R.drawable.ic_process_close));
                        tvSuccessTip.setTextColor(ResUtils.getColor2(R.color.ui_assist));
                        if (mFlag == 1) {
                            tvSuccessTip.setText("申购已撤销");
                        } else if (mFlag == 2) {
                            tvSuccessTip.setText("赎回已撤销");
                        }
                        break;
                }
            }
            //状态描述
            tvOrderState.setText(detailBean.getStatusTips());
            //净值
            String confirmNavPrice = detailBean.getConfirmNavPrice();
            // Flags other than 1 and 2 fill none of the amount or net-value rows.
            switch (mFlag) {
                case 1://申购
                    //订单金额
                    tvOrderAmount.setText(NumberFormatter.formatShortString(ObjectConverter.toStringOrZero(detailBean.getSubscribeAmount())));
                    //币种
                    tvUnit.setText(originCurrencyName);
                    //订单总额
                    String total_cost = detailBean.getSubscribeAmountCost();
                    if (!TextUtils.isEmpty(total_cost)) {
                        tvOrderTotal.setText(String.format(ResUtils.getString2(R.string.string_two_param), NumberFormatter.formatShortString(total_cost), originCurrencyName));
                    }

                    //确认净值申购
                    setNav(detailBean, tradeCurrencyName, confirmNavPrice, tvApplyNav);
                    break;
                case 2://赎回
                    //赎回份额
                    tvOrderAmount.setText(NumberFormatter.formatAutoPrecision(detailBean.getRedemptionShare()));

                    //确认净值赎回
                    setNav(detailBean, tradeCurrencyName, confirmNavPrice, tvRedemptionNav);

                    //到账金额
                    String confirmAmount = detailBean.getConfirmAmount();
                    if (!TextUtils.isEmpty(confirmAmount)) {
                        tvArrivalAmount.setText(String.format(ResUtils.getString2(R.string.string_two_param), NumberFormatter.formatShortString(confirmAmount), originCurrencyName));
                    }
                    break;
            }

            // The cancel button is shown only for entrance 1, and only when the detail reports the
            // order as cancelable. This also hides the button again when a cancelled order is
            // reloaded.
            if (entrance != 1) {
                tvCancelOrder.setVisibility(View.GONE);
            } else {
                if (detailBean.isCancelStatus()) {
                    tvCancelOrder.setVisibility(View.VISIBLE);
                } else {
                    tvCancelOrder.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }

    }
    //---------------申购确认净值，赎回确认净值---------

    private void setNav(FinancialOrderDetailBean detailBean, String currencyName, String navPrice, TextView tvNav) {
        // With no net price the view keeps its previous text. With a confirmation date, the date
        // is reformatted from "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd" and shown after the
        // four-decimal grouped price and the currency; without one, only the price and the
        // currency are shown.
        if (TextUtils.isEmpty(navPrice)) return;
        String confirmNavDate = detailBean.getConfirmNavDate();
        String nav = null;
        if (TextUtils.isEmpty(confirmNavDate)) {
            nav = String.format(ResUtils.getString2(R.string.string_two_param), NumberFormatter.formatGroupedFourDp(navPrice), currencyName);
        } else {
            nav = String.format(ResUtils.getString2(R.string.apply_nav_hold), NumberFormatter.formatGroupedFourDp(navPrice), currencyName, DateUtils.reformat(confirmNavDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
        }
        tvNav.setText(nav);
    }


    @Override
    public void onFinancialOrderDetailError(String msg) {
        // Shows the error state and the presenter's message. mDetailBean keeps any earlier detail,
        // so a later cancel click still uses it.
        setState(IStateView.ViewState.ERROR);
        dismissWaiting();
        ToastUtil.showToast(msg);
    }

    /**
     * Opens the fund activity page only when the returned activity status equals 2; for a null
     * bean, only the waiting indicator is dismissed.
     */
    public void onIFastActivitySuccess(IFastActivityInfo bean) {
        dismissWaiting();
        if (bean != null) {
            if (bean.getActivityStatus() == 2) {
                AccountPageLauncher.openFundActivity(this);
            }
        }
    }

    public void onIFastActivityError(String msg) {
        dismissWaiting();
    }

    @Override
    public void cancelFundPublicOrderSuccess(String msg) {
        // Hides the cancel button at once and reloads the detail, whose callbacks dismiss the
        // waiting indicator. It then posts IntPair(11, 2) on the default bus.
        tvCancelOrder.setVisibility(View.GONE);
        //重新刷新
        onLoadData();
        ToastUtil.showToast(msg);
        //通知刷新
        EventBus.getDefault().post(new IntPair(11, 2));
    }

    @Override
    public void cancelFundPublicOrderError(String msg) {
        dismissWaiting();
        ToastUtil.showToast(msg);
    }

    @Override
    public boolean useNewArchitecture() {
        return true;
    }

    /**
     * Any IntPair reloads the detail on the main thread whatever its values, including the event
     * this page posts after a cancellation, while the page is registered on the bus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntPair event) {
        if (presenter != null) {
            presenter.loadOrderDetail(this, orderNo, mFlag);
        }
    }

    @Override
    public int getRootViewBackgroundColorResId() {
        return R.color.ui_bg_window;
    }
}
