/*
 * Drives a fund order screen with three modes, chosen by an intent extra: subscribing with an
 * earnest payment, paying the balance of an existing reservation, and an outright buy. initLayout
 * reads the extras, shapes the layout for the mode and asks the presenter for fund detail.
 * onDetailInfo picks the first plan and fee tier, then the balance callback fills in the rest, and
 * for balance payment so does the reservation callback. A text watcher on the amount field
 * recomputes fee tier, fee, earnest and shortfall from shared fields such as selectFeeRate,
 * mBalance and mReservationBean, and it gates the next button, which ends in orderFund.
 */
package com.bs.trade.financial.view.activity.privatefund;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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
import com.tellabex.common.utils.BigDecimalUtils;
import com.tellabex.common.utils.DensityUtils;
import com.tellabex.common.utils.KeyboardUtils;
import com.tellabex.common.utils.LogUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.tellabex.common.utils.imageloader.ImageLoaderManager;
import com.bs.trade.R;
import com.bs.trade.financial.helper.event.IntPair;
import com.bs.trade.financial.model.bean.FinancialBasicOrder;
import com.bs.trade.financial.model.bean.FinancialDetailResultNew;
import com.bs.trade.financial.model.bean.FundWorthInfo;
import com.bs.trade.financial.model.bean.ReservationBean;
import com.bs.trade.financial.model.bean.SubscribeFundSuccessBean;
import com.bs.trade.financial.helper.FinancialDialogHelper;
import com.bs.trade.financial.presenter.FundSubscribePresenter;
import com.bs.trade.financial.view.FundDetailView;
import com.bs.trade.financial.view.FundSubscribeView;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.bean.DialogFinancialApplyInfoBean;
import com.bs.trade.main.callback.LoadCallback;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.QuantityHelper;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.ToastUtil;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.helper.TradeLoginHelper;
import com.bs.trade.main.navigation.AccountPageLauncher;
import com.bs.trade.main.view.widget.CustomDialogBuilder;
import com.bs.trade.main.view.widget.DialogFinancialApplyInfo;
import com.bs.trade.trade.model.bean.AssetBean;
import com.jakewharton.rxbinding.view.RxView;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 产品申购 & 产品预约
 */
public class FinancialApplyActivity extends BaseActivity<FundSubscribePresenter> implements FundSubscribeView, FundDetailView {
    /**
     * Intent extra keys. The fund id travels under a literal key that startActivity and initLayout
     * spell the same way.
     */
    private static final String APPLY_MONEY = "applyMoney";
    private static final String APPLY_MONTH = "applyMonth";
    /**
     * Mode codes carried in the APPLY_TYPE extra and matched by the switches and equals checks on
     * mApplyType. A caller must pass one of them, since switching on a null string throws
     * NullPointerException.
     */
    public static final String APPLY_TYPE_SUBSCRIBE = "1"; //申购
    public static final String APPLY_TYPE_APPLY = "2"; //尾款支付
    public static final String APPLY_TYPE_BUY = "3"; //场外购买
    public static final String APPLY_TYPE = "applyType";

