/*
 * Binds the fields of BuyAndSellFragment to views found under a given root view and wires three of
 * them to the fragment's onClick. The constructor performs every lookup at once. unbind reverses
 * this by clearing the fragment's fields and removing the click listeners, and it may be called
 * only once per binding.
 */
package com.bs.trade.quotation.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;
import com.bs.trade.main.view.widget.DrawerBlankStatus;

/**
 * 买卖 Fragment 的视图绑定
 */
public class BuyAndSellFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private BuyAndSellFragment target;

    /**
     * Clickable views are kept here so unbind can remove their listeners after the fragment's
     * fields are cleared.
     */
    private View tvLevelView;
    private View tvLevel_ecoView;
    private View tvUnitView;

    @UiThread
    public BuyAndSellFragment_ViewBinding(BuyAndSellFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not found under source, so a layout missing any of
        // these ids fails at bind time rather than leaving a null field. The same view object is
        // saved for unbind.
        target.tvLevel = Utils.castView(view = Utils.findRequiredView(source, R.id.tvLevel, "field 'tvLevel' and method 'onClick'"), R.id.tvLevel, "field 'tvLevel'", TextView.class);
        tvLevelView = view;
        // tvLevel, tvLevel_eco and tvUnit all call the same onClick, which must tell them apart by
        // the view passed in. The debouncing listener drops rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.tvLevel_eco = Utils.castView(view = Utils.findRequiredView(source, R.id.tvLevel_eco, "field 'tvLevel_eco' and method 'onClick'"), R.id.tvLevel_eco, "field 'tvLevel_eco'", TextView.class);
        tvLevel_ecoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.tvUnit = Utils.castView(view = Utils.findRequiredView(source, R.id.tvUnit, "field 'tvUnit' and method 'onClick'"), R.id.tvUnit, "field 'tvUnit'", TextView.class);
        tvUnitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // Views without click bindings are only looked up and cast to the expected type; a view of
        // another type in the layout throws here.
        target.rvBuy = Utils.findRequiredViewAsType(source, R.id.rvBuy, "field 'rvBuy'", RecyclerView.class);

        target.rvSell = Utils.findRequiredViewAsType(source, R.id.rvSell, "field 'rvSell'", RecyclerView.class);

        target.rvBuy_eco = Utils.findRequiredViewAsType(source, R.id.rvBuy_eco, "field 'rvBuy_eco'", RecyclerView.class);

        target.rvSell_eco = Utils.findRequiredViewAsType(source, R.id.rvSell_eco, "field 'rvSell_eco'", RecyclerView.class);

        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rlTitle, "field 'rlTitle'", RelativeLayout.class);

        target.rlTitle_eco = Utils.findRequiredViewAsType(source, R.id.rlTitle_eco, "field 'rlTitle_eco'", RelativeLayout.class);

        target.tvBuyTitle = Utils.findRequiredViewAsType(source, R.id.tvBuyTitle, "field 'tvBuyTitle'", TextView.class);

        target.tvSellTitle = Utils.findRequiredViewAsType(source, R.id.tvSellTitle, "field 'tvSellTitle'", TextView.class);

        target.llSwitchButton = Utils.findRequiredViewAsType(source, R.id.llSwitchButton, "field 'llSwitchButton'", LinearLayout.class);

        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rlContent, "field 'rlContent'", RelativeLayout.class);

        target.rlContent_eco = Utils.findRequiredViewAsType(source, R.id.rlContent_eco, "field 'rlContent_eco'", RelativeLayout.class);

        target.noMarketAccessStatus = Utils.findRequiredViewAsType(source, R.id.noMarketAccessStatus, "field 'noMarketAccessStatus'", DrawerBlankStatus.class);

        target.tvBlankStatus = Utils.findRequiredViewAsType(source, R.id.tvBlankStatus, "field 'tvBlankStatus'", TextView.class);

        // vSpace is kept as a plain View, so no cast is made.
        target.vSpace = Utils.findRequiredView(source, R.id.vSpace, "field 'vSpace'");
    }

    @CallSuper
    @Override
    public void unbind() {
        BuyAndSellFragment target = this.target;
        // A second call throws instead of running again on a cleared binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing these fields stops the fragment from holding views after the binding is
        // released.
        target.tvLevel = null;
        target.tvLevel_eco = null;
        target.tvUnit = null;
        target.rvBuy = null;
        target.rvSell = null;
        target.rvBuy_eco = null;
        target.rvSell_eco = null;
        target.rlTitle = null;
        target.rlTitle_eco = null;
        target.tvBuyTitle = null;
        target.tvSellTitle = null;
        target.llSwitchButton = null;
        target.rlContent = null;
        target.rlContent_eco = null;
        target.noMarketAccessStatus = null;
        target.tvBlankStatus = null;
        target.vSpace = null;

        // Listeners are removed through the saved views because the fragment's fields were already
        // cleared above.
        tvLevelView.setOnClickListener(null);
        tvLevelView = null;
        tvLevel_ecoView.setOnClickListener(null);
        tvLevel_ecoView = null;
        tvUnitView.setOnClickListener(null);
        tvUnitView = null;
    }
}
