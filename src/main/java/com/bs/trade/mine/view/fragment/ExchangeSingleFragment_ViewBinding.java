/*
 * Butter Knife binder for ExchangeSingleFragment. It fills eleven view fields and attaches
 * debouncing click listeners to nine views, and every listener forwards to the fragment's onClick.
 * Six of the clickable views are also fields; the exchange, commit and exchange-all views are
 * clickable only and live solely in this binder. The five remaining fields are plain lookups with
 * no listener. unbind reverses both halves and throws if it is called a second time.
 */
package com.bs.trade.mine.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;

public class ExchangeSingleFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null and uses that to reject repeated calls.
   */
  private ExchangeSingleFragment target;

  /**
   * One entry per view that received a listener, kept only so unbind can detach it. All nine are
   * assigned in the constructor.
   */
  private View tvOutMoneyTypeView;
  private View ivOutMoneyTypeIconView;
  private View ivOutIconView;
  private View tvInMoneyTypeView;
  private View ivInMoneyTypeIconView;
  private View ivInIconView;
  /**
   * These three views have no field on the fragment, so this binder holds the only reference to
   * them.
   */
  private View exchangeView;
  private View commitView;
  private View exchangeAllMoneyView;

  @UiThread
  public ExchangeSingleFragment_ViewBinding(final ExchangeSingleFragment target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are separate steps because the same view object is also needed for
    // the listener. castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tvOutMoneyType, "field 'tvOutMoneyType' and method 'onClick'");
    target.tvOutMoneyType = Utils.castView(view, R.id.tvOutMoneyType, "field 'tvOutMoneyType'", TextView.class);
    tvOutMoneyTypeView = view;
    // Every listener calls the same onClick, so the fragment must tell these nine sources apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivOutMoneyTypeIcon, "field 'ivOutMoneyTypeIcon' and method 'onClick'");
    target.ivOutMoneyTypeIcon = Utils.castView(view, R.id.ivOutMoneyTypeIcon, "field 'ivOutMoneyTypeIcon'", ImageView.class);
    ivOutMoneyTypeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivOutIcon, "field 'ivOutIcon' and method 'onClick'");
    target.ivOutIcon = Utils.castView(view, R.id.ivOutIcon, "field 'ivOutIcon'", ImageView.class);
    ivOutIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType combines lookup and cast. No view is stored because no listener needs
    // removing later, so the two amount fields, the rate and the two totals are display or input
    // only.
    target.etOutMoney = Utils.findRequiredViewAsType(source, R.id.etOutMoney, "field 'etOutMoney'", EditText.class);
    target.tvOutAllMoney = Utils.findRequiredViewAsType(source, R.id.tvOutAllMoney, "field 'tvOutAllMoney'", TextView.class);
    target.tvExchangeRate = Utils.findRequiredViewAsType(source, R.id.tvExchangeRate, "field 'tvExchangeRate'", TextView.class);
    target.tvInAllMoney = Utils.findRequiredViewAsType(source, R.id.tvInAllMoney, "field 'tvInAllMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvInMoneyType, "field 'tvInMoneyType' and method 'onClick'");
    target.tvInMoneyType = Utils.castView(view, R.id.tvInMoneyType, "field 'tvInMoneyType'", TextView.class);
    tvInMoneyTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivInMoneyTypeIcon, "field 'ivInMoneyTypeIcon' and method 'onClick'");
    target.ivInMoneyTypeIcon = Utils.castView(view, R.id.ivInMoneyTypeIcon, "field 'ivInMoneyTypeIcon'", ImageView.class);
    ivInMoneyTypeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivInIcon, "field 'ivInIcon' and method 'onClick'");
    target.ivInIcon = Utils.castView(view, R.id.ivInIcon, "field 'ivInIcon'", ImageView.class);
    ivInIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etInMoney = Utils.findRequiredViewAsType(source, R.id.etInMoney, "field 'etInMoney'", EditText.class);
    // The description mentions only the method because there is no field. A missing ivExchange
    // still throws during binding.
    view = Utils.findRequiredView(source, R.id.ivExchange, "method 'onClick'");
    exchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Commit uses the same debouncing as the others, so a quick double tap on tvCommit yields a
    // single onClick.
    view = Utils.findRequiredView(source, R.id.tvCommit, "method 'onClick'");
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvExchangeAllMoney, "method 'onClick'");
    exchangeAllMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading into a local, then clearing this.target before any other work, guarantees a second
    // unbind fails fast with IllegalStateException.
    ExchangeSingleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All eleven fragment fields are cleared, including the five that never had a listener.
    target.tvOutMoneyType = null;
    target.ivOutMoneyTypeIcon = null;
    target.ivOutIcon = null;
    target.etOutMoney = null;
    target.tvOutAllMoney = null;
    target.tvExchangeRate = null;
    target.tvInAllMoney = null;
    target.tvInMoneyType = null;
    target.ivInMoneyTypeIcon = null;
    target.ivInIcon = null;
    target.etInMoney = null;

    // Each of the nine listeners captures target and is removed, so the views stop referencing the
    // fragment. The field-less exchange, commit and exchange-all views are cleared the same way.
    tvOutMoneyTypeView.setOnClickListener(null);
    tvOutMoneyTypeView = null;
    ivOutMoneyTypeIconView.setOnClickListener(null);
    ivOutMoneyTypeIconView = null;
    ivOutIconView.setOnClickListener(null);
    ivOutIconView = null;
    tvInMoneyTypeView.setOnClickListener(null);
    tvInMoneyTypeView = null;
    ivInMoneyTypeIconView.setOnClickListener(null);
    ivInMoneyTypeIconView = null;
    ivInIconView.setOnClickListener(null);
    ivInIconView = null;
    exchangeView.setOnClickListener(null);
    exchangeView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    exchangeAllMoneyView.setOnClickListener(null);
    exchangeAllMoneyView = null;
  }
}
