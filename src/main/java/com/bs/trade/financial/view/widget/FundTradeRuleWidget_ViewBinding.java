/*
 * Connects the widget's eight text-view fields to views found by id under a source view, and
 * clears them again on unbind. The constructor must run before the widget touches any field, and
 * each binding can be unbound only once.
 */
package com.bs.trade.financial.view.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class FundTradeRuleWidget_ViewBinding implements Unbinder {
    private FundTradeRuleWidget target;

    @UiThread
    public FundTradeRuleWidget_ViewBinding(FundTradeRuleWidget target, View source) {
        this.target = target;

        target.tvTradeRule = Utils.findRequiredViewAsType(source, R.id.tv_trade_rule, "field 'tvTradeRule'", TextView.class);
        target.tvBuyStateFirstTime = Utils.findRequiredViewAsType(source, R.id.tv_buy_state_first_time, "field 'tvBuyStateFirstTime'", TextView.class);
        target.tvBuyStateSecondTime = Utils.findRequiredViewAsType(source, R.id.tv_buy_state_second_time, "field 'tvBuyStateSecondTime'", TextView.class);
        target.tvBuyStateThirdTime = Utils.findRequiredViewAsType(source, R.id.tv_buy_state_third_time, "field 'tvBuyStateThirdTime'", TextView.class);
        target.tvStateFirstTime = Utils.findRequiredViewAsType(source, R.id.tv_state_first_time, "field 'tvStateFirstTime'", TextView.class);
        target.tvStateSecondTime = Utils.findRequiredViewAsType(source, R.id.tv_state_second_time, "field 'tvStateSecondTime'", TextView.class);
        target.tvStateThirdTime = Utils.findRequiredViewAsType(source, R.id.tv_state_third_time, "field 'tvStateThirdTime'", TextView.class);
        target.tvStateForthTime = Utils.findRequiredViewAsType(source, R.id.tv_state_forth_time, "field 'tvStateForthTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FundTradeRuleWidget target = this.target;
        // The target reference doubles as the bound flag, so a second unbind throws instead of
        // passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the widget's references to the bound views.
        target.tvTradeRule = null;
        target.tvBuyStateFirstTime = null;
        target.tvBuyStateSecondTime = null;
        target.tvBuyStateThirdTime = null;
        target.tvStateFirstTime = null;
        target.tvStateSecondTime = null;
        target.tvStateThirdTime = null;
        target.tvStateForthTime = null;
    }
}
