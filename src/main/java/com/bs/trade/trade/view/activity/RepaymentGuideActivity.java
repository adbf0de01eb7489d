/*
 * Shows how much the user must repay in one currency and offers three ways to cover it: deposit
 * funds, exchange currency, or sell stock. initLayout reads the currency from the intent, writes
 * the label and puts the page into the loading state. onLoadData then asks the presenter for
 * repayment info, passing this activity as the RepaymentView, and the result arrives in
 * onRepaymentInfo or onRepaymentInfoError, which set the success or error state. Four event-bus
 * subscribers call onLoadData on the main thread, so the figures are fetched again whenever one of
 * those events is posted.
 */
package com.bs.trade.trade.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellabex.common.ui.stateview.IStateView;
import com.bs.trade.R;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.navigation.AccountPageLauncher;
import com.bs.trade.mine.view.activity.ExchangeActivity;
import com.bs.trade.mine.view.widget.SettingItem;
import com.bs.trade.trade.events.TradePlaceholder;
import com.bs.trade.trade.events.IntValue;
import com.bs.trade.trade.events.TradeSentinel;
import com.bs.trade.trade.events.TradeTag;
import com.bs.trade.trade.model.bean.RepaymentInfoResult;
import com.bs.trade.trade.presenter.RepaymentInfoPresenter;
import com.bs.trade.trade.view.RepaymentView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 还款指引
 */
public class RepaymentGuideActivity extends BaseActivity<RepaymentInfoPresenter> implements RepaymentView {

    /**
     * The key is "fundId" although the value is a currency; start and initLayout both use this
     * constant, so writer and reader stay in step.
     */
    public static final String EXTRA_CURRENCY = "fundId";
    private String mCurrency;

    @BindView(R.id.tv_repayment_label)
    TextView tvRepaymentLabel;
    @BindView(R.id.tv_repayment_value)
    TextView tvRepaymentValue;
    @BindView(R.id.tv_repayment_desc)
    TextView tvRepaymentDesc;
    @BindView(R.id.tv_repayment_question)
    TextView tvRepaymentQuestion;
    @BindView(R.id.si_repayment_fund_save)
    SettingItem siRepaymentFundSave;
    @BindView(R.id.si_repayment_fund_exchange)
    SettingItem siRepaymentFundExchange;
    @BindView(R.id.si_repayment_stock_sell)
    SettingItem siRepaymentStockSell;


    /**
     * The fundId passed here is what initLayout later reads back into mCurrency and hands to the
     * presenter and the formatters.
     */
    public static void start(Context context, String fundId) {
        Intent intent = new Intent(context, RepaymentGuideActivity.class);
        intent.putExtra(EXTRA_CURRENCY, fundId);
        context.startActivity(intent);
    }

    @Override
    public void initLayout(View view) {
        super.initLayout(view);
        // Binding has to come first, because the next lines write to tvRepaymentLabel, which is
        // null until bound.
        ButterKnife.bind(this);
        // If the activity was started without this extra, mCurrency is null and is passed on as-is
        // to the display-name lookup and the presenter.
        mCurrency = getIntent().getStringExtra(EXTRA_CURRENCY);
        tvRepaymentLabel.setText(getString(R.string.repayment_us, TradeFormatUtils.getCurrencyDisplayName(mCurrency)));
        // The page stays in the loading state until onRepaymentInfo or onRepaymentInfoError
        // switches it.
        setState(IStateView.ViewState.LOADING);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // With no presenter, no request is made and the page stays in the loading state set in
        // initLayout.
        if (presenter != null) {
            presenter.loadRepaymentInfo(this, mCurrency);
        }
    }

    /**
     * A single handler serves all four views; the generated binding routes each view's debounced
     * click here, and the view id picks the destination.
     */
    @OnClick({R.id.tv_repayment_question, R.id.si_repayment_fund_save, R.id.si_repayment_fund_exchange, R.id.si_repayment_stock_sell})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_repayment_question:
                AccountPageLauncher.openHelp(this);
                break;
            case R.id.si_repayment_fund_save:
                AccountPageLauncher.openDeposit(this);
                break;
            case R.id.si_repayment_fund_exchange:
                // Passes the page's currency so the exchange screen opens for that currency.
                ExchangeActivity.startActivity(this, true, mCurrency);
                break;
            case R.id.si_repayment_stock_sell:
                TradeModifyActivity.startActivity(this, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_repayment_guide;
    }

    @Override
    public boolean isRefreshEnable() {
        return true;
    }

    @Override
    public boolean useNewArchitecture() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getRootViewBackgroundColorResId() {
        return R.color.ui_bg_window;
    }

    @Override
    public void onRepaymentInfoError(Throwable e) {
        setState(IStateView.ViewState.ERROR);
    }

    @Override
    public void onRepaymentInfo(RepaymentInfoResult info) {
        setState(IStateView.ViewState.SUCCESS);
        // All three amounts are shown as integers through NumberFormatter, and the two item
        // descriptions also append the currency display name.
        tvRepaymentValue.setText(NumberFormatter.formatInteger(info.repay_balance));
        tvRepaymentDesc.setText(info.repay_prompt);
        siRepaymentFundExchange.setDesc(getString(R.string.repayment_guide_exchange, NumberFormatter.formatInteger(info.exchange_balance), TradeFormatUtils.getCurrencyDisplayName(mCurrency)));
        siRepaymentStockSell.setDesc(getString(R.string.repayment_guide_balance, NumberFormatter.formatInteger(info.stock_balance), TradeFormatUtils.getCurrencyDisplayName(mCurrency)));
    }

    /* ********************************* 订阅 ********************************* */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssetChangeEvent(TradePlaceholder event) {
        // Every subscribed event type triggers a full reload through the presenter; the state is
        // not reset to loading first, so the old figures stay on screen until the new result
        // arrives.
        onLoadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssetChangeEvent(IntValue event) {
        onLoadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssetChangeEvent(TradeSentinel event) {
        onLoadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssetChangeEvent(TradeTag event) {
        onLoadData();
    }

}
