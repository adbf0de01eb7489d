/*
 * Runs the screen where a user subscribes to a public fund. initLayout reads the fund id and asks
 * the presenter for fund details; onDetailInfo then picks a pay currency, sets the minimum and
 * step, and requests the balance in that currency. Each edit of the amount field recomputes fee
 * and amount due, the shortfall banner, the exchange-rate tip and whether the pay button is
 * enabled. Hiding the keyboard snaps the amount to the minimum or step. The pay button opens a
 * summary dialog, then login and a trade-password prompt, and finally orderFund. Most methods read
 * mFundDetailInfo, mPayCurrency, mPayCurrencyMap and mBalance, so they rely on onDetailInfo having
 * run first.
 */
package com.bs.trade.financial.view.activity.publicfund;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.bs.trade.R;
import com.bs.trade.financial.helper.FinancialDialogHelper;
import com.bs.trade.financial.model.bean.FinancialBasicOrder;
import com.bs.trade.financial.model.bean.FundApplyOrder;
import com.bs.trade.financial.model.bean.FundPublicDetailResult;
import com.bs.trade.financial.helper.event.IntPair;
import com.bs.trade.financial.presenter.FundApplyPresenter;
import com.bs.trade.financial.view.FundPublicBuyView;
import com.bs.trade.financial.view.activity.privatefund.FinancialOrderDetailActivity;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.callback.LoadCallback;
import com.bs.trade.main.bean.DialogFinancialApplyInfoBean;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.NightModeHelper;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.QuantityHelper;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.ToastUtil;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.helper.TradeLoginHelper;
import com.bs.trade.main.navigation.AccountPageLauncher;
import com.bs.trade.main.view.widget.DialogFundPublicApplyInfo;
import com.bs.trade.main.view.widget.DialogFundPublicPayCurrency;
import com.bs.trade.main.view.widget.CustomDialogBuilder;
import com.bs.trade.mine.event.Sentinel;
import com.bs.trade.mine.view.activity.ExchangeActivity;
import com.bs.trade.trade.model.bean.AssetBean;
import com.bs.trade.trade.net.asset.AssetManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The presenter reports back through the FundPublicBuyView callbacks: onDetailInfo, the balance
 * callbacks, and the order outcome callbacks applyFundSuccess, onBalanceNotEnough,
 * onTimeOutException and onOtherException.
 */
public class FundPublicApplyActivity extends BaseActivity<FundApplyPresenter> implements FundPublicBuyView {

