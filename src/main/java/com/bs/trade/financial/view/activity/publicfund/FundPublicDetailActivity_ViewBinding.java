/*
 * Attaches FundPublicDetailActivity to its layout. Required views are looked up by id, checked
 * against their declared classes and written into the activity's fields. Fifteen views then
 * receive debounced click listeners, and every one of them delegates to the activity's
 * onViewClicked(View). Several of the click-bound views have no activity field and are reachable
 * only through this binding's view0 to view14. unbind() therefore nulls the activity fields first
 * and then detaches all fifteen listeners through those stored views. A binding needs an
 * already-inflated layout and may be unbound only once.
 */
package com.bs.trade.financial.view.activity.publicfund;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.tellabex.common.ui.UIBaseDialogFragment;
import com.tellabex.common.ui.stateview.IStateView;
import com.tellabex.common.utils.CollectionUtils;
import com.tellabex.common.utils.JsonUtils;
import com.tellabex.common.utils.LogUtils;
import com.tellabex.common.utils.ToastUtils;
import com.bs.trade.R;
import com.bs.trade.financial.helper.FundRiskHelper;
import com.bs.trade.financial.helper.event.IntPair;
import com.bs.trade.financial.model.bean.FundPublicDetailResult;
import com.bs.trade.financial.model.bean.FundPublicWorthBean;
import com.bs.trade.financial.model.bean.FundPublicWorthResultBean;
import com.bs.trade.financial.presenter.FinancialPresenter;
import com.bs.trade.financial.view.FundPublicDetailView;
import com.bs.trade.financial.view.adapter.FundAccumulativeAdapter;
import com.bs.trade.financial.view.fragment.publicfund.FundPublicDetailFragment;
import com.bs.trade.financial.view.fragment.publicfund.FundPublicFileFragment;
import com.bs.trade.financial.view.fragment.publicfund.FundPublicSurveyFragment;
import com.bs.trade.financial.view.widget.FundWorthCombinedChart;
import com.bs.trade.financial.view.widget.TradeRuleStateWidget;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.callback.LoadCallback;
import com.bs.trade.main.callback.RefreshCallback;
import com.bs.trade.main.bean.AttentionStatusBean;
import com.bs.trade.main.bean.SelfGroupListNoTitle;
import com.bs.trade.main.chart.formatter.PercentFormatter;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.DialogHelper;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.PriceColorHelper;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.helper.TradeLoginHelper;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.main.navigation.AccountPageLauncher;
import com.bs.trade.mine.view.adapter.GroupSelectAdapter;
import com.bs.trade.main.view.widget.DialogFundAddFocusInfo;
import com.bs.trade.mine.model.bean.SelfStockBean;
import com.bs.trade.mine.view.widget.SettingItem;
import com.bs.trade.quotation.event.QuoteState;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the fields and click handlers that FundPublicDetailActivity declares with ButterKnife annotations.
 */
