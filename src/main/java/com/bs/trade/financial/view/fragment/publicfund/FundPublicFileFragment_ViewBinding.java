/*
 * Connects four text views of the fund document fragment to its fields and sends their clicks to
 * the fragment's single onViewClicked handler, which gets the tapped view and can tell the four
 * apart by id. The constructor finds each view in the given root, casts it, stores it on the
 * fragment and keeps its own reference so that unbind can detach the listener later. unbind may
 * run only once, and afterwards the fragment's four fields are null.
 */
package com.bs.trade.financial.view.fragment.publicfund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class FundPublicFileFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind call is detected.
     */
    private FundPublicFileFragment target;

    /**
     * These references are kept apart from the fragment's fields because unbind nulls those fields
     * before it removes the listeners.
     */
    private View viewFundBulletin;
    private View viewFundSurvey;
    private View viewFundDirection;
    private View viewFundReport;

    @UiThread
    public FundPublicFileFragment_ViewBinding(final FundPublicFileFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException quoting this description if the layout has
        // no such id, and castView does the same if the view is not a TextView, so a layout
        // mismatch fails at bind time.
        view = Utils.findRequiredView(source, R.id.tv_fund_bulletin, "field 'tvFundBulletin' and method 'onViewClicked'");
        target.tvFundBulletin = Utils.castView(view, R.id.tv_fund_bulletin, "field 'tvFundBulletin'", TextView.class);
        viewFundBulletin = view;
        // The debouncing listener ignores further clicks in quick succession, so a double tap
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fund_survey, "field 'tvFundSurvey' and method 'onViewClicked'");
        target.tvFundSurvey = Utils.castView(view, R.id.tv_fund_survey, "field 'tvFundSurvey'", TextView.class);
        viewFundSurvey = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fund_direction, "field 'tvFundDirection' and method 'onViewClicked'");
        target.tvFundDirection = Utils.castView(view, R.id.tv_fund_direction, "field 'tvFundDirection'", TextView.class);
        viewFundDirection = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fund_report, "field 'tvFundReport' and method 'onViewClicked'");
        target.tvFundReport = Utils.castView(view, R.id.tv_fund_report, "field 'tvFundReport'", TextView.class);
        viewFundReport = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FundPublicFileFragment target = this.target;
        // A second unbind call ends up here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvFundBulletin = null;
        target.tvFundSurvey = null;
        target.tvFundDirection = null;
        target.tvFundReport = null;

        viewFundBulletin.setOnClickListener(null);
        viewFundBulletin = null;
        viewFundSurvey.setOnClickListener(null);
        viewFundSurvey = null;
        viewFundDirection.setOnClickListener(null);
        viewFundDirection = null;
        viewFundReport.setOnClickListener(null);
        viewFundReport = null;
    }
}
