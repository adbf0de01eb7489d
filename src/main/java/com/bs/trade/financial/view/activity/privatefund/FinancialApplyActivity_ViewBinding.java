/*
 * Connects FinancialApplyActivity to its layout. The two-argument constructor looks up each
 * required view by id, casts it to the declared widget type and stores it in the activity's field.
 * It then attaches debounced click listeners to four views, and every one of them forwards to the
 * activity's single onViewClicked(View). Those four views are also kept in this object's own
 * fields, so unbind() can clear the activity fields and then detach the listeners. The layout must
 * already be inflated when a binding is built. unbind() may run only once per binding.
 */
package com.bs.trade.financial.view.activity.privatefund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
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
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the fields and click handlers that FinancialApplyActivity declares with ButterKnife annotations.
 */
public class FinancialApplyActivity_ViewBinding implements Unbinder {
    /**
     * The activity being populated. It is set in the constructor and nulled by unbind(), which
     * treats null here as the sign that the bindings are already gone.
     */
    private FinancialApplyActivity target;
    /**
     * view0 to view3 hold the four click-bound views so unbind() can still reach them after it has
     * nulled the activity's own fields.
     */
    private View view0;
    private View view1;
    private View view2;
    private View view3;

    @UiThread
    public FinancialApplyActivity_ViewBinding(FinancialApplyActivity target) {
        // Searches the window's decor view, which spans the whole content hierarchy. This only
        // finds anything after the activity has set its content view; otherwise the first required
        // lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FinancialApplyActivity_ViewBinding(final FinancialApplyActivity target, View source) {
        this.target = target;
        // Scratch reference reused for each click-bound view before it is copied into view0 to
        // view3.
        View view;
        // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id
        // is not under source or the view is not of the given class. A layout change therefore
        // fails here at bind time rather than as a later NullPointerException in the activity.
        target.tvApplyProtocol = Utils.findRequiredViewAsType(source, R.id.tv_apply_protocol, "field 'tvApplyProtocol'", TextView.class);
        // cbAgreeProtocol is typed ImageView, so the cb_agree_protocol element must be an
        // ImageView or a subclass of it, or this cast check throws.
        target.cbAgreeProtocol = Utils.findRequiredViewAsType(source, R.id.cb_agree_protocol, "field 'cbAgreeProtocol'", ImageView.class);
        target.ivFinancialIcon = Utils.findRequiredViewAsType(source, R.id.iv_financial_icon, "field 'ivFinancialIcon'", ImageView.class);
        target.tvFinancialName = Utils.findRequiredViewAsType(source, R.id.tv_financial_name, "field 'tvFinancialName'", TextView.class);
        target.tvFinancialDescription = Utils.findRequiredViewAsType(source, R.id.tv_financial_description, "field 'tvFinancialDescription'", TextView.class);
        target.tvLockPeriod = Utils.findRequiredViewAsType(source, R.id.tv_lock_period, "field 'tvLockPeriod'", TextView.class);
        // rlNeedDeposite is requested as a LinearLayout. The check follows the class passed in,
        // not the field's prefix, so the layout element must be a LinearLayout.
        target.rlNeedDeposite = Utils.findRequiredViewAsType(source, R.id.rl_need_deposite, "field 'rlNeedDeposite'", LinearLayout.class);
        target.tvNeedDeposite = Utils.findRequiredViewAsType(source, R.id.tv_need_deposite, "field 'tvNeedDeposite'", TextView.class);
        target.tvNeedDepositeTitle = Utils.findRequiredViewAsType(source, R.id.tv_need_deposite_title, "field 'tvNeedDepositeTitle'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.rlDue = Utils.findRequiredViewAsType(source, R.id.rl_due, "field 'rlDue'", LinearLayout.class);
        target.tvDue = Utils.findRequiredViewAsType(source, R.id.tv_due, "field 'tvDue'", TextView.class);
        target.tvSubscribeScale = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_scale, "field 'tvSubscribeScale'", TextView.class);
        target.tvSubscribeFeeRate = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_feeRate, "field 'tvSubscribeFeeRate'", TextView.class);
        target.tvOfferToBuy = Utils.findRequiredViewAsType(source, R.id.tv_offer_to_buy, "field 'tvOfferToBuy'", TextView.class);
        target.tvOfferToBuyTitle = Utils.findRequiredViewAsType(source, R.id.tv_offer_to_buy_title, "field 'tvOfferToBuyTitle'", TextView.class);
        target.tvApplyFee = Utils.findRequiredViewAsType(source, R.id.tv_apply_fee, "field 'tvApplyFee'", TextView.class);
        target.etOrderAmount = Utils.findRequiredViewAsType(source, R.id.et_order_amount, "field 'etOrderAmount'", EditText.class);
        target.rlCheck = Utils.findRequiredViewAsType(source, R.id.rl_check, "field 'rlCheck'", RelativeLayout.class);
        target.tvNextStep = Utils.findRequiredViewAsType(source, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
        target.rlBalance = Utils.findRequiredViewAsType(source, R.id.rl_balance, "field 'rlBalance'", LinearLayout.class);
        // rlRockPeriod is filled from the rl_lock_period id. The same view is looked up again
        // further down to attach a click listener.
        target.rlRockPeriod = Utils.findRequiredViewAsType(source, R.id.rl_lock_period, "field 'rlRockPeriod'", RelativeLayout.class);
        target.line2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'line2'", View.class);
        target.rlSubscribeScale = Utils.findRequiredViewAsType(source, R.id.rl_subscribe_scale, "field 'rlSubscribeScale'", LinearLayout.class);
        target.rlOfferToBuy = Utils.findRequiredViewAsType(source, R.id.rl_offer_to_buy, "field 'rlOfferToBuy'", RelativeLayout.class);
        target.tvApplyFeeRateTitle = Utils.findRequiredViewAsType(source, R.id.tv_apply_fee_rate_title, "field 'tvApplyFeeRateTitle'", TextView.class);
        target.tvSubscriptionFeeRateTitle = Utils.findRequiredViewAsType(source, R.id.tv_subscription_fee_rate_title, "field 'tvSubscriptionFeeRateTitle'", TextView.class);
        target.rlSubscribeScaleFeeRate = Utils.findRequiredViewAsType(source, R.id.rl_subscribe_scale_feeRate, "field 'rlSubscribeScaleFeeRate'", RelativeLayout.class);
        target.rlPayEarnest = Utils.findRequiredViewAsType(source, R.id.rl_pay_earnest, "field 'rlPayEarnest'", LinearLayout.class);
        target.rlOrderInfo = Utils.findRequiredViewAsType(source, R.id.rl_order_info, "field 'rlOrderInfo'", RelativeLayout.class);
        target.rlApplyInfo = Utils.findRequiredViewAsType(source, R.id.rl_apply_info, "field 'rlApplyInfo'", LinearLayout.class);
        target.rlAlreadyPayEarnest = Utils.findRequiredViewAsType(source, R.id.rl_already_pay_earnest, "field 'rlAlreadyPayEarnest'", LinearLayout.class);
        target.tvPayEarnest = Utils.findRequiredViewAsType(source, R.id.tv_pay_earnest, "field 'tvPayEarnest'", TextView.class);
        target.tvAlreadyPayEarnest = Utils.findRequiredViewAsType(source, R.id.tv_already_pay_earnest, "field 'tvAlreadyPayEarnest'", TextView.class);
        target.tvBalanceTitle = Utils.findRequiredViewAsType(source, R.id.tv_balance_title, "field 'tvBalanceTitle'", TextView.class);
        target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tvOrderTitle'", TextView.class);
        target.tvPayEarnestTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_earnest_title, "field 'tvPayEarnestTitle'", TextView.class);
        target.tvDiscounts = Utils.findRequiredViewAsType(source, R.id.tv_discounts, "field 'tvDiscounts'", TextView.class);
        target.llDiscounts = Utils.findRequiredViewAsType(source, R.id.ll_discounts, "field 'llDiscounts'", LinearLayout.class);
        target.llApplyProtocol = Utils.findRequiredViewAsType(source, R.id.ll_apply_protocol, "field 'llApplyProtocol'", LinearLayout.class);
        target.clFinancialInfo = Utils.findRequiredViewAsType(source, R.id.cl_financial_info, "field 'clFinancialInfo'", ConstraintLayout.class);
        target.llOperator = Utils.findRequiredViewAsType(source, R.id.ll_operator, "field 'llOperator'", LinearLayout.class);
        target.llSubscribeInfo = Utils.findRequiredViewAsType(source, R.id.ll_subscribe_info, "field 'llSubscribeInfo'", LinearLayout.class);
        // tv_apply_protocol is already bound as a field above, and this second lookup returns the
        // same view only to attach a listener. The description names the method, so a missing view
        // is reported against onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_apply_protocol, "method 'onViewClicked'");
        view0 = view;
        // DebouncingOnClickListener accepts a click only while a flag shared by all of its
        // instances is set. It clears the flag and re-enables it on the next main-thread pass. A
        // quick double tap, or taps on two of these views in the same frame, therefore reaches
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Uses the final target captured by the constructor, not this.target, so each
                // listener keeps the activity referenced until unbind() detaches it.
                target.onViewClicked(p0);
            }
        });
        // rl_check, rl_need_deposite and rl_lock_period follow the same pattern. All four views
        // end up in one onViewClicked, which receives the clicked view as its argument.
        view = Utils.findRequiredView(source, R.id.rl_check, "method 'onViewClicked'");
        view1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_need_deposite, "method 'onViewClicked'");
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This is the last click binding. Adding another needs a new viewN field here and a
        // matching listener removal in unbind().
        view = Utils.findRequiredView(source, R.id.rl_lock_period, "method 'onViewClicked'");
        view3 = view;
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
        // The local copy lets the activity fields be cleared through it after this.target has been
        // nulled.
        FinancialApplyActivity target = this.target;
        // A second unbind() finds target already null and throws instead of returning quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before anything else, so from this point the binding counts as spent even if a
        // later step throws.
        this.target = null;
        // After this block the activity no longer refers to its views. Activity code that reads
        // these fields after unbinding gets null.
        target.tvApplyProtocol = null;
        target.cbAgreeProtocol = null;
        target.ivFinancialIcon = null;
        target.tvFinancialName = null;
        target.tvFinancialDescription = null;
        target.tvLockPeriod = null;
        target.rlNeedDeposite = null;
        target.tvNeedDeposite = null;
        target.tvNeedDepositeTitle = null;
        target.tvBalance = null;
        target.rlDue = null;
        target.tvDue = null;
        target.tvSubscribeScale = null;
        target.tvSubscribeFeeRate = null;
        target.tvOfferToBuy = null;
        target.tvOfferToBuyTitle = null;
        target.tvApplyFee = null;
        target.etOrderAmount = null;
        target.rlCheck = null;
        target.tvNextStep = null;
        target.rlBalance = null;
        target.rlRockPeriod = null;
        target.line2 = null;
        target.rlSubscribeScale = null;
        target.rlOfferToBuy = null;
        target.tvApplyFeeRateTitle = null;
        target.tvSubscriptionFeeRateTitle = null;
        target.rlSubscribeScaleFeeRate = null;
        target.rlPayEarnest = null;
        target.rlOrderInfo = null;
        target.rlApplyInfo = null;
        target.rlAlreadyPayEarnest = null;
        target.tvPayEarnest = null;
        target.tvAlreadyPayEarnest = null;
        target.tvBalanceTitle = null;
        target.tvOrderTitle = null;
        target.tvPayEarnestTitle = null;
        target.tvDiscounts = null;
        target.llDiscounts = null;
        target.llApplyProtocol = null;
        target.clFinancialInfo = null;
        target.llOperator = null;
        target.llSubscribeInfo = null;
        // Listeners are removed through the stored views, because the activity fields are already
        // null. Each listener holds the activity, so leaving one attached would keep the activity
        // referenced from its view.
        view0.setOnClickListener(null);
        view0 = null;
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
    }
}