    @BindView(R.id.tv_financial_name)
    TextView tvFinancialName;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.tv_order_title)
    TextView tvOrderTitle;
    @BindView(R.id.tv_pay_currency)
    TextView tvPayCurrency;
    @BindView(R.id.et_order_amount)
    EditText etOrderAmount;
    @BindView(R.id.rl_money_not_enough)
    LinearLayout rlMoneyNotEnough;
    @BindView(R.id.rl_order_info)
    RelativeLayout rlOrderInfo;
    @BindView(R.id.tv_apply_fee_rate)
    TextView tvApplyFeeRate;
    @BindView(R.id.tv_fee_amount_title)
    TextView tvFeeAmountTitle;
    @BindView(R.id.tv_fee_amount)
    TextView tvFeeAmount;
    @BindView(R.id.tv_balance_title)
    TextView tvBalanceTitle;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_due)
    TextView tvDue;
    @BindView(R.id.rl_fee_amount)
    LinearLayout rlFeeAmount;
    @BindView(R.id.rl_balance)
    LinearLayout rlBalance;
    @BindView(R.id.rl_due)
    LinearLayout rlDue;
    @BindView(R.id.rl_apply_info)
    LinearLayout rlApplyInfo;
    @BindView(R.id.rl_check)
    RelativeLayout rlCheck;
    @BindView(R.id.cb_agree_protocol)
    ImageView cbAgreeProtocol;
    @BindView(R.id.tv_apply_protocol)
    TextView tvApplyProtocol;
    @BindView(R.id.ll_apply_protocol)
    LinearLayout llApplyProtocol;
    @BindView(R.id.tv_money_not_enough)
    TextView tvMoneyNotEnough;
    @BindView(R.id.tv_money_not_enough_title)
    TextView tvMoneyNotEnoughTitle;
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;
    @BindView(R.id.tv_exchange_rate)
    TextView tvExchangeRate;
    @BindView(R.id.ll_subscribe_info)
    LinearLayout llSubscribeInfo;
    @BindView(R.id.ll_cash_profit)
    LinearLayout llCashProfit;
    @BindView(R.id.iv_cash_profit)
    ImageView ivCashProfit;
    @BindView(R.id.ll_cash_invest)
    LinearLayout llCashInvest;
    @BindView(R.id.iv_cash_invest)
    ImageView ivCashInvest;
    @BindView(R.id.ll_dividend_type)
    LinearLayout llDividendType;
    @BindView(R.id.ll_operator)
    LinearLayout llOperator;

    /**
     * Read from the "fund_id" extra. It is sent with both the detail request and the order.
     */
    private String mFundId;
    /**
     * Null until onDetailInfo runs. payMoneyChange overwrites its minimum amount with the minimum
     * for the chosen pay currency, so later checks use that value.
     */
    private FundPublicDetailResult mFundDetailInfo;
    /**
     * The fund's own currency. setRateTip compares it with mPayCurrency to decide whether to show
     * a conversion.
     */
    private String mCurrency = "";

    /**
     * Currency code used as the key into mPayCurrencyMap. It stays empty when the fund lists no
     * invest currencies, or when several are listed and neither the fund currency nor "HKD" is
     * among them.
     */
    private String mPayCurrency = "";
    /**
     * Sent with the order as "CASH", "REINVEST" or "NONE". onDetailInfo and the two dividend
     * option clicks set it.
     */
    private String mDividendType = "CASH";
    /**
     * Balance in the pay currency, as a string. It stays null until a balance arrives, and while
     * it is empty setNextStepStatus keeps the pay button disabled.
     */
    private String mBalance;
    private FinancialDialogHelper mFinancialManager;
    /**
     * Amount plus fee as a plain decimal string. It is "0" when the field is empty and null before
     * the first edit.
     */
    private String mDueMoney;
    private String moneyName = "";
    private boolean isAgreeProtocol = true;
    private Unbinder unbinder;
    /**
     * Set by setExchangeState. It decides whether tapping the shortfall banner opens the exchange
     * screen or the deposit page.
     */
    private boolean gotoExchange = false;
    /**
     * Step length for the amount. payMoneyChange replaces the default "1" with the fund's step
     * length.
     */
    private String mIncreaseAmount = "1";
    /**
     * Set to true just before the trade-password prompt. The keyboard hide caused by that prompt
     * then skips the amount correction once.
     */
    private boolean isShowPassWordEdit = false;
    private DialogFundPublicPayCurrency dialogPayCurrency;
    /**
     * Invest-currency entries keyed by currency code. The shown code only adds entries, in
     * onDetailInfo.
     */
    private Map<String, FundPublicDetailResult.InvestCurrencyBean> mPayCurrencyMap = new HashMap<>();

    /**
     * Stores the fund id under the same "fund_id" key that initLayout reads back.
     */
    public static void startActivity(Context context, String fundId) {
        Intent intent = new Intent(context, FundPublicApplyActivity.class);
        intent.putExtra("fund_id", fundId);
        context.startActivity(intent);
    }

    /**
     * Views are bound before the other setup runs, because initApplyView and setEtListener use the
     * bound fields. The waiting indicator shown at the end is dismissed by whichever balance or
     * detail callback finishes the load.
     */
    @Override
    public void initLayout(View contentView) {
        super.initLayout(contentView);
        unbinder = ButterKnife.bind(this, contentView);
        mFundId = getIntent().getStringExtra("fund_id");
        mFinancialManager = new FinancialDialogHelper();
        initApplyView();
        setEtListener();
        //下一步
        addSubscription(com.jakewharton.rxbinding.view.RxView.clicks(tvNextStep).throttleFirst(1L, TimeUnit.SECONDS).subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1<Void>() {
            // throttleFirst drops further clicks for one second after the first. A fast double tap
            // therefore opens only one summary dialog.
            @Override
            public void call(Void aVoid) {
                showApplyInfo();
            }
        }));
        showWaiting("", true);
        onLoadData();
    }

    private void setEtListener() {
        // Every edit, including programmatic setText from fixAmount and reSetOrderAmount, runs
        // onTextChanged and then afterTextChanged.
        etOrderAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fee is the amount times the buy rate, and due is amount plus fee. For example,
                // 1000 at rate 0.015 gives a fee of 15 and a due of 1015. Non-numeric text or
                // missing fund detail throws, the exception is reported, and the previous fee and
                // due stay on screen.
                try {
                    String addMoneyString = s.toString();
                    // An empty field resets due to "0", so setExchangeState compares zero with the
                    // balance and hides the banner.
                    if (TextUtils.isEmpty(addMoneyString)) {
                        rlMoneyNotEnough.setVisibility(View.INVISIBLE);
                        tvFeeAmount.setText(getResources().getString(R.string.place_holder));
                        tvDue.setText(getResources().getString(R.string.place_holder));
                        mDueMoney = "0";
                        setExchangeState();
                        setRateTip();
                        return;
                    }

                    BigDecimal feeRate = getFeeRate();
                    BigDecimal addMoney = new BigDecimal(addMoneyString);
                    BigDecimal feeAmountBigDecimal = addMoney.multiply(feeRate);
                    tvFeeAmount.setText(NumberFormatter.formatShortString(feeAmountBigDecimal.toPlainString()));

                    BigDecimal dueBigDecimal = feeAmountBigDecimal.add(addMoney);
                    mDueMoney = dueBigDecimal.toPlainString();
                    tvDue.setText(NumberFormatter.formatShortString(mDueMoney));

                    setExchangeState();
                    setRateTip();
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }

            // Runs after onTextChanged, so the enable check sees the updated text.
            @Override
            public void afterTextChanged(Editable s) {
                setNextStepStatus();
            }
        });

        // Amount correction happens only when the soft keyboard closes, not on each keystroke.
        KeyboardUtils.with(this).setOnKeyboardStateListener(new KeyboardUtils.OnKeyboardStateListener() {
            @Override
            public void onKeyboardHide() {
                setKeyBoardHide();
            }

            @Override
            public void onKeyboardShow() {

            }
        });
    }

    /**
     * When due exceeds the balance, the banner offers an exchange if the pay currency's summary
     * fund info has enableBalance strictly above due; otherwise it offers a deposit. For example,
     * with due 1015 and balance 800, an enableBalance of 2000 offers exchange and 900 offers
     * deposit. An enableBalance exactly equal to due also offers deposit.
     */
    private void setExchangeState() {
        if (BigDecimalUtils.isGreaterThan(mDueMoney, mBalance)) {
            //余额不足，需要入金
            AssetBean.SummaryFundInfosBean summaryFundInfo = AssetManager.getInstance().getSummaryFundInfoByType(TradeFormatUtils.currencyNameToType(mPayCurrency));
            if (summaryFundInfo != null) {
                if (BigDecimalUtils.isGreaterThan(summaryFundInfo.getEnableBalance(), mDueMoney)) {
                    //资金账户内部兑换能满足交易
                    gotoExchange = true;
                    tvMoneyNotEnough.setText(getResources().getString(R.string.goto_exchange));
                } else {
                    //资金账户内部兑换也不能满足交易
                    gotoExchange = false;
                    tvMoneyNotEnough.setText(getResources().getString(R.string.goto_deposite));
                }
            } else {
                gotoExchange = false;
                tvMoneyNotEnough.setText(getResources().getString(R.string.goto_deposite));
            }


            rlMoneyNotEnough.setVisibility(View.VISIBLE);
        } else {
            rlMoneyNotEnough.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Corrects the amount in this order: below the minimum becomes the minimum, and exactly the
     * minimum is kept unrounded. Otherwise the value is rounded by roundQuantity with the step,
     * falling back to the minimum if the rounded value is below it, and replaced only when it
     * differs. For example, with minimum 1000, an input of 500 becomes 1000 and 1000 stays as
     * entered.
     */
    private void setKeyBoardHide() {
        // The flag is consumed here, so only the one keyboard hide that follows the password
        // prompt is skipped.
        if (isShowPassWordEdit) {
            isShowPassWordEdit = false;
            return;
        }
        if (mFundDetailInfo != null) {
            try {
                String amount = getOrderAmount();

                if (!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(mFundDetailInfo.getMinimumInitialInvestAmount())) {
                    BigDecimal order = new BigDecimal(amount);
                    BigDecimal minAmount = new BigDecimal(mFundDetailInfo.getMinimumInitialInvestAmount());

                    if (order.compareTo(minAmount) < 0) {
                        fixAmount(mFundDetailInfo.getMinimumInitialInvestAmount());
                        return;
                    } else if (order.compareTo(minAmount) == 0) {
                        // The exact minimum returns early, so a minimum that is not a multiple of
                        // the step is never rounded away.
                        return;
                    }
                }


                String fixedAmount = QuantityHelper.roundQuantity(amount, mIncreaseAmount, true);
                if (!TextUtils.isEmpty(amount) && !TextUtils.isEmpty(fixedAmount)) {
                    BigDecimal fixedOrder = new BigDecimal(fixedAmount);
                    BigDecimal minAmount = new BigDecimal(mFundDetailInfo.getMinimumInitialInvestAmount());

                    if (fixedOrder.compareTo(minAmount) < 0) {
                        fixAmount(mFundDetailInfo.getMinimumInitialInvestAmount());
                        return;
                    }
                }

                // An empty field is never rewritten. A value is rewritten only when rounding
                // changed it.
                if (!TextUtils.isEmpty(amount) && !amount.equals(fixedAmount)) {
                    fixAmount(fixedAmount);
                }

            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
        }
    }

    /**
     * setText fires the TextWatcher, so fee, due and the button state are recomputed. The cursor
     * moves to the end, and a toast reports the correction.
     */
    private void fixAmount(String amount) {
        etOrderAmount.setText(amount);
        etOrderAmount.setSelection(amount.length());
        ToastUtil.showToastResId(R.string.error_amount);
    }

    /**
     * An empty buy rate counts as zero, which makes due equal the amount. This dereferences
     * mFundDetailInfo, so it needs the details to have loaded.
     */
    private BigDecimal getFeeRate() {
        if (TextUtils.isEmpty(mFundDetailInfo.getBuyRate())) {
            return new BigDecimal("0");
        }
        return new BigDecimal(mFundDetailInfo.getBuyRate());
    }

    /**
     * Enables the button only when all of these hold: the balance and minimum are known, the
     * amount is non-empty, the protocol is agreed, and the amount is at least the minimum and not
     * above the balance. Any exception, such as non-numeric text or missing details, disables it.
     */
    private void setNextStepStatus() {

        try {
            if (TextUtils.isEmpty(mBalance) || TextUtils.isEmpty(mFundDetailInfo.getMinimumInitialInvestAmount())) {
                LogUtils.d("tag_fund_apply : data not init complete!");
                tvNextStep.setEnabled(false);
                return;
            }

            if (TextUtils.isEmpty(getOrderAmount())) {
                LogUtils.d("tag_fund_apply : apply money is empty!");
                tvNextStep.setEnabled(false);
                return;
            }

            if (!isAgreeProtocol) {
                LogUtils.d("tag_fund_apply : not agree protocol!");
                tvNextStep.setEnabled(false);
                return;
            }

            if (!BigDecimalUtils.isGreaterOrEqual(getOrderAmount(), mFundDetailInfo.getMinimumInitialInvestAmount())) {
                LogUtils.d("tag_fund_apply : input money less than minApplyMoney!");
                tvNextStep.setEnabled(false);
                return;
            }

            if (BigDecimalUtils.isGreaterThan(getOrderAmount(), mBalance)) {
                tvNextStep.setEnabled(false);
                return;
            }

            tvNextStep.setEnabled(true);
        } catch (Exception e) {
            tvNextStep.setEnabled(false);
        }


    }

    /**
     * Does nothing before details arrive. The summary shows the entered amount, the due including
     * the fee, the pay currency name and the dividend way.
     */
    private void showApplyInfo() {
        if (mFundDetailInfo == null) {
            return;
        }

        DialogFundPublicApplyInfo dialogFinancialApplyInfo = new DialogFundPublicApplyInfo();

        DialogFinancialApplyInfoBean dialogFinancialApplyInfoBean = new DialogFinancialApplyInfoBean();
        dialogFinancialApplyInfoBean.fundChName = mFundDetailInfo.getProductName();
        dialogFinancialApplyInfoBean.moneyName = moneyName;
        dialogFinancialApplyInfoBean.subscribeAmount = getOrderAmount();
        dialogFinancialApplyInfoBean.fundPublicDueMoney = mDueMoney;
        dialogFinancialApplyInfoBean.dividendWay = mDividendType;

        dialogFinancialApplyInfo.setViewData(dialogFinancialApplyInfoBean);
        // Ordering is wired to onCancel of this listener; onConfirm has an empty body.
        dialogFinancialApplyInfo.setOnCLickListener(new UIBaseDialogFragment.DialogClickListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
                //密码输入框
                final TradeLoginHelper tradeLoginHelper = TradeLoginHelper.create(FundPublicApplyActivity.this);
                tradeLoginHelper.requireLogin(new LoadCallback() {
                    @Override
                    public void onLoad() {
                        //请求交易密码
                        isShowPassWordEdit = true;
                        tradeLoginHelper.loginWithTradeToken(new LoadCallback() {
                            @Override
                            public void onLoad() {
                                isShowPassWordEdit = false;
                                // Passes false because this is a first attempt; only the timeout
                                // dialog sends true.
                                FundPublicApplyActivity.this.orderFund(false);
                            }
                        }, true);
                    }
                });

            }
        });
        dialogFinancialApplyInfo.show(getSupportFragmentManager(), "DialogFinancialApplyInfo");


    }

    /**
     * Also runs on each Sentinel event. The fund account is refreshed only when none is cached
     * yet.
     */
    @Override
    public void onLoadData() {
        if (AssetManager.getInstance().getFundAccount() == null) {
            AssetManager.getInstance().refreshFundAccount();
        }
        presenter.loadDetailInfo(this, mFundId);
    }

    /**
     * Picks the protocol text for night or light mode. Agreement starts as true, so the button
     * does not need a tap on the checkbox first.
     */
    private void initApplyView() {
        if (NightModeHelper.isNightMode())
            tvApplyProtocol.setText(Html.fromHtml(ResUtils.getString2(R.string.apply_protocol)));
        else
            tvApplyProtocol.setText(Html.fromHtml(ResUtils.getString2(R.string.apply_protocol_light)));
        tvNextStep.setText(getString(R.string.pay));

        isAgreeProtocol = true;
        cbAgreeProtocol.setEnabled(isAgreeProtocol);
    }


    /**
     * Raw field text, which may be empty or not a number. Callers parse it inside try blocks.
     */
    private String getOrderAmount() {
        return etOrderAmount.getText().toString();
    }

    /**
     * Casts to RelativeLayout.LayoutParams, so the amount field must sit directly inside a
     * RelativeLayout.
     */
    private void setEditTextStyle() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) etOrderAmount.getLayoutParams();
        if (TextUtils.isEmpty(getOrderAmount())) {
            etOrderAmount.setTextSize(22);
            params.setMargins(DensityUtils.dp2px(this, 8.0F), DensityUtils.dp2px(this, 27.0F), 0, 0);
            etOrderAmount.setLayoutParams(params);
            etOrderAmount.getPaint().setFakeBoldText(false);
        } else {
            etOrderAmount.setTextSize(32);
            params.setMargins(DensityUtils.dp2px(this, 8.0F), DensityUtils.dp2px(this, 24.0F), 0, 0);
            etOrderAmount.setLayoutParams(params);
            etOrderAmount.getPaint().setFakeBoldText(true);
        }
    }


    @OnClick({R.id.rl_check, R.id.tv_apply_protocol, R.id.tv_pay_currency, R.id.rl_money_not_enough, R.id.ll_cash_profit, R.id.ll_cash_invest})
    public void onViewClicked(View view) {

        // Tapping a dividend option that is already selected returns early and changes nothing.
        switch (view.getId()) {
            case R.id.rl_check:
                isAgreeProtocol = !isAgreeProtocol;
                cbAgreeProtocol.setEnabled(isAgreeProtocol);
                setNextStepStatus();
                break;
            case R.id.tv_apply_protocol:
                //查看基金认购协议
                if (!TextUtils.isEmpty(mFundId))
                    AccountPageLauncher.openFundAgreement(this);
                break;
            case R.id.tv_pay_currency:
                //选择支付币种
                clickPayMoney();
                break;
            case R.id.rl_money_not_enough:
                // Uses the choice made by the latest setExchangeState call.
                if (gotoExchange) {
                    //资金账户内部兑换
                    ExchangeActivity.startActivity(this);
                } else {
                    //入金
                    AccountPageLauncher.openDeposit(this);
                }

                break;
            case R.id.ll_cash_profit:
                if (llCashProfit.isSelected()) {
                    return;
                }
                clickCashProfit();
                break;
            case R.id.ll_cash_invest:
                if (llCashInvest.isSelected()) {
                    return;
                }
                clickCashInvest();
                break;
        }
    }

    /**
     * Needs loaded details and a trade token. The currency dialog lists only the account
     * currencies that also appear in mPayCurrencyMap; if none match, no dialog opens.
     */
    private void clickPayMoney() {
        if (mFundDetailInfo == null) {
            return;
        }
        final TradeLoginHelper tradeLoginHelper = new TradeLoginHelper(FundPublicApplyActivity.this);
        tradeLoginHelper.requireLogin(new LoadCallback() {
            @Override
            public void onLoad() {
                tradeLoginHelper.loginWithTradeToken(new LoadCallback() {
                    @Override
                    public void onLoad() {
                        try {
                            // 可支付币种
                            List<AssetBean.CurrencyFundInfosBean> currencyFundInfos = AssetManager.getInstance().getCurrencyFundInfos();
                            if (currencyFundInfos == null || currencyFundInfos.isEmpty()) {
                                return;
                            }
                            List<AssetBean.CurrencyFundInfosBean> finalFundInfos = new ArrayList<>();
                            for (int i = 0; i < currencyFundInfos.size(); i++) {
                                AssetBean.CurrencyFundInfosBean currencyFundInfosBean = currencyFundInfos.get(i);
                                String type = currencyFundInfosBean.getMoneyType();
                                String currencyName = TradeFormatUtils.currencyTypeToName(type);
                                // Account money types are converted with currencyTypeToName and
                                // matched against the map keys, which come from the fund detail's
                                // currency codes.
                                if (mPayCurrencyMap.containsKey(currencyName)) {
                                    AssetBean.CurrencyFundInfosBean infosBean = AssetManager.getInstance().getCurrencyFundInfoByType(type);
                                    if (infosBean != null) {
                                        finalFundInfos.add(infosBean);
                                    }
                                }
                            }

                            if (finalFundInfos.isEmpty()) {
                                return;
                            }

                            dialogPayCurrency = new DialogFundPublicPayCurrency();
                            dialogPayCurrency.setOnItemSelectListener(new DialogFundPublicPayCurrency.ItemSelectListener() {
                                @Override
                                public void onItemSelected(AssetBean.CurrencyFundInfosBean bean) {
                                    String currencyName = TradeFormatUtils.currencyTypeToName(bean.getMoneyType());
                                    // Picking the current currency again does nothing.
                                    if (TextUtils.equals(mPayCurrency, currencyName)) {
                                        return;
                                    }

                                    mPayCurrency = currencyName;
                                    // A balance reload for the new currency is requested before
                                    // the field is cleared, and its success callback re-applies
                                    // the amount.
                                    if (presenter != null)
                                        presenter.loadBalanceInfo(mPayCurrency);

                                    payMoneyChange();

                                    // Clearing the field fires the watcher, which resets fee and
                                    // due to placeholders and due to "0".
                                    if (etOrderAmount != null)
                                        etOrderAmount.setText("");
                                }
                            });
                            dialogPayCurrency.setViewData(finalFundInfos);
                            dialogPayCurrency.show(getSupportFragmentManager(), "DialogFundPublicDividendType");
                        } catch (Exception e) {
                            CrashReport.postCatchedException(e);
                        }

                    }
                }, false);
            }
        });

    }

    /**
     * The two dividend options stay mutually exclusive: selecting reinvest clears the cash
     * option's selected state and icon.
     */
    private void clickCashInvest() {
        llCashProfit.setSelected(false);
        llCashInvest.setSelected(true);
        ivCashProfit.setImageDrawable(ResUtils.getDrawable2(R.drawable.dividend_type_not_check));
        ivCashInvest.setImageDrawable(ResUtils.getDrawable2(R.drawable.dividend_type_check));
        mDividendType = "REINVEST";
    }

    /**
     * The mirror of clickCashInvest, setting mDividendType back to "CASH".
     */
    private void clickCashProfit() {
        llCashProfit.setSelected(true);
        llCashInvest.setSelected(false);
        ivCashProfit.setImageDrawable(ResUtils.getDrawable2(R.drawable.dividend_type_check));
        ivCashInvest.setImageDrawable(ResUtils.getDrawable2(R.drawable.dividend_type_not_check));
        mDividendType = "CASH";
    }

    /**
     * reSetOrderAmount re-fires the watcher, so fee, due, the banner and the button are
     * re-evaluated against the new balance.
     */
    @Override
    public void onBalanceInfoSuccess(String balance) {
        showBalanceInfo(ObjectConverter.toStringOrZero(balance));
        reSetOrderAmount();
        dismissWaiting();
    }

    private void showBalanceInfo(String balance) {
        mBalance = balance;
        tvBalance.setText(NumberFormatter.formatShortString(mBalance));
    }

    @Override
    public void onBalanceInfoFailed() {
        // mBalance keeps its previous value. If no balance was ever loaded, the button stays
        // disabled.
        tvBalance.setText("--");
        dismissWaiting();
        ToastUtil.showToast(getResources().getString(R.string.get_balance_fail));
    }

    @Override
    public void onBalanceNotEnough(String message, FinancialBasicOrder financialBasicOrder) {
        // Passes empty strings for both amounts when no order object is returned.
        mFinancialManager.showDepositDialog(this, financialBasicOrder == null ? "" : financialBasicOrder.getHsFundBalance(), financialBasicOrder == null ? "" : financialBasicOrder.getLessAmount());
    }

    @Override
    public void onOtherException(String message) {
        mFinancialManager.showErrorDialog(this, message);
    }

    /**
     * Posts the event and opens the order detail only when an order object is returned; the screen
     * finishes either way.
     */
    @Override
    public void applyFundSuccess(FundApplyOrder order) {
        EventBus.getDefault().post(new IntPair(11, 0));

        if (order != null) {
            FinancialOrderDetailActivity.startApplyActivity(this, order.orderNo, "3", 2);
        }

        finish();
    }

    @Override
    public void onTimeOutException() {
        // The dialog cannot be dismissed by tapping outside. Cancel just closes it, and retry
        // resubmits the same amount, currency and dividend type with the timeout flag set.
        new CustomDialogBuilder(this)
                .setTitleRes(R.string.order_time_out)
                .setMessageRes(R.string.order_time_out_des)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.retry_order, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        orderFund(true);
                    }
                })
                .show();
    }

    /**
     * Sends the raw entered amount, not the due. The rate comes from the pay currency's map entry,
     * or is an empty string when mPayCurrency has no entry, for example when it is still empty.
     */
    private void orderFund(boolean isFromTimeOut) {
        showWaiting("", true);
        FundPublicDetailResult.InvestCurrencyBean investCurrencyBean = mPayCurrencyMap.get(mPayCurrency);
        String rate = investCurrencyBean != null ? investCurrencyBean.getRate() : "";
        presenter.applyFund(this, mFundId, getOrderAmount(), mPayCurrency, rate, mDividendType, isFromTimeOut);
    }

    /**
     * Pay currency choice: with no invest currencies the selector is hidden and mPayCurrency is
     * unchanged. With one, it is used and the selector is hidden. With several, the fund currency
     * is preferred, then "HKD", otherwise the current value is kept. For example, a USD fund
     * offering HKD and CNY pays in HKD. Any exception moves the screen to the error state.
     */
    @Override
    public void onDetailInfo(FundPublicDetailResult result) {
        setState(IStateView.ViewState.SUCCESS);
        mFundDetailInfo = result;

        try {
            mCurrency = mFundDetailInfo.getCurrency();

            // 多币种处理
            List<FundPublicDetailResult.InvestCurrencyBean> currencies = mFundDetailInfo.getInvestCurrencies();
            if (currencies == null || currencies.isEmpty()) {
                tvPayCurrency.setVisibility(View.GONE);
            } else if (currencies.size() == 1) {
                FundPublicDetailResult.InvestCurrencyBean bean = currencies.get(0);
                mPayCurrency = bean.getCurrency();
                mPayCurrencyMap.put(mPayCurrency, bean);
                tvPayCurrency.setVisibility(View.GONE);
            } else {
                tvPayCurrency.setVisibility(View.VISIBLE);
                for (int i = 0; i < currencies.size(); i++) {
                    FundPublicDetailResult.InvestCurrencyBean bean = currencies.get(i);
                    mPayCurrencyMap.put(bean.getCurrency(), bean);
                }
                if (mPayCurrencyMap.containsKey(mCurrency)) {
                    mPayCurrency = mCurrency;
                } else if (mPayCurrencyMap.containsKey("HKD")) {
                    mPayCurrency = "HKD";
                }
            }

            // Must run after mPayCurrency is chosen, because it looks up the per-currency minimum
            // and the currency name.
            payMoneyChange();

            tvFinancialName.setText(mFundDetailInfo.getProductName());
            tvApplyFeeRate.setText(NumberFormatter.formatPercentRaw(getFeeRate()));


            // The switch has no default case, so a null or unknown value keeps the current
            // selection.
            switch (String.valueOf(mFundDetailInfo.getDividendOption())) {
                case "BOTH":
                    llDividendType.setVisibility(View.VISIBLE);
                    llCashProfit.setVisibility(View.VISIBLE);
                    llCashInvest.setVisibility(View.VISIBLE);
                    clickCashProfit();
                    break;
                case "CASH":
                    llDividendType.setVisibility(View.VISIBLE);
                    llCashProfit.setVisibility(View.VISIBLE);
                    llCashInvest.setVisibility(View.GONE);
                    clickCashProfit();
                    break;
                case "REINVEST":
                    llDividendType.setVisibility(View.VISIBLE);
                    llCashProfit.setVisibility(View.GONE);
                    llCashInvest.setVisibility(View.VISIBLE);
                    clickCashInvest();
                    break;
                case "NONE":
                    llDividendType.setVisibility(View.GONE);
                    mDividendType = "NONE";
                    break;
            }

            // Without an opened account, no request is made and the balance is shown as "0".
            if (AccountHelper.isAccountOpened()) {
                presenter.loadBalanceInfo(mPayCurrency);
            } else {
                reSetOrderAmount();
                dismissWaiting();
                showBalanceInfo("0");
            }
        } catch (Exception e) {
            LogUtils.e("onDetailInfo = " + e.getMessage());
            dismissWaiting();
            setState(IStateView.ViewState.ERROR);
        }
    }

    /**
     * Overwrites the detail's minimum with the pay currency's minimum, so keyboard correction and
     * the button check use it. When the step is at most 1 the hint shows only the minimum; for
     * example, step "100" shows both minimum and step while "0.01" shows only the minimum.
     */
    private void payMoneyChange() {
        setRateTip();

        FundPublicDetailResult.InvestCurrencyBean investCurrencyBean = mPayCurrencyMap.get(mPayCurrency);
        if (investCurrencyBean != null) {
            mFundDetailInfo.setMinimumInitialInvestAmount(investCurrencyBean.getMinimumInitialInvestAmount());
        }

        moneyName = TradeFormatUtils.getCurrencyNameByCode(mPayCurrency);
        tvOrderTitle.setText(String.format(getString(R.string.place_apply_money_type), getResources().getString(R.string.apply_money), moneyName));

        mIncreaseAmount = mFundDetailInfo.getStepLength();
        if (BigDecimalUtils.isGreaterOrEqual("1", mIncreaseAmount)) {
            String hint = String.format(getResources().getString(R.string.fund_public_minimum_apply_units), mFundDetailInfo.getMinimumInitialInvestAmount());
            etOrderAmount.setHint(hint);
        } else {
            String hint = String.format(getResources().getString(R.string.et_order_amount_hint), mFundDetailInfo.getMinimumInitialInvestAmount(), mIncreaseAmount);
            etOrderAmount.setHint(hint);
        }
        String moneyNotEnough = String.format(getResources().getString(R.string.money_not_enough), moneyName);
        tvMoneyNotEnoughTitle.setText(moneyNotEnough);
    }

    /**
     * Hidden when paying in the fund's own currency or when the pay currency has no map entry.
     * With an amount entered, the tip also shows amount times rate in the fund currency; for
     * example, 1000 at rate 0.128 shows 128. Any failure hides the tip.
     */
    private void setRateTip() {
        try {
            if (TextUtils.equals(mPayCurrency, mCurrency)) {
                tvExchangeRate.setVisibility(View.GONE);
            } else {
                FundPublicDetailResult.InvestCurrencyBean investCurrencyBean = mPayCurrencyMap.get(mPayCurrency);
                if (investCurrencyBean == null) {
                    tvExchangeRate.setVisibility(View.GONE);
                    return;
                }

                String amount = getOrderAmount();
                String rate = NumberFormatter.stripTrailingZeros2(investCurrencyBean.getRate());

                String rateTip;

                if (TextUtils.isEmpty(amount)) {
                    rateTip = String.format(getResources().getString(R.string.exchange_rate_tip), TradeFormatUtils.getCurrencyNameByCode(mPayCurrency), rate, TradeFormatUtils.getCurrencyNameByCode(mCurrency));
                } else {
                    String convertMoney = BigDecimalUtils.multiply2(amount, rate).toPlainString();
                    rateTip = String.format(getResources().getString(R.string.exchange_rate_tip_convert),
                            TradeFormatUtils.getCurrencyNameByCode(mPayCurrency),
                            rate,
                            TradeFormatUtils.getCurrencyNameByCode(mCurrency),
                            TradeFormatUtils.getCurrencyNameByCode(mCurrency),
                            NumberFormatter.formatShortString(convertMoney));
                }
                tvExchangeRate.setText(rateTip);
                tvExchangeRate.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            tvExchangeRate.setVisibility(View.GONE);
        }
    }

    /**
     * Setting the same text again exists only to fire the TextWatcher, so the displays are
     * recomputed with the latest balance and minimum; the cursor then goes to the end.
     */
    private void reSetOrderAmount() {
        if (!TextUtils.isEmpty(getOrderAmount()) && etOrderAmount != null) {
            etOrderAmount.setText(getOrderAmount());
            etOrderAmount.setSelection(getOrderAmount().length());
        }
    }

    @Override
    public void onDetailInfoError(Throwable error) {
        dismissWaiting();
        setState(IStateView.ViewState.ERROR);
    }

    @Override
    public void onDestroy() {
        // unbinder was set in initLayout, so this assumes initLayout ran.
        super.onDestroy();
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Sentinel sentinel) {
        // Reloads details and then the balance through the same path as the first load.
        onLoadData();
    }

    @Override
    public int getLayoutResource() {
        // ButterKnife.bind in initLayout expects every @BindView id above to exist in this layout.
        return R.layout.activity_fund_public_apply;
    }

    @Override
    public String getStatisticsName() {
        return "FundPublicApplyActivity_APPLY";
    }

    @Override
    public boolean useNewArchitecture() {
        return true;
    }

    @Override
    public boolean isRefreshEnable() {
        return true;
    }

    @Override
    public int getRootViewBackgroundColorResId() {
        return R.color.ui_bg_window;
    }
}
