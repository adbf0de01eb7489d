/*
 * Wires FundPublicApplyActivity to its inflated layout. Required views are found by id,
 * type-checked and assigned to the activity's fields. Six views then get debounced click listeners
 * that all call the activity's onViewClicked(View) with the clicked view. The six views are
 * remembered in view0 to view5 so that unbind(), which must come last and only once, can detach
 * the listeners after it has nulled every activity field.
 */
package com.bs.trade.financial.view.activity.publicfund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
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
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the fields and click handlers that FundPublicApplyActivity declares with ButterKnife annotations.
 */
public class FundPublicApplyActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields this binding fills. A null value means unbind() has already run.
     */
    private FundPublicApplyActivity target;
    /**
     * view0 to view5 hold the click-bound views, in the order the listeners are attached in the
     * constructor. unbind() clears them in that same order.
     */
    private View view0;
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view5;

    @UiThread
    public FundPublicApplyActivity_ViewBinding(FundPublicApplyActivity target) {
        // Uses the decor view as the search root. It requires that the activity's content view is
        // already set, since every lookup here is required and throws when its id is absent.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FundPublicApplyActivity_ViewBinding(final FundPublicApplyActivity target, View source) {
        // Stored first so unbind() has a reference to clear, even though the listeners below close
        // over the constructor parameter.
        this.target = target;
        View view;
        // Every findRequiredViewAsType call checks both presence and class. A mismatch throws
        // IllegalStateException whose message quotes the field name given here, which points to
        // the offending line.
        target.tvFinancialName = Utils.findRequiredViewAsType(source, R.id.tv_financial_name, "field 'tvFinancialName'", TextView.class);
        target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", View.class);
        target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tvOrderTitle'", TextView.class);
        target.tvPayCurrency = Utils.findRequiredViewAsType(source, R.id.tv_pay_currency, "field 'tvPayCurrency'", TextView.class);
        target.etOrderAmount = Utils.findRequiredViewAsType(source, R.id.et_order_amount, "field 'etOrderAmount'", EditText.class);
        // rlMoneyNotEnough must be a LinearLayout in the layout. The same view is click-bound
        // further down, so it is reachable both through this field and through view3.
        target.rlMoneyNotEnough = Utils.findRequiredViewAsType(source, R.id.rl_money_not_enough, "field 'rlMoneyNotEnough'", LinearLayout.class);
        target.rlOrderInfo = Utils.findRequiredViewAsType(source, R.id.rl_order_info, "field 'rlOrderInfo'", RelativeLayout.class);
        target.tvApplyFeeRate = Utils.findRequiredViewAsType(source, R.id.tv_apply_fee_rate, "field 'tvApplyFeeRate'", TextView.class);
        target.tvFeeAmountTitle = Utils.findRequiredViewAsType(source, R.id.tv_fee_amount_title, "field 'tvFeeAmountTitle'", TextView.class);
        target.tvFeeAmount = Utils.findRequiredViewAsType(source, R.id.tv_fee_amount, "field 'tvFeeAmount'", TextView.class);
        target.tvBalanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_balance_title, "field 'tvBalanceTitle'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.tvDue = Utils.findRequiredViewAsType(source, R.id.tv_due, "field 'tvDue'", TextView.class);
        target.rlFeeAmount = Utils.findRequiredViewAsType(source, R.id.rl_fee_amount, "field 'rlFeeAmount'", LinearLayout.class);
        target.rlBalance = Utils.findRequiredViewAsType(source, R.id.rl_balance, "field 'rlBalance'", LinearLayout.class);
        target.rlDue = Utils.findRequiredViewAsType(source, R.id.rl_due, "field 'rlDue'", LinearLayout.class);
        target.rlApplyInfo = Utils.findRequiredViewAsType(source, R.id.rl_apply_info, "field 'rlApplyInfo'", LinearLayout.class);
        target.rlCheck = Utils.findRequiredViewAsType(source, R.id.rl_check, "field 'rlCheck'", RelativeLayout.class);
        // cbAgreeProtocol is requested as an ImageView. The layout element must be an ImageView or
        // a subclass of it for the cast check to pass.
        target.cbAgreeProtocol = Utils.findRequiredViewAsType(source, R.id.cb_agree_protocol, "field 'cbAgreeProtocol'", ImageView.class);
        target.tvApplyProtocol = Utils.findRequiredViewAsType(source, R.id.tv_apply_protocol, "field 'tvApplyProtocol'", TextView.class);
        target.llApplyProtocol = Utils.findRequiredViewAsType(source, R.id.ll_apply_protocol, "field 'llApplyProtocol'", LinearLayout.class);
        target.tvMoneyNotEnough = Utils.findRequiredViewAsType(source, R.id.tv_money_not_enough, "field 'tvMoneyNotEnough'", TextView.class);
        target.tvMoneyNotEnoughTitle = Utils.findRequiredViewAsType(source, R.id.tv_money_not_enough_title, "field 'tvMoneyNotEnoughTitle'", TextView.class);
        target.tvNextStep = Utils.findRequiredViewAsType(source, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
        target.tvExchangeRate = Utils.findRequiredViewAsType(source, R.id.tv_exchange_rate, "field 'tvExchangeRate'", TextView.class);
        target.llSubscribeInfo = Utils.findRequiredViewAsType(source, R.id.ll_subscribe_info, "field 'llSubscribeInfo'", LinearLayout.class);
        target.llCashProfit = Utils.findRequiredViewAsType(source, R.id.ll_cash_profit, "field 'llCashProfit'", LinearLayout.class);
        target.ivCashProfit = Utils.findRequiredViewAsType(source, R.id.iv_cash_profit, "field 'ivCashProfit'", ImageView.class);
        target.llCashInvest = Utils.findRequiredViewAsType(source, R.id.ll_cash_invest, "field 'llCashInvest'", LinearLayout.class);
        target.ivCashInvest = Utils.findRequiredViewAsType(source, R.id.iv_cash_invest, "field 'ivCashInvest'", ImageView.class);
        target.llDividendType = Utils.findRequiredViewAsType(source, R.id.ll_dividend_type, "field 'llDividendType'", LinearLayout.class);
        target.llOperator = Utils.findRequiredViewAsType(source, R.id.ll_operator, "field 'llOperator'", LinearLayout.class);
        // rl_check, tv_apply_protocol, tv_pay_currency, rl_money_not_enough, ll_cash_profit and
        // ll_cash_invest are all looked up a second time here. These lookups return the same views
        // already stored in activity fields and only add listeners.
        view = Utils.findRequiredView(source, R.id.rl_check, "method 'onViewClicked'");
        view0 = view;
        // The debouncing listener shares one enable flag across every instance. After one accepted
        // click, further clicks on any of these six views are dropped until the main thread runs
        // the re-enable step.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The anonymous listener captures the final constructor parameter, so it holds the
                // activity until unbind() replaces the listener with null.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_apply_protocol, "method 'onViewClicked'");
        view1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_pay_currency is one of the six click routes. onViewClicked receives this view as p0
        // and has to tell it apart from the other five itself.
        view = Utils.findRequiredView(source, R.id.tv_pay_currency, "method 'onViewClicked'");
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_money_not_enough, "method 'onViewClicked'");
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // ll_cash_profit and ll_cash_invest both get listeners, while their ImageView children are
        // only stored as fields. Taps land on the layout containers, not on the icons.
        view = Utils.findRequiredView(source, R.id.ll_cash_profit, "method 'onViewClicked'");
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_cash_invest, "method 'onViewClicked'");
        view5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The activity is read into a local before this.target is cleared, so the fields below can
        // still be nulled through it.
        FundPublicApplyActivity target = this.target;
        // Guards against a second unbind(). Without this check the view0 calls below would throw
        // NullPointerException, because those fields are nulled on the first run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other step, so a repeated call is rejected by the guard above.
        this.target = null;
        // Each activity field is set to null. Activity code running after unbind() must expect
        // null here rather than a stale view.
        target.tvFinancialName = null;
        target.line2 = null;
        target.tvOrderTitle = null;
        target.tvPayCurrency = null;
        target.etOrderAmount = null;
        target.rlMoneyNotEnough = null;
        target.rlOrderInfo = null;
        target.tvApplyFeeRate = null;
        target.tvFeeAmountTitle = null;
        target.tvFeeAmount = null;
        target.tvBalanceTitle = null;
        target.tvBalance = null;
        target.tvDue = null;
        target.rlFeeAmount = null;
        target.rlBalance = null;
        target.rlDue = null;
        target.rlApplyInfo = null;
        target.rlCheck = null;
        target.cbAgreeProtocol = null;
        target.tvApplyProtocol = null;
        target.llApplyProtocol = null;
        target.tvMoneyNotEnough = null;
        target.tvMoneyNotEnoughTitle = null;
        target.tvNextStep = null;
        target.tvExchangeRate = null;
        target.llSubscribeInfo = null;
        target.llCashProfit = null;
        target.ivCashProfit = null;
        target.llCashInvest = null;
        target.ivCashInvest = null;
        target.llDividendType = null;
        target.llOperator = null;
        // Listener removal goes through view0 to view5, because the matching activity fields were
        // nulled above. This cuts the view-to-listener-to-activity reference.
        view0.setOnClickListener(null);
        view0 = null;
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        // Clearing view5 completes the unbind. Nothing in this object refers to the activity or
        // its views after this point.
        view5.setOnClickListener(null);
        view5 = null;
    }
}
