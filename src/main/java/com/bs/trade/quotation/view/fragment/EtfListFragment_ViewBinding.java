/*
 * Connects EtfListFragment to its layout: the constructor finds the required rvQuotation and
 * tvIncrease views in the source view and assigns them to the fragment, and unbind clears both
 * fields and drops the target.
 */
package com.bs.trade.quotation.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class EtfListFragment_ViewBinding implements Unbinder {
    private EtfListFragment target;

    @UiThread
    public EtfListFragment_ViewBinding(EtfListFragment target, View source) {
        this.target = target;

        target.rvQuotation = Utils.findRequiredViewAsType(source, R.id.rvQuotation, "field 'rvQuotation'", RecyclerView.class);
        target.tvIncrease = Utils.findRequiredViewAsType(source, R.id.tvIncrease, "field 'tvIncrease'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        EtfListFragment target = this.target;
        // Calling unbind twice throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvQuotation = null;
        target.tvIncrease = null;
    }
}
