/*
 * Drives the screen for redeeming units of a public fund position. initLayout reads the position
 * passed in through startActivity and parses the available share and the minimum redemption and
 * holding limits into BigDecimal fields; if any of that fails, the screen closes. While the user
 * types, onTextChanged trims decimals to the precision of the position share. When the keyboard
 * hides, dealTextChange clamps the amount to the limits and enables the confirm button. Fund
 * detail from the presenter adds fee and holding tips and picks a redemption currency. doRedeem
 * then submits fund id, amount, dividend type and currency through the presenter, and the onRedeem
 * callbacks handle success, timeout and other errors.
 */
package com.bs.trade.financial.view.activity.publicfund;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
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

import com.tellabex.common.utils.DensityUtils;
import com.tellabex.common.utils.KeyboardUtils;
import com.tellabex.common.utils.LogUtils;
import com.bs.trade.R;
import com.bs.trade.financial.helper.FinancialDialogHelper;
import com.bs.trade.financial.model.bean.FundApplyOrder;
import com.bs.trade.financial.model.bean.FundPublicDetailResult;
import com.bs.trade.financial.model.bean.FundPublicPositionDetail;
import com.bs.trade.financial.presenter.FundPublicRedeemPresenter;
import com.bs.trade.financial.view.FundPublicRedeemView;
import com.bs.trade.financial.view.activity.privatefund.FinancialOrderDetailActivity;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.callback.ExtendedLoadCallback;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.view.widget.CustomDialogBuilder;
import com.jakewharton.rxbinding.view.RxView;
import com.tencent.bugly.crashreport.CrashReport;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 公募赎回
 */
public class FundPublicRedeemActivity extends BaseActivity<FundPublicRedeemPresenter> implements FundPublicRedeemView {
    @BindView(R.id.tv_financial_name)
    TextView tvFinancialName;
    @BindView(R.id.tv_order_title)
    TextView tvOrderTitle;
    @BindView(R.id.tv_order_limit)
    TextView tvOrderLimit;
    @BindView(R.id.et_order_amount)
    EditText etOrderAmount;
    @BindView(R.id.tv_order_tip)
    TextView tvOrderTip;
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    /**
     * Currency choice rows. setRedeemCurrencyVisibility only ever makes them visible, and the
     * click handlers keep exactly one of the two selected.
     */
    @BindView(R.id.ll_redeem_hkd)
    LinearLayout llRedeemHkd;
    @BindView(R.id.ll_redeem_usd)
    LinearLayout llRedeemUsd;
    @BindView(R.id.ll_redeem_currency_container)
    LinearLayout llRedeemCurrencyContainer;
    @BindView(R.id.iv_redeem_hkd)
    ImageView ivRedeemHkd;
    @BindView(R.id.iv_redeem_usd)
    ImageView ivRedeemUsd;

    /**
     * Shown by isPositionEnough when the position is below the minimum redemption.
     */
    @BindView(R.id.tv_warning)
    TextView tvWarning;

    private Unbinder unbinder;
    private String mFundId;
    /**
     * Redeemable units of the position, read in initLayout. It stays zero when a dividend type is
     * given and no item matches it.
     */
    private BigDecimal mPositionShare = new BigDecimal(0);
    /**
     * Lower bound on one redemption. It stays zero, which imposes no bound, when the bean's value
     * is empty.
     */
    private BigDecimal mMinimumRedemptionUnits = new BigDecimal(0);
    /**
     * Units that must remain after a partial redemption. It stays zero when the bean's value is
     * empty.
     */
    private BigDecimal mMinimumHoldingUnits = new BigDecimal(0);
    /**
     * Replaced in initLayout by the intent extra, which is null when absent. It picks which item's
     * share is used and is passed along with the order.
     */
    private String mDividendType = "";
    /**
     * Empty until clickRedeemHkd or clickRedeemUsd runs, and sent with the order as it stands.
     */
    private String mRedeemCurrency = "";

    /**
     * Allowed digits after the decimal point, derived from the position share in initLayout; it is
     * -1 before that. Being static, it is shared by every instance of this activity, and the last
     * initLayout to run sets it.
     */
    private static int DECIMAL_POINT_LIMIT = -1;
    private FinancialDialogHelper mFinancialManager;
    /**
     * Intent extra key for the dividend type; startActivity writes it and initLayout reads it.
     */
    private static String DIVIDEND_TYPE = "dividendType";


