/*
 * Redeem screen for the units of a private fund position. startActivity passes a
 * FinancialPositionDetail as a serializable extra. initLayout reads that extra, parses the share
 * limits, fills the header and limit texts, attaches the amount watcher and the throttled confirm
 * button, and then asks the presenter to load the fund account. Each edit runs dealTextChange,
 * which trims the input to four decimals and enables confirm only for an amount within the limits;
 * if the remaining holding would fall below the minimum, it switches the input to the full
 * position. Confirming opens an order dialog whose onLoad calls presenter.confirmRedeem, and the
 * presenter answers through onRedeemSuccess, onRedeemTimeOut or onRedeemOtherError.
 */
package com.bs.trade.financial.view.activity.privatefund;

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
import com.tellabex.common.utils.imageloader.ImageLoaderManager;
import com.tellabex.common.utils.LogUtils;
import com.bs.trade.R;
import com.bs.trade.financial.presenter.RedeemPresenter;
import com.bs.trade.financial.helper.FinancialDialogHelper;
import com.bs.trade.financial.model.bean.FinancialPositionDetail;
import com.bs.trade.financial.model.bean.FinancialRedeemOrder;
import com.bs.trade.financial.view.FinancialRedeemView;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.view.widget.CustomDialogBuilder;
import com.bs.trade.main.callback.ExtendedLoadCallback;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

public class FinancialRedeemActivity extends BaseActivity<RedeemPresenter> implements FinancialRedeemView {


    /**
     * Set by ButterKnife.bind in initLayout and released in onDestroy.
     */
    private Unbinder unbinder;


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
    @BindView(R.id.et_order_amount)
    EditText etOrderAmount; //可以输入金额
    @BindView(R.id.tv_order_tip)
    TextView tvOrderTip;
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;
    /**
     * Created in initLayout; doRedeem uses it to show the order dialog before any request is sent.
     */
    private FinancialDialogHelper mFinancialManager;


    private String mFundId;
    private String mPositionId;

    /**
     * The fewest shares that must stay held after a partial redemption, worked out in initLayout
     * from the minimum holding amount and the unit NAV.
     */
    private double minPositionShare = 0;
    /**
     * Shares currently held, taken from maxOpeningShare; it is the upper limit for the input and
     * the value that redeem-all fills in.
     */
    private double mPositionShare = 0;
    private String mUnitNav = "0";
    /**
     * The fewest shares a single redemption may request; dealTextChange rejects any smaller input.
     */
    private double mMinRedeemShare = 0;


    /**
     * The extra key must match the one initLayout reads, or the screen closes right after it
     * opens.
     */
    public static void startActivity(Context context, FinancialPositionDetail positionDetail) {
        Intent intent = new Intent(context, FinancialRedeemActivity.class);
        intent.putExtra("position_detail_bean", positionDetail);
        context.startActivity(intent);
    }

