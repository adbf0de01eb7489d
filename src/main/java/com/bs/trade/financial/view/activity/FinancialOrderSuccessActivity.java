/*
 * Shows the confirmation screen after a fund purchase or redemption order. A caller starts it
 * through one of the two static starters, which put the order object and an integer flag (1 for
 * purchase, 2 for redemption) into the intent. preInit reads the flag; initLayout binds the views
 * and fills the same labels from whichever order type the flag selects; getStatisticsName tags the
 * screen name with it. The "view order" button and the back key lead to MainActivity, while the
 * finish button just closes this screen.
 */
package com.bs.trade.financial.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellabex.common.utils.DecimalParser;
import com.bs.trade.R;
import com.bs.trade.financial.helper.CurrencyHelper;
import com.bs.trade.financial.model.bean.FinancialApplyOrder;
import com.bs.trade.financial.model.bean.FinancialRedeemOrder;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.event.RouterEvent;
import com.bs.trade.main.helper.AmountFormatter;
import com.bs.trade.main.view.activity.MainActivity;

import org.greenrobot.eventbus.EventBus;

public class FinancialOrderSuccessActivity extends BaseActivity {

    /**
     * Intent extra keys; the flag key carries 1 or 2, and only the order key matching that flag is
     * read back.
     */
    public static final String FINANCIAL_ORDER_FLAG = "FINANCIAL_ORDER_FLAG";
    public static final String FINANCIAL_APPLY_ORDER = "FINANCIAL_APPLY_ORDER";
    public static final String FINANCIAL_REDEEM_ORDER = "FINANCIAL_REDEEM_ORDER";
    /**
     * Set in initLayout and released in onDestroy; unbind may run only once, since a second call
     * throws.
     */
    Unbinder unbinder;

    @BindView(R.id.iv_flag)
    ImageView ivFlag;
    @BindView(R.id.tv_financial_name)
    TextView tvFinancialName;
    @BindView(R.id.tv_order_amount)
    TextView tvOrderAmount;
    @BindView(R.id.tv_unit)
    TextView tvUnit;

    @BindView(R.id.tv_accept_time)
    TextView tvAcceptTime;
    @BindView(R.id.tv_accept_tip)
    TextView tvAcceptTip;

    @BindView(R.id.iv_confirm_balance)
    ImageView ivConfirmBalance;
    @BindView(R.id.v_confirm_balance_top)
    View vConfirmBalanceTop;
    @BindView(R.id.v_confirm_balance_bottom)
    View vConfirmBalanceBottom;
    @BindView(R.id.tv_confirm_tip)
    TextView tvConfirmTip;
    @BindView(R.id.tv_confirm_time)
    TextView tvConfirmTime;

    @BindView(R.id.iv_success)
    ImageView ivSuccess;
    @BindView(R.id.v_success)
    View vSuccess;
    @BindView(R.id.tv_success_tip)
    TextView tvSuccessTip;
    @BindView(R.id.tv_success_time)
    TextView tvSuccessTime;

    private FinancialApplyOrder mApplyOrder;
    private FinancialRedeemOrder mRedeemOrder;
    /**
     * 1 selects the purchase order and 2 the redemption order. It is -1 when the intent lacks the
     * flag, in which case initLayout fills no order fields and getStatisticsName adds no suffix.
     */
    private int mFlag;

    /**
     * Pairs the order with flag 1, which makes initLayout take the purchase branch and read
     * FINANCIAL_APPLY_ORDER.
     */
    public static void startApplyActivity(Context context, FinancialApplyOrder order) {
        Intent intent = new Intent(context, FinancialOrderSuccessActivity.class);
        intent.putExtra(FINANCIAL_APPLY_ORDER, order);
        intent.putExtra(FINANCIAL_ORDER_FLAG, 1);
        context.startActivity(intent);
    }

    /**
     * Same as startApplyActivity but with flag 2, so initLayout reads FINANCIAL_REDEEM_ORDER
     * instead.
     */
    public static void startRedeemActivity(Context context, FinancialRedeemOrder order) {
        Intent intent = new Intent(context, FinancialOrderSuccessActivity.class);
        intent.putExtra(FINANCIAL_REDEEM_ORDER, order);
        intent.putExtra(FINANCIAL_ORDER_FLAG, 2);
        context.startActivity(intent);
    }

