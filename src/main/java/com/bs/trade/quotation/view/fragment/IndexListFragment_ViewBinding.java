/*
 * Binds the two required views of IndexListFragment, throwing if either is missing from the
 * layout. unbind nulls both fields and clears the target reference, so a second unbind call
 * throws.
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

public class IndexListFragment_ViewBinding implements Unbinder {
    /**
     * A null target here marks the bindings as already cleared.
     */
    private IndexListFragment target;

    @UiThread
    public IndexListFragment_ViewBinding( IndexListFragment target, View source ) {
        this.target = target;


        target.rvQuotation = Utils.findRequiredViewAsType( source, R.id.rv_quotation, "field 'rvQuotation'", RecyclerView.class );
        target.tvIncrease = Utils.findRequiredViewAsType( source, R.id.tv_increase, "field 'tvIncrease'", TextView.class );
    }

    @Override
    @CallSuper
    public void unbind() {
        IndexListFragment target = this.target;
        // This check fails on any unbind call after the first.
        if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );
        this.target = null;

        target.rvQuotation = null;
        target.tvIncrease = null;
    }
}
