/*
 * Connects the redeem activity's annotated fields and click handler to the views of its layout, in
 * the shape ButterKnife.bind looks up by the target's class name plus a _ViewBinding suffix. The
 * constructor finds each required view in source by id and assigns it to the activity. It also
 * attaches debouncing click listeners to the HKD row, the USD row and the redeem-all button, all
 * routed to onViewClicked. unbind reverses this once, nulling the activity's view fields and
 * detaching those listeners.
 */
package com.bs.trade.financial.view.activity.publicfund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class FundPublicRedeemActivity_ViewBinding implements Unbinder {
    private FundPublicRedeemActivity target;

    /**
     * Kept so unbind can detach the click listeners after construction.
     */
    private View viewRedeemUsd;
    private View viewRedeemHkd;
    private View viewRedeemAll;

    /**
     * Every lookup is required: a view missing from source makes ButterKnife throw, and the quoted
     * description names the field or method in that error. Must run on the UI thread.
     */
    @UiThread
    public FundPublicRedeemActivity_ViewBinding(FundPublicRedeemActivity target, View source) {
        this.target = target;

        target.tvFinancialName = Utils.findRequiredViewAsType(source, R.id.tv_financial_name, "field 'tvFinancialName'", TextView.class);
        target.tvOrderTitle = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tvOrderTitle'", TextView.class);
        target.tvOrderLimit = Utils.findRequiredViewAsType(source, R.id.tv_order_limit, "field 'tvOrderLimit'", TextView.class);
        target.etOrderAmount = Utils.findRequiredViewAsType(source, R.id.et_order_amount, "field 'etOrderAmount'", EditText.class);
        target.tvOrderTip = Utils.findRequiredViewAsType(source, R.id.tv_order_tip, "field 'tvOrderTip'", TextView.class);
        target.tvNextStep = Utils.findRequiredViewAsType(source, R.id.tv_next_step, "field 'tvNextStep'", TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        // The HKD row is both a field and a click source, so the found view is cast for the field
        // and also kept for listener removal.
        View view = Utils.findRequiredView(source, R.id.ll_redeem_hkd, "field 'llRedeemHkd' and method 'onViewClicked'");
        target.llRedeemHkd = Utils.castView(view, R.id.ll_redeem_hkd, "field 'llRedeemHkd'", LinearLayout.class);
        viewRedeemHkd = view;
        // DebouncingOnClickListener drops a click that arrives while any such listener is still
        // waiting to be re-enabled on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_redeem_usd, "field 'llRedeemUsd' and method 'onViewClicked'");
        target.llRedeemUsd = Utils.castView(view, R.id.ll_redeem_usd, "field 'llRedeemUsd'", LinearLayout.class);
        viewRedeemUsd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.llRedeemCurrencyContainer = Utils.findRequiredViewAsType(source, R.id.ll_redeem_currency_container, "field 'llRedeemCurrencyContainer'", LinearLayout.class);

        target.ivRedeemHkd = Utils.findRequiredViewAsType(source, R.id.iv_redeem_hkd, "field 'ivRedeemHkd'", ImageView.class);
        target.ivRedeemUsd = Utils.findRequiredViewAsType(source, R.id.iv_redeem_usd, "field 'ivRedeemUsd'", ImageView.class);
        target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tvWarning'", TextView.class);

        // The redeem-all button has no field; it is looked up only to route its clicks.
        view = Utils.findRequiredView(source, R.id.tv_redeem_all, "method 'onViewClicked'");
        viewRedeemAll = view;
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
        FundPublicRedeemActivity target = this.target;
        // A second unbind throws, since target is cleared on the first call. Overrides must call
        // this method, as @CallSuper marks.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvFinancialName = null;
        target.tvOrderTitle = null;
        target.tvOrderLimit = null;
        target.etOrderAmount = null;
        target.tvOrderTip = null;
        target.tvNextStep = null;
        target.tvTip = null;
        target.llRedeemHkd = null;
        target.llRedeemUsd = null;
        target.llRedeemCurrencyContainer = null;
        target.ivRedeemHkd = null;
        target.ivRedeemUsd = null;
        target.tvWarning = null;

        // The listeners capture the activity, so detaching them stops the views from keeping it
        // reachable.
        viewRedeemHkd.setOnClickListener(null);
        viewRedeemHkd = null;
        viewRedeemUsd.setOnClickListener(null);
        viewRedeemUsd = null;
        viewRedeemAll.setOnClickListener(null);
        viewRedeemAll = null;
    }
}
