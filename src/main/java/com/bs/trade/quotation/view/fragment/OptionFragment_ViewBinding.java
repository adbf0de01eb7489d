/*
 * Connects OptionFragment's @BindView fields to the views in its inflated layout, and routes
 * clicks on tv_scale_of_existence and rl_finished_net_income to onViewClicked.
 * ButterKnife.bind(this, view) in the fragment creates this object, and the returned Unbinder is
 * the one onDestroyView calls. The two clickable views are kept in fields so that unbind can
 * detach their listeners after the fragment's fields have been cleared.
 */
package com.bs.trade.quotation.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tellabex.common.view.CustomViewPager;
import com.bs.trade.R;
import com.flyco.tablayout.SlidingTabLayout;

public class OptionFragment_ViewBinding implements Unbinder {
    private OptionFragment target;

    private View finishedNetIncomeView;
    private View scaleOfExistenceView;

    @UiThread
    public OptionFragment_ViewBinding(final OptionFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is missing from
        // the layout or belongs to a view of another type.
        target.tv_customer_id = Utils.findRequiredViewAsType(source, R.id.tv_customer_id, "field 'tv_customer_id'", TextView.class);
        target.tlOption = Utils.findRequiredViewAsType(source, R.id.tl_option, "field 'tlOption'", SlidingTabLayout.class);
        target.vpOption = Utils.findRequiredViewAsType(source, R.id.cvp_option, "field 'vpOption'", CustomViewPager.class);
        target.tv_asset_option = Utils.findRequiredViewAsType(source, R.id.tv_asset_option, "field 'tv_asset_option'", TextView.class);
        target.tv_net_income_from_existence = Utils.findRequiredViewAsType(source, R.id.tv_net_income_from_existence, "field 'tv_net_income_from_existence'", TextView.class);
        target.tv_finished_net_income_ = Utils.findRequiredViewAsType(source, R.id.tv_finished_net_income_, "field 'tv_finished_net_income_'", TextView.class);

        // This view is both a bound field and a click source, so it is looked up once and then
        // cast.
        View valueScaleView = Utils.findRequiredView(source, R.id.tv_scale_of_existence, "field 'tv_scale_of_existence' and method 'onViewClicked'");
        target.tv_scale_of_existence = Utils.castView(valueScaleView, R.id.tv_scale_of_existence, "field 'tv_scale_of_existence'", TextView.class);
        scaleOfExistenceView = valueScaleView;
        // DebouncingOnClickListener drops taps that arrive in quick succession, so a burst of taps
        // triggers a single onViewClicked.
        valueScaleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // This row is only a click source; the fragment has no field for it.
        View valueNetFinishedIncomeView = Utils.findRequiredView(source, R.id.rl_finished_net_income, "method 'onViewClicked'");
        finishedNetIncomeView = valueNetFinishedIncomeView;
        valueNetFinishedIncomeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind call throw instead of clearing everything
        // twice.
        OptionFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_customer_id = null;
        target.tlOption = null;
        target.vpOption = null;
        target.tv_asset_option = null;
        target.tv_net_income_from_existence = null;
        target.tv_finished_net_income_ = null;
        target.tv_scale_of_existence = null;

        // The listeners are removed so the views stop holding the fragment through the anonymous
        // listener objects.
        scaleOfExistenceView.setOnClickListener(null);
        scaleOfExistenceView = null;

        finishedNetIncomeView.setOnClickListener(null);
        finishedNetIncomeView = null;

    }
}
