/*
 * Builds the financial position page: an asset panel with market value and profits, an optional
 * pending-order row and ad line, an embedded fund-detail panel, and two tabs holding a position
 * list and an unfiltered FinancialOrderListFragment. initLayout binds the views, adds the child
 * fragments and then calls onLoadData. onLoadData asks the presenter for position info and an ad,
 * and reloads the fund panel and the visible tab once each has finished its own init. The
 * presenter replies through the FinancialPositionView2 callbacks; onTradingCount, onAd and noAd
 * each set the dividers from the other row's current visibility. EventBus events from trading and
 * financial flows refresh the money figures, and one router event switches to the order tab.
 */
package com.bs.trade.financial.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellabex.common.animation.SimpleAnimatorListener;
import com.tellabex.common.view.CustomViewPager;
import com.tellabex.common.view.FragmentTitleAdapter;
import com.bs.trade.R;
import com.bs.trade.financial.presenter.FinancialPositionPresenter3;
import com.bs.trade.financial.helper.event.ScrollToTopEvent;
import com.bs.trade.financial.helper.event.FinancialAssetChangeEvent;
import com.bs.trade.financial.helper.event.FinancialPositionEvent;
import com.bs.trade.financial.model.bean.FinancialTotalPositionInfo;
import com.bs.trade.financial.view.activity.FinancialOrderActivity;
import com.bs.trade.financial.view.FinancialPositionView2;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.event.RouterEvent;
import com.bs.trade.main.callback.LoginCallback;
import com.bs.trade.main.constant.ServerUrls;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.AppUrlHelper;
import com.bs.trade.main.helper.appbar.AppBarLayout;
import com.bs.trade.main.helper.NavigationHelper;
import com.bs.trade.main.helper.ExchangeHelper;
import com.bs.trade.main.helper.AmountFormatter;
import com.bs.trade.main.model.bean.Ad;
import com.bs.trade.main.view.activity.AdvancedWebActivity;
import com.bs.trade.main.view.widget.StateButton;
import com.bs.trade.main.view.widget.ConfirmDialog;
import com.bs.trade.mine.view.activity.BusinessActivity;
import com.bs.trade.mine.view.activity.ExchangeActivity;
import com.bs.trade.trade.event.OrderCancelEvent;
import com.bs.trade.trade.event.OrderModifyEvent;
import com.bs.trade.trade.event.OrderSubmitEvent;
import com.bs.trade.trade.event.TradeEventA;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FinancialPositionFragment extends BaseFragment<FinancialPositionPresenter3>implements FinancialPositionView2{

    @BindView(R.id.fl_fund_detail)
    FrameLayout flFundDetail;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tl_financial_position)
    SlidingTabLayout tlFinancialPosition;
    @BindView(R.id.vp_financial_position)
    CustomViewPager vpFinancialPosition;
    /**
     * Set by ButterKnife.bind in initLayout and released in onDestroyView once the views are gone.
     */
    Unbinder unbinder;
    @BindView(R.id.btn_money_change)
    StateButton btnMoneyChange;
    @BindView(R.id.tv_asset_value)
    TextView tvAssetValue;
    @BindView(R.id.tv_net_asset_label)
    TextView tvNetAssetLabel;
    @BindView(R.id.tv_total_profit_value)
    TextView tvTotalProfitValue;
    @BindView(R.id.tv_latest_profit_value)
    TextView tvLatestProfitValue;
    @BindView(R.id.tv_latest_profit_time)
    TextView tvLatestProfitTime;
    @BindView(R.id.cl_asset_panel)
    ConstraintLayout clAssetPanel;
    @BindView(R.id.tv_latest_profit_label)
    TextView tvLatestProfitLabel;
    @BindView(R.id.v_ad_divider)
    View vAdDivider;
    @BindView(R.id.tv_financial_ad)
    TextView tvFinancialAd;
    @BindView(R.id.tv_total_profit_label)
    TextView tvTotalProfitLabel;
    @BindView(R.id.ll_latest_profit_holder)
    LinearLayout llLatestProfitHolder;
    @BindView(R.id.right_guide_line)
    Guideline rightGuideLine;
    @BindView(R.id.space_divider)
    View spaceDivider;
    @BindView(R.id.ll_wait_confirm_item)
    LinearLayout llWaitConfirmItem;
    @BindView(R.id.iv_change_tips)
    ImageView ivChangeTips;
    @BindView(R.id.tv_wait_confirm_num)
    TextView tvWaitConfirmNum;

    /**
     * These stay null until initLayout runs; callers also check isInitDone because a child may not
     * have built its views yet.
     */
    private FundDetailFragment mFundDetailFragment;
    private FinancialPositionListFragment mPositionListFragment;
    private FinancialOrderListFragment mOrderListFragment;

    public static FinancialPositionFragment newInstance(){
        return new FinancialPositionFragment();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_financial_position;
    }

    @Override
    public int getRootViewBackgroundColorResId() {
        return R.color.light_bg_window;
    }

    @Override
    public boolean isFragmentPageStatisticsEnable() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean isRefreshEnable() {
        return true;
    }

    @Override
    public void initLayout(View view) {
        super.initLayout(view);
        unbinder = ButterKnife.bind(this, view);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBar, int verticalOffset) {
                // Pull-to-refresh is enabled only while verticalOffset is zero or above, so it
                // turns off as soon as the app bar reports a negative offset.
                getHelper().getRefreshLayout().setEnabled(verticalOffset >= 0);
            }
        });
        // The preference defaults to true, so the tip stays visible until the first currency
        // switch saves false.
        boolean changeTips = UserPrefs.getCommonBoolean("TRADE_TAB_CURRENCY_TIPS", true);
        ivChangeTips.setVisibility(changeTips ? View.VISIBLE : View.GONE);
        mFundDetailFragment = FundDetailFragment.newInstance(false, "FUND_PANEL_EXPAND_FINANCIAL");
        getChildFragmentManager().a().b(R.id.fl_fund_detail, mFundDetailFragment).d();
        List<Fragment> fragmentList = new ArrayList<>();
        mPositionListFragment = FinancialPositionListFragment.newInstance();
        // Built with refresh off, no filters and not full screen, so this tab gets a transparent
        // background and reacts to type 0 scroll events.
        mOrderListFragment = FinancialOrderListFragment.newInstance(false, null, null, null, false);
        fragmentList.add(mPositionListFragment);
        fragmentList.add(mOrderListFragment);
        vpFinancialPosition.setOffscreenPageLimit(1);
        // The adapter is created only if the pager has none; the title order must match
        // fragmentList, with positions first and trades second.
        if (vpFinancialPosition.getAdapter() == null){
            FragmentTitleAdapter adapter = new FragmentTitleAdapter(getChildFragmentManager(), fragmentList);
            List<String> titleList = new ArrayList<>();
            titleList.add(getString(R.string.sub_tab_financial_position));
            titleList.add(getString(R.string.sub_tab_financial_trade));
            adapter.setTitles(titleList);
            vpFinancialPosition.setAdapter(adapter);
        }
        tlFinancialPosition.setViewPager(vpFinancialPosition);
        tlFinancialPosition.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Scroll events are posted only while the header is not fully collapsed, i.e.
                // while |top| is below the total scroll range. Tab 0 posts type 2 and tab 1 posts
                // type 0, which the unfiltered order list accepts.
                if(Math.abs(appBarLayout.getTop()) < appBarLayout.getTotalScrollRange()){
                    if(position == 0){
                        EventBus.getDefault().post(new ScrollToTopEvent(2));
                    } else if(position == 1){
                        EventBus.getDefault().post(new ScrollToTopEvent(0));
                    }
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Runs last so that the child fragments and the pager exist before onLoadData reads them.
        onLoadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onLoadData() {
        if (presenter != null){
            presenter.loadPositionInfo(getContext());
            presenter.loadAd(getContext());
        }
        // Children that have not finished their init are skipped here and are expected to load on
        // their own.
        if(mFundDetailFragment != null && mFundDetailFragment.isInitDone) {
            mFundDetailFragment.onLoadData();
        }
        // Only the visible tab's list is reloaded; the hidden tab keeps its data.
        switch (vpFinancialPosition.getCurrentItem()){
            case 0:
                if(mPositionListFragment != null && mPositionListFragment.isInitDone) {
                    mPositionListFragment.onLoadData();
                }
                break;

            case 1:
                if(mOrderListFragment != null && mOrderListFragment.isInitDone) {
                    mOrderListFragment.onLoadData();
                }
                break;
        }
    }

    @OnClick({R.id.btn_money_change, R.id.fl_exchange_entrance,
            R.id.fl_charge_entrance, R.id.fl_trade_entrance, R.id.fl_more_entrance,
            R.id.ll_wait_confirm_item, R.id.tv_financial_ad, R.id.tv_total_profit_label, R.id.v_extra_space})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_exchange_entrance: {
                ExchangeHelper exchangeHelper = ExchangeHelper.create(getContext());
                // The exchange page opens only after checkLogin and then checkAccount both report
                // success; no failure path is handled here.
                exchangeHelper.checkLogin(new LoginCallback() {
                    @Override
                    public void onSuccess() {
                        exchangeHelper.checkAccount(new LoginCallback() {
                            @Override
                            public void onSuccess() {
                                ExchangeActivity.startActivity(getActivity());
                            }
                        });
                    }
                });
            }
            break;

            case R.id.fl_charge_entrance: {// 充值
                // The deposit page URL is built from the H5 base URL with the session parameters
                // appended.
                AdvancedWebActivity.startActivity(getActivity(), getString(R.string.title_charge_money), AppUrlHelper.appendSessionParam(ServerUrls.h5Url +"usercenter/deposit.html"));
            }
            break;

            case R.id.fl_trade_entrance: {
                // Posts router type 306 for other receivers; onRouterEvent in this fragment acts
                // only on 307.
                EventBus.getDefault().post(new RouterEvent(306));
            }
            break;

            case R.id.btn_money_change:
            // Both the button and the extra space switch the currency, and the first switch also
            // hides the tip for good by saving the preference.
            case R.id.v_extra_space:
                changeMoneyType();
                if (ivChangeTips.getVisibility() == View.VISIBLE){
                    UserPrefs.saveCommonBoolean("TRADE_TAB_CURRENCY_TIPS", false);
                    ivChangeTips.setVisibility(View.GONE);
                }
                break;

            case R.id.ll_wait_confirm_item:
                FinancialOrderActivity.start(getContext());
            break;

            case R.id.fl_more_entrance:
                BusinessActivity.start(getContext());
                break;

            case R.id.tv_total_profit_label: {
                new ConfirmDialog(getContext())
                        .setMessage(R.string.fund_profit_help)
                        .setPositiveButton(R.string.btn_ok, null).show();
            }
            break;

            default:
        }
    }

    @Override
    public void onPositionInfo(FinancialTotalPositionInfo totalPositionInfo) {
        // A null result is ignored, so the previously shown figures remain.
        if (totalPositionInfo == null){
            return;
        }
        tvAssetValue.setText(AmountFormatter.formatAmount(totalPositionInfo.mktVal));
        tvLatestProfitValue.setText(AmountFormatter.formatProfit(totalPositionInfo.lastedProfit, true));
        tvLatestProfitValue.setTextColor(ColorHelper.getProfitColor(totalPositionInfo.lastedProfit,
                ColorHelper.getColor(R.color.light_text_1)));
        tvLatestProfitTime.setText(totalPositionInfo.lastedProfitDate);
        tvTotalProfitValue.setText(AmountFormatter.formatProfit(totalPositionInfo.accumulateProfit, true));
        tvTotalProfitValue.setTextColor(ColorHelper.getProfitColor(totalPositionInfo.accumulateProfit,
                ColorHelper.getColor(R.color.light_text_1)));
    }

    @Override
    public void onTradingCount(int count) {
        // Example: with count 3 and no ad, the row and the space divider show while vAdDivider
        // copies the ad's GONE state. With count 0 and the ad visible, the row hides and the space
        // divider stays visible.
        if (count > 0) {
            tvWaitConfirmNum.setText(ResUtils.getString(R.string.wait_confirm_num, count));
            llWaitConfirmItem.setVisibility(View.VISIBLE);
            spaceDivider.setVisibility(View.VISIBLE);
            vAdDivider.setVisibility(tvFinancialAd.getVisibility());
        } else {
            llWaitConfirmItem.setVisibility(View.GONE);
            if(tvFinancialAd.getVisibility() == View.VISIBLE){
                spaceDivider.setVisibility(View.VISIBLE);
            } else{
                spaceDivider.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onMoneyTypeDesc(String desc) {
        btnMoneyChange.setText(desc);
    }

    @Override
    public void onAd(final Ad ad) {
        // Mirrors onTradingCount: vAdDivider copies the pending row's visibility, so it appears
        // only when both the row and the ad are shown.
        tvFinancialAd.setVisibility(View.VISIBLE);
        spaceDivider.setVisibility(View.VISIBLE);
        vAdDivider.setVisibility(llWaitConfirmItem.getVisibility());
        tvFinancialAd.setText(ad.title);
        // Each call replaces the click listener, so it always opens the link of the latest ad.
        tvFinancialAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.openWebLink(getContext(), null, ad.androidUrl, ad.title);
            }
        });
    }

    @Override
    public void noAd() {
        tvFinancialAd.setVisibility(View.GONE);
        // The space divider stays only if the pending row is still visible.
        if(llWaitConfirmItem.getVisibility() == View.VISIBLE){
            spaceDivider.setVisibility(View.VISIBLE);
        } else{
            spaceDivider.setVisibility(View.GONE);
        }
    }

    private void changeMoneyType() {
        // The button shrinks scaleX from 1 to 0 in 100 ms. When the shrink ends, the presenter
        // switches currency and the button grows back from 0 to 1 in 100 ms. The whole sequence
        // lasts 200 ms, matching the panel's colour pulse.
        ObjectAnimator hideListAnimator = ObjectAnimator.ofFloat(btnMoneyChange, "scaleX", 1f, 0).setDuration(100);
        final ObjectAnimator showListAnimator = ObjectAnimator.ofFloat(btnMoneyChange, "scaleX", 0f, 1f).setDuration(100);
        hideListAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 改变货币类型
                if ( presenter != null ){
                    presenter.switchMoneyType();
                }
                showListAnimator.start();
            }
        });
        int colorAccent = ContextCompat.getColor(getContext(), R.color.light_bg_window);
        int colorPrimary = ContextCompat.getColor(getContext(), R.color.light_bg_content);
        // The background goes from the content colour to the window colour and back within 200 ms.
        ObjectAnimator colorAnimator = ObjectAnimator.ofInt(clAssetPanel, "backgroundColor", colorPrimary, colorAccent, colorPrimary).setDuration(200);
        // ArgbEvaluator blends each colour channel separately; without it ofInt would interpolate
        // the packed colour ints as plain numbers and show wrong in-between colours.
        colorAnimator.setEvaluator(new ArgbEvaluator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(colorAnimator, hideListAnimator);
        animatorSet.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRouterEvent(RouterEvent event) {
        // Ignored until init is done, because the pager is bound in initLayout.
        if(isInitDone) {
            if (307 == event.getType()) {
                vpFinancialPosition.setCurrentItem(1);
            }
        }
    }

    /**
     * Refreshes only the position figures and the fund panel, not the ad or the tab lists.
     */
    private void updateMoneyInfo(){
        if ( presenter != null ){
            presenter.loadPositionInfo(getContext());
        }
        if(mFundDetailFragment != null && mFundDetailFragment.isInitDone) {
            mFundDetailFragment.onLoadData();
        }
    }

    /**
     * The order cancel, modify and submit events, the financial asset event and TradeEventA all go
     * to updateMoneyInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssetChangeEvent(OrderCancelEvent event) {
        updateMoneyInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssetChangeEvent(OrderModifyEvent event) {
        updateMoneyInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssetChangeEvent(OrderSubmitEvent event) {
        updateMoneyInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssetChangeEvent(FinancialAssetChangeEvent event) {
        updateMoneyInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssetChangeEvent(TradeEventA event) {
        updateMoneyInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssetChangeEvent(FinancialPositionEvent event) {
        // Unlike the asset events, this one reloads only the position info and leaves the fund
        // panel as it is.
        if (presenter != null){
            presenter.loadPositionInfo(getContext());
        }
    }
}
