/*
 * Connects ConceptListFragment to its layout: the constructor finds the required rvConcept view in
 * the source view and assigns it to the fragment, and unbind clears that field and drops the
 * target.
 */
package com.bs.trade.quotation.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class ConceptListFragment_ViewBinding implements Unbinder {
    private ConceptListFragment target;

    @UiThread
    public ConceptListFragment_ViewBinding(ConceptListFragment target, View source) {
        this.target = target;

        target.rvConcept = Utils.findRequiredViewAsType(source, R.id.rvConcept, "field 'rvConcept'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ConceptListFragment target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvConcept = null;
    }
}
