/*
 * Binds and releases the view fields of QuotationUSFragment for ButterKnife. The constructor finds
 * each view by id in the inflated layout and writes it into the fragment's field; unbind sets the
 * same fields to null and forgets the target. The fragment gets this object from ButterKnife.bind
 * in initLayout and calls unbind in onDestroyView.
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
import com.bs.trade.main.view.widget.ExpandableHeader;
import com.bs.trade.main.view.widget.ExpandableRankView;

public class QuotationUSFragment_ViewBinding implements Unbinder {
  private QuotationUSFragment target;

  @UiThread
  public QuotationUSFragment_ViewBinding(QuotationUSFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or its view has another
    // class. So every field here needs a view of a matching type in fragment_quotation_us.
    target.tvTipMessage = Utils.findRequiredViewAsType(source, R.id.tvTipMessage, "field 'tvTipMessage'", TextView.class);
    target.rvIndex = Utils.findRequiredViewAsType(source, R.id.rvIndex, "field 'rvIndex'", RecyclerView.class);
    target.ehConceptIndustry = Utils.findRequiredViewAsType(source, R.id.ehConceptIndustry, "field 'ehConceptIndustry'", ExpandableHeader.class);
    target.rvConceptIndustry = Utils.findRequiredViewAsType(source, R.id.rvConceptIndustry, "field 'rvConceptIndustry'", RecyclerView.class);
    target.expandableRankEtf = Utils.findRequiredViewAsType(source, R.id.expandableRankEtf, "field 'expandableRankEtf'", ExpandableRankView.class);
    target.expandableRankChineseConcept = Utils.findRequiredViewAsType(source, R.id.expandableRankChineseConcept, "field 'expandableRankChineseConcept'", ExpandableRankView.class);
    target.expandableRankStar = Utils.findRequiredViewAsType(source, R.id.expandableRankStar, "field 'expandableRankStar'", ExpandableRankView.class);
    target.expandableRankNYSE = Utils.findRequiredViewAsType(source, R.id.expandableRankNYSE, "field 'expandableRankNYSE'", ExpandableRankView.class);
    target.expandableRankNasdaq = Utils.findRequiredViewAsType(source, R.id.expandableRankNasdaq, "field 'expandableRankNasdaq'", ExpandableRankView.class);
    target.expandableRankASE = Utils.findRequiredViewAsType(source, R.id.expandableRankASE, "field 'expandableRankASE'", ExpandableRankView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuotationUSFragment target = this.target;
    // A second unbind throws, so the owner must release the binding exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code that touches any of these fields must check for null.
    target.tvTipMessage = null;
    target.rvIndex = null;
    target.ehConceptIndustry = null;
    target.rvConceptIndustry = null;
    target.expandableRankEtf = null;
    target.expandableRankChineseConcept = null;
    target.expandableRankStar = null;
    target.expandableRankNYSE = null;
    target.expandableRankNasdaq = null;
    target.expandableRankASE = null;
  }
}
