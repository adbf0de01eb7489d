/*
 * Shows the private-fund position page. It has an asset panel with total value and latest and
 * accumulated profit, a currency switch button, an optional ad line, a pending-order row, and two
 * child fragments: a fund detail panel and a position list. loadData asks the presenter for the
 * summary and the ad, and the presenter answers through the FundPrivateSummaryView callbacks
 * below, which fill the bound views and decide which dividers show. Full loads run on layout, on
 * every resume and on an IntPair bus event, while several trade and asset events refresh only the
 * summary and the detail panel. The view fields are usable only between ButterKnife.bind in
 * initLayout and unbind in onDestroyView.
 */
package com.bs.trade.financial.view.fragment.privatefund;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellabex.common.animation.AnimationEndListener;
import com.bs.trade.R;
import com.bs.trade.financial.helper.event.IntPair;
import com.bs.trade.financial.model.bean.FundPrivateSummaryBean;
import com.bs.trade.financial.presenter.FundSummaryPresenter;
import com.bs.trade.financial.view.FundPrivateSummaryView;
import com.bs.trade.financial.view.activity.privatefund.FinancialOrderActivity;
import com.bs.trade.financial.view.activity.privatefund.PrivateFundTradeRecordActivity;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.callback.LoadCallback;
import com.bs.trade.main.event.CountHolder;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.NavigationHelper;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.PriceColorHelper;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.TradeLoginHelper;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.main.model.bean.Ad;
import com.bs.trade.main.navigation.AccountPageLauncher;
import com.bs.trade.main.view.activity.AdvancedWebActivity;
import com.bs.trade.main.view.activity.MainActivity;
import com.bs.trade.main.view.widget.StateButton;
import com.bs.trade.mine.view.activity.ExchangeActivity;
import com.bs.trade.trade.events.IntValue;
import com.bs.trade.trade.events.TradePlaceholder;
import com.bs.trade.trade.events.TradeSentinel;
import com.bs.trade.trade.events.TradeTag;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FinancialPositionFragment extends BaseFragment<FundSummaryPresenter> implements FundPrivateSummaryView {
    @BindView(R.id.tv_net_asset_label)
    TextView tvNetAssetLabel;
    @BindView(R.id.btn_money_change)
    StateButton btnMoneyChange;
    @BindView(R.id.iv_change_tips)
    ImageView ivChangeTips;
    @BindView(R.id.tv_asset_value)
    TextView tvAssetValue;
    @BindView(R.id.tv_latest_profit_label)
    TextView tvLatestProfitLabel;
    @BindView(R.id.tv_latest_profit_time)
    TextView tvLatestProfitTime;
    @BindView(R.id.ll_latest_profit_holder)
    LinearLayout llLatestProfitHolder;
    @BindView(R.id.tv_total_profit_label)
    TextView tvTotalProfitLabel;
    @BindView(R.id.tv_latest_profit_value)
    TextView tvLatestProfitValue;
    @BindView(R.id.tv_total_profit_value)
    TextView tvTotalProfitValue;
    @BindView(R.id.cl_asset_panel)
    ConstraintLayout clAssetPanel;
    @BindView(R.id.fl_fund_detail)
    FrameLayout flFundDetail;
    @BindView(R.id.tv_financial_ad)
    TextView tvFinancialAd;
    @BindView(R.id.v_ad_divider)
    View vAdDivider;
    @BindView(R.id.tv_wait_confirm_num)
    TextView tvWaitConfirmNum;
    @BindView(R.id.ll_wait_confirm_item)
    LinearLayout llWaitConfirmItem;
    @BindView(R.id.space_divider)
    View spaceDivider;

    Unbinder unbinder;
    /**
     * Child shown in fl_fund_detail, created on each initLayout; this fragment reloads it only
     * after it reports isInitDone.
     */
    private PrivateFundDetailFragment mFundDetailFragment;

    /**
     * Child list shown in positionListContainer, refreshed under the same isInitDone rule as the
     * detail panel.
     */
    private FinancialPositionListFragment positionListFragment;

    public static FinancialPositionFragment newInstance() {
        return new FinancialPositionFragment();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_financial_position;
    }


    @Override
    public void initLayout(View rootView) {
        super.initLayout(rootView);
        // Binding must happen before any view field is touched, starting with ivChangeTips two
        // lines down.
        unbinder = ButterKnife.bind(this, rootView);

        // The tip icon stays visible until the user first taps the currency switch; the stored
        // flag defaults to true, so a fresh install shows it.
        boolean groupMoney = UserPrefs.getCommonBoolean("TRADE_TAB_CURRENCY_TIPS", true);
        ivChangeTips.setVisibility(groupMoney ? View.VISIBLE : View.GONE);

        // replace swaps out any fragment already in the container instead of stacking a second
        // one, and commitAllowingStateLoss lets the transaction run even after state has been
        // saved.
        mFundDetailFragment = PrivateFundDetailFragment.newInstance("FUND_PANEL_EXPAND_FINANCIAL");
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fl_fund_detail, mFundDetailFragment)
                .commitAllowingStateLoss();

        positionListFragment = FinancialPositionListFragment.newInstance();
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.positionListContainer, positionListFragment)
                .commitAllowingStateLoss();

        // First load; here loadData skips each child unless it already reports isInitDone.
        onLoadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public boolean isRefreshEnable() {
        return true;
    }

    @Override
    public void onLoadData() {
        loadData(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the page reloads the summary, the ad and both ready children, so values
        // changed on other screens show up.
        onLoadData();
    }

    /**
     * Full refresh used by onLoadData and the IntPair handler: summary and ad from the presenter,
     * then each child that has finished its own setup.
     */
    private void loadData(boolean refreshEventEntrance) {
        if (presenter != null){
            presenter.loadPositionSummary(getContext());
            presenter.loadAd(getContext());
        }

        // A child is reloaded only once isInitDone is set, so one still being set up is left
        // alone.
        if (mFundDetailFragment != null && mFundDetailFragment.isInitDone){
            mFundDetailFragment.onLoadData();
        }

        if (positionListFragment != null && positionListFragment.isInitDone){
            positionListFragment.onLoadData();
        }
    }

    @Override
    public boolean isFragmentPageStatisticsEnable() {
        return true;
    }

    @Override
    public int getRootViewBackgroundColorResId() {
        return R.color.ui_bg_window;
    }

    @OnClick({R.id.btn_money_change, R.id.v_extra_space, R.id.tv_trade_record, R.id.tv_entrance,
            R.id.tv_exchange, R.id.fl_more_entrance, R.id.tv_total_profit_label, R.id.ll_wait_confirm_item,
            R.id.tv_financial_ad})
    public void onViewClicked(View view) {
        // Every id in @OnClick reaches this method through the binding class's listeners;
        // tv_financial_ad has no case, so a tap on it does nothing until onAd installs its own
        // listener.
        switch (view.getId()) {
            // The button and the extra space both switch currency; the first such tap also hides
            // the tip icon and stores false, so initLayout keeps it hidden from then on.
            case R.id.btn_money_change:
            case R.id.v_extra_space:
                changeMoneyType();
                if (ivChangeTips.getVisibility() == View.VISIBLE){
                    UserPrefs.saveCommonBoolean("TRADE_TAB_CURRENCY_TIPS", false);
                    ivChangeTips.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_trade_record:
                PrivateFundTradeRecordActivity.startActivity(getContext());
                break;
            case R.id.tv_entrance: //入金
                AccountPageLauncher.openDeposit(getContext());
                break;
            case R.id.tv_exchange: //结汇
                // The exchange screen opens only from inside the second callback, and that
                // callback is reached only through the first, so requireLogin and then
                // loginWithTradeToken must both call back.
                final TradeLoginHelper loginHelper = TradeLoginHelper.create(getContext());
                loginHelper.requireLogin(new LoadCallback() {
                    @Override
                    public void onLoad() {
                        loginHelper.loginWithTradeToken(new LoadCallback() {
                            @Override
                            public void onLoad() {
                                ExchangeActivity.startActivity(getActivity());
                            }
                        }, false);
                    }
                });
                break;
            case R.id.fl_more_entrance: //更多
                // After starting the main activity, posts a CountHolder carrying 305 for
                // subscribers to act on; this fragment's own onRouterEvent receives it too.
                MainActivity.start(getContext());
                //跳转到相应的页面
                EventBus.getDefault().post(new CountHolder(305));
                break;
            case R.id.tv_total_profit_label:
                // Opens the URL from the private_fund_url string resource with an empty title.
                AdvancedWebActivity.startActivity(getActivity(), "", getString(R.string.private_fund_url));
                break;
            case R.id.ll_wait_confirm_item:
                FinancialOrderActivity.start(getContext());
                break;
        }
    }

    @Override
    public void onPositionInfo(FundPrivateSummaryBean.ResultBean resultBean) { // 基金总的仓位信息
        // A null result leaves the panel showing its previous values.
        if (null == resultBean){
            return;
        }

        // Each profit's text and colour come from the same number, formatted with its sign; the
        // market value below is formatted without one.
        tvLatestProfitValue.setText(NumberFormatter.formatWithSign(resultBean.getLastedProfit(), true));
        tvTotalProfitValue.setText(NumberFormatter.formatWithSign(resultBean.getAccumulateProfit(), true));

        tvLatestProfitValue.setTextColor(PriceColorHelper.getColorByChange(resultBean.getLastedProfit()));
        int accumulateColor = PriceColorHelper.getColorByChange(resultBean.getAccumulateProfit());
        tvTotalProfitValue.setTextColor(accumulateColor);

        tvAssetValue.setText(NumberFormatter.formatDouble(resultBean.getMktVal()));
    }

    @Override
    public void onTradingCount(int tradingCount) {
        // The pending row and the ad line share two dividers: spaceDivider shows whenever either
        // is visible, and while the row is shown vAdDivider copies the ad line's visibility.
        // Example: tradingCount 3 with the ad visible shows both dividers, and tradingCount 0 with
        // the ad GONE hides spaceDivider.
        if (tradingCount > 0){
            // The count is put into the wait_confirm_num format string.
            String waitConfirmNum = ResUtils.getFormattedString(R.string.wait_confirm_num, tradingCount);
            tvWaitConfirmNum.setText(waitConfirmNum);
            llWaitConfirmItem.setVisibility(View.VISIBLE);

            spaceDivider.setVisibility(View.VISIBLE);
            vAdDivider.setVisibility(tvFinancialAd.getVisibility());
        }else {
            llWaitConfirmItem.setVisibility(View.GONE);
            if (tvFinancialAd.getVisibility() == View.VISIBLE){
                spaceDivider.setVisibility(View.VISIBLE);
            }else {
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
        // ad must not be null, since its title and URL are read; showing the ad forces
        // spaceDivider on and makes vAdDivider copy the pending row's visibility, mirroring
        // onTradingCount.
        tvFinancialAd.setVisibility(View.VISIBLE);

        spaceDivider.setVisibility(View.VISIBLE);
        vAdDivider.setVisibility(llWaitConfirmItem.getVisibility());

        tvFinancialAd.setText(ad.title);
        // This replaces the listener the binding attached for onViewClicked, so taps now open the
        // ad's androidUrl titled with ad.title.
        tvFinancialAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.openWebLink(getContext(), null, ad.androidUrl, ad.title);
            }
        });
    }

    @Override
    public void noAd() {
        // With the ad hidden, spaceDivider stays only if the pending row is still showing.
        tvFinancialAd.setVisibility(View.GONE);

        if (llWaitConfirmItem.getVisibility() == View.VISIBLE){
            spaceDivider.setVisibility(View.VISIBLE);
        }else {
            spaceDivider.setVisibility(View.GONE);
        }
    }

    /**
     * 改变当前页面资金币种
     */
    private void changeMoneyType() {
        // Flip effect: the button shrinks horizontally to zero in 100 ms while the panel
        // background runs between two skin colours. presenter.rotatePosition is called only when
        // the shrink ends, and then the button grows back in another 100 ms, so the currency
        // change lands while the button is collapsed.
        final ObjectAnimator scaleX = ObjectAnimator.ofFloat(btnMoneyChange, "scaleX", 1F, 0F).setDuration(100);
        final ObjectAnimator scaleXReverse = ObjectAnimator.ofFloat(btnMoneyChange, "scaleX", 0F, 1F).setDuration(100);
        scaleX.addListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (presenter != null){
                    presenter.rotatePosition();
                }
                scaleXReverse.start();
            }
        });

        int blackColor = ColorHelper.getSkinColor(R.color.ui_bg_window);
        int whiteColor = ColorHelper.getSkinColor(R.color.ui_bg_content);
        // Three values take the colour from ui_bg_content to ui_bg_window and back within 100 ms,
        // so the panel ends on the colour it started with.
        ObjectAnimator backgroundColor = ObjectAnimator.ofInt(clAssetPanel, "backgroundColor", whiteColor, blackColor, whiteColor).setDuration(100);
        // ArgbEvaluator blends each colour channel separately; the default integer evaluator would
        // step through the packed int and pass through unrelated colours.
        backgroundColor.setEvaluator(new ArgbEvaluator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(backgroundColor, scaleX);
        animatorSet.start();
    }

    /**
     * 更新面板资产
     */
    private void updateMoneyInfo() {
        // Lighter than loadData: reloads only the summary and the detail panel, and leaves the ad
        // and the position list as they are.
        if (presenter != null){
            presenter.loadPositionSummary(getContext());
        }

        // 同时刷新基金详情面板
        if (mFundDetailFragment != null  && mFundDetailFragment.isInitDone){
            mFundDetailFragment.onLoadData();
        }
    }

    /**
     * EventBus picks among these five overloads by the event's class; each runs on the main thread
     * and only calls updateMoneyInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssetChangeEvent(IntValue event) {
        updateMoneyInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssetChangeEvent(TradeSentinel event) {
        updateMoneyInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssetChangeEvent(TradeTag event) {
        updateMoneyInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssetChangeEvent(IntPair event) {
        updateMoneyInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssetChangeEvent(TradePlaceholder event) {
        updateMoneyInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntPair pair){
        try {
            loadData(true);
        } catch (Exception e){
            CrashReport.postCatchedException(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRouterEvent(CountHolder countHolder) {
    }

}