    @Override
    public void preInit(Bundle bundle) {
        // Read before delegating, so mFlag already holds its value for the rest of setup;
        // initLayout and getStatisticsName both branch on it.
        mFlag = getIntent().getIntExtra(FINANCIAL_ORDER_FLAG, -1);
        super.preInit(bundle);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_financial_order_success;
    }

    @Override
    public void initLayout(View layout) {
        super.initLayout(layout);
        // Assigns the annotated fields from views inside the inflated layout; the fields are null
        // until this line.
        unbinder = ButterKnife.bind(this,layout);
        // Any flag other than 1, including -1, gets the redemption title.
        appNavBar.setTitle(getString(mFlag == 1 ? R.string.apply_success_title : R.string.redeem_success_title));

        if (mFlag == 1) {
            // The caller must have put this extra, as startApplyActivity does, because the getters
            // below use mApplyOrder without a null check.
            mApplyOrder = (FinancialApplyOrder) getIntent().getSerializableExtra(FINANCIAL_APPLY_ORDER);

            ivFlag.setImageResource(R.drawable.ic_apply);
            tvFinancialName.setText(mApplyOrder.getFundName());
            // The amount arrives as text, is parsed by DecimalParser and then reformatted for
            // display by AmountFormatter; the unit label next comes from the order's currency.
            tvOrderAmount.setText(AmountFormatter.format(DecimalParser.parse(mApplyOrder.getOrderAmount())));
            tvUnit.setText(CurrencyHelper.getUnit(mApplyOrder.getCurrency()));
            tvAcceptTip.setText(getString(R.string.apply_accept_tip));
            tvAcceptTime.setText(mApplyOrder.getEntrustTime());
            tvConfirmTip.setText(getString(R.string.apply_confirm_tip));
            tvConfirmTime.setText(mApplyOrder.getExpectConfirmUnitsTime());
            tvSuccessTip.setText(getString(R.string.apply_success_tip));
            tvSuccessTime.setText(mApplyOrder.getExpectUnitsArriveTime());
        } else if (mFlag == 2) {
            mRedeemOrder = (FinancialRedeemOrder) getIntent().getSerializableExtra(FINANCIAL_REDEEM_ORDER);
            ivFlag.setImageResource(R.drawable.ic_redeem);
            tvFinancialName.setText(mRedeemOrder.getFinancialName());
            // A redemption shows units rather than a currency amount, so the unit label is a fixed
            // string instead of a currency lookup.
            tvOrderAmount.setText(AmountFormatter.format(DecimalParser.parse(mRedeemOrder.getOrderUnits())));
            tvUnit.setText(getString(R.string.redeem_order_unit));
            tvAcceptTip.setText(getString(R.string.redeem_accept_tip));
            tvAcceptTime.setText(mRedeemOrder.getEntrustTime());
            tvConfirmTip.setText(getString(R.string.redeem_confirm_tip));
            tvConfirmTime.setText(mRedeemOrder.getExpectConfirmAmountTime());
            tvSuccessTip.setText(getString(R.string.redeem_success_tip));
            tvSuccessTime.setText(mRedeemOrder.getExpectAmountArriveTime());
        }
    }

    @Override
    public boolean useNewArchitecture() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view references set in initLayout by clearing the fields and click
        // listeners the binding installed.
        unbinder.unbind();
    }

    /**
     * Both ids are routed here by the generated binding, and the switch tells them apart by view
     * id.
     */
    @OnClick({R.id.tv_view_order, R.id.tv_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_view_order:
                EventBus.getDefault().post(new RouterEvent(307));
                MainActivity.start(this);
                break;
            case R.id.tv_finish:
                // Closes only this screen, unlike the other button, which goes to MainActivity.
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                MainActivity.start(this);
                break;
        }
        return false;
    }

    @Override
    public String getStatisticsName() {
        String tag = "";
        if (mFlag == 1) {
            tag = "_APPLY";
        } else if (mFlag == 2) {
            tag = "_REDEEM";
        }
        return this.getClass().getSimpleName() + tag;
    }
}