public class FundPublicDetailActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It stays non-null from construction until unbind(), which uses its
     * absence to reject a second call.
     */
    private FundPublicDetailActivity target;
    /**
     * view0 to view14 keep the fifteen click-bound views. Some of them, such as tv_tav_detail and
     * fund_tip, are never stored in the activity, so these fields are the only way unbind() can
     * reach their listeners.
     */
    private View view0;
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View view6;
    private View view7;
    private View view8;
    private View view9;
    private View view10;
    private View view11;
    private View view12;
    private View view13;
    private View view14;

    @UiThread
    public FundPublicDetailActivity_ViewBinding(FundPublicDetailActivity target) {
        // Binds against the window's decor view. All lookups below are required, so the activity
        // must have set its content view before this binding is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FundPublicDetailActivity_ViewBinding(final FundPublicDetailActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredViewAsType throws IllegalStateException if an id is missing under source or
        // its view is not an instance of the given class. The exception message includes the
        // quoted field name.
        target.tvFundName = Utils.findRequiredViewAsType(source, R.id.tvFundName, "field 'tvFundName'", TextView.class);
        target.tvLatestNavValue = Utils.findRequiredViewAsType(source, R.id.tvLatestNavValue, "field 'tvLatestNavValue'", TextView.class);
        // rvAccumulativeTotal must be a RecyclerView in the layout. Attaching an adapter or layout
        // manager is not done here.
        target.rvAccumulativeTotal = Utils.findRequiredViewAsType(source, R.id.rvAccumulativeTotal, "field 'rvAccumulativeTotal'", RecyclerView.class);
        target.surveyDivider = Utils.findRequiredViewAsType(source, R.id.surveyDivider, "field 'surveyDivider'", View.class);
        target.detailDivider = Utils.findRequiredViewAsType(source, R.id.detail_divider, "field 'detailDivider'", View.class);
        target.fileDivider = Utils.findRequiredViewAsType(source, R.id.fileDivider, "field 'fileDivider'", View.class);
        // The field mCbFundWorth is bound to the cbFundWorth id. The element must be a
        // FundWorthCombinedChart or a subclass, or the class check throws.
        target.mCbFundWorth = Utils.findRequiredViewAsType(source, R.id.cbFundWorth, "field 'mCbFundWorth'", FundWorthCombinedChart.class);
        target.tvOneYear = Utils.findRequiredViewAsType(source, R.id.tvOneYear, "field 'tvOneYear'", TextView.class);
        target.tvTodayProfitValue = Utils.findRequiredViewAsType(source, R.id.tvTodayProfitValue, "field 'tvTodayProfitValue'", TextView.class);
        target.tvUnitBuy = Utils.findRequiredViewAsType(source, R.id.tvUnitBuy, "field 'tvUnitBuy'", TextView.class);
        target.tvUnitRedeem = Utils.findRequiredViewAsType(source, R.id.tvUnitRedeem, "field 'tvUnitRedeem'", TextView.class);
        // siQuestion and siFundTransactionRules are SettingItem views. Both are also click-bound
        // further down, so each one is reachable through its field and through view13 or view12.
        target.siQuestion = Utils.findRequiredViewAsType(source, R.id.siQuestion, "field 'siQuestion'", SettingItem.class);
        target.siFundTransactionRules = Utils.findRequiredViewAsType(source, R.id.siFundTransactionRules, "field 'siFundTransactionRules'", SettingItem.class);
        target.tvTrade = Utils.findRequiredViewAsType(source, R.id.tvTrade, "field 'tvTrade'", TextView.class);
        target.tvFocus = Utils.findRequiredViewAsType(source, R.id.tvFocus, "field 'tvFocus'", TextView.class);
        target.ivFocus = Utils.findRequiredViewAsType(source, R.id.ivFocus, "field 'ivFocus'", ImageView.class);
        target.rlFocus = Utils.findRequiredViewAsType(source, R.id.rlFocus, "field 'rlFocus'", RelativeLayout.class);
        target.tvminRedeemValue = Utils.findRequiredViewAsType(source, R.id.tvminRedeemValue, "field 'tvminRedeemValue'", TextView.class);
        target.tvMinBuyValue = Utils.findRequiredViewAsType(source, R.id.tvMinBuyValue, "field 'tvMinBuyValue'", TextView.class);
        target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tvMonth, "field 'tvMonth'", TextView.class);
        target.tvThreeMonth = Utils.findRequiredViewAsType(source, R.id.tvThreeMonth, "field 'tvThreeMonth'", TextView.class);
        target.tvSixMonth = Utils.findRequiredViewAsType(source, R.id.tvSixMonth, "field 'tvSixMonth'", TextView.class);
        target.tvThreeYear = Utils.findRequiredViewAsType(source, R.id.tvThreeYear, "field 'tvThreeYear'", TextView.class);
        target.tvFiveYear = Utils.findRequiredViewAsType(source, R.id.tvFiveYear, "field 'tvFiveYear'", TextView.class);
        // tradeRuleStateWidget is the last field binding. Every field added here also needs a
        // matching null assignment in unbind().
        target.tradeRuleStateWidget = Utils.findRequiredViewAsType(source, R.id.tradeRuleStateWidget, "field 'tradeRuleStateWidget'", TradeRuleStateWidget.class);
        // tvMonth through tvThreeYear are the six range selectors. Each is looked up again only to
        // attach a listener, and onViewClicked receives the tapped view as p0 to work out which
        // range was chosen.
        view = Utils.findRequiredView(source, R.id.tvMonth, "method 'onViewClicked'");
        view0 = view;
        // DebouncingOnClickListener uses one flag shared by every instance. After an accepted
        // click, taps on any of the fifteen views are ignored until the main thread runs the
        // re-enable step.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener calls through the final constructor parameter it captured, which
                // keeps the activity reachable until unbind() replaces the listener.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvThreeMonth, "method 'onViewClicked'");
        view1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSixMonth, "method 'onViewClicked'");
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvFiveYear, "method 'onViewClicked'");
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvOneYear, "method 'onViewClicked'");
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvThreeYear, "method 'onViewClicked'");
        view5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This lookup passes an int literal rather than an R.id constant. It still has to match a
        // view under source or binding throws, and the view is kept only in view6 because the
        // activity has no field for it.
        view = Utils.findRequiredView(source, 2131755538, "method 'onViewClicked'");
        view6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_tav_detail is bound only for clicks. Apart from the listener, the activity never
        // receives a reference to this view.
        view = Utils.findRequiredView(source, R.id.tv_tav_detail, "method 'onViewClicked'");
        view7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The view found by this literal id is stored only in view8 and is cleared only through
        // that field in unbind().
        view = Utils.findRequiredView(source, 2131755542, "method 'onViewClicked'");
        view8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Like view6 and view8, view9 comes from a literal id and exists in this binding only for
        // its click listener.
        view = Utils.findRequiredView(source, 2131755526, "method 'onViewClicked'");
        view9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // fund_tip has no activity field. Its listener is the only link between this view and the
        // activity.
        view = Utils.findRequiredView(source, R.id.fund_tip, "method 'onViewClicked'");
        view10 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvTrade is both a field and a click route. The listener attaches to the same instance
        // that the field assignment above stored.
        view = Utils.findRequiredView(source, R.id.tvTrade, "method 'onViewClicked'");
        view11 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.siFundTransactionRules, "method 'onViewClicked'");
        view12 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.siQuestion, "method 'onViewClicked'");
        view13 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // rlFocus is the last click binding. Its tap reaches onViewClicked with the RelativeLayout
        // itself as p0, not with the tvFocus or ivFocus children bound above.
        view = Utils.findRequiredView(source, R.id.rlFocus, "method 'onViewClicked'");
        view14 = view;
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
        // Copied to a local so the activity fields can be nulled after this.target is cleared.
        FundPublicDetailActivity target = this.target;
        // Rejects a repeated unbind(). Without this guard the view0 calls below would dereference
        // fields already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding is marked spent before any field or listener is touched.
        this.target = null;
        // After these assignments the activity holds no views from this layout. Later reads of
        // these fields in the activity return null.
        target.tvFundName = null;
        target.tvLatestNavValue = null;
        target.rvAccumulativeTotal = null;
        target.surveyDivider = null;
        target.detailDivider = null;
        target.fileDivider = null;
        target.mCbFundWorth = null;
        target.tvOneYear = null;
        target.tvTodayProfitValue = null;
        target.tvUnitBuy = null;
        target.tvUnitRedeem = null;
        target.siQuestion = null;
        target.siFundTransactionRules = null;
        target.tvTrade = null;
        target.tvFocus = null;
        target.ivFocus = null;
        target.rlFocus = null;
        target.tvminRedeemValue = null;
        target.tvMinBuyValue = null;
        target.tvMonth = null;
        target.tvThreeMonth = null;
        target.tvSixMonth = null;
        target.tvThreeYear = null;
        target.tvFiveYear = null;
        target.tradeRuleStateWidget = null;
        // Listeners are detached through view0 to view14, since the activity fields are already
        // null and several of these views never had a field. A listener left in place would keep
        // the activity referenced from its view.
        view0.setOnClickListener(null);
        view0 = null;
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
        view6.setOnClickListener(null);
        view6 = null;
        view7.setOnClickListener(null);
        view7 = null;
        view8.setOnClickListener(null);
        view8 = null;
        view9.setOnClickListener(null);
        view9 = null;
        view10.setOnClickListener(null);
        view10 = null;
        view11.setOnClickListener(null);
        view11 = null;
        view12.setOnClickListener(null);
        view12 = null;
        view13.setOnClickListener(null);
        view13 = null;
        // view14 is the last stored view. Once it is cleared, this binding holds no reference to
        // the activity or its layout.
        view14.setOnClickListener(null);
        view14 = null;
    }
}