    @Override
    public void initLayout(View mContentView) {
        super.initLayout(mContentView);
        // Binding happens before anything else so every later step, including the early finish
        // paths, runs with the view fields set.
        unbinder = ButterKnife.bind(this, mContentView);
        FinancialPositionDetail positionDetail = null;
        // A failed cast or unreadable extra closes the screen instead of leaving it half set up.
        try {
            positionDetail = (FinancialPositionDetail) getIntent().getSerializableExtra("position_detail_bean");
        } catch (Exception e) {
            finish();
            return;
        }
        if (positionDetail == null) {
            finish();
            return;
        }
        mFundId = positionDetail.fundId;
        mPositionId = positionDetail.id;
        // The share limits arrive as strings. A null or unparsable value throws, and the screen
        // closes instead of validating against wrong limits. The minimum holding is an amount, so
        // it is turned into shares at the unit NAV.
        try {
            mMinRedeemShare = Double.parseDouble(positionDetail.minOpeningShare);
            mPositionShare = Double.parseDouble(positionDetail.maxOpeningShare);
            // Example: minPositionAmount "10000" and unitNav "1.25" give 10000 / 1.25 = 8000
            // shares that must stay held.
            minPositionShare = Double.parseDouble(positionDetail.minPositionAmount) / Double.parseDouble(positionDetail.unitNav);
            mUnitNav = positionDetail.unitNav;
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
            finish();
            return;
        }
        // The order matters: initCommonView formats mPositionShare and mMinRedeemShare, so it must
        // run after the parsing above.
        initRedeemView();
        initCommonView(positionDetail);
        setEtListener();
        // throttleFirst drops any tap within one second of an accepted tap; each accepted tap
        // opens the order dialog with needClickConfirm false.
        addSubscription(com.jakewharton.rxbinding.view.RxView.clicks(tvNextStep).throttleFirst(1L, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(aVoid -> {
            doRedeem(false);
        }));
        mFinancialManager = new FinancialDialogHelper();
        // The waiting indicator is shown before the account load starts.
        showWaiting("", true);
        onLoadData();


    }

    private void setEtListener() {
        etOrderAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Errors are caught so that typing can never crash the screen; for example "."
                // alone makes parseDouble throw, which is logged, and the button state stays as it
                // was.
                try {
                    String temp = s.toString();
                    dealTextChange(temp);
                } catch (Exception e) {
                    LogUtils.error("afterTextChanged " + e.getMessage());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void dealTextChange(String temp) {
        // An empty field always disables confirm.
        if (TextUtils.isEmpty(temp)) {
            tvNextStep.setEnabled(false);
            return;
        }
        if (!TextUtils.isEmpty(temp) && temp.contains(".")) {
            // Example: "12.345678" has its dot at index 2, and 9 - 1 - 2 = 6 > 4, so it is cut to
            // "12.3456"; setText runs the watcher again on the trimmed text, which is why this
            // pass returns without validating.
            if (temp.length() - 1 - temp.indexOf(".") > 4) {
                temp = temp.substring(0, temp.indexOf(".") + 5);
                etOrderAmount.setText(temp);
                etOrderAmount.setSelection(temp.length());
                return;
            }
        }
        // Example with a position of 1000, a minimum redeem of 100 and a minimum holding of 200:
        // 1000 enables, 1200 disables, 50 disables, 900 leaves 100 < 200 and is replaced by the
        // full position, and 700 enables. Equality is tested first so a full redemption passes
        // even though it leaves 0 < minPositionShare.
        double dshare = Double.parseDouble(temp);
        if (dshare == mPositionShare) {
            tvNextStep.setEnabled(true);
        } else if (dshare > mPositionShare) {
            tvNextStep.setEnabled(false);
        } else if (dshare < mMinRedeemShare) {
            tvNextStep.setEnabled(false);
        } else if (mPositionShare - dshare < minPositionShare) { //剩余的份额不够最小的持仓份额，当赎回到底线了
            // setText runs the watcher again with the full position, so that value gets a fresh
            // pass through the checks above.
            String temp1 = String.valueOf(mPositionShare);
            etOrderAmount.setText(temp1);
            etOrderAmount.setSelection(temp1.length());
        } else {
            tvNextStep.setEnabled(true);
        }
    }

    @Override
    public void onLoadData() {
        // The presenter reports back through this activity, which it gets as the view.
        presenter.loadFundAccount(this);
    }


    private void initRedeemView() {
        tvOrderTitle.setText(getString(R.string.redeem_units));
        tvNextStep.setText(getString(R.string.ok));
    }


    /**
     * Raw field text with no parsing; confirmRedeem receives it exactly as typed or as filled in.
     */
    private String getOrderAmount() {
        return etOrderAmount.getText().toString();
    }

    private void setEditTextStyle() {

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) etOrderAmount.getLayoutParams();
        if (TextUtils.isEmpty(getOrderAmount())) {
            etOrderAmount.setTextSize(22);
            layoutParams.setMargins(DensityUtils.dpToPx(this, 8), DensityUtils.dpToPx(this, 27), 0, 0);
            etOrderAmount.setLayoutParams(layoutParams);
            etOrderAmount.getPaint().setFakeBoldText(false);
        } else {
            etOrderAmount.setTextSize(32);
            layoutParams.setMargins(DensityUtils.dpToPx(this, 8), DensityUtils.dpToPx(this, 24), 0, 0);
            etOrderAmount.setLayoutParams(layoutParams);
            etOrderAmount.getPaint().setFakeBoldText(true);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding follows super.onDestroy; a second unbind call would throw
        // IllegalStateException.
        unbinder.unbind();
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

    /**
     * Only tv_redeem_all is bound to this handler.
     */
    @OnClick(R.id.tv_redeem_all)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_redeem_all:  //全部赎回
                // With no shares held the field is left as it is; otherwise the new text goes
                // through dealTextChange like a typed value.
                if (mPositionShare > 0) {
                    String share = String.valueOf(mPositionShare);
                    etOrderAmount.setText(share);
                    etOrderAmount.setSelection(share.length());
                }
                break;
            default:
                break;
        }
    }


    /**
     * needClickConfirm is false from the confirm button and true from the timeout retry, and it is
     * passed unchanged to confirmRedeem.
     */
    private void doRedeem(boolean needClickConfirm) {

        mFinancialManager.showOrderDialog(FinancialRedeemActivity.this, new ExtendedLoadCallback() {
            @Override
            public void onLoad() {
                // The waiting indicator shown here is dismissed by each of the three result
                // callbacks.
                showWaiting(null, false);
                // The amount is read when the dialog confirms, so any edit made while the dialog
                // was open is included.
                presenter.confirmRedeem(FinancialRedeemActivity.this, mPositionId, getOrderAmount(), needClickConfirm);
            }

            @Override
            public void onRetry() {

            }
        });
    }


    @Override
    public void onRedeemSuccess(FinancialRedeemOrder order) {
        dismissWaiting();
        resetRefreshStatus();
        // A null order still closes the screen; it just skips opening the order detail.
        if (order != null) {
            PrivateFundOrderDetailActivity.startRedeemActivity(this, order.orderNo, 2);
        }
        finish();
    }

    @Override
    public void onRedeemTimeOut() {
        dismissWaiting();
        resetRefreshStatus();
        // The dialog cannot be dismissed by tapping outside it; retry runs doRedeem(true), which
        // shows the order dialog again before resending.
        new CustomDialogBuilder(this)
                .setTitleRes(R.string.order_time_out)
                .setMessageRes(R.string.order_time_out_des)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.retry_order, (dialogInterface, i) -> doRedeem(true))
                .show();
    }

    /**
     * Only the waiting and refresh states are reset; the screen stays open so the amount can be
     * changed and sent again.
     */
    @Override
    public void onRedeemOtherError() {
        dismissWaiting();
        resetRefreshStatus();
    }

    private void initCommonView(FinancialPositionDetail positionDetail) {
        try {
            tvFinancialName.setText(positionDetail.fundChName);
            tvFinancialDescription.setText(positionDetail.fundEnName);
            ImageLoaderManager.INSTANCE.loadPlaceholder(positionDetail.fundIconUrl, R.drawable.ic_placeholder, ivFinancialIcon);

            tvOrderLimit.setText(String.format(getString(R.string.redeem_units_limit),
                    NumberFormatter.formatDouble(mPositionShare), NumberFormatter.formatDouble(mMinRedeemShare)));

            // Both amounts are divided by 10000 before formatting; for example, a minOpeningAmount
            // of "1000000" is shown as 100.
            tvOrderTip.setText(String.format(getString(R.string.redeem_order_tip),
                    NumberFormatter.formatDouble(Double.parseDouble(positionDetail.minOpeningAmount) / 10000.0),
                    NumberFormatter.formatDouble(Double.parseDouble(positionDetail.minPositionAmount) / 10000.0),
                    TradeFormatUtils.getCurrencyNameByCode(positionDetail.currency)
            ));
        } catch (Exception e) {
            // Any failure, such as a null amount string, goes to CrashReport and skips the
            // remaining texts, but the screen stays open.
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public int getRootViewBackgroundColorResId() {
        return R.color.ui_bg_window;
    }
}
