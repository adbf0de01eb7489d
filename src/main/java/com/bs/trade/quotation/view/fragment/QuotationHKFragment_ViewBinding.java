/*
 * Binds QuotationHKFragment's views by resource id and forwards clicks on its five IPO-centre
 * containers to onViewClicked. The constructor fills the fragment's @BindView fields and keeps its
 * own references to the clickable views, and unbind later clears the fields and listeners. The
 * fragment receives this object as an Unbinder from ButterKnife.bind and must call unbind at most
 * once.
 */
package com.bs.trade.quotation.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bs.trade.R;
import com.bs.trade.main.view.widget.ExpandableHeader;

public class QuotationHKFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private QuotationHKFragment target;

    /**
     * Kept so that unbind can remove the click listeners even after the target's fields have been
     * cleared.
     */
    private View ipoBuyView;
    private View darkMarketView;
    private View publishedCodesView;
    private View inMarketView;
    private View ipoCenterView;

    /**
     * Must run on the UI thread. Each lookup throws if the view is missing from source, using the
     * field description in the message, so a layout without any of these ids fails here and not
     * later.
     */
    @UiThread
    public QuotationHKFragment_ViewBinding(final QuotationHKFragment target, View source) {
        this.target = target;

        // Reused for each clickable view: it is looked up once, cast into the target field, stored
        // and given a listener.
        View view;
        target.divider = Utils.findRequiredView(source, R.id.v_divider, "field 'divider'");
        target.newStockCalendarHead = Utils.findRequiredViewAsType(source, R.id.new_calendar_head,
                "field 'newStockCalendarHead'", LinearLayout.class);
        target.ll_new_calendar = Utils.findRequiredViewAsType(source, R.id.ll_new_calendar,
                "field 'll_new_calendar'", LinearLayout.class);
        target.tvTipMessage = Utils.findRequiredViewAsType(source, R.id.tv_message,
                "field 'tvTipMessage'", TextView.class);
        target.rvIndex = Utils.findRequiredViewAsType(source, R.id.rvIndex, "field 'rvIndex'",
                RecyclerView.class);
        target.newCalendarTitle = Utils.findRequiredViewAsType(source, R.id.new_calendar_title,
                "field 'newCalendarTitle'", ExpandableHeader.class);
        target.ehConceptIndustry = Utils.findRequiredViewAsType(source, R.id.ehConceptIndustry,
                "field 'ehConceptIndustry'", ExpandableHeader.class);
        target.rvConceptIndustry = Utils.findRequiredViewAsType(source, R.id.rvConceptIndustry,
                "field 'rvConceptIndustry'", RecyclerView.class);
        target.rvNewCalendar = Utils.findRequiredViewAsType(source, R.id.rv_new_calendar,
                "field 'rvNewCalendar'", RecyclerView.class);
        target.rvMarketOther = Utils.findRequiredViewAsType(source, R.id.rvMarketOther,
                "field 'rvMarketOther'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_ipo_buy, "field 'll_ipo_buy' and method " +
                "'onViewClicked'");
        target.ll_ipo_buy = Utils.castView(view, R.id.ll_ipo_buy, "field 'll_ipo_buy'",
                LinearLayout.class);
        ipoBuyView = view;
        // ButterKnife's debouncing listener drops a click that comes right after another one, so a
        // quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_dark_market, "field 'll_dark_market' and " +
                "method 'onViewClicked'");
        target.ll_dark_market = Utils.castView(view, R.id.ll_dark_market, "field " +
                "'ll_dark_market'", LinearLayout.class);
        darkMarketView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_published_codes, "field " +
                "'ll_published_codes' and method 'onViewClicked'");
        target.ll_published_codes = Utils.castView(view, R.id.ll_published_codes, "field " +
                "'ll_published_codes'", LinearLayout.class);
        publishedCodesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_in_market, "field 'll_in_market' and " +
                "method 'onViewClicked'");
        target.ll_in_market = Utils.castView(view, R.id.ll_in_market, "field 'll_in_market'",
                LinearLayout.class);
        inMarketView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_ipo_buy = Utils.findRequiredViewAsType(source, R.id.tv_ipo_buy, "field " +
                "'tv_ipo_buy'", TextView.class);
        target.tv_dark_market = Utils.findRequiredViewAsType(source, R.id.tv_dark_market, "field " +
                "'tv_dark_market'", TextView.class);
        target.tv_published_codes = Utils.findRequiredViewAsType(source, R.id
                .tv_published_codes, "field 'tv_published_codes'", TextView.class);
        target.tv_in_market = Utils.findRequiredViewAsType(source, R.id.tv_in_market, "field " +
                "'tv_in_market'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_ipo_center, "field 'll_ipo_center' and " +
                "method 'onViewClicked'");
        target.ll_ipo_center = Utils.castView(view, R.id.ll_ipo_center, "field 'll_ipo_center'",
                LinearLayout.class);
        ipoCenterView = view;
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
        QuotationHKFragment target = this.target;
        // A second call throws IllegalStateException, because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first and the local copy is used to null its fields.
        this.target = null;

        target.divider = null;
        target.newStockCalendarHead = null;
        target.ll_new_calendar = null;
        target.tvTipMessage = null;
        target.rvIndex = null;
        target.newCalendarTitle = null;
        target.ehConceptIndustry = null;
        target.rvConceptIndustry = null;
        target.rvNewCalendar = null;
        target.rvMarketOther = null;
        target.ll_ipo_buy = null;
        target.ll_dark_market = null;
        target.ll_published_codes = null;
        target.ll_in_market = null;
        target.tv_ipo_buy = null;
        target.tv_dark_market = null;
        target.tv_published_codes = null;
        target.tv_in_market = null;
        target.ll_ipo_center = null;

        // Each clickable view loses its listener before its reference is dropped, so a late click
        // cannot reach the fragment.
        ipoBuyView.setOnClickListener(null);
        ipoBuyView = null;
        darkMarketView.setOnClickListener(null);
        darkMarketView = null;
        publishedCodesView.setOnClickListener(null);
        publishedCodesView = null;
        inMarketView.setOnClickListener(null);
        inMarketView = null;
        ipoCenterView.setOnClickListener(null);
        ipoCenterView = null;
    }
}
