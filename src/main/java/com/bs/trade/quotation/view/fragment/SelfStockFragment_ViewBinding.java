/*
 * Binds rvFollowStock from the inflated root in the constructor, failing if the view is absent.
 * unbind clears the field and the target, and a second unbind throws IllegalStateException.
 */
package com.bs.trade.quotation.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class SelfStockFragment_ViewBinding implements Unbinder {

    private SelfStockFragment target;

    @UiThread
    public SelfStockFragment_ViewBinding(SelfStockFragment target, View source) {
        this.target = target;

        target.rvFollowStock = Utils.findRequiredViewAsType(source, R.id.rvFollowStock, "field 'rvFollowStock'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelfStockFragment target = this.target;
        // The target becomes null after the first unbind, so a repeat call ends here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rvFollowStock = null;
    }
}
