/*
 * Redemption form for one fund holding. It reads the fund and balance ids from its intent and asks
 * the presenter for basic fund info, and only after that succeeds for the redeemable units. The
 * units result sets mMaxEnableUnits, which must be present before the next-step button or the
 * redeem-all shortcut do anything, and which is the upper bound for the entered amount. A valid
 * amount goes through the helper's verify step and then its redeem call; success opens the
 * order-success screen and closes this one. The amount field keeps at most two decimals and
 * switches style between empty and filled.
 */
package com.bs.trade.financial.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellabex.common.utils.DensityUtils;
import com.tellabex.common.utils.LogUtils;
import com.tellabex.common.utils.StringUtils;
import com.tellabex.common.utils.image.ImageLoader;
import com.bs.trade.R;
import com.bs.trade.financial.helper.FinancialApplyHelper;
import com.bs.trade.financial.helper.callback.RedeemCallback;
import com.bs.trade.financial.model.bean.FinancialBean;
import com.bs.trade.financial.model.bean.FinancialRedeemOrder;
import com.bs.trade.financial.model.bean.FinancialUnitsBean;
import com.bs.trade.financial.presenter.FinancialRedeemPresenter;
import com.bs.trade.financial.view.FinancialRedeemView;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.callback.VerifyCallback;
import com.bs.trade.main.helper.AmountFormatter;
import com.bs.trade.main.helper.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 理财赎回申请
 */

public class FinancialRedeemActivity extends BaseActivity<FinancialRedeemPresenter> implements FinancialRedeemView {

