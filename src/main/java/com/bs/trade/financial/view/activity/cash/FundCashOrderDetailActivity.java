/*
 * Shows the detail of one cash-fund order, either a subscription (flag 1) or a redemption (flag
 * 2), and lets the user cancel it. A static starter packs the order number, flag and entrance into
 * the Intent; preInit reads them and initLayout sets the parts that depend only on the flag. The
 * presenter loads the detail into onOrderDetailSuccess, which also requests the trade config that
 * reaches onFundCashConfigSuccess. The loaded bean and config are kept in fields, and the cancel
 * dialog reads both. A successful cancel reloads the detail, and any IntPair event also triggers a
 * reload.
 */
package com.bs.trade.financial.view.activity.cash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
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
import com.bs.trade.R;
import com.bs.trade.financial.helper.FundCashHelper;
import com.bs.trade.financial.helper.event.IntPair;
import com.bs.trade.financial.model.bean.FundCashOrderBean;
import com.bs.trade.financial.model.bean.FundCashTradeConfigBean;
import com.bs.trade.financial.presenter.FundOrderPresenter;
import com.bs.trade.financial.view.FundCashOrderView;
import com.bs.trade.financial.view.widget.DialogCancelFundCashOrder;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.callback.FundCashConfigCallback;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.ToastUtil;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.view.widget.FontTextView;
import com.tencent.bugly.crashreport.CrashReport;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FundCashOrderDetailActivity extends BaseActivity<FundOrderPresenter> implements FundCashOrderView, FundCashConfigCallback {
    /**
     * Intent extra keys written by the static starters and read back in preInit; the flag and
     * entrance default to -1 when absent.
     */
    public static final String FINANCIAL_APPLY_ORDERNO = "FINANCIAL_APPLY_ORDERNO";
    public static final String FINANCIAL_ORDER_FLAG = "FINANCIAL_ORDER_FLAG";
    public static final String FINANCIAL_ENTRANCE = "FINANCIAL_ENTRANCE";
    @BindView(R.id.cl_order_info)
    ConstraintLayout clOrderInfo;
    @BindView(R.id.cl_fund_info)
    ConstraintLayout clFundInfo;
    @BindView(R.id.cl_step_one)
    ConstraintLayout clStepOne;
    @BindView(R.id.cl_step_tow)
    ConstraintLayout clStepTow;
    @BindView(R.id.cl_step_three)
    ConstraintLayout clStepThree;
    @BindView(R.id.tv_order_number)
    FontTextView tvOrderNumber;
    @BindView(R.id.tv_cancel_order)
    TextView tvCancelOrder;
    @BindView(R.id.ll_order_detail_info)
    LinearLayout llOrderDetailInfo;
    @BindView(R.id.iv_flag)
    ImageView ivFlag;
    @BindView(R.id.tv_order_amount)
    FontTextView tvOrderAmount;
    @BindView(R.id.tv_financial_name)
    TextView tvFinancialName;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.tv_fee_amount_title)
    FontTextView tvFeeAmountTitle;
    @BindView(R.id.tv_fee_amount)
    FontTextView tvFeeAmount;
    @BindView(R.id.rl_apply_nav)
    RelativeLayout rlApplyNav;
    @BindView(R.id.tv_apply_nav)
    FontTextView tvApplyNav;
    @BindView(R.id.rl_redemption_nav)
    RelativeLayout rlRedemptionNav;
    @BindView(R.id.tv_redemption_nav)
    FontTextView tvRedemptionNav;
    @BindView(R.id.tv_exchange_rate_title)
    FontTextView tvExchangeRateTitle;
    @BindView(R.id.rl_subscribe_serial_number)
    RelativeLayout rlSubscribeSerialNumber;
    @BindView(R.id.rl_fee_amount)
    RelativeLayout rlFeeAmount;
    @BindView(R.id.rl_confirmUnits)
    RelativeLayout rlConfirmUnits;
    @BindView(R.id.tv_confirmUnits)
    FontTextView tvConfirmUnits;
    @BindView(R.id.tv_confirmUnits_title)
    FontTextView tvConfirmUnitsTitle;
    @BindView(R.id.tv_offer_to_buy_title)
    FontTextView tvOfferToBuyTitle;
    @BindView(R.id.iv_arrival)
    ImageView ivArrival;
    @BindView(R.id.tv_arrival_tip)
    TextView tvArrivalTip;
    @BindView(R.id.tv_redeem_settle_tip)
    TextView tvRedeemSettleTip;
    @BindView(R.id.tv_redeem_settle_time)
    TextView tvRedeemSettleTime;
    @BindView(R.id.tv_arrival_time)
    TextView tvArrivalTime;
    @BindView(R.id.iv_accept)
    ImageView ivAcceot;
    @BindView(R.id.v_accept)
    View vAccept;
    @BindView(R.id.tv_accept_tip)
    TextView tvAcceptTip;
    @BindView(R.id.tv_accept_time)
    FontTextView tvAcceptTime;
    @BindView(R.id.v_arrival)
    View vArrival;
    @BindView(R.id.iv_redeem_settle)
    ImageView ivRedeemSettle;
    @BindView(R.id.v_divider_one)
    View vDividerOne;
    @BindView(R.id.v_divider)
    View vDivider;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.rl_difference_amount)
    RelativeLayout rlDifferenceAmount;
    @BindView(R.id.rl_settlement_amount)
    RelativeLayout rlSettlementAmount;
    @BindView(R.id.tv_settlement_amount)
    FontTextView tvSettlementAmount;
    @BindView(R.id.tv_difference_amount)
    FontTextView tvDifferenceAmount;
    private Unbinder unbinder;
    /**
     * mFlag is 1 for a subscription order and 2 for a redemption order, and -1 when the extra is
     * missing, which makes initLayout finish the screen.
     */
    private String orderNo;
    private int mFlag;
    /**
     * Stays null until the first successful load; the cancel click refuses to open the dialog
     * while it is null, and onFundCashConfigSuccess reads its makeUp flag.
     */
    private FundCashOrderBean mDetailBean;
    private int entrance;
    /**
     * Filled only by onFundCashConfigSuccess and handed to the cancel dialog, which can therefore
     * receive null if the config has not arrived yet.
     */
    private FundCashTradeConfigBean fundCashTradeConfigBean;


    @Override
    public int getLayoutResource() {
        return R.layout.activity_fund_cash_order_detail;
    }

    @Override
    public int getRootViewBackgroundColorResId() {
        return R.color.ui_bg_window;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean isRefreshEnable() {
        return true;
    }

    @Override
    public boolean useNewArchitecture() {
        return true;
    }


    /**
     * Opens the screen in subscription mode by passing flag 1; startRedeemActivity below differs
     * only in passing flag 2.
     */
    public static void startApplyActivity(Context context, String orderNo, int entrance) {
        Intent intent = new Intent(context, FundCashOrderDetailActivity.class);
        intent.putExtra(FINANCIAL_APPLY_ORDERNO, orderNo);
        intent.putExtra(FINANCIAL_ORDER_FLAG, 1);
        intent.putExtra(FINANCIAL_ENTRANCE, entrance);
        context.startActivity(intent);
    }

    public static void startRedeemActivity(Context context, String orderNo, int entrance) {
        Intent intent = new Intent(context, FundCashOrderDetailActivity.class);
        intent.putExtra(FINANCIAL_APPLY_ORDERNO, orderNo);
        intent.putExtra(FINANCIAL_ORDER_FLAG, 2);
        intent.putExtra(FINANCIAL_ENTRANCE, entrance);
        context.startActivity(intent);
    }

    @Override
    public void preInit(@Nullable Bundle savedInstanceState) {
        // The extras are copied into fields before super.preInit runs, so they are already set
        // when the base class moves on to initLayout and getStatisticsName.
        mFlag = getIntent().getIntExtra(FINANCIAL_ORDER_FLAG, -1);
        entrance = getIntent().getIntExtra(FINANCIAL_ENTRANCE, -1);
        orderNo = getIntent().getStringExtra(FINANCIAL_APPLY_ORDERNO);
        super.preInit(savedInstanceState);
    }

    @Override
    public void initLayout(View layout) {
        super.initLayout(layout);
        // Views must be bound before any of the setters below, and the unbinder is released in
        // onDestroy.
        unbinder = ButterKnife.bind(this, layout);
        // A missing flag or entrance, or an empty order number, closes the screen at once because
        // there is nothing to load.
        if (mFlag != -1 && entrance != -1) {
            if (TextUtils.isEmpty(orderNo)) {
                finish();
                return;
            }
            try {
                if (mFlag == 1) {
                    ivFlag.setImageResource(R.drawable.fund_flag_apply);
                    rlApplyNav.setVisibility(View.VISIBLE);
                    // The fixed times are placeholders; onFundCashConfigSuccess rewrites this tip
                    // with the cut-off and confirm times from the config.
                    tvTips.setText(String.format(ResUtils.getString2(R.string.fund_cash_apply_order_tip), "9:00", "18:30"));
                } else if (mFlag == 2) {
                    // Redemption mode shows the extra arrival step and relabels the accept, units
                    // and arrival texts; subscription mode only shows the subscription NAV row.
                    vArrival.setVisibility(View.VISIBLE);
                    ivFlag.setImageResource(R.drawable.fund_flag_redeem);
                    tvAcceptTip.setText(getResources().getString(R.string.redeem_accept));
                    tvConfirmUnitsTitle.setText(ResUtils.getString2(R.string.redeem_units));
                    tvArrivalTip.setText(ResUtils.getString2(R.string.capital_arrival));
                }
            } catch (Exception e) {
                // Setup failures are only logged, and the state and loading logic below still
                // runs.
                LogUtils.log("FinancialOrderDetailActivity " + e.getMessage());
            }
            // Only a subscription opened from entrance 2 starts loading here, under the EXTRA
            // state; any other entry only sets LOADING and makes no load request in this method.
            if (entrance == 2 && mFlag == 1) {
                setState(IStateView.ViewState.EXTRA);
                onLoadData();
            } else {
                //正常进入
                setState(IStateView.ViewState.LOADING);
            }
        } else {
            finish();
        }
    }


    @Override
    public void onLoadData() {
        // The request goes through the presenter, which answers through onOrderDetailSuccess or
        // onOrderDetailError; nothing is requested if there is no presenter.
        if (presenter != null) {
            presenter.loadOrderDetail(this, orderNo);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_cancel_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel_order:
                // Cancelling needs a loaded detail, an order number and a presenter; a tap before
                // the first successful load does nothing.
                if (mDetailBean == null || TextUtils.isEmpty(orderNo) || presenter == null) {
                    return;
                }
                DialogCancelFundCashOrder orderInfo = new DialogCancelFundCashOrder();
                // The dialog takes the trade config, which may still be null, and the loaded order
                // bean.
                orderInfo.setTipViewData(fundCashTradeConfigBean);
                orderInfo.setViewData(mDetailBean);
                orderInfo.setOnCLickListener(new UIBaseDialogFragment.DialogClickListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        // The waiting indicator is dismissed by cancelOrderError, or by
                        // onOrderDetailSuccess or onOrderDetailError after the reload in
                        // cancelOrderSuccess.
                        showWaiting("", false);
                        // Success returns through cancelOrderSuccess and failure through
                        // cancelOrderError.
                        presenter.cancelOrder(FundCashOrderDetailActivity.this, orderNo);
                    }
                });
                orderInfo.show(getSupportFragmentManager(), "DialogCancelOrderInfo");
                break;
        }
    }

    @Override
    public String getStatisticsName() {
        // Appends the order kind to the class name, so flag 2 gives
        // "FundCashOrderDetailActivity_REDEEM" and an unknown flag gives the bare class name.
        String appendName = "";
        if (mFlag == 1) {
            appendName = "_APPLY";
        } else if (mFlag == 2) {
            appendName = "_REDEEM";
        }
        return getClass().getSimpleName() + appendName;
    }

    @Override
    public void onOrderDetailSuccess(FundCashOrderBean t) {
        // The config is requested before mDetailBean is assigned below, so the redemption tip in
        // onFundCashConfigSuccess sees the new bean only when that callback arrives after this
        // method has finished.
        FundCashHelper.INSTANCE.fetchFundCashConfig(this);
        // The SUCCESS state and the closing of the waiting indicator happen even when the bean is
        // null, so a null result ends loading with the views left as they were.
        setState(IStateView.ViewState.SUCCESS);
        dismissWaiting();
        if (t == null) {
            return;
        }
        try {
            mDetailBean = t;
            String currencyName = TradeFormatUtils.getCurrencyNameByCode(t.getCurrency());
            tvOrderAmount.setText(NumberFormatter.formatShortString(t.getAmount()));
            tvUnit.setText(currencyName);
            tvFinancialName.setText(t.getSimpleProductResp().getProductName());
            tvOrderNumber.setText(t.getOrderNo());
            tvAcceptTime.setText(t.getCreateTime());
            // This settle text is later replaced by the expected confirm time for redemption
            // statuses 1 and 2, and only when that time is not empty.
            tvRedeemSettleTime.setText(t.getSettleDateTips());
            String confirmUnits = t.getConfirmPosition();

            // The units row is filled only for a value above zero: "0" or an empty value leaves
            // the text unchanged. A value BigDecimal cannot parse throws, which jumps to the catch
            // and skips all rendering below.
            if (!TextUtils.isEmpty(confirmUnits) && new BigDecimal(confirmUnits).compareTo(new BigDecimal(0)) > 0) {
                confirmUnits = NumberFormatter.formatGroupedFourDpAlt(confirmUnits);
                tvConfirmUnits.setText(confirmUnits + ResUtils.getString2(R.string.redeem_order_unit));
            }
            String feeAmount = t.getFee();
            // An empty fee is formatted without a currency; any other value goes through the
            // two-argument template with the formatted amount and the currency name.
            if (TextUtils.isEmpty(feeAmount)) {
                tvFeeAmount.setText(NumberFormatter.formatShortString(feeAmount));
            } else {
                tvFeeAmount.setText(String.format(ResUtils.getString2(R.string.string_two_param), NumberFormatter.formatShortString(feeAmount), currencyName));
            }
            if (!TextUtils.isEmpty(t.getResultStatus())) {
                //1-已提交 2-确认成功 3-已生效 10-已取消
                String resultStatus = t.getResultStatus();
                // Status "2" marks only the arrival step as done, "3" marks both the arrival and
                // settle steps, and "10" hides the amount rows and marks the arrival step as
                // closed. Any other status keeps the layout defaults.
                switch (resultStatus) {
                    case "2":
                        ivArrival.setImageDrawable(ResUtils.getDrawable2(R.drawable.ic_process_done));
                        tvArrivalTip.setTextColor(ResUtils.getColor2(R.color.ui_primary));
                        vArrival.setBackgroundColor(ResUtils.getColor2(R.color.ui_primary));
                        break;
                    case "3":
                        //申购和赎回的结果
                        ivRedeemSettle.setImageDrawable(ResUtils.getDrawable2(R.drawable.ic_process_done));
                        ivArrival.setImageDrawable(ResUtils.getDrawable2(R.drawable.ic_process_done));
                        tvArrivalTip.setTextColor(ResUtils.getColor2(R.color.ui_primary));
                        vArrival.setBackgroundColor(ResUtils.getColor2(R.color.ui_primary));
                        ivRedeemSettle.setImageDrawable(ResUtils.getDrawable2(R.drawable.ic_process_done));
                        tvRedeemSettleTip.setTextColor(ResUtils.getColor2(R.color.ui_primary));
                        break;
                    case "10":
                        rlConfirmUnits.setVisibility(View.GONE);
                        rlFeeAmount.setVisibility(View.GONE);
                        rlApplyNav.setVisibility(View.GONE);
                        rlRedemptionNav.setVisibility(View.GONE);
                        rlSettlementAmount.setVisibility(View.GONE);
                        rlDifferenceAmount.setVisibility(View.GONE);
                        ivArrival.setImageDrawable(ResUtils.getDrawable2(R.drawable.ic_process_close));
                        tvArrivalTip.setTextColor(ResUtils.getColor2(R.color.ui_assist));
                        // The cancelled label is a fixed literal chosen by the order kind; other
                        // flags keep the label set in initLayout.
                        if (mFlag == 1) {
                            tvArrivalTip.setText("申购已撤销");
                        } else if (mFlag == 2) {
                            tvArrivalTip.setText("赎回已撤销");
                        }
                        break;
                }
            }
            String navPrice = t.getConfirmNavPrice();//基金净值
            // This runs after the status switch, so the visibility set here for redemption orders
            // overrides what the "10" branch hid.
            switch (mFlag) {
                case 1:
                    //申购净值
                    setNav(t, currencyName, navPrice, tvApplyNav);
                    // For subscriptions the arrival time comes from the check tip for status 2,
                    // from the cancel tip for 10, and from the expected confirm time for 1; an
                    // empty source leaves the previous text.
                    if ("2".equals(t.getResultStatus())) {
                        if (!TextUtils.isEmpty(t.getCheckDateTips())) {
                            tvArrivalTime.setText(t.getCheckDateTips());
                        }
                    } else if ("10".equals(t.getResultStatus())) {
                        //确认结果：交易取消时间
                        if (!TextUtils.isEmpty(t.getCancelDateTips())) {
                            tvArrivalTime.setText(t.getCancelDateTips());
                        }
                    } else if ("1".equals(t.getResultStatus())) {
                        //确认结果：未确认显示预计确认时间
                        if (!TextUtils.isEmpty(t.getExpectConfirmTime())) {
                            setExpectSubmitTime(t, tvArrivalTime, false);
                        }
                    }
                    break;
                case 2:
                    //赎回净值
                    rlRedemptionNav.setVisibility(View.VISIBLE);
                    setNav(t, currencyName, navPrice, tvRedemptionNav);
                    // With makeUp enabled, a redemption gets a third step and the settlement and
                    // difference rows; without it, the step, the arrival connector shown in
                    // initLayout and both rows are hidden.
                    if (t.getMakeUpEnable()) {
                        clStepThree.setVisibility(View.VISIBLE);
                        rlSettlementAmount.setVisibility(View.VISIBLE);
                        rlDifferenceAmount.setVisibility(View.VISIBLE);
                        // Same rule as the fee: an empty amount is shown without a currency, and a
                        // non-empty one is formatted with the currency name.
                        if (TextUtils.isEmpty(t.getSettlementAmount())) {
                            tvSettlementAmount.setText(NumberFormatter.formatShortString(t.getSettlementAmount()));
                        } else {
                            tvSettlementAmount.setText(String.format(ResUtils.getString2(R.string.string_two_param), NumberFormatter.formatShortString(t.getSettlementAmount()), currencyName));
                        }
                        if (TextUtils.isEmpty(t.getDifferenceAmount())) {
                            tvDifferenceAmount.setText(NumberFormatter.formatShortString(t.getDifferenceAmount()));
                        } else {
                            tvDifferenceAmount.setText(String.format(ResUtils.getString2(R.string.string_two_param), NumberFormatter.formatShortString(t.getDifferenceAmount()), currencyName));
                        }
                    } else {
                        clStepThree.setVisibility(View.GONE);
                        vArrival.setVisibility(View.GONE);
                        rlSettlementAmount.setVisibility(View.GONE);
                        rlDifferenceAmount.setVisibility(View.GONE);
                    }
                    // A submitted redemption shows the expected submit time reduced from
                    // "yyyy-MM-dd HH:mm:ss" to "MM-dd HH:mm:ss", which drops the year, and puts
                    // the expected confirm time in the settle row.
                    if ("1".equals(t.getResultStatus())) {
                        //1-已提交 2-确认成功 3-已生效 10-已取消
                        //已受理：预计确认赎回时间
                        tvArrivalTime.setText(String.format(ResUtils.getString2(R.string.expect_submit_before_time_redeem), DateUtils.convertDateFormat(t.getExpectSubmitTime(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm:ss")));
                        setExpectSubmitTime(t, tvRedeemSettleTime, true);
                    } else if ("2".equals(t.getResultStatus())) {
                        //已确认：预计结算回款时间
                        if (!TextUtils.isEmpty(t.getPaymentDateTips())) {
                            tvArrivalTime.setText(t.getPaymentDateTips());
                        } else {
                            setExpectSubmitTime(t, tvArrivalTime, true);
                        }
                        //预计结算时间 确认后的结算时间
                        setExpectSubmitTime(t, tvRedeemSettleTime, true);

                    } else if ("3".equals(t.getResultStatus())) {
                        //回款成功 ：回款到账时间
                        if (!TextUtils.isEmpty(t.getPaymentDateTips())) {
                            tvArrivalTime.setText(t.getPaymentDateTips());
                        }
                    } else if ("10".equals(t.getResultStatus())) {
                        //确认结果：交易取消时间
                        if (!TextUtils.isEmpty(t.getCancelDateTips())) {
                            tvArrivalTime.setText(t.getCancelDateTips());
                        }
                    }
                    break;
            }
            // The server's cancel flag alone decides whether the cancel button is shown, so a
            // reload after cancelling can hide it or show it again.
            if (t.getCancelStatus()) {
                tvCancelOrder.setVisibility(View.VISIBLE);
            } else {
                tvCancelOrder.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception thrown while filling views is reported to Bugly and stops further
            // rendering, leaving the views filled so far.
            CrashReport.postCatchedException(e);
        }
    }

    /**
     *设置预计提交时间{赎回有结算时间非特殊提示}
     */
    private void setExpectSubmitTime(FundCashOrderBean t, TextView tvTime, boolean isRedeem) {
        // An empty expected confirm time returns early, so the view keeps whatever text it had
        // before, such as the settle tip.
        if (TextUtils.isEmpty(t.getExpectConfirmTime())) {
            return;
        }
        // The redemption and subscription templates both get the time reduced to "MM-dd HH:mm:ss".
        tvTime.setText(String.format(isRedeem ? ResUtils.getString2(R.string.expect_submit_time_tip_redeem) : ResUtils.getString2(R.string.expect_submit_time_tip), DateUtils.convertDateFormat(t.getExpectConfirmTime(), "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm:ss")));
    }

    /**
     * Writes the NAV into the given view using four grouped decimals; an empty NAV leaves the view
     * untouched.
     */
    private void setNav(FundCashOrderBean t, String currencyName, String navPrice, TextView tvNav) {
        if (!TextUtils.isEmpty(navPrice)) {
            String latestNavDate = t.getSimpleProductResp().getLatestNavDate();
            // Without a NAV date the text holds only the price and currency; with one, the
            // apply_nav_hold template also gets the date cut down to "yyyy-MM-dd".
            if (TextUtils.isEmpty(latestNavDate)) {
                tvNav.setText(String.format(ResUtils.getString2(R.string.string_two_param), NumberFormatter.formatGroupedFourDp(navPrice), currencyName));
            } else {
                tvNav.setText(String.format(ResUtils.getString2(R.string.apply_nav_hold), NumberFormatter.formatGroupedFourDp(navPrice), currencyName, DateUtils.convertDateFormat(latestNavDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")));
            }
        }
    }

    @Override
    public void onOrderDetailError(String msg) {
        // Closing the waiting indicator here also ends the one opened by the cancel flow when its
        // reload fails.
        setState(IStateView.ViewState.ERROR);
        dismissWaiting();
        ToastUtil.showToast(msg);
    }

    @Override
    public void cancelOrderSuccess(String msg) {
        // The button is hidden before the reload so it cannot be tapped again while the new detail
        // is loading.
        tvCancelOrder.setVisibility(View.GONE);
        onLoadData();
        ToastUtil.showToast(msg);
        // Posts an IntPair(11, 2) to the bus; onEventMainThread in this class reloads on any
        // IntPair without reading its values.
        EventBus.getDefault().post(new IntPair(11, 2));
    }

    @Override
    public void cancelOrderError(String msg) {
        // Only the waiting indicator is closed; the detail and the cancel button stay as they
        // were, so the user can try again.
        dismissWaiting();
        ToastUtil.showToast(msg);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntPair event) {
        // Makes the same request as onLoadData, so any IntPair on the bus refreshes the detail
        // while this activity receives events.
        if (presenter != null) {
            presenter.loadOrderDetail(this, orderNo);
        }
    }

    @Override
    public void onFundCashConfigSuccess(FundCashTradeConfigBean fundCashTradeConfigBean) {
        // The stored config is what the next cancel dialog receives through setTipViewData.
        this.fundCashTradeConfigBean = fundCashTradeConfigBean;
        switch (mFlag) {
            case 1:
                // Replaces the placeholder times set in initLayout with the config's cut-off and
                // trade-confirm times.
                tvTips.setText(String.format(ResUtils.getString2(R.string.fund_cash_apply_order_tip), fundCashTradeConfigBean.getCutOffTime(), fundCashTradeConfigBean.getTradeConfirmTime()));
                break;
            case 2:
                // The redemption tip has times only when the loaded order has makeUp enabled;
                // while mDetailBean is still null, the single tip is used.
                if (mDetailBean != null && mDetailBean.getMakeUpEnable()) {
                    tvTips.setText(String.format(ResUtils.getString2(R.string.fund_cash_redeem_order_tip), fundCashTradeConfigBean.getCutOffTime(), fundCashTradeConfigBean.getTradeConfirmTime()));
                } else {
                    tvTips.setText(ResUtils.getString2(R.string.fund_cash_redeem_order_tip_single));
                }
                break;
        }
    }
}
