/*
 * ButterKnife binding for FinancialMainFragment: the constructor finds five required views in the
 * inflated root and assigns them to the fragment's fields, and unbind sets those fields back to
 * null along with its own reference. Each lookup throws if the id is absent or the view has
 * another type, and a second unbind throws IllegalStateException.
 */
package com.bs.trade.financial.view.fragment.privatefund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class FinancialMainFragment_ViewBinding implements Unbinder {
    /**
     * A null target means unbind has already run.
     */
    private FinancialMainFragment target;

    @UiThread
    public FinancialMainFragment_ViewBinding(FinancialMainFragment target, View source) {
        this.target = target;

        target.rvPrivatePlacementList = Utils.findRequiredViewAsType(source, R.id.rv_private_placement_list, "field 'rvPrivatePlacementList'", RecyclerView.class);
        target.tvAuthenticationStatus = Utils.findRequiredViewAsType(source, R.id.tv_authentication_status, "field 'tvAuthenticationStatus'", TextView.class);
        target.tvGoToTheCertification = Utils.findRequiredViewAsType(source, R.id.tv_go_to_the_certification, "field 'tvGoToTheCertification'", TextView.class);
        target.rlNoAuthentication = Utils.findRequiredViewAsType(source, R.id.rl_no_authentication, "field 'rlNoAuthentication'", RelativeLayout.class);
        target.rlNoFundItem = Utils.findRequiredViewAsType(source, R.id.rl_no_fund_item, "field 'rlNoFundItem'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FinancialMainFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so a repeated unbind fails at the check above
        // instead of clearing the fields again.
        this.target = null;

        target.rvPrivatePlacementList = null;
        target.tvAuthenticationStatus = null;
        target.tvGoToTheCertification = null;
        target.rlNoAuthentication = null;
        target.rlNoFundItem = null;
    }
}