    @BindView(R.id.iv_financial_icon)
    ImageView ivFinancialIcon;
    @BindView(R.id.tv_financial_name)
    TextView tvFinancialName;
    @BindView(R.id.tv_financial_description)
    TextView tvFinancialDescription;
    @BindView(R.id.tv_order_title)
    TextView tvOrderTitle;
    @BindView(R.id.tv_order_limit)
    TextView tvOrderLimit;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.et_order_amount)
    EditText etOrderAmount;
    @BindView(R.id.tv_order_tip)
    TextView tvOrderTip;
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;

    /**
     * Returned by ButterKnife.bind and released in onDestroy; the binder throws if unbind is
     * called a second time.
     */
    private Unbinder unbinder;

    private String mFundId;
    private String mBalanceId;
    /**
     * Formatted usable balance set in onUnitsSuccess; it stays null until units load, and while
     * null the next-step button and the redeem-all shortcut do nothing.
     */
    private String mMaxEnableUnits;
    /**
     * Captured in initCommonView and copied onto the redeem order on success.
     */
    private String mFundName;
    private FinancialApplyHelper mFinancialManager;

    /**
     * initLayout reads both ids back under the same extra keys, so callers must pass them here.
     */
    public static void startActivity(Context context, String fundId,String balanceId) {
        Intent intent = new Intent(context, FinancialRedeemActivity.class);
        intent.putExtra("fund_id", fundId);
        intent.putExtra("balance_id", balanceId);
        context.startActivity(intent);
    }

    @Override
    public void initLayout(View contentView) {
        super.initLayout(contentView);
        // Fills the @BindView fields and the redeem-all click handler through
        // FinancialRedeemActivity_ViewBinding; every view access below depends on this running
        // first.
        unbinder = ButterKnife.bind(this, contentView);

        mFundId = getIntent().getStringExtra("fund_id");
        mBalanceId = getIntent().getStringExtra("balance_id");

        initRedeemView();

        // Applies the empty-field style up front, because the watcher only restyles on later
        // edits.
        setEditTextStyle();

        etOrderAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String orderStr = charSequence.toString();
                // Restyles on every change, so going from empty to non-empty or back flips size,
                // margin and bold.
                setEditTextStyle();
                // 最多保留两位小数
                if (!TextUtils.isEmpty(orderStr) && orderStr.contains(".") && orderStr.length() - 1 - orderStr.indexOf(".") > 2) {
                    orderStr = orderStr.substring(0, orderStr.indexOf(".") + 3);
                    etOrderAmount.setText(orderStr);
                    // Puts the cursor after the last digit instead of where setText leaves it.
                    etOrderAmount.setSelection(orderStr.length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // throttleFirst passes the first click and drops any others within the next second, so a
        // quick double tap starts only one redeem attempt.
        addSubscription(RxView.clicks(tvNextStep)
                .throttleFirst(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onNextStepClick(aVoid);
                    }

                    public void onNextStepClick(Void aVoid) {
                        doApplyOrRedeem();
                    }
                })
        );

        // doApplyOrRedeem uses this helper, and it can only get past its first check after units
        // have loaded.
        mFinancialManager = new FinancialApplyHelper();

        // 开始加载数据
        showWaiting("", true);
        onLoadData();
    }

    @Override
    public void onLoadData() {
        // First step of a two-step load: success arrives in onBasicInfoSuccess, which then
        // requests the units.
        presenter.loadBasicInfo(this,mFundId,mBalanceId);
    }

    private void initRedeemView() {
        tvOrderTitle.setText(getString(R.string.redeem_units));
        tvUnit.setText(getString(R.string.title_units));
        tvNextStep.setText(getString(R.string.ok));
        etOrderAmount.setHint("0.00");
    }

    /**
     * Raw field text, neither trimmed nor parsed; it may be empty.
     */
    private String getOrderAmount() {
        return etOrderAmount.getText().toString();
    }

    private void setEditTextStyle() {
        // The cast requires the field's parent in the layout to be a RelativeLayout. Empty gives
        // 22sp text, a 27dp top margin and normal weight; filled gives 32sp, 24dp and fake bold.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)etOrderAmount.getLayoutParams();

        if (TextUtils.isEmpty(getOrderAmount())) {
            etOrderAmount.setTextSize(22);
            params.setMargins(DensityUtils.dp2px(this, 8), DensityUtils.dp2px(this, 27), 0, 0);
            etOrderAmount.setLayoutParams(params);
            etOrderAmount.getPaint().setFakeBoldText(false);
        } else {
            etOrderAmount.setTextSize(32);
            params.setMargins(DensityUtils.dp2px(this, 8), DensityUtils.dp2px(this, 24), 0, 0);
            etOrderAmount.setLayoutParams(params);
            etOrderAmount.getPaint().setFakeBoldText(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views; it must run only once, since the binding throws on a second
        // unbind.
        unbinder.unbind();
    }


    @OnClick({R.id.tv_redeem_all_units})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_redeem_all_units:
                {
                    // Does nothing until units have loaded; the text it sets passes through the
                    // watcher, so it is restyled and cut to two decimals.
                    if (!TextUtils.isEmpty(mMaxEnableUnits)) {
                        etOrderAmount.setText(mMaxEnableUnits);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void doApplyOrRedeem() {
        LogUtils.d("tag_fund_redeem : click redeem button!");
        // Checks run in order (units loaded, amount present, amount within limit), and each
        // failure returns before any verification starts.
        if (TextUtils.isEmpty(mMaxEnableUnits)) {
            LogUtils.d("tag_fund_redeem : data not init complete!");
            return;
        }

        // Catches an empty field or the literal text "0" and asks the user to enter units.
        if (TextUtils.isEmpty(getOrderAmount()) || StringUtils.isEqual("0",getOrderAmount())) {
            LogUtils.d("tag_fund_redeem : redeem amount is empty");
            ToastUtil.showToast(getString(R.string.tip_input_redeem_units));
            return;
        }

        // The comparison is left to StringUtils.isGreater on the two strings, with the formatted
        // usable balance as the limit.
        if (StringUtils.isGreater(getOrderAmount(), mMaxEnableUnits)) {
            LogUtils.d("tag_fund_redeem : redeem amount is greater than maxEnableUnits");
            ToastUtil.showToast(getString(R.string.tip_redeem_unit_not_enough));
            return;
        }

        LogUtils.d("tag_fund_redeem : show waiting dialog");
        // Redeeming only starts inside onVerified, and the waiting dialog appears only after
        // verification passes.
        mFinancialManager.verify(this, new VerifyCallback() {
            @Override
            public void onVerified() {
                FinancialRedeemActivity.this.showWaiting(null, false);
                // The amount is read again here, so the request uses the field's text at the
                // moment verification completes.
                mFinancialManager.redeem(FinancialRedeemActivity.this, mFundId, mBalanceId, getOrderAmount(), new RedeemCallback() {
                    @Override
                    public void onSuccess(FinancialRedeemOrder order) {
                        LogUtils.d("tag_fund_redeem : goto FinancialOrderSuccessActivity");
                        FinancialRedeemActivity.this.dismissWaiting();
                        // The fund name comes from initCommonView; finish() removes this form, so
                        // going back from the success screen skips it.
                        order.setFinancialName(mFundName);
                        FinancialOrderSuccessActivity.startRedeemActivity(FinancialRedeemActivity.this,order);
                        FinancialRedeemActivity.this.finish();
                    }

                    @Override
                    public void onFailure() {
                        // Only the dialog is dismissed; the form stays filled for another attempt.
                        FinancialRedeemActivity.this.dismissWaiting();
                    }
                });
            }

            // Cancelling verification leaves the form unchanged, and no dialog has been shown at
            // that point.
            @Override
            public void onCancel() {

            }
        });
    }

    private void initCommonView(FinancialBean bean) {
        // Stores the short name for the success order as well as showing it.
        mFundName = bean.getFundChShortName();
        tvFinancialName.setText(bean.getFundChShortName());
        tvFinancialDescription.setText(bean.getCompanyEnShortName());
        ImageLoader.INSTANCE.loadImage(bean.getFundIconUrl(), R.drawable.ic_placeholder, ivFinancialIcon);
    }

    @Override
    public void onBasicInfoSuccess(FinancialBean bean) {
        initCommonView(bean);
        tvOrderTip.setText(bean.getRedTips());
        // Units are requested only after basic info arrives, so the waiting dialog shown in
        // initLayout stays up across both requests.
        presenter.loadUnits(this, mFundId,mBalanceId);
    }

    @Override
    public void onBasicInfoFailed() {
        // Units are never requested on this path, so mMaxEnableUnits stays unset and redeeming
        // stays blocked; "--" placeholders fill the limit and tip texts.
        dismissWaiting();
        tvOrderLimit.setText(String.format(getString(R.string.redeem_units_limit),"--"));
        tvOrderTip.setText(String.format(getString(R.string.redeem_order_tip),"--","--","--"));
    }

    @Override
    public void onUnitsSuccess(FinancialUnitsBean unitsBean) {
        // Ends the load. The (Object) cast selects the Object overload of toAmountString, and the
        // resulting string serves as the limit text, the redeem-all value and the bound checked in
        // doApplyOrRedeem.
        dismissWaiting();
        resetRefreshStatus();
        mMaxEnableUnits = AmountFormatter.toAmountString((Object) unitsBean.getUsableBalance());
        tvOrderLimit.setText(String.format(getString(R.string.redeem_units_limit),AmountFormatter.formatAmount(mMaxEnableUnits)));
    }

    @Override
    public void onUnitsFailed() {
        // Leaves mMaxEnableUnits as it was, so a failed refresh keeps any earlier limit, and a
        // failure on the first load keeps redeeming blocked.
        dismissWaiting();
        resetRefreshStatus();
        tvOrderLimit.setText(String.format(getString(R.string.redeem_units_limit),"--"));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_financial_redeem;
    }

    @Override
    public String getStatisticsName() {
        return "FinancialApplyRedeemActivity_REDEEM";
    }

    @Override
    public boolean isRefreshEnable() {
        return true;
    }

    @Override
    public boolean useNewArchitecture() {
        return true;
    }
}
