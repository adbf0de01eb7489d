/*
 * Connects the order-detail activity to its layout. The constructor looks up each required view in
 * the given root, casts it, stores it in the activity's field, and wires clicks on the
 * cancel-order view to onViewClicked. unbind reverses that by nulling every field and detaching
 * the click listener, and it may run only once per binding. The lookups search the existing view
 * tree, so binding must come after the layout is set.
 */
package com.bs.trade.financial.view.activity.cash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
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
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the fields and click handlers that FundCashOrderDetailActivity declares with ButterKnife annotations.
 */
public class FundCashOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; being null afterwards is how a second unbind call is detected.
     */
    private FundCashOrderDetailActivity target;
    /**
     * Kept only so unbind can remove the click listener, which reaches the activity through the
     * final target captured below.
     */
    private View view0;

    @UiThread
    public FundCashOrderDetailActivity_ViewBinding(FundCashOrderDetailActivity target) {
        // Searches the whole window from the decor view, so this works only after setContentView;
        // before that, the first lookup throws IllegalStateException.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * source may be any root that contains all these ids; target is final because the click
     * listener captures it.
     */
    @UiThread
    public FundCashOrderDetailActivity_ViewBinding(final FundCashOrderDetailActivity target, View source) {
        this.target = target;
        View view;
        // Each lookup throws IllegalStateException naming the quoted field when the id is missing
        // or the view has another type, so a layout change fails at bind time rather than later
        // with a null or a cast error.
        target.clOrderInfo = Utils.findRequiredViewAsType(source, R.id.cl_order_info, "field 'clOrderInfo'", ConstraintLayout.class);
        target.clFundInfo = Utils.findRequiredViewAsType(source, R.id.cl_fund_info, "field 'clFundInfo'", ConstraintLayout.class);
        // The field clStepTow is bound to id cl_step_tow; the field, the id and the quoted name
        // change together.
        target.clStepOne = Utils.findRequiredViewAsType(source, R.id.cl_step_one, "field 'clStepOne'", ConstraintLayout.class);
        target.clStepTow = Utils.findRequiredViewAsType(source, R.id.cl_step_tow, "field 'clStepTow'", ConstraintLayout.class);
        target.clStepThree = Utils.findRequiredViewAsType(source, R.id.cl_step_three, "field 'clStepThree'", ConstraintLayout.class);
        // FontTextView fields need that class in the layout; a plain TextView under these ids
        // fails the type check.
        target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", FontTextView.class);
        // tv_cancel_order is looked up twice, here as a field and below for the click listener;
        // both lookups return the same view.
        target.tvCancelOrder = Utils.findRequiredViewAsType(source, R.id.tv_cancel_order, "field 'tvCancelOrder'", TextView.class);
        target.llOrderDetailInfo = Utils.findRequiredViewAsType(source, R.id.ll_order_detail_info, "field 'llOrderDetailInfo'", LinearLayout.class);
        target.ivFlag = Utils.findRequiredViewAsType(source, R.id.iv_flag, "field 'ivFlag'", ImageView.class);
        target.tvOrderAmount = Utils.findRequiredViewAsType(source, R.id.tv_order_amount, "field 'tvOrderAmount'", FontTextView.class);
        target.tvFinancialName = Utils.findRequiredViewAsType(source, R.id.tv_financial_name, "field 'tvFinancialName'", TextView.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
        target.tvFeeAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_fee_amount_title, "field 'tvFeeAmountTitle'", FontTextView.class);
        target.tvFeeAmount = Utils.findRequiredViewAsType(source, R.id.tv_fee_amount, "field 'tvFeeAmount'", FontTextView.class);
        // Row containers and their value texts are bound separately, so the activity can reach a
        // row and its text independently.
        target.rlApplyNav = Utils.findRequiredViewAsType(source, R.id.rl_apply_nav, "field 'rlApplyNav'", RelativeLayout.class);
        target.tvApplyNav = Utils.findRequiredViewAsType(source, R.id.tv_apply_nav, "field 'tvApplyNav'", FontTextView.class);
        target.rlRedemptionNav = Utils.findRequiredViewAsType(source, R.id.rl_redemption_nav, "field 'rlRedemptionNav'", RelativeLayout.class);
        target.tvRedemptionNav = Utils.findRequiredViewAsType(source, R.id.tv_redemption_nav, "field 'tvRedemptionNav'", FontTextView.class);
        target.tvExchangeRateTitle = Utils.findRequiredViewAsType(source, R.id.tv_exchange_rate_title, "field 'tvExchangeRateTitle'", FontTextView.class);
        target.rlSubscribeSerialNumber = Utils.findRequiredViewAsType(source, R.id.rl_subscribe_serial_number, "field 'rlSubscribeSerialNumber'", RelativeLayout.class);
        target.rlFeeAmount = Utils.findRequiredViewAsType(source, R.id.rl_fee_amount, "field 'rlFeeAmount'", RelativeLayout.class);
        target.rlConfirmUnits = Utils.findRequiredViewAsType(source, R.id.rl_confirmUnits, "field 'rlConfirmUnits'", RelativeLayout.class);
        target.tvConfirmUnits = Utils.findRequiredViewAsType(source, R.id.tv_confirmUnits, "field 'tvConfirmUnits'", FontTextView.class);
        target.tvConfirmUnitsTitle = Utils.findRequiredViewAsType(source, R.id.tv_confirmUnits_title, "field 'tvConfirmUnitsTitle'", FontTextView.class);
        target.tvOfferToBuyTitle = Utils.findRequiredViewAsType(source, R.id.tv_offer_to_buy_title, "field 'tvOfferToBuyTitle'", FontTextView.class);
        target.ivArrival = Utils.findRequiredViewAsType(source, R.id.iv_arrival, "field 'ivArrival'", ImageView.class);
        target.tvArrivalTip = Utils.findRequiredViewAsType(source, R.id.tv_arrival_tip, "field 'tvArrivalTip'", TextView.class);
        target.tvRedeemSettleTip = Utils.findRequiredViewAsType(source, R.id.tv_redeem_settle_tip, "field 'tvRedeemSettleTip'", TextView.class);
        target.tvRedeemSettleTime = Utils.findRequiredViewAsType(source, R.id.tv_redeem_settle_time, "field 'tvRedeemSettleTime'", TextView.class);
        target.tvArrivalTime = Utils.findRequiredViewAsType(source, R.id.tv_arrival_time, "field 'tvArrivalTime'", TextView.class);
        // The field ivAcceot is bound to id iv_accept; the quoted name matches the field, so error
        // messages point to it.
        target.ivAcceot = Utils.findRequiredViewAsType(source, R.id.iv_accept, "field 'ivAcceot'", ImageView.class);
        // vAccept, vArrival and the dividers are typed as plain View, so any view class under
        // these ids passes.
        target.vAccept = Utils.findRequiredViewAsType(source, R.id.v_accept, "field 'vAccept'", View.class);
        target.tvAcceptTip = Utils.findRequiredViewAsType(source, R.id.tv_accept_tip, "field 'tvAcceptTip'", TextView.class);
        target.tvAcceptTime = Utils.findRequiredViewAsType(source, R.id.tv_accept_time, "field 'tvAcceptTime'", FontTextView.class);
        target.vArrival = Utils.findRequiredViewAsType(source, R.id.v_arrival, "field 'vArrival'", View.class);
        target.ivRedeemSettle = Utils.findRequiredViewAsType(source, R.id.iv_redeem_settle, "field 'ivRedeemSettle'", ImageView.class);
        target.vDividerOne = Utils.findRequiredViewAsType(source, R.id.v_divider_one, "field 'vDividerOne'", View.class);
        target.vDivider = Utils.findRequiredViewAsType(source, R.id.v_divider, "field 'vDivider'", View.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.rlDifferenceAmount = Utils.findRequiredViewAsType(source, R.id.rl_difference_amount, "field 'rlDifferenceAmount'", RelativeLayout.class);
        target.rlSettlementAmount = Utils.findRequiredViewAsType(source, R.id.rl_settlement_amount, "field 'rlSettlementAmount'", RelativeLayout.class);
        target.tvSettlementAmount = Utils.findRequiredViewAsType(source, R.id.tv_settlement_amount, "field 'tvSettlementAmount'", FontTextView.class);
        target.tvDifferenceAmount = Utils.findRequiredViewAsType(source, R.id.tv_difference_amount, "field 'tvDifferenceAmount'", FontTextView.class);
        // The message names the method, so a missing id reports which handler lost its view.
        view = Utils.findRequiredView(source, R.id.tv_cancel_order, "method 'onViewClicked'");
        // Stored for unbind; the tvCancelOrder field is nulled separately.
        view0 = view;
        // DebouncingOnClickListener drops clicks on every debouncing listener until a runnable
        // posted after the first click runs on the main thread, so a fast double tap calls
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view along, so one handler can serve several ids.
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FundCashOrderDetailActivity target = this.target;
        // A second call throws, since this.target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding itself no longer refers to the activity.
        this.target = null;
        // After this, activity code that touches these fields sees null, so work that can run
        // after unbind, such as posted callbacks, has to check them.
        target.clOrderInfo = null;
        target.clFundInfo = null;
        target.clStepOne = null;
        target.clStepTow = null;
        target.clStepThree = null;
        target.tvOrderNumber = null;
        target.tvCancelOrder = null;
        target.llOrderDetailInfo = null;
        target.ivFlag = null;
        target.tvOrderAmount = null;
        target.tvFinancialName = null;
        target.tvUnit = null;
        target.tvFeeAmountTitle = null;
        target.tvFeeAmount = null;
        target.rlApplyNav = null;
        target.tvApplyNav = null;
        target.rlRedemptionNav = null;
        target.tvRedemptionNav = null;
        target.tvExchangeRateTitle = null;
        target.rlSubscribeSerialNumber = null;
        target.rlFeeAmount = null;
        target.rlConfirmUnits = null;
        target.tvConfirmUnits = null;
        target.tvConfirmUnitsTitle = null;
        target.tvOfferToBuyTitle = null;
        target.ivArrival = null;
        target.tvArrivalTip = null;
        target.tvRedeemSettleTip = null;
        target.tvRedeemSettleTime = null;
        target.tvArrivalTime = null;
        target.ivAcceot = null;
        target.vAccept = null;
        target.tvAcceptTip = null;
        target.tvAcceptTime = null;
        target.vArrival = null;
        target.ivRedeemSettle = null;
        target.vDividerOne = null;
        target.vDivider = null;
        target.tvTips = null;
        target.rlDifferenceAmount = null;
        target.rlSettlementAmount = null;
        target.tvSettlementAmount = null;
        target.tvDifferenceAmount = null;
        // Removes the listener so the view no longer refers to the activity through it; this
        // relies on the constructor having run fully, since view0 is set last.
        view0.setOnClickListener(null);
        view0 = null;
    }
}