    /**
     * Packs the serializable position bean and the dividend type into the extras that initLayout
     * reads back, so the keys here and there must match.
     */
    public static void startActivity(Context activity, String dividendType, FundPublicPositionDetail bean) {
        Intent intent = new Intent(activity, FundPublicRedeemActivity.class);
        intent.putExtra("position_detail_bean", bean);
        intent.putExtra(DIVIDEND_TYPE, dividendType);
        activity.startActivity(intent);
    }

    @Override
    public void initLayout(View rootView) {
        super.initLayout(rootView);
        unbinder = ButterKnife.bind(this, rootView);

        // A failed cast or a missing extra closes the screen before any field is used.
        FundPublicPositionDetail bean = null;
        try {
            bean = (FundPublicPositionDetail) getIntent().getSerializableExtra("position_detail_bean");
        } catch (Exception e) {
            finish();
            return;
        }
        if (null == bean) {
            finish();
            return;
        }
        mFundId = bean.getProductId();
        try {
            mDividendType = getIntent().getStringExtra(DIVIDEND_TYPE);
            // With a dividend type, the first item whose type matches supplies the share. Without
            // one, the bean's overall available share is used.
            if (!TextUtils.isEmpty(mDividendType)) {
                for (FundPublicPositionDetail.ItemsBean itemsBean : bean.getItems()) {
                    if (TextUtils.equals(itemsBean.getDividendType(), mDividendType)) {
                        mPositionShare = new BigDecimal(itemsBean.getAvailableShare());
                        break;
                    }
                }
            } else {
                mPositionShare = new BigDecimal(bean.getAvailableShare());
            }
            if (!TextUtils.isEmpty(bean.getMinimumRedemptionUnits())) {
                mMinimumRedemptionUnits = new BigDecimal(bean.getMinimumRedemptionUnits());
            }

            if (!TextUtils.isEmpty(bean.getMinimumHoldingUnits())) {
                mMinimumHoldingUnits = new BigDecimal(bean.getMinimumHoldingUnits());
            }
        } catch (Exception e) {
            // new BigDecimal throws on null or malformed strings, and any such failure closes the
            // screen rather than leaving the limits half set.
            LogUtils.e(e.getMessage());
            finish();
            return;
        }

        // Runs only after mPositionShare is final, so the precision that onTextChanged and
        // dealTextChange rely on follows the position.
        DECIMAL_POINT_LIMIT = NumberFormatter.getDecimalPlaces(mPositionShare.toPlainString());

        // initCommonView formats mPositionShare, so it must run after the parsing above.
        initRedeemView();
        initCommonView(bean);
        setEtListener();

        //下一步
        addSubscription(RxView.clicks(tvNextStep).throttleFirst(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Clicks are throttled to the first one per second. This path passes false; the
                // timeout retry passes true.
                doRedeem(false);
            }
        }));
        // doRedeem depends on this helper.
        mFinancialManager = new FinancialDialogHelper();
        //加载中
        showWaiting("", true);
        // Requests account data and the fund detail for mFundId from the presenter.
        onLoadData();
    }

    private void setEtListener() {

        etOrderAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = s.toString();
                if (!TextUtils.isEmpty(input) && input.contains(".")) {
                    // Counts digits after the point. With DECIMAL_POINT_LIMIT 2, "12.345" has 6 -
                    // 1 - 2 = 3 digits, so it is cut to substring(0, 2 + 2 + 1) = "12.34". The
                    // setText re-enters this method, but the shorter text no longer exceeds the
                    // limit, so it stops there. While the limit is -1 the point itself is dropped,
                    // e.g. "12.5" becomes "12".
                    int currentLength = input.length() - 1 - input.indexOf(".");
                    if (currentLength > DECIMAL_POINT_LIMIT) {
                        String formatString = input.substring(0, input.indexOf(".") + DECIMAL_POINT_LIMIT + 1);
                        etOrderAmount.setText(formatString);
                        // Keeps the cursor at the end after the text is replaced.
                        etOrderAmount.setSelection(formatString.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Validation runs only when the keyboard hides. While it is shown the confirm button stays
        // disabled, so a half-typed amount can't be submitted.
        KeyboardUtils.with(this).setOnKeyboardStateListener(new KeyboardUtils.OnKeyboardStateListener() {
            @Override
            public void onKeyboardShow() {
                tvNextStep.setEnabled(false);
            }

            @Override
            public void onKeyboardHide() {
                dealTextChange(getOrderAmount());
            }
        });
    }


    /**
     * Validates the typed amount and may rewrite it. Example with position 100, minimum redemption
     * 10 and minimum holding 20: 5 becomes 10, and 150 becomes 100. 90 would leave 10 < 20 units,
     * so it also becomes 100. Input equal to the position is accepted at once and skips the other
     * checks.
     */
    private void dealTextChange(String values) {
        try {
            if (TextUtils.isEmpty(values)) {
                tvNextStep.setEnabled(false);

            } else {
                // A position below the minimum redemption can't be redeemed at all, and
                // isPositionEnough has already disabled the button.
                if (!isPositionEnough()) {
                    return;
                }

                if (0 == mPositionShare.compareTo(new BigDecimal(values))) {
                    tvNextStep.setEnabled(true);
                    return;
                }


                // With no known precision, any amount other than the full position is rejected.
                if (DECIMAL_POINT_LIMIT == -1) {
                    tvNextStep.setEnabled(false);
                    return;
                }

                BigDecimal inputValue = new BigDecimal(values);

                if (inputValue.compareTo(mPositionShare) > 0) {
                    String shareString = getShare();
                    etOrderAmount.setText(shareString);
                    etOrderAmount.setSelection(shareString.length());
                    inputValue = mPositionShare;
                }

                // Raising to the minimum can't exceed the position here, because isPositionEnough
                // ensured position >= minimum.
                if (inputValue.compareTo(mMinimumRedemptionUnits) < 0) {
                    String redemptionUnit = mMinimumRedemptionUnits.toPlainString();
                    etOrderAmount.setText(redemptionUnit);
                    etOrderAmount.setSelection(redemptionUnit.length());
                    inputValue = mMinimumRedemptionUnits;
                }

                // If what remains would fall below the holding minimum, the whole position is
                // redeemed instead. inputValue is not updated because nothing reads it afterwards.
                if (mPositionShare.subtract(inputValue).compareTo(mMinimumHoldingUnits) < 0) {
                    String shareString = getShare();
                    etOrderAmount.setText(shareString);
                    etOrderAmount.setSelection(shareString.length());
                }

                tvNextStep.setEnabled(true);
            }

        } catch (Exception e) {
            // Unparseable text such as "." ends up here, and the button keeps whatever state it
            // had.
            LogUtils.e("afterTextChanged " + e.getMessage());
        }
    }


    /**
     * When the position is below the minimum redemption, shows tvWarning and disables the button.
     * Otherwise it hides the warning and leaves the button state to the caller.
     */
    private boolean isPositionEnough() {
        if (mPositionShare.compareTo(mMinimumRedemptionUnits) < 0) {
            tvWarning.setVisibility(View.VISIBLE);
            tvNextStep.setEnabled(false);
            return false;
        } else {
            tvWarning.setVisibility(View.GONE);
            return true;
        }
    }

    @Override
    public void onLoadData() {
        presenter.loadFundAccount(this);
        presenter.loadPublicDetail(this, mFundId);
    }

    private void initRedeemView() {
        tvOrderTitle.setText(getString(R.string.redeem_units));
        tvNextStep.setText(getString(R.string.ok));
    }

    private String getOrderAmount() {
        String amount = etOrderAmount.getText().toString();
        return amount;
    }

    /**
     * Switches the amount field between an empty style (22sp, 27dp top margin, normal weight) and
     * a filled style (32sp, 24dp, fake bold). The cast requires the field's layout params to be
     * RelativeLayout ones.
     */
    private void setEditTextStyle() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) etOrderAmount.getLayoutParams();
        if (TextUtils.isEmpty(getOrderAmount())) {

            etOrderAmount.setTextSize(22);
            layoutParams.setMargins(DensityUtils.dp2px(this, 8),
                    DensityUtils.dp2px(this, 27), 0, 0);
            etOrderAmount.setLayoutParams(layoutParams);
            etOrderAmount.getPaint().setFakeBoldText(false);

        } else {

            etOrderAmount.setTextSize(32);
            layoutParams.setMargins(DensityUtils.dp2px(this, 8),
                    DensityUtils.dp2px(this, 24), 0, 0);
            etOrderAmount.setLayoutParams(layoutParams);
            etOrderAmount.getPaint().setFakeBoldText(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the ButterKnife bindings after the base class has run its own teardown.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_redeem_all, R.id.ll_redeem_usd, R.id.ll_redeem_hkd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_redeem_all:
                // Only a positive position fills the field with the formatted full share, and the
                // button is enabled only if the position also meets the minimum redemption.
                // Exceptions are reported through CrashReport instead of crashing the screen.
                try {
                    if (mPositionShare.compareTo(new BigDecimal(0)) > 0) {
                        String shareString = getShare();
                        etOrderAmount.setText(shareString);
                        etOrderAmount.setSelection(shareString.length());
                        if (!isPositionEnough()) {
                            return;
                        }
                        tvNextStep.setEnabled(true);
                    }
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
                break;

            case R.id.ll_redeem_hkd:
                clickRedeemHkd();
                break;
            case R.id.ll_redeem_usd:
                clickRedeemUsd();
                break;
        }
    }

    /**
     * Formats the position for the input field, turning a null or empty result into "".
     */
    private String getShare() {
        String shareString = NumberFormatter.formatInputNumber(mPositionShare.toPlainString());
        if (TextUtils.isEmpty(shareString)) {
            return "";
        }
        return shareString;
    }

    /**
     * Selects USD and deselects HKD. mRedeemCurrency follows the selection and is sent with the
     * order.
     */
    private void clickRedeemUsd() {
        llRedeemHkd.setSelected(false);
        llRedeemUsd.setSelected(true);
        ivRedeemHkd.setImageDrawable(ResUtils.getDrawable2(R.drawable.dividend_type_not_check));
        ivRedeemUsd.setImageDrawable(ResUtils.getDrawable2(R.drawable.dividend_type_check));
        mRedeemCurrency = "USD";
    }

    /**
     * Mirror of clickRedeemUsd for HKD.
     */
    private void clickRedeemHkd() {
        llRedeemHkd.setSelected(true);
        llRedeemUsd.setSelected(false);
        ivRedeemHkd.setImageDrawable(ResUtils.getDrawable2(R.drawable.dividend_type_check));
        ivRedeemUsd.setImageDrawable(ResUtils.getDrawable2(R.drawable.dividend_type_not_check));
        mRedeemCurrency = "HKD";
    }

    /**
     * Shows the order dialog, and the redemption is sent only when the dialog calls onLoad. The
     * amount is read from the field at that moment, and b is passed to the presenter unchanged.
     * onRetry does nothing.
     */
    private void doRedeem(final boolean b) {
        mFinancialManager.showOrderDialog(this, new ExtendedLoadCallback() {
            @Override
            public void onLoad() {
                showWaiting(null, false);
                presenter.confirmPublicRedeem(FundPublicRedeemActivity.this, mFundId, getOrderAmount(), mDividendType, mRedeemCurrency, b);
            }

            @Override
            public void onRetry() {
            }
        });
    }


    @Override
    public void onRedeemSuccess(FundApplyOrder order) {
        // A null order skips the detail screen, but the screen closes either way.
        dismissWaiting();
        if (null != order) {
            FinancialOrderDetailActivity.startRedeemActivity(FundPublicRedeemActivity.this,
                    order.orderNo,
                    2);
        }
        finish();
    }

    @Override
    public void onRedeemTimeOut() {
        // Offers a non-cancelable choice. Retrying goes through doRedeem(true), so the order
        // dialog appears again before anything is resent.
        dismissWaiting();
        new CustomDialogBuilder(this)
                .setTitleRes(R.string.order_time_out)
                .setMessageRes(R.string.order_time_out_des)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.retry_order, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doRedeem(true);
                    }
                })
                .show();
    }

    @Override
    public void onRedeemOtherError() {
        // Only clears the waiting indicator, leaving the entered amount in place for another
        // attempt.
        dismissWaiting();
    }

    @Override
    public void onDetailInfo(FundPublicDetailResult result) {
        // A minimum holding type other than AMOUNT or UNIT leaves tvTip unchanged.
        if (null == result)
            return;
        if (!TextUtils.isEmpty(result.getFeerateTips())) {
            tvOrderTip.setVisibility(View.VISIBLE);
            tvOrderTip.setText(result.getFeerateTips());
        }

        String minimumHolding = result.getMinimumHolding();
        if (!TextUtils.isEmpty(minimumHolding)) {
            String minimumHoldingType = result.getMinimumHoldingType();
            if (TextUtils.equals("AMOUNT", minimumHoldingType)) {
                tvTip.setText(String.format(getString(R.string.fund_minimumInitialInvestAmount_tips), minimumHolding,
                        TradeFormatUtils.getCurrencyNameByCode(result.getCurrency()), minimumHolding,
                        TradeFormatUtils.getCurrencyNameByCode(result.getCurrency())));
            } else if (TextUtils.equals("UNIT", minimumHoldingType)) {
                tvTip.setText(String.format(getString(R.string.fund_minimumInitialInvestUnit_tips), minimumHolding,
                        minimumHolding));
            }
        }
        // Rechecks the warning against the limits parsed in initLayout; the detail result does not
        // change them.
        isPositionEnough();

        List<FundPublicDetailResult.InvestCurrencyBean> investCurrencies = result.getInvestCurrencies();
        List<String> currencies = new ArrayList<>();
        String detailCurrency = result.getCurrency();
        // Without an invest currency list, the fund's own currency is shown and selected.
        // Otherwise each listed HKD or USD row is shown, and the choice falls to the single entry,
        // else the fund currency if listed, else HKD. Example: [USD, HKD] with fund currency USD
        // selects USD; with fund currency EUR it selects HKD.
        if (investCurrencies == null || investCurrencies.isEmpty()) {
            setRedeemCurrencyVisibility(detailCurrency);
            selectRedeemCurrency(detailCurrency);
        } else {
            int size = investCurrencies.size();
            for (int i = 0; i < size; i++) {
                String currency = investCurrencies.get(i).getCurrency();
                setRedeemCurrencyVisibility(currency);
                currencies.add(currency);
            }

            if (currencies.size() == 1) {
                selectRedeemCurrency(currencies.get(0));
            } else if (currencies.contains(detailCurrency)) {
                selectRedeemCurrency(detailCurrency);
            } else {
                selectRedeemCurrency("HKD");
            }
        }
    }

    private void selectRedeemCurrency(String currency) {
        // The empty check comes first because a switch on a null string throws. Any currency other
        // than USD, including unknown ones, selects HKD.
        if (TextUtils.isEmpty(currency)) {
            return;
        }

        switch (currency) {
            case "HKD":
                clickRedeemHkd();
                break;
            case "USD":
                clickRedeemUsd();
                break;
            default:
                clickRedeemHkd();
                break;
        }
    }

    /**
     * Only makes rows visible and never hides one; currencies other than HKD and USD are ignored.
     */
    private void setRedeemCurrencyVisibility(String currency) {
        if ("HKD".equals(currency)) {
            llRedeemHkd.setVisibility(View.VISIBLE);
        } else if ("USD".equals(currency)) {
            llRedeemUsd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDetailInfoError(Throwable throwable) {
        // On detail failure the fee tip is hidden, and other views keep their initial content.
        tvOrderTip.setVisibility(View.GONE);
    }

    /**
     * Fills in the product name, the redeemable limit formatted from mPositionShare, and a hint
     * holding the bean's raw minimum redemption string. Failures are reported, not thrown.
     */
    private void initCommonView(FundPublicPositionDetail bean) {
        try {
            tvFinancialName.setText(bean.getProductName());
            tvOrderLimit.setText(String.format(getString(R.string.fund_public_redeem_units_limit),
                    NumberFormatter.formatDisplayNumber(mPositionShare.toPlainString())));
            etOrderAmount.setHint(String.format(getString(R.string.fund_public_minimum_redemption_units),
                    bean.getMinimumRedemptionUnits()));
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public boolean isRefreshEnable() {
        return true;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_fund_public_redeem;
    }

    @Override
    public int getRootViewBackgroundColorResId() {
        return R.color.ui_bg_window;
    }

    @Override
    public String getStatisticsName() {
        return "FundPublicRedeemActivity_REDEEM";
    }

    @Override
    public boolean useNewArchitecture() {
        return true;
    }
}