    /**
     * Views bound by ButterKnife in initLayout. They can be used only after that bind call and
     * until onDestroy unbinds them.
     */
    @BindView(R.id.tv_apply_protocol)
    TextView tvApplyProtocol;
    @BindView(R.id.cb_agree_protocol)
    ImageView cbAgreeProtocol;
    @BindView(R.id.iv_financial_icon)
    ImageView ivFinancialIcon;
    @BindView(R.id.tv_financial_name)
    TextView tvFinancialName;
    @BindView(R.id.tv_financial_description)
    TextView tvFinancialDescription;
    @BindView(R.id.tv_lock_period)
    TextView tvLockPeriod;
    @BindView(R.id.rl_need_deposite)
    LinearLayout rlNeedDeposite;
    @BindView(R.id.tv_need_deposite)
    TextView tvNeedDeposite;
    @BindView(R.id.tv_need_deposite_title)
    TextView tvNeedDepositeTitle;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.rl_due)
    LinearLayout rlDue;
    @BindView(R.id.tv_due)
    TextView tvDue;
    @BindView(R.id.tv_subscribe_scale)
    TextView tvSubscribeScale;
    @BindView(R.id.tv_subscribe_feeRate)
    TextView tvSubscribeFeeRate;
    @BindView(R.id.tv_offer_to_buy)
    TextView tvOfferToBuy;
    @BindView(R.id.tv_offer_to_buy_title)
    TextView tvOfferToBuyTitle;
    @BindView(R.id.tv_apply_fee)
    TextView tvApplyFee;
    @BindView(R.id.et_order_amount)
    EditText etOrderAmount;
    @BindView(R.id.rl_check)
    RelativeLayout rlCheck;
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;
    @BindView(R.id.rl_balance)
    LinearLayout rlBalance;
    /**
     * Lock period row: a tap opens the plan chooser, and fetchReservationSuccess disables it so a
     * reservation's plan stays fixed.
     */
    @BindView(R.id.rl_lock_period)
    RelativeLayout rlRockPeriod;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.rl_subscribe_scale)
    LinearLayout rlSubscribeScale;
    @BindView(R.id.rl_offer_to_buy)
    RelativeLayout rlOfferToBuy;
    @BindView(R.id.tv_apply_fee_rate_title)
    TextView tvApplyFeeRateTitle;
    @BindView(R.id.tv_subscription_fee_rate_title)
    TextView tvSubscriptionFeeRateTitle;
    @BindView(R.id.rl_subscribe_scale_feeRate)
    RelativeLayout rlSubscribeScaleFeeRate;
    @BindView(R.id.rl_pay_earnest)
    LinearLayout rlPayEarnest;
    @BindView(R.id.rl_order_info)
    RelativeLayout rlOrderInfo;
    @BindView(R.id.rl_apply_info)
    LinearLayout rlApplyInfo;
    @BindView(R.id.rl_already_pay_earnest)
    LinearLayout rlAlreadyPayEarnest;
    @BindView(R.id.tv_pay_earnest)
    TextView tvPayEarnest;
    @BindView(R.id.tv_already_pay_earnest)
    TextView tvAlreadyPayEarnest;
    @BindView(R.id.tv_balance_title)
    TextView tvBalanceTitle;
    @BindView(R.id.tv_order_title)
    TextView tvOrderTitle;
    @BindView(R.id.tv_pay_earnest_title)
    TextView tvPayEarnestTitle;
    @BindView(R.id.tv_discounts)
    TextView tvDiscounts;
    @BindView(R.id.ll_discounts)
    LinearLayout llDiscounts;
    @BindView(R.id.ll_apply_protocol)
    LinearLayout llApplyProtocol;
    @BindView(R.id.cl_financial_info)
    ConstraintLayout clFinancialInfo;
    @BindView(R.id.ll_operator)
    LinearLayout llOperator;
    @BindView(R.id.ll_subscribe_info)
    LinearLayout llSubscribeInfo;
    /**
     * Amount preset from the intent. It is written before the watcher exists, so it is only
     * recomputed when reSetOrderAmount re-sets the text.
     */
    private String mApplyMoney;
    private Unbinder unbinder;
    private String mFundId;
    /**
     * Fund detail from the presenter, null until onDetailInfo. The watcher, the keyboard-hide
     * check and the lock dialog read plan and fee items from it.
     */
    private FinancialDetailResultNew mFundDetailInfo;
    private String mCurrency = "";
    /**
     * 申购类型，取值见 APPLY_TYPE_SUBSCRIBE / APPLY_TYPE_APPLY / APPLY_TYPE_BUY
     */
    private String mApplyType = "";
    /**
     * Currency display name for the summary dialog and the amount title, derived from mCurrency in
     * onDetailInfo.
     */
    private String moneyName = "";
    /**
     * Selected plan fields. onDetailInfo seeds them from plan 0, the watcher and the lock dialog
     * refresh them, and showApplyInfo and orderFund send them on.
     */
    private String selectLockPeriod = "1";
    private String selectInterestType = "0";
    /**
     * Fee rate of the current tier as a decimal string. getFeeRate reads an empty value as zero.
     */
    private String selectFeeRate;
    private String lockLabel;
    private String lockUnit;
    /**
     * Plan and fee tier ids, holding placeholders until onDetailInfo. planId also marks the
     * checked row in the lock dialog.
     */
    private String planId = "0";
    private String feeId = "1";
    /**
     * Earnest for the typed amount, equal to amount times appointmentRatio: 100000 × 0.2 = 20000.
     * The watcher and the lock dialog set it.
     */
    private double mPayEarnest = 0;
    /**
     * Agreement flag toggled by rl_check. While it is false, setNextStepStatus keeps the next
     * button disabled.
     */
    private boolean isAgreeProtocol = true;
    /**
     * Step size of the current tier, used by setKeyBoardHide to round the amount. It is separate
     * from increaseAmount, which only feeds the hint text.
     */
    private int mIncreaseAmount = 100;
    /**
     * Lock period dialog, held so that a selection can dismiss it.
     */
    private AlertDialog mDialog;
    private FinancialDialogHelper mFinancialManager;
    /**
     * True while the trade password prompt is up, so the keyboard hiding for that prompt does not
     * trigger amount correction.
     */
    private boolean isShowPassWordEdit = false;
    /**
     * Index of the plan the watcher reads. Only the lock dialog changes it.
     */
    private int mPlanItemsPosition = 0;
    /**
     * Minimum and step of the selected plan's first fee tier, both shown in the hint.
     * minInvestmentAmount is also the floor that setKeyBoardHide enforces.
     */
    private double minInvestmentAmount = 0;
    private double increaseAmount = 0;
    //尾款信息
    private ReservationBean mReservationBean;
    //可用余额
    private String mBalance;

    /**
     * Opens the screen. applyType should be one of the APPLY_TYPE_* codes; a null money leaves the
     * amount field empty.
     */
    public static void startActivity(Context context, String applyType, String fundID, String money, String month) {
        Intent intent = new Intent(context, FinancialApplyActivity.class);
        intent.putExtra("fund_id", fundID);
        intent.putExtra(APPLY_MONEY, money);
        intent.putExtra(APPLY_MONTH, month);
        intent.putExtra(APPLY_TYPE, applyType);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_financial_apply;
    }


    @Override
    public int getRootViewBackgroundColorResId() {
        return R.color.ui_bg_window;
    }

    /**
     * Enables pull-to-refresh. The balance and detail callbacks call resetRefreshStatus to end it.
     */
    @Override
    public boolean isRefreshEnable() {
        return true;
    }

    /**
     * Sets up in a fixed order. Views are bound before extras are read and widgets touched, the
     * amount is preset before setEtListener so no calculation runs without detail, and only then
     * does loading start.
     */
    @Override
    public void initLayout(View view) {
        super.initLayout(view);
        unbinder = ButterKnife.bind(this, view);
        mFundId = getIntent().getStringExtra("fund_id");
        mApplyMoney = getIntent().getStringExtra(APPLY_MONEY);
        mApplyType = getIntent().getStringExtra(APPLY_TYPE);
        // initApplyType switches on mApplyType, so the extras must be read first.
        initApplyType();
        initApplyView();
        setEtListener();
        // 防止重复点击下一步
        this.addSubscription(RxView.clicks(tvNextStep)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> showApplyInfo()));
        mFinancialManager = new FinancialDialogHelper();
        // The waiting indicator stays until the last callback of the load chain dismisses it, and
        // onLoadData starts that chain. Next-button taps above are throttled, so only the first
        // tap within one second opens the summary dialog.
        showWaiting("", true);
        onLoadData();
    }

    /**
     * Installs the amount watcher, which recomputes every figure on each change, and a keyboard
     * listener that corrects the amount once typing ends.
     */
    private void setEtListener() {
        etOrderAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                try {
                    String amount = charSequence.toString();

                    // An empty field counts as 0 for the sums below. It also hides the shortfall
                    // row, blanks the earnest and restores the hint.
                    if (TextUtils.isEmpty(amount)) {
                        rlNeedDeposite.setVisibility(View.INVISIBLE);
                        tvPayEarnest.setText(getResources().getString(R.string.place_holder));
                        amount = "0";
                        String hint = String.format(getResources().getString(R.string.et_order_amount_hint), String.valueOf(minInvestmentAmount), String.valueOf(increaseAmount));
                        etOrderAmount.setHint(hint);
                    }

                    // Seeds the selection from the plan's first fee tier, so a value exists even
                    // if the amount reaches no tier's minimum.
                    selectFeeRate = mFundDetailInfo.planItems.get(mPlanItemsPosition).feeItems.get(0).feeRate;
                    mIncreaseAmount = mFundDetailInfo.planItems.get(mPlanItemsPosition).feeItems.get(0).increaseAmount;
                    planId = mFundDetailInfo.planItems.get(mPlanItemsPosition).id;
                    selectLockPeriod = mFundDetailInfo.planItems.get(mPlanItemsPosition).lockPeriod;
                    lockUnit = mFundDetailInfo.planItems.get(mPlanItemsPosition).lockUnit;
                    lockLabel = mFundDetailInfo.planItems.get(mPlanItemsPosition).label;
                    selectInterestType = mFundDetailInfo.planItems.get(mPlanItemsPosition).interestType;
                    tvLockPeriod.setText(mFundDetailInfo.planItems.get(mPlanItemsPosition).label);
                    // Every tier whose minimum the amount reaches overwrites the choice, so the
                    // last qualifying tier wins. With tiers at minimum 0 and rate 0.01, and
                    // minimum 100000 and rate 0.005, an amount of 150000 takes 0.005. feeId is set
                    // only here and in onDetailInfo.
                    for (int i = 0; i < mFundDetailInfo.planItems.get(mPlanItemsPosition).feeItems.size(); i++) {
                        FinancialDetailResultNew.PlanItemsBean planItemsBean = mFundDetailInfo.planItems.get(mPlanItemsPosition);
                        FinancialDetailResultNew.PlanItemsBean.FeeItemsBean feeItemsBean = planItemsBean.feeItems.get(i);
                        if (Double.parseDouble(amount) >= feeItemsBean.minInvestmentAmount) {
                            selectFeeRate = feeItemsBean.feeRate;
                            mIncreaseAmount = feeItemsBean.increaseAmount;
                            feeId = feeItemsBean.id;
                            planId = planItemsBean.id;
                            selectLockPeriod = planItemsBean.lockPeriod;
                            lockUnit = planItemsBean.lockUnit;
                            lockLabel = planItemsBean.label;
                            selectInterestType = planItemsBean.interestType;
                            tvLockPeriod.setText(planItemsBean.label);
                        }
                    }

                    //计算佣金
                    BigDecimal feeRate = getFeeRate();
                    BigDecimal bigDecimal = new BigDecimal("100");
                    // The rate is shown as a percentage cut down to two places, so 0.01234 becomes
                    // 1.23%. The fee is amount times rate.
                    tvSubscribeFeeRate.setText(feeRate.multiply(bigDecimal).setScale(2, BigDecimal.ROUND_DOWN).toPlainString() + "%");
                    BigDecimal bigDecimalAmount = new BigDecimal(amount);
                    BigDecimal feeAmount = bigDecimalAmount.multiply(feeRate);
                    tvApplyFee.setText(NumberFormatter.formatShortString(feeAmount.toPlainString()));

                    // appointmentRatio is parsed on every change. If the ratio does not parse, or
                    // the detail is missing, an exception is thrown, the catch takes it and the
                    // views keep their old values.
                    mPayEarnest = Double.parseDouble(amount) * Double.parseDouble(mFundDetailInfo.appointmentRatio);
                    tvPayEarnest.setText(NumberFormatter.formatDouble(mPayEarnest));
                    switch (mApplyType) {
                        // Subscribe: the shortfall is earnest minus balance. Earnest 20000 with
                        // balance 15000 shows 5000.
                        case APPLY_TYPE_SUBSCRIBE:
                            if (!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(mBalance)) {
                                if (BigDecimalUtils.isGreaterOrEqual(mBalance, mPayEarnest + "")) {
                                    rlNeedDeposite.setVisibility(View.INVISIBLE);
                                } else {
                                    rlNeedDeposite.setVisibility(View.VISIBLE);
                                    tvNeedDeposite.setText(NumberFormatter.formatShortString(BigDecimalUtils.subtractToString(String.valueOf(mPayEarnest), String.valueOf(mBalance))));
                                }

                            }
                            break;
                        case APPLY_TYPE_APPLY:
                            if (!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(mBalance)) {
                                // Balance payment reads mReservationBean. Due is the reservation's
                                // subscribeAmount plus fee minus the earnest computed here: 100000
                                // + 1000 − 20000 = 81000.
                                BigDecimal due = new BigDecimal(mReservationBean.order.subscribeAmount).add(feeAmount).subtract(new BigDecimal(mPayEarnest));
                                if (BigDecimalUtils.isGreaterOrEqual(mBalance, due.toPlainString())) {
                                    rlNeedDeposite.setVisibility(View.INVISIBLE);
                                } else {
                                    rlNeedDeposite.setVisibility(View.VISIBLE);
                                    //需要转入的资金 = 申请金额 - 已支付的杠杆资金 - 旧账户余额 + 手续费
                                    double needDeposite = Double.valueOf(amount) - mReservationBean.order.reservationAmount - Double.valueOf(mBalance) + feeAmount.doubleValue();
                                    tvNeedDeposite.setText(NumberFormatter.formatDouble(needDeposite));
                                }
                            }
                            break;
                        case APPLY_TYPE_BUY:
                            // Outright buy: total due is amount plus fee, so 10000 at rate 0.01
                            // gives 10100. With a balance of 9000 the shortfall shown is 1100.
                            BigDecimal feeAmount1 = new BigDecimal(amount);
                            BigDecimal tenTh = feeAmount1.add(feeAmount);
                            tvDue.setText(NumberFormatter.formatShortString(tenTh.toPlainString()));
                            if (!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(mBalance)) {
                                if (BigDecimalUtils.isGreaterOrEqual(mBalance, tenTh.toPlainString())) {
                                    rlNeedDeposite.setVisibility(View.INVISIBLE);
                                } else {
                                    rlNeedDeposite.setVisibility(View.VISIBLE);
                                    tvNeedDeposite.setText(NumberFormatter.formatShortString(BigDecimalUtils.subtractToString(String.valueOf(tenTh), String.valueOf(mBalance))));
                                }
                            }
                            break;
                    }
                } catch (Exception e) {
                    // Any exception is reported through CrashReport and the remaining views keep
                    // their old values. afterTextChanged still runs.
                    CrashReport.postCatchedException(e);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated after every edit, including the programmatic ones from fixAmount
                // and reSetOrderAmount.
                setNextStepStatus();
            }
        });

        KeyboardUtils.with(this).setOnKeyboardStateListener(new KeyboardUtils.OnKeyboardStateListener() {
            @Override
            public void onKeyboardShow() {

            }

            @Override
            public void onKeyboardHide() {
                // Correction runs when the keyboard hides, not on each keystroke, so partial input
                // stays as typed.
                setKeyBoardHide();
            }
        });
    }

    /**
     * Pulls the typed amount into range. It raises the amount to the plan minimum, rounds it to
     * the tier step with QuantityHelper, and raises it again if rounding drops it below
     * minSubscribeAmount.
     */
    private void setKeyBoardHide() {
        // The keyboard hide caused by the trade password prompt is consumed once and skipped.
        if (isShowPassWordEdit) {
            isShowPassWordEdit = false;
            return;
        }
        if (mFundDetailInfo != null) {
            try {
                //申购金额
                String subscriptionAmount = getOrderAmount();
                //判断输入金额小于最小限额时默认输入最小限额
                if (!TextUtils.isEmpty(subscriptionAmount)) {
                    // Below the plan minimum, the field is set to the larger of minSubscribeAmount
                    // and minInvestmentAmount. An amount exactly at the minimum needs no rounding
                    // and returns here.
                    BigDecimal subscribeAmount = new BigDecimal(subscriptionAmount);
                    int i = subscribeAmount.compareTo(new BigDecimal(minInvestmentAmount));
                    if (i < 0) {
                        fixAmount(mFundDetailInfo.minSubscribeAmount, String.valueOf(minInvestmentAmount));
                        return;
                    } else if (i == 0) {
                        return;
                    }
                }
                // Both checks below need a non-empty amount, so an empty field is left unchanged.
                String quantity = QuantityHelper.roundQuantity(subscriptionAmount, String.valueOf(mIncreaseAmount), true);
                if (!TextUtils.isEmpty(subscriptionAmount) && !TextUtils.isEmpty(quantity)) {
                    BigDecimal bdQuantity = new BigDecimal(quantity);
                    if (bdQuantity.compareTo(new BigDecimal(mFundDetailInfo.minSubscribeAmount)) < 0) {
                        fixAmount(mFundDetailInfo.minSubscribeAmount, String.valueOf(minInvestmentAmount));
                        return;
                    }
                }
                // Only a rounded value that differs is written back, so an already aligned amount
                // does not re-run the watcher or show the toast.
                if (!TextUtils.isEmpty(subscriptionAmount) && !subscriptionAmount.equals(quantity)) {
                    fixAmount(quantity, String.valueOf(minInvestmentAmount));
                }
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
        }
    }

    /**
     * Writes the larger of the two amounts into the field, preferring minInvestmentAmount on a
     * tie, moves the cursor to the end and shows the amount error toast. ("50000", "100000.0")
     * writes "100000.0". Setting the text runs the watcher again.
     */
    private void fixAmount(String subscribeMoney, String minInvestmentAmount) {
        String fixedAmount = subscribeMoney;
        if (!(Double.parseDouble(subscribeMoney) > Double.parseDouble(minInvestmentAmount))) {
            fixedAmount = minInvestmentAmount;
        }
        etOrderAmount.setText(fixedAmount);
        etOrderAmount.setSelection(fixedAmount.length());
        ToastUtil.showToastResId(R.string.error_amount);
    }

    /**
     * Selected rate as a BigDecimal. Null or empty reads as 0, so fees come out as 0; a
     * non-numeric string throws NumberFormatException.
     */
    private BigDecimal getFeeRate() {
        if (TextUtils.isEmpty(selectFeeRate)) {
            return new BigDecimal("0");
        }
        return new BigDecimal(selectFeeRate);
    }

    /**
     * Enables next only when each check passes in turn. Those checks are: balance loaded and
     * detail present, a reservation for balance payment, a non-empty amount, agreement, an amount
     * of at least minSubscribeAmount, and then a mode-specific affordability test. Any exception,
     * such as one from a null detail, disables the button.
     */
    private void setNextStepStatus() {
        try {
            if (TextUtils.isEmpty(mBalance) || TextUtils.isEmpty(mFundDetailInfo.minSubscribeAmount + "")) {
                LogUtils.print("tag_fund_apply : data not init complete!");
                tvNextStep.setEnabled(false);
            } else if (APPLY_TYPE_APPLY.equals(mApplyType) && mReservationBean == null) {
                tvNextStep.setEnabled(false);
            } else if (TextUtils.isEmpty(getOrderAmount())) {
                LogUtils.print("tag_fund_apply : apply money is empty!");
                tvNextStep.setEnabled(false);
            } else if (!isAgreeProtocol) {
                LogUtils.print("tag_fund_apply : not agree protocol!");
                tvNextStep.setEnabled(false);
            } else if (!BigDecimalUtils.isGreaterOrEqual(getOrderAmount(), mFundDetailInfo.minSubscribeAmount + "")) {
                LogUtils.print("tag_fund_apply : input money less than minApplyMoney!");
                tvNextStep.setEnabled(false);
            } else if (APPLY_TYPE_SUBSCRIBE.equals(mApplyType)) {
                // Subscribe only needs the earnest covered, so earnest 20000 with balance 20000
                // enables.
                if (mPayEarnest > Double.parseDouble(mBalance)) {
                    tvNextStep.setEnabled(false);
                } else {
                    tvNextStep.setEnabled(true);
                }
            } else if (APPLY_TYPE_BUY.equals(mApplyType)) {
                // Buy needs amount × (1 + rate) covered, such as 10000 × 1.01 = 10100 against the
                // balance. An empty selectFeeRate throws here and the catch disables the button.
                BigDecimal bigDecimalTotal = new BigDecimal(getOrderAmount());
                BigDecimal bigDecimalMinus = new BigDecimal("1");
                BigDecimal fundRate = new BigDecimal(selectFeeRate);
                BigDecimal a = fundRate.add(bigDecimalMinus);
                BigDecimal totalAmount = bigDecimalTotal.multiply(a);
                BigDecimal bigDecimalBalance = new BigDecimal(mBalance);
                if (bigDecimalBalance.compareTo(totalAmount) < 0) {
                    tvNextStep.setEnabled(false);
                } else {
                    tvNextStep.setEnabled(true);
                }
            } else if (mReservationBean == null || !mReservationBean.hasReservation || mReservationBean.order == null) {
                tvNextStep.setEnabled(false);
            } else {
                //计算应支付杠杆资金 : 个人总金额+手续费-已支付杠杆资金
                double amount = mReservationBean.order.subscribeAmount + mReservationBean.order.feeAmount - mReservationBean.order.reservationAmount;
                // The required sum comes from the reservation order, not from the typed amount:
                // 100000 + 1000 − 20000 = 81000.
                if (Double.parseDouble(mBalance) < amount) {
                    tvNextStep.setEnabled(false);
                } else {
                    tvNextStep.setEnabled(true);
                }
            }
        } catch (Exception e) {
            tvNextStep.setEnabled(false);
        }
    }

    /**
     * Shapes the layout per mode. Subscribe hides the subscribe-info block and the due row.
     * Balance payment hides the earnest and scale rows and swaps the fee rate titles. Buy hides
     * the earnest, scale and paid-earnest rows, and an unmatched code leaves the layout as
     * inflated.
     */
    private void initApplyType() {
        switch (mApplyType) {
            case APPLY_TYPE_SUBSCRIBE:
                appNavBar.setTitle(getResources().getString(R.string.financial_apply_activity_title_subscribe));
                llSubscribeInfo.setVisibility(View.GONE);
                rlDue.setVisibility(View.GONE);
                break;
            case APPLY_TYPE_APPLY:
                appNavBar.setTitle(getResources().getString(R.string.financial_apply_activity_title_buy));
                rlPayEarnest.setVisibility(View.GONE);
                rlSubscribeScaleFeeRate.setVisibility(View.GONE);
                tvSubscriptionFeeRateTitle.setVisibility(View.VISIBLE);
                tvApplyFeeRateTitle.setVisibility(View.GONE);
                break;
            case APPLY_TYPE_BUY:
                appNavBar.setTitle(getResources().getString(R.string.financial_apply_activity_title_buy));
                rlPayEarnest.setVisibility(View.GONE);
                rlSubscribeScaleFeeRate.setVisibility(View.GONE);
                rlAlreadyPayEarnest.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Fills the summary dialog from the current selection. The fee is rate × amount, and
     * reservationAmount is String.valueOf of the earnest double, such as "20000.0".
     */
    private void showApplyInfo() {
        DialogFinancialApplyInfo d = new DialogFinancialApplyInfo();
        DialogFinancialApplyInfoBean bean = new DialogFinancialApplyInfoBean();
        bean.fundChName = mFundDetailInfo.fundChName;
        bean.fundEnName = mFundDetailInfo.fundEnName;
        bean.moneyName = moneyName;
        bean.subscribeAmount = getOrderAmount();
        bean.reservationAmount = String.valueOf(mPayEarnest);
        bean.applyType = mApplyType;
        bean.lockPeriod = selectLockPeriod;
        bean.lockUnit = lockUnit;
        bean.label = lockLabel;
        bean.interestType = selectInterestType;
        bean.feeAmount = String.valueOf(getFeeRate().multiply(new BigDecimal(getOrderAmount())));
        d.setViewData(bean);
        // onConfirm does nothing. onCancel runs requireLogin, then the trade token login, and
        // calls orderFund(false) only after both callbacks.
        d.setOnCLickListener(new UIBaseDialogFragment.DialogClickListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
                final TradeLoginHelper tradeLoginHelp = TradeLoginHelper.create(FinancialApplyActivity.this);
                tradeLoginHelp.requireLogin(new LoadCallback() {
                    @Override
                    public void onLoad() {
                        // Set before the password prompt so setKeyBoardHide skips the keyboard
                        // hide it causes, and cleared once the token login completes.
                        isShowPassWordEdit = true;
                        tradeLoginHelp.loginWithTradeToken(new LoadCallback() {
                            @Override
                            public void onLoad() {
                                isShowPassWordEdit = false;
                                orderFund(false);
                            }
                        }, true);
                    }
                });
            }
        });
        d.show(getSupportFragmentManager(), "DialogFinancialApplyInfo");
    }

    @Override
    public boolean useNewArchitecture() {
        return true;
    }

    /**
     * Starts the load chain. The detail arrives in onDetailInfo or onDetailInfoError.
     */
    @Override
    public void onLoadData() {
        presenter.loadFundDetail(this, this, mFundId);
    }


    /**
     * Presets the amount and the protocol text. It runs before setEtListener, so this setText
     * triggers no calculation.
     */
    private void initApplyView() {
        etOrderAmount.setText(mApplyMoney);
        tvApplyProtocol.setText(Html.fromHtml(ResUtils.getString2(R.string.apply_protocol)));
        tvNextStep.setText(getString(R.string.pay));

        // 默认同意协议
        isAgreeProtocol = true;
        // The enabled state of cbAgreeProtocol doubles as its checked look.
        cbAgreeProtocol.setEnabled(isAgreeProtocol);
    }

    /**
     * Raw field text, which may be empty.
     */
    private String getOrderAmount() {
        return etOrderAmount.getText().toString();
    }

    private void setEditTextStyle() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) etOrderAmount.getLayoutParams();
        if (TextUtils.isEmpty(getOrderAmount())) {
            etOrderAmount.setTextSize(22);
            layoutParams.setMargins(DensityUtils.dp2px(this, 8), DensityUtils.dp2px(this, 27), 0, 0);
            etOrderAmount.setLayoutParams(layoutParams);
            etOrderAmount.getPaint().setFakeBoldText(false);
        } else {
            etOrderAmount.setTextSize(32);
            layoutParams.setMargins(DensityUtils.dp2px(this, 8), DensityUtils.dp2px(this, 24), 0, 0);
            etOrderAmount.setLayoutParams(layoutParams);
            etOrderAmount.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * Dispatches row taps. The lock period row opens the plan chooser, and the protocol link opens
     * the agreement only when a fund id exists. The check row toggles agreement and re-gates next,
     * and the shortfall row opens deposit.
     */
    @OnClick({R.id.tv_apply_protocol, R.id.rl_check, R.id.rl_need_deposite, R.id.rl_lock_period})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_lock_period:
                showLockPeriodDialog();
                break;
            case R.id.tv_apply_protocol:
                if (TextUtils.isEmpty(mFundId)) {
                    return;
                }
                AccountPageLauncher.openFundAgreement(this);
                break;
            case R.id.rl_check:
                //同意理财协议
                isAgreeProtocol = !isAgreeProtocol;
                cbAgreeProtocol.setEnabled(isAgreeProtocol);
                setNextStepStatus();
                break;
            case R.id.rl_need_deposite:
                AccountPageLauncher.openDeposit(this);
                break;
        }
    }

    //点击锁定期
    private void showLockPeriodDialog() {
        // Lists plan labels, showing a null label as empty, with the row matching planId checked
        // and row 0 otherwise. Nothing opens until detail with plans has loaded.
        try {
            if (mFundDetailInfo == null || mFundDetailInfo.planItems == null || mFundDetailInfo.planItems.isEmpty()) {
                return;
            }
            CharSequence[] dividendTypes = new CharSequence[mFundDetailInfo.planItems.size()];
            int checkItem = 0;
            for (int i = 0; i < mFundDetailInfo.planItems.size(); i++) {
                FinancialDetailResultNew.PlanItemsBean planItemsBean = mFundDetailInfo.planItems.get(i);
                if (planItemsBean.label != null) {
                    dividendTypes[i] = planItemsBean.label;
                } else {
                    dividendTypes[i] = "";
                }
                if (planId.equals(planItemsBean.id)) {
                    checkItem = i;
                }
            }

            mDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.dividend_time)
                    .setSingleChoiceItems(dividendTypes, checkItem, (dialog, which) -> {
                        // Minimum, step and rate start from the chosen plan's first tier, and the
                        // tier loop below refines the rate.
                        minInvestmentAmount = mFundDetailInfo.planItems.get(which).feeItems.get(0).minInvestmentAmount;
                        increaseAmount = mFundDetailInfo.planItems.get(which).feeItems.get(0).increaseAmount;
                        String subscriptionAmount = getOrderAmount();
                        selectFeeRate = mFundDetailInfo.planItems.get(which).feeItems.get(0).feeRate;
                        // With an empty amount, only the hint changes, to the new plan's minimum
                        // and step.
                        if (subscriptionAmount.equals("")) {
                            String hint = String.format(getResources().getString(R.string.et_order_amount_hint), String.valueOf(minInvestmentAmount), String.valueOf(increaseAmount));
                            etOrderAmount.setHint(hint);
                        } else {
                            //判断输入金额小于最小限额时默认输入最小限额
                            if (Double.parseDouble(subscriptionAmount) < minInvestmentAmount) {
                                // fixAmount's setText runs the watcher while mPlanItemsPosition
                                // still holds the previous plan. The plan fields are switched
                                // below, and the fee block then recomputes for the chosen plan.
                                fixAmount(String.valueOf(minInvestmentAmount), String.valueOf(minInvestmentAmount));
                                subscriptionAmount = getOrderAmount();
                            }
                            //计算佣金
                            BigDecimal feeAmount = new BigDecimal(subscriptionAmount).multiply(getFeeRate());
                            tvApplyFee.setText(NumberFormatter.formatShortString(feeAmount.toPlainString()));
                        }

                        // From here on the watcher reads the chosen plan.
                        mPlanItemsPosition = which;
                        selectLockPeriod = mFundDetailInfo.planItems.get(which).lockPeriod;
                        selectInterestType = mFundDetailInfo.planItems.get(which).interestType;
                        planId = mFundDetailInfo.planItems.get(which).id;
                        lockUnit = mFundDetailInfo.planItems.get(which).lockUnit;
                        lockLabel = mFundDetailInfo.planItems.get(which).label;
                        tvLockPeriod.setText(mFundDetailInfo.planItems.get(which).label);
                        // Uses the watcher's tier rule: the last tier whose minimum the amount
                        // reaches sets the rate. feeId is not updated here.
                        if (!subscriptionAmount.equals("") && Double.parseDouble(subscriptionAmount) >= mFundDetailInfo.planItems.get(which).feeItems.get(0).minInvestmentAmount) {
                            for (int i = 0; i < mFundDetailInfo.planItems.get(which).feeItems.size(); i++) {
                                if (Double.parseDouble(subscriptionAmount) >= mFundDetailInfo.planItems.get(which).feeItems.get(i).minInvestmentAmount) {
                                    selectFeeRate = mFundDetailInfo.planItems.get(which).feeItems.get(i).feeRate;
                                }
                            }
                            //计算佣金
                            BigDecimal feeRate = getFeeRate();
                            BigDecimal bigDecimal = new BigDecimal("100");
                            tvSubscribeFeeRate.setText(feeRate.multiply(bigDecimal).setScale(2, BigDecimal.ROUND_DOWN).toPlainString() + "%");
                            BigDecimal bigDecimalAmount = new BigDecimal(subscriptionAmount);
                            BigDecimal feeAmount = bigDecimalAmount.multiply(getFeeRate());
                            tvApplyFee.setText(NumberFormatter.formatShortString(feeAmount.toPlainString()));
                            mPayEarnest = Double.parseDouble(subscriptionAmount) * Double.parseDouble(mFundDetailInfo.appointmentRatio);
                            tvPayEarnest.setText(NumberFormatter.formatDouble(mPayEarnest));
                            // Shortfall per mode, with the same formulas the text watcher applies.
                            switch (mApplyType) {
                                case APPLY_TYPE_SUBSCRIBE:
                                    if (!TextUtils.isEmpty(subscriptionAmount) && !TextUtils.isEmpty(mBalance)) {
                                        if (BigDecimalUtils.isGreaterOrEqual(mBalance, mPayEarnest + "")) {
                                            rlNeedDeposite.setVisibility(View.INVISIBLE);
                                        } else {
                                            rlNeedDeposite.setVisibility(View.VISIBLE);
                                            tvNeedDeposite.setText(NumberFormatter.formatShortString(BigDecimalUtils.subtractToString(String.valueOf(mPayEarnest), String.valueOf(mBalance))));
                                        }
                                    }
                                    break;
                                case APPLY_TYPE_APPLY:
                                    if (!TextUtils.isEmpty(subscriptionAmount) && !TextUtils.isEmpty(mBalance)) {
                                        BigDecimal due = new BigDecimal(mReservationBean.order.subscribeAmount).add(feeAmount).subtract(new BigDecimal(mPayEarnest));
                                        if (BigDecimalUtils.isGreaterOrEqual(mBalance, due.toPlainString())) {
                                            rlNeedDeposite.setVisibility(View.INVISIBLE);
                                        } else {
                                            rlNeedDeposite.setVisibility(View.VISIBLE);
                                            //需要转入的资金 = 申请金额 - 已支付的杠杆资金 - 旧账户余额 + 手续费
                                            double needDeposite = Double.valueOf(subscriptionAmount) - mReservationBean.order.reservationAmount - Double.valueOf(mBalance) + feeAmount.doubleValue();
                                            tvNeedDeposite.setText(NumberFormatter.formatDouble(needDeposite));
                                        }
                                    }
                                    break;
                                case APPLY_TYPE_BUY:
                                    BigDecimal feeAmount1 = new BigDecimal(subscriptionAmount);
                                    BigDecimal tenTh = feeAmount1.add(feeAmount);
                                    tvDue.setText(NumberFormatter.formatShortString(tenTh.toPlainString()));
                                    if (!TextUtils.isEmpty(subscriptionAmount) && !TextUtils.isEmpty(mBalance)) {
                                        if (BigDecimalUtils.isGreaterOrEqual(mBalance, tenTh.toPlainString())) {
                                            rlNeedDeposite.setVisibility(View.INVISIBLE);
                                        } else {
                                            rlNeedDeposite.setVisibility(View.VISIBLE);
                                            tvNeedDeposite.setText(NumberFormatter.formatShortString(BigDecimalUtils.subtractToString(String.valueOf(tenTh), String.valueOf(mBalance))));
                                        }
                                    }
                                    break;
                            }
                        }
                        // Selecting a row also closes the dialog.
                        dismissLockPeriodDialog();
                    }).show();
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Clears the reference, so a later open starts from a new dialog.
     */
    private void dismissLockPeriodDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * Stores the balance converted by ObjectConverter.toStringOrZero. Balance payment then fetches
     * the reservation and keeps the waiting state; the other modes re-run the watcher through
     * reSetOrderAmount and end loading.
     */
    @Override
    public void onBalanceInfoSuccess(AssetBean.CurrencyFundInfosBean assetBean) {
        resetRefreshStatus();
        String balance = ObjectConverter.toStringOrZero(assetBean.getEnableCurrencyBalance());
        showBalanceInfo(balance);
        if (APPLY_TYPE_APPLY.equals(mApplyType)) {
            presenter.fetchReservation(this, mFundId);
        } else {
            reSetOrderAmount();
            dismissWaiting();
        }
    }

    /**
     * Sets mBalance and a first shortfall of raw amount minus balance, so amount 100000 with
     * balance 60000 shows 40000. The watcher replaces this with the mode's own figure on its next
     * run.
     */
    private void showBalanceInfo(String balance) {
        mBalance = balance;
        tvBalance.setText(NumberFormatter.formatShortString(mBalance));
        if (BigDecimalUtils.isGreaterOrEqual(mBalance, getOrderAmount())) {
            rlNeedDeposite.setVisibility(View.INVISIBLE);
        } else {
            rlNeedDeposite.setVisibility(View.VISIBLE);
            tvNeedDeposite.setText(NumberFormatter.formatShortString(BigDecimalUtils.subtractToString(getOrderAmount(), String.valueOf(mBalance))));
        }
    }

    /**
     * On a failed first load mBalance stays null, so setNextStepStatus keeps next disabled.
     */
    @Override
    public void onBalanceInfoFailed() {
        dismissWaiting();
        resetRefreshStatus();
        tvBalance.setText("--");
    }

    public void onAdPics(List<String> urlList) {

    }

    /**
     * Shows the deposit dialog from the order data, passing empty strings when no order came back.
     */
    @Override
    public void onBalanceNotEnough(String errorMessage, FinancialBasicOrder basicOrder) {
        mFinancialManager.showDepositDialog(this, basicOrder == null ? "" : basicOrder.getHsFundBalance(), basicOrder == null ? "" : basicOrder.getLessAmount());
    }

    @Override
    public void onOtherException(String errorMessage) {
        mFinancialManager.showErrorDialog(this, errorMessage);
    }

    /**
     * Posts IntPair(12, 0) on the default EventBus, opens the order detail for the new order
     * number and closes this screen.
     */
    @Override
    public void subscribeFundSuccess(SubscribeFundSuccessBean subscribeOrderBasicBean) {
        EventBus.getDefault().post(new IntPair(12, 0));
        PrivateFundOrderDetailActivity.startApplyActivity(this, subscribeOrderBasicBean.orderNo, 2);
        finish();
    }

    /**
     * Locks the screen to the reservation. The amount is set to subscribeAmount with no decimals
     * and made read-only, the lock period row is disabled, and plan fields are copied from the
     * order. Without a reservation it returns early and the amount stays editable.
     */
    @Override
    public void fetchReservationSuccess(ReservationBean reservationBean) {
        try {
            mReservationBean = reservationBean;
            if (mReservationBean == null || !mReservationBean.hasReservation) {
                return;
            }
            String subscribeMoneyInt = NumberFormatter.toPrecisionString(mReservationBean.order.subscribeAmount, 0);
            etOrderAmount.setText(subscribeMoneyInt);
            etOrderAmount.setEnabled(false);
            tvAlreadyPayEarnest.setText(NumberFormatter.formatDouble(mReservationBean.order.reservationAmount));
            rlRockPeriod.setEnabled(false);
            selectLockPeriod = mReservationBean.order.lockPeriod;
            tvLockPeriod.setText(mReservationBean.order.lockLabel);
            selectInterestType = mReservationBean.order.interestType;
            lockUnit = mReservationBean.order.lockUnit;
            BigDecimal feeAmount = new BigDecimal(reservationBean.order.feeAmount).multiply(getFeeRate());
            tvApplyFee.setText(NumberFormatter.formatShortString(feeAmount.toPlainString()));
            // This second setText replaces the one above, so the fee shown is the order's own
            // feeAmount.
            tvApplyFee.setText(NumberFormatter.formatDouble(reservationBean.order.feeAmount));
            // Due is subscribeAmount + feeAmount − reservationAmount: 100000 + 1000 − 20000 =
            // 81000.
            double tenThousand = mReservationBean.order.subscribeAmount + mReservationBean.order.feeAmount - mReservationBean.order.reservationAmount;
            tvDue.setText(NumberFormatter.formatDouble(tenThousand));
            // Re-running the watcher now that the reservation is stored recomputes the earnest and
            // shortfall.
            reSetOrderAmount();
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
        dismissWaiting();
    }

    @Override
    public void fetchReservationException(Throwable t) {
        dismissWaiting();
        setState(IStateView.ViewState.ERROR);
        ToastUtil.showToast(getResources().getString(R.string.get_sub_order_error));
    }

    /**
     * Timeout dialog that cannot be cancelled. Retry resubmits through orderFund with isRetry
     * true.
     */
    @Override
    public void onTimeOutException() {
        new CustomDialogBuilder(this)
                .setTitleRes(R.string.order_time_out)
                .setMessageRes(R.string.order_time_out_des)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.retry_order, (dialog, which) -> orderFund(true))
                .show();
    }

    /**
     * Sends the order by mode. Subscribe and buy pass fund id, amount, planId and the retry flag,
     * while balance payment passes only the reservation order number and amount. Balance payment
     * with no reservation sends nothing, and neither does an unmatched code.
     */
    private void orderFund(boolean isRetry) {
        switch (mApplyType) {
            case APPLY_TYPE_SUBSCRIBE:
                presenter.subscribeFund(this, mFundId, getOrderAmount(), planId, isRetry);
                break;
            case APPLY_TYPE_BUY:
                presenter.submitFund(this, mFundId, getOrderAmount(), planId, isRetry);
                break;
            case APPLY_TYPE_APPLY:
                if (mReservationBean == null || !mReservationBean.hasReservation) {
                    return;
                }
                presenter.subscribeFundBasic(this, mReservationBean.order.orderNo, getOrderAmount());
                break;
        }
    }

    /**
     * Applies fund detail in stages: title, icon and amount label; then defaults from plan 0 and
     * its first fee tier; then the balance fetch for opened accounts, or a zero balance otherwise.
     * An exception anywhere here is only logged.
     */
    @Override
    public void onDetailInfo(FinancialDetailResultNew fundDetail) {
        mFundDetailInfo = fundDetail;
        try {
            setState(IStateView.ViewState.SUCCESS);
            mCurrency = mFundDetailInfo.currency;
            moneyName = TradeFormatUtils.getCurrencyNameByCode(mCurrency);
            ImageLoaderManager.INSTANCE.loadPlaceholder(
                    mFundDetailInfo.fundIconUrl,
                    R.drawable.ic_placeholder,
                    ivFinancialIcon);
            tvFinancialName.setText(mFundDetailInfo.fundChName);
            tvFinancialDescription.setText(mFundDetailInfo.fundEnName);
            switch (mApplyType) {
                case APPLY_TYPE_SUBSCRIBE:
                    tvOrderTitle.setText(String.format(getString(R.string.place_apply_money_type), getResources().getString(R.string.subscribe_money), moneyName));
                    break;
                default:
                    tvOrderTitle.setText(String.format(getString(R.string.place_apply_money_type), getResources().getString(R.string.apply_money), moneyName));
                    break;
            }
            // Guarded on its own, so a missing plan or tier is logged here; the reads below still
            // need plan 0 and tier 0.
            try {
                mIncreaseAmount = mFundDetailInfo.planItems.get(0).feeItems.get(0).increaseAmount;
            } catch (Exception e) {
                LogUtils.log("increaseAmount = " + e.getMessage());
            }
            String hint = getResources().getString(R.string.et_order_amount_hint);
            minInvestmentAmount = mFundDetailInfo.planItems.get(0).feeItems.get(0).minInvestmentAmount;
            increaseAmount = mFundDetailInfo.planItems.get(0).feeItems.get(0).increaseAmount;
            String formatMin = String.format(hint, String.valueOf(minInvestmentAmount), String.valueOf(increaseAmount));
            etOrderAmount.setHint(formatMin);
            // Ratio shown as a percentage of a double, so 0.2 gives 20.0%.
            String subscribeScale = Double.parseDouble(mFundDetailInfo.appointmentRatio) * 100 + "%";
            tvSubscribeScale.setText(subscribeScale);
            tvOfferToBuy.setText(mFundDetailInfo.minSubscribeAmount);
            selectLockPeriod = mFundDetailInfo.planItems.get(0).lockPeriod;
            planId = mFundDetailInfo.planItems.get(0).id;
            selectInterestType = mFundDetailInfo.planItems.get(0).interestType;
            lockUnit = mFundDetailInfo.planItems.get(0).lockUnit;
            lockLabel = mFundDetailInfo.planItems.get(0).label;
            tvLockPeriod.setText(mFundDetailInfo.planItems.get(0).label);
            selectFeeRate = mFundDetailInfo.planItems.get(0).feeItems.get(0).feeRate;
            feeId = mFundDetailInfo.planItems.get(0).feeItems.get(0).id;
            //计算费率
            BigDecimal bigDecimal = new BigDecimal("100");
            // Uses the watcher's two-place, rounded-down percentage.
            String feeRate = getFeeRate().multiply(bigDecimal).setScale(2, BigDecimal.ROUND_DOWN).toPlainString() + "%";
            tvSubscribeFeeRate.setText(feeRate);
            // Without an opened account no balance is fetched and a zero balance is shown, so the
            // affordability checks fail whenever the amount due is positive.
            if (AccountHelper.isAccountOpened()) {
                presenter.fetchBalanceInfo(this, mCurrency);
            } else {
                reSetOrderAmount();
                dismissWaiting();
                resetRefreshStatus();
                showBalanceInfo("0");
            }
        } catch (Exception e) {
            LogUtils.log("onDetailInfo = " + e.getMessage());
        }
    }

    /**
     * Re-sets the field to its own text, which runs the watcher, so figures are recomputed once
     * detail, balance or reservation have arrived. The cursor moves to the end.
     */
    private void reSetOrderAmount() {
        if (!TextUtils.isEmpty(getOrderAmount())) {
            if (etOrderAmount != null) {
                etOrderAmount.setText(getOrderAmount());
                etOrderAmount.setSelection(getOrderAmount().length());
            }
        }
    }

    /**
     * Ends loading and shows the error state.
     */
    @Override
    public void onDetailInfoError(Throwable t) {
        dismissWaiting();
        setState(IStateView.ViewState.ERROR);
    }

    /**
     * Releases the ButterKnife bindings after the base class teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public String getStatisticsName() {
        return "FinancialApplyRedeemActivity_APPLY";
    }

    @Override
    public void onFundWorth(FundWorthInfo fundWorth) {

    }

    @Override
    public void onFundWorthError(Throwable t) {

    }

}
