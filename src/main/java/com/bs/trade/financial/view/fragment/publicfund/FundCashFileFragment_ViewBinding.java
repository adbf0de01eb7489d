/*
 * Binds the four document labels of FundCashFileFragment and routes clicks on them to its
 * onViewClicked. Each view is found by id in the root, cast to TextView, kept in a field so unbind
 * can remove its listener, and given a DebouncingOnClickListener. unbind may run only once: it
 * clears the target's fields, detaches the listeners and drops the held views.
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

public class FundCashFileFragment_ViewBinding implements Unbinder {
  private FundCashFileFragment target;

  /**
   * The held views exist only so that unbind can detach the click listeners set in the
   * constructor.
   */
  private View viewBulletin;

  private View viewSurvey;

  private View viewDirection;

  private View viewReport;

  @UiThread
  public FundCashFileFragment_ViewBinding(final FundCashFileFragment target, View source) {
    this.target = target;

    View view;
    // The lookup fails with an error naming the field and the method when the id is missing from
    // the layout. The same four steps repeat below for each label.
    view = Utils.findRequiredView(source, R.id.tv_fund_cash_bulletin, "field 'tvFundBulletin' and method 'onViewClicked'");
    target.tvFundBulletin = Utils.castView(view, R.id.tv_fund_cash_bulletin, "field 'tvFundBulletin'", TextView.class);
    viewBulletin = view;
    // DebouncingOnClickListener passes a click on to onViewClicked and ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fund_cash_survey, "field 'tvFundSurvey' and method 'onViewClicked'");
    target.tvFundSurvey = Utils.castView(view, R.id.tv_fund_cash_survey, "field 'tvFundSurvey'", TextView.class);
    viewSurvey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fund_cash_direction, "field 'tvFundDirection' and method 'onViewClicked'");
    target.tvFundDirection = Utils.castView(view, R.id.tv_fund_cash_direction, "field 'tvFundDirection'", TextView.class);
    viewDirection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fund_cash_report, "field 'tvFundReport' and method 'onViewClicked'");
    target.tvFundReport = Utils.castView(view, R.id.tv_fund_cash_report, "field 'tvFundReport'", TextView.class);
    viewReport = view;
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
    FundCashFileFragment target = this.target;
    // The target is cleared first, so a second call throws instead of touching views that are
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFundBulletin = null;
    target.tvFundSurvey = null;
    target.tvFundDirection = null;
    target.tvFundReport = null;

    // Removing the listeners stops later clicks from calling into a fragment whose view fields are
    // now null.
    viewBulletin.setOnClickListener(null);
    viewBulletin = null;
    viewSurvey.setOnClickListener(null);
    viewSurvey = null;
    viewDirection.setOnClickListener(null);
    viewDirection = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
  }
}
