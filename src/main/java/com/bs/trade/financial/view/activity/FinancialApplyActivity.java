/*
 * Lets a user enter a subscription amount for one fund and submit it. The static startActivity
 * runs the helper's prepare step and then its risk check before launching, and passes the risk
 * result as "1" or "0". initLayout reads the extras, wires up the amount field and the next-step
 * button, then asks the presenter for basic fund info. onBasicInfoSuccess stores the minimum and
 * step amounts and, when the user is logged in, requests the balance; showBalanceInfo then fills
 * mBalance. doApplyOrRedeem checks these loaded values before calling submitApply, and the
 * presenter's result callbacks hand order creation and error dialogs to FinancialApplyHelper.
 */
package com.bs.trade.financial.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellabex.common.utils.CollectionUtils;
import com.tellabex.common.utils.DecimalParser;
import com.tellabex.common.utils.DisplayUtils;
import com.tellabex.common.utils.LogUtils;
import com.tellabex.common.utils.StringUtils;
import com.tellabex.common.utils.image.loader.ImageLoader;
import com.bs.trade.R;
import com.bs.trade.financial.helper.CurrencyHelper;
import com.bs.trade.financial.helper.FinancialApplyHelper;
import com.bs.trade.financial.presenter.FinancialApplyPresenter;
import com.bs.trade.financial.helper.callback.ApplyOrderCallback;
import com.bs.trade.financial.helper.callback.PrepareCallback;
import com.bs.trade.financial.helper.callback.RiskCheckCallback;
import com.bs.trade.financial.model.bean.AddInterestRateConf;
import com.bs.trade.financial.model.bean.FinancialApplyOrder;
import com.bs.trade.financial.model.bean.FinancialBasicOrder;
import com.bs.trade.financial.model.bean.FinancialBean;
import com.bs.trade.financial.view.FinancialApplyView;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.bean.FundInfoBean;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.AmountFormatter;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.ToastUtil;
import com.bs.trade.main.router.PageRouter;
import com.jakewharton.rxbinding.view.RxView;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class FinancialApplyActivity extends BaseActivity<FinancialApplyPresenter> implements FinancialApplyView {

    /**
     * Intent extra keys shared by startActivity, which writes them, and initLayout, which reads
     * them.
     */
    private static final String APPLY_RISK_STATUS = "applyRiskStatus";
    private static final String APPLY_MONEY = "applyMoney";
    private static final String APPLY_MONTH = "applyMonth";
    @BindView(R.id.iv_financial_icon)
    ImageView ivFinancialIcon;
    @BindView(R.id.tv_financial_name)
    TextView tvFinancialName;
    @BindView(R.id.tv_financial_description)
    TextView tvFinancialDescription;
    @BindView(R.id.tv_order_title)
    TextView tvOrderTitle;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.et_order_amount)
    EditText etOrderAmount;
    @BindView(R.id.tv_order_tip)
    TextView tvOrderTip;
    @BindView(R.id.tv_raise_rates)
    TextView tvRaiseRates;
    @BindView(R.id.tv_goto_deposite)
    TextView tvGoToDeposite;
    @BindView(R.id.rl_apply_balance_info)
    RelativeLayout rlApplyBalanceInfo;
    @BindView(R.id.tv_apply_protocol)
    TextView tvApplyProtocol;
    @BindView(R.id.cb_agree_protocol)
    CheckBox cbAgreeProtocol;
    @BindView(R.id.ll_apply_protocol)
    LinearLayout llApplyProtocol;
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;
    @BindView(R.id.tv_balance)
    TextView tvBalance;

    private Unbinder unbinder;
    /**
     * Starts empty and is set from the fund info in onBasicInfoSuccess, before any hint or balance
     * text that uses it is built.
     */
    private String mCurrency = "";
    /**
     * Minimum subscription amount, normalized. It stays null until onBasicInfoSuccess, and
     * doApplyOrRedeem does nothing while it is empty.
     */
    private String mMinApplyMoney;
    /**
     * Risk-check result taken from the intent, "1" when checkRisk reported riskNotMatch and "0"
     * otherwise. It is forwarded unchanged to submitApply.
     */
    private String mRiskStatus;
    private String mApplyMonth;
    private String mApplyMoney;
    private String mBalanceId;
    private String mFundId;
    /**
     * Step that the amount must be a whole multiple of; see validApplyMoney.
     */
    private String mSubLeverGap;
    private FinancialApplyHelper mFinancialManager;
    /**
     * Available cash as a normalized decimal string. It stays null until showBalanceInfo runs,
     * which is why the text watcher and doApplyOrRedeem test it for emptiness first.
     */
    private String mBalance;

    /**
     * Runs strictly in sequence: helper.prepare, then checkRisk for the fund once preparation is
     * done, and only then starts the activity. If either callback never fires, no screen opens.
     * applyMoney prefills the amount field, and applyMonth selects the matching add-interest rate.
     */
    public static void startActivity(final Context context, final String fundId
            , final String applyMoney, final String applyMonth) {
        final FinancialApplyHelper helper = new FinancialApplyHelper();
        helper.prepare(context, new PrepareCallback() {
            @Override
            public void onPrepared() {
                helper.checkRisk(context, fundId, new RiskCheckCallback() {
                    @Override
                    public void onRiskChecked(boolean riskNotMatch) {
                        // Encodes the boolean as a string because the presenter receives the risk
                        // status as a string.
                        String riskStatus = riskNotMatch ? "1" : "0";
                        Intent intent = new Intent(context, FinancialApplyActivity.class);
                        intent.putExtra("fund_id", fundId);
                        intent.putExtra(APPLY_RISK_STATUS, riskStatus);
                        intent.putExtra(APPLY_MONEY, applyMoney);
                        intent.putExtra(APPLY_MONTH, applyMonth);
                        context.startActivity(intent);
                    }
                });
            }
        });
    }

    @Override
    public void initLayout(View view) {
        super.initLayout(view);
        // Views must be bound before anything below touches them.
        unbinder = ButterKnife.bind(this, view);
        mFundId = getIntent().getStringExtra("fund_id");
        // startActivity does not put balance_id, so this value comes from whatever intent started
        // the screen; it is passed on to loadBasicInfo.
        mBalanceId = getIntent().getStringExtra("balance_id");
        mRiskStatus = getIntent().getStringExtra(APPLY_RISK_STATUS);
        mApplyMoney = getIntent().getStringExtra(APPLY_MONEY);
        mApplyMonth = getIntent().getStringExtra(APPLY_MONTH);
        // Sets the prefilled amount before setEditTextStyle, so the style matches it, and before
        // the watcher is added, so this setText does not trigger the deposit check.
        initApplyView();
        setEditTextStyle();
        etOrderAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = s.toString();
                if (TextUtils.isEmpty(input)) {
                    setEditTextStyle();
                    tvGoToDeposite.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(input) && !TextUtils.isEmpty(mBalance)) {
                    if (StringUtils.isGreaterOrEqual(mBalance, input)) {
                        tvGoToDeposite.setVisibility(View.GONE);
                    } else {
                        tvGoToDeposite.setVisibility(View.VISIBLE);
                        tvGoToDeposite.setText(String.format(getString(R.string.need_deposite),
                                AmountFormatter.formatAmount(StringUtils.subtract(getOrderAmount(),
                                        String.valueOf(mBalance))), CurrencyHelper.getCurrencyUnit(mCurrency)));
                    }
                    setEditTextStyle();
                }
                // keep at most two decimal places
                if (!TextUtils.isEmpty(input) && input.contains(".")) {
                    int indexOfDoot = input.indexOf(".");
                    if (input.length() - 1 - indexOfDoot > 2) {
                        input = input.substring(0, indexOfDoot + 3);
                        etOrderAmount.setText(input);
                        etOrderAmount.setSelection(input.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Each value this chain delivers to the Action1 runs doApplyOrRedeem. The subscription is
        // handed to addSubscription.
        addSubscription(RxView.a(tvNextStep)
                .e(1L, TimeUnit.SECONDS)
                .b(AndroidSchedulers.mainThread())
                .c(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onNextClick(aVoid);
                    }

                    public void onNextClick(Void aVoid) {
                        doApplyOrRedeem();
                    }
                }));
        // Created before onLoadData, so it exists by the time presenter callbacks such as
        // onBalanceNotEnough use it.
        mFinancialManager = new FinancialApplyHelper();
        // This dialog is dismissed by whichever basic-info or balance callback ends the load.
        showWaiting("", true);
        onLoadData();
    }

    /**
     * Starts the load chain; results return through onBasicInfoSuccess or onBasicInfoFailed.
     */
    @Override
    public void onLoadData() {
        presenter.loadBasicInfo(this, mFundId, mBalanceId);
    }

    private void initApplyView() {
        tvOrderTitle.setText(getString(R.string.apply_money));
        etOrderAmount.setText(mApplyMoney);
        tvApplyProtocol.setText(Html.fromHtml(ResUtils.getString(R.string.apply_protocol)));
        tvNextStep.setText(getString(R.string.next_step));
        // Leaving the field checks the amount against the step, which may rewrite the field.
        etOrderAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validApplyMoney();
                }
            }
        });
        // The protocol box starts checked, so the agreement error in doApplyOrRedeem only appears
        // after the user unchecks it.
        cbAgreeProtocol.setChecked(true);
    }

    /**
     * Returns true only when the amount is non-empty, the step is greater than zero and the amount
     * divides by the step with remainder 0. An empty amount, or a step that is not above zero,
     * returns false with no toast, and that alone stops doApplyOrRedeem.
     */
    private boolean validApplyMoney() {
        if (!TextUtils.isEmpty(getOrderAmount()) && StringUtils.isGreaterThan(mSubLeverGap, "0")) {
            BigDecimal[] divideAndRemainder = StringUtils.divideAndRemainder(getOrderAmount(), mSubLeverGap);
            String divide = divideAndRemainder[0].toString();
            // Example: 1050 with a step of 100 gives quotient 10 and remainder 50. The user sees
            // an error, and the field becomes 10 × 100 = 1000 as formatted by AmountFormatter.
            // That setText runs the text watcher again.
            if (StringUtils.isEqual(divideAndRemainder[1].toString(), "0")) {
                return true;
            } else {
                ToastUtil.showToast(getString(R.string.error_money));
                etOrderAmount.setText(AmountFormatter.formatDecimal((Object) StringUtils.multiply(divide, mSubLeverGap)));
                return false;
            }
        } else {
            return false;
        }
    }

    private String getOrderAmount() {
        return etOrderAmount.getText().toString();
    }

    /**
     * Switches between the empty look (22sp text, 27dp top margin, no fake bold) and the filled
     * look (32sp, 24dp, fake bold). The layout params are cast to RelativeLayout.LayoutParams, so
     * the field must stay a direct child of a RelativeLayout.
     */
    private void setEditTextStyle() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) etOrderAmount.getLayoutParams();
        if (TextUtils.isEmpty(getOrderAmount())) {
            etOrderAmount.setTextSize(22);
            layoutParams.setMargins(DisplayUtils.dp2px(this, 8.0F), DisplayUtils.dp2px(this, 27.0F), 0, 0);
            etOrderAmount.setLayoutParams(layoutParams);
            etOrderAmount.getPaint().setFakeBoldText(false);
        } else {
            etOrderAmount.setTextSize(32);
            layoutParams.setMargins(DisplayUtils.dp2px(this, 8.0F), DisplayUtils.dp2px(this, 24.0F), 0, 0);
            etOrderAmount.setLayoutParams(layoutParams);
            etOrderAmount.getPaint().setFakeBoldText(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinds the ButterKnife views after the base class has torn down.
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_financial_apply;
    }

    @Override
    public String getStatisticsName() {
        return "FinancialApplyRedeemActivity_APPLY";
    }

    @OnClick({R.id.tv_apply_protocol, R.id.tv_goto_deposite, R.id.rl_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_apply_protocol:
                // 基金协议
                PageRouter.toFundProtocol(this, mFundId);
                break;
            case R.id.tv_goto_deposite:
                // 充值
                PageRouter.toDeposit(this);
                break;
            case R.id.rl_check:
                cbAgreeProtocol.setChecked(!cbAgreeProtocol.isChecked());
                break;
        }
    }

    /**
     * The checks run in this order, and the first failure returns: data loaded, amount entered,
     * amount a multiple of the step, amount at least the minimum, protocol agreed. Missing data
     * only logs, with no toast, so taps before basic info and balance have both loaded, or after a
     * failed load, do nothing visible. The balance is not compared here, so an amount above it
     * still goes to submitApply.
     */
    private void doApplyOrRedeem() {
        LogUtils.log("tag_fund_apply : click apply button!");
        if (TextUtils.isEmpty(mBalance) || TextUtils.isEmpty(mMinApplyMoney)) {
            LogUtils.log("tag_fund_apply : data not init complete!");
            return;
        } else if (TextUtils.isEmpty(getOrderAmount())) {
            LogUtils.log("tag_fund_apply : apply money is empty!");
            ToastUtil.showToast(getString(R.string.tip_input_not_empty));
            return;
        } else if (!validApplyMoney()) {
            LogUtils.log("tag_fund_apply : input money is not valid by subLevelGap!");
            return;
        } else if (StringUtils.isGreaterThan(mMinApplyMoney, getOrderAmount())) {
            LogUtils.log("tag_fund_apply : input money less than minApplyMoney!");
            ToastUtil.showToast(String.format(getString(R.string.tip_input_apply_money), mMinApplyMoney, CurrencyHelper.getCurrencyUnit(mCurrency)));
            return;
        } else if (!cbAgreeProtocol.isChecked()) {
            LogUtils.log("tag_fund_apply : not agree protocol!");
            ToastUtil.showToast(getString(R.string.tip_agree_protocol));
            return;
        } else {
            LogUtils.log("tag_fund_apply : show waiting dialog");
            showWaiting(null, false);
            presenter.submitApply(this, mFundId, getOrderAmount()
                    , mApplyMonth, mRiskStatus);
        }
    }

    @Override
    public boolean useNewArchitecture() {
        return true;
    }

    /**
     * Fills the header from getFundChShortName, getCompanyEnShortName and the icon URL, with
     * ic_placeholder as the placeholder drawable.
     */
    private void initCommonView(FinancialBean financialBean) {
        tvFinancialName.setText(financialBean.getFundChShortName());
        tvFinancialDescription.setText(financialBean.getCompanyEnShortName());
        ImageLoader.display(financialBean.getFundIconUrl(), R.drawable.ic_placeholder, ivFinancialIcon);
    }

    @Override
    public void onBasicInfoSuccess(FinancialBean bean) {
        initCommonView(bean);
        // Set first, because every unit text below reads it.
        mCurrency = bean.getCurrency();
        mMinApplyMoney = DecimalParser.normalize(bean.getMinSubAmount());
        // The minimum and step are stored normalized. The hint uses the raw values and shows "--"
        // for either one that is empty.
        mSubLeverGap = DecimalParser.normalize(bean.getSubLevelGap());
        etOrderAmount.setHint(String.format(getString(R.string.apply_money_limit),
                TextUtils.isEmpty(bean.getMinSubAmount()) ? "--" : AmountFormatter.formatAmount((Object) bean.getMinSubAmount(), false),
                CurrencyHelper.getCurrencyUnit(mCurrency),
                TextUtils.isEmpty(bean.getSubLevelGap()) ? "--" : AmountFormatter.formatAmount((Object) bean.getSubLevelGap(), false)));
        tvUnit.setText(CurrencyHelper.getCurrencyUnit(mCurrency));
        tvOrderTip.setText(bean.getSubTips());
        // For each add-interest entry whose month count equals mApplyMonth, the rate is shown as a
        // percentage: a rate of 0.015 becomes 0.015 × 100 = 1.5 before formatting. If several
        // entries match, the last one's text remains. Without an applyMonth extra, nothing is set.
        if (!CollectionUtils.isEmpty(bean.getAddInterestRateConf())) {
            for (AddInterestRateConf addInterestRateConf : bean.getAddInterestRateConf()) {
                if (!TextUtils.isEmpty(mApplyMonth) && mApplyMonth.equals(addInterestRateConf.getMonthNum())) {
                    String rate = AmountFormatter.formatDecimal(
                            Double.valueOf(DecimalParser.parseDouble(addInterestRateConf.getRate()) * 100.0));
                    tvRaiseRates.setText(getString(R.string.raise_rate_tip, addInterestRateConf.getMonthNum(), rate));
                }
            }
        }

        // When logged in, the waiting dialog stays up until the balance callback. When logged out,
        // loading ends here and the balance shows as 0, so any positive amount brings up the
        // deposit hint.
        if (AccountHelper.isLoggedIn()) {
            presenter.loadBalance(this, mCurrency);
        } else {
            dismissWaiting();
            resetRefreshStatus();
            showBalanceInfo("0");
        }
    }

    @Override
    public void onBasicInfoFailed() {
        dismissWaiting();
        tvUnit.setText("--");
        tvOrderTip.setText(String.format(getString(R.string.apply_order_tip), "--"));
    }

    @Override
    public void onBalanceInfoSuccess(FundInfoBean fundInfoBean) {
        dismissWaiting();
        resetRefreshStatus();
        showBalanceInfo(DecimalParser.normalize(fundInfoBean.getCash_enable_balance()));
    }

    /**
     * Stores the balance, then repeats the watcher's deposit check against the amount already in
     * the field. This is needed because a prefilled amount was set before any balance existed.
     * Example: a balance of 200 and an amount of 250 show a shortfall of 50.
     */
    private void showBalanceInfo(String balance) {
        mBalance = balance;
        tvBalance.setText(String.format(getString(R.string.string_two_param),
                AmountFormatter.formatAmount(mBalance), CurrencyHelper.getCurrencyUnit(mCurrency)));
        if (StringUtils.isGreaterOrEqual(mBalance, getOrderAmount())) {
            tvGoToDeposite.setVisibility(View.GONE);
        } else {
            tvGoToDeposite.setVisibility(View.VISIBLE);
            tvGoToDeposite.setText(String.format(getString(R.string.need_deposite),
                    AmountFormatter.formatAmount(StringUtils.subtract(getOrderAmount(), String.valueOf(mBalance))),
                    CurrencyHelper.getCurrencyUnit(mCurrency)));
        }
    }

    @Override
    public void onBalanceInfoFailed() {
        dismissWaiting();
        resetRefreshStatus();
        tvBalance.setText("--");
    }

    @Override
    public void onProduceApplyOrderSuccess(FinancialBasicOrder basicOrder) {
        mFinancialManager
                .createOrder(FinancialApplyActivity.this, basicOrder.getOrderNo(), false,
                        new ApplyOrderCallback() {
                            @Override
                            public void onSuccess(FinancialApplyOrder financialApplyOrder) {
                                dismissWaiting();
                                LogUtils.log("tag_fund_apply : goto FinancialOrderSuccessActivity");
                                FinancialOrderSuccessActivity.startApplyActivity(FinancialApplyActivity.this, financialApplyOrder);
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                dismissWaiting();
                            }

                            @Override
                            public void onError() {
                                dismissWaiting();
                            }

                            @Override
                            public void onStart() {
                                showWaiting(null, false);
                            }
                        });
    }

    @Override
    public void onBalanceNotEnough(String errorCode, FinancialBasicOrder basicOrder) {
        mFinancialManager.showBalanceNotEnough(FinancialApplyActivity.this
                , basicOrder == null ? "" : basicOrder.getHsFundBalance()
                , basicOrder == null ? "" : basicOrder.getLessAmount());
    }

    @Override
    public void onOtherException(String errorMessage) {
        mFinancialManager.showOtherException(FinancialApplyActivity.this, errorMessage);
    }

    @Override
    public void onTimeOutException() {
        mFinancialManager.showTimeOutException(FinancialApplyActivity.this);
    }

    @Override
    public boolean isRefreshEnable() {
        return true;
    }
}
