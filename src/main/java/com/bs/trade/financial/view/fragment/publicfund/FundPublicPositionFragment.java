/*
 * Shows the public fund holdings screen: a summary panel with total asset value, latest and
 * accumulated profit, a currency switch, an optional ad card and a card counting orders awaiting
 * confirmation, plus two child fragments for fund detail and the holdings list. Loads are
 * requested through the presenter, and the view callbacks below (onPositionInfo, onTradingCount,
 * onMoneyTypeDesc, onAd, noAd) fill the panel. The first load runs 700 ms after layout. Later
 * reloads come from onLoadData or from event-bus messages, and each reloads all or part of the
 * panel and children. Child fragments are asked to reload only once their own isInitDone flag is
 * set.
 */
package com.bs.trade.financial.view.fragment.publicfund;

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
import com.tellabex.common.skin.support.widget.BsCardView;
import com.bs.trade.R;
import com.bs.trade.financial.helper.event.IntPair;
import com.bs.trade.financial.model.bean.FinancialTotalPositionInfo;
import com.bs.trade.financial.presenter.PositionMainPresenter;
import com.bs.trade.financial.view.FinancialHomeView;
import com.bs.trade.financial.view.activity.privatefund.FinancialOrderActivity;
import com.bs.trade.financial.view.activity.publicfund.FundTradeRecordActivity;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.callback.LoadCallback;
import com.bs.trade.main.event.CountHolder;
import com.bs.trade.main.event.RefreshEvent;
import com.bs.trade.main.navigation.AccountPageLauncher;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.NavigationHelper;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.PriceColorHelper;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.TradeLoginHelper;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.main.model.bean.Ad;
import com.bs.trade.main.view.activity.MainActivity;
import com.bs.trade.main.view.widget.StateButton;
import com.bs.trade.mine.view.activity.ExchangeActivity;
import com.bs.trade.trade.events.IntValue;
import com.bs.trade.trade.events.TradePlaceholder;
import com.bs.trade.trade.events.TradeSentinel;
import com.bs.trade.trade.events.TradeTag;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 基金持仓页面
 */
public class FundPublicPositionFragment extends BaseFragment<PositionMainPresenter> implements FinancialHomeView {
    /**
     * Filled by FundPublicPositionFragment_ViewBinding when initLayout binds, and set back to null
     * by unbind in onDestroyView, so these fields hold views only between those two calls.
     */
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
    @BindView(R.id.bs_fund_ad)
    BsCardView bsFundAd;
    @BindView(R.id.bs_fund_in_trading)
    BsCardView bsFundInTrading;
    @BindView(R.id.tv_wait_confirm_num)
    TextView tvWaitConfirmNum;
    @BindView(R.id.space_divider)
    View spaceDivider;
    /**
     * Returned by ButterKnife.bind in initLayout; onDestroyView calls unbind on it, and the
     * binding throws if that happens twice.
     */
    Unbinder unbinder;
    /**
     * Created and attached in initLayout; loadData and updateMoneyInfo reload it only after its
     * isInitDone flag is true.
     */
    private PublicFundDetailFragment mFundDetailFragment;
    private FundPublicPositionListFragment mFundPublicPositionListFragment;

    public static FundPublicPositionFragment newInstance() {
        return new FundPublicPositionFragment();
    }

    @Override
    public void initLayout(View contentView) {
        super.initLayout(contentView);
        unbinder = ButterKnife.bind(this, contentView);
        // Defaults to true, so the currency-switch hint shows until the first tap on the switch
        // stores false.
        final boolean isFirstShow = UserPrefs.getCommonBoolean("TRADE_TAB_CURRENCY_TIPS", true);
        ivChangeTips.setVisibility(isFirstShow ? View.VISIBLE : View.GONE);
        //基金详情
        mFundDetailFragment = PublicFundDetailFragment.newInstance("FUND_PANEL_EXPAND_FINANCIAL");
        // replace keeps a single detail fragment in the container if initLayout runs again;
        // commitAllowingStateLoss lets the commit go ahead even after the state has been saved.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_fund_detail, mFundDetailFragment).commitAllowingStateLoss();
        //交易持仓主列表
        mFundPublicPositionListFragment = FundPublicPositionListFragment.newInstance();
        getChildFragmentManager().beginTransaction().replace(R.id.positionListContainer, mFundPublicPositionListFragment).commitAllowingStateLoss();

        //延迟700毫秒后加载数据
        Observable.timer(700L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<Long>() {
                    // Runs once on the main thread after the 700 ms timer and starts the first
                    // load through onLoadData.
                    @Override
                    public void onNext(Long aLong) {
                        onLoadData();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view field and click listener, so no view field may be used after
        // this.
        unbinder.unbind();
    }

    @Override
    public void onLoadData() {
        loadData(false);
    }

    private void loadData(boolean isFromBuy) {
        // Skipped while presenter is null; otherwise requests both the position summary and the
        // ad.
        if (presenter != null) {
            presenter.loadPositionMainInfo(getContext());
            presenter.loadAd(getContext());
        }
        // A child that has not yet reported isInitDone is skipped for this load, and nothing
        // queues the load for later.
        if (mFundDetailFragment != null && mFundDetailFragment.isInitDone) {
            mFundDetailFragment.onLoadData();
        }
        if (mFundPublicPositionListFragment != null && mFundPublicPositionListFragment.isInitDone) {
            mFundPublicPositionListFragment.onLoadListData();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_fund_public_position;
    }

    @Override
    public int getRootViewBackgroundColorResId() {
        return R.color.ui_bg_window;
    }

    @OnClick({R.id.btn_money_change, R.id.fl_trade_on_list, R.id.fl_deposit_entrance, R.id.fl_exchange_entrance, R.id.fl_more_entrance, R.id.tv_total_profit_label, R.id.bs_fund_in_trading, R.id.v_extra_space, R.id.tv_financial_ad})
    public void onViewClicked(View view) {
        // Every id in the @OnClick list arrives here, but tv_financial_ad has no case, so its
        // bound click does nothing until onAd installs its own listener.
        switch (view.getId()) {
            // Tapping the extra space does the same as tapping the switch button.
            case R.id.v_extra_space:
            case R.id.btn_money_change:
                changeMoneyType();
                // The hint is dismissed on the first switch, and the stored false keeps it hidden
                // on later launches.
                if (ivChangeTips.getVisibility() == View.VISIBLE) {
                    UserPrefs.saveCommonBoolean("TRADE_TAB_CURRENCY_TIPS", false);
                    ivChangeTips.setVisibility(View.GONE);
                }
                break;
            case R.id.fl_trade_on_list:
                FundTradeRecordActivity.startActivity(getContext());
                break;
            case R.id.fl_deposit_entrance:
                AccountPageLauncher.openDeposit(getContext());
                break;
            case R.id.fl_exchange_entrance:
                TradeLoginHelper loginHelper = TradeLoginHelper.create(getContext());
                // requireLogin runs its callback when its check passes, then loginWithTradeToken
                // is called with false, and only that second callback opens the exchange screen.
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
            case R.id.fl_more_entrance:
                //更多切至主导航
                MainActivity.start(getContext());
                // Posts a CountHolder carrying 305 to any subscriber right after asking
                // MainActivity to start.
                EventBus.getDefault().post(new CountHolder(305));
                break;
            case R.id.tv_total_profit_label:
                AccountPageLauncher.openPositionEarnings(getContext(), "累计收益");
                break;
            case R.id.bs_fund_in_trading://持仓的确认中状态列表
                FinancialOrderActivity.start(getContext());
                break;
        }
    }

    @Override
    public void onPositionInfo(FinancialTotalPositionInfo totalPositionInfo) {
        // A null summary resets the three amounts to 0.00 but keeps the profit date and text
        // colours from the previous update.
        if (totalPositionInfo == null) {
            tvAssetValue.setText("0.00");
            tvLatestProfitValue.setText("0.00");
            tvTotalProfitValue.setText("0.00");
        } else {
            //总资产
            tvAssetValue.setText(NumberFormatter.formatInteger(totalPositionInfo.mktVal));
            //最新收益
            tvLatestProfitValue.setText(NumberFormatter.formatWithSign(totalPositionInfo.lastedProfit, true));
            // The colour is chosen from the same value that was just formatted with its sign.
            tvLatestProfitValue.setTextColor(PriceColorHelper.getColorForText(totalPositionInfo.lastedProfit));
            //最新收益日期
            tvLatestProfitTime.setText(totalPositionInfo.lastedProfitDate);
            //累计收益
            tvTotalProfitValue.setText(NumberFormatter.formatWithSign(totalPositionInfo.accumulateProfit, true));
            tvTotalProfitValue.setTextColor(PriceColorHelper.getColorForText(totalPositionInfo.accumulateProfit));
        }
    }

    @Override
    public void onTradingCount(int tradingCount) {
        // A positive count shows the card with the formatted count and hides the divider; zero or
        // a negative count hides the card and leaves the divider as it is.
        if (tradingCount > 0) {
            tvWaitConfirmNum.setText(ResUtils.getFormattedString(R.string.wait_confirm_num, tradingCount));
            bsFundInTrading.setVisibility(View.VISIBLE);
            spaceDivider.setVisibility(View.GONE);
        } else {
            bsFundInTrading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMoneyTypeDesc(String desc) {

        btnMoneyChange.setText(desc);
    }

    @Override
    public void onAd(final Ad ad) {
        // ad must not be null, because its title is read at once; this listener replaces the one
        // from the view binding, so clicks open ad.androidUrl titled ad.title instead of reaching
        // onViewClicked.
        bsFundAd.setVisibility(View.VISIBLE);
        spaceDivider.setVisibility(View.GONE);
        tvFinancialAd.setText(ad.title);
        tvFinancialAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationHelper.openWebLink(getContext(), null, ad.androidUrl, ad.title);
            }
        });
    }

    @Override
    public void noAd() {
        // Only the card is hidden; the divider keeps whatever visibility earlier callbacks set.
        bsFundAd.setVisibility(View.GONE);
    }

    @Override
    public boolean isRefreshEnable() {
        return true;
    }

    @Override
    public boolean isFragmentPageStatisticsEnable() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * 切换显示的货币类型
     */
    private void changeMoneyType() {
        // Shrinks the button to zero width in 100 ms; its end listener switches the currency while
        // the button is collapsed, then grows it back over another 100 ms, 200 ms in all.
        ObjectAnimator animator = ObjectAnimator.ofFloat(btnMoneyChange, "scaleX", 1F, 0F)
                .setDuration(100);
        ObjectAnimator scaleUpAnimator = ObjectAnimator.ofFloat(btnMoneyChange, "scaleX", 0F, 1F)
                .setDuration(100);

        animator.addListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The switch is skipped if presenter is null, but the button still grows back, so
                // it never stays collapsed.
                if (presenter != null) {
                    presenter.switchMoneyType();
                }
                scaleUpAnimator.start();
            }
        });

        int toValue = ColorHelper.getSkinColor(R.color.ui_bg_window);
        int fromValue = ColorHelper.getSkinColor(R.color.ui_bg_content);

        // The three keyframes flash the panel from the content colour to the window colour and
        // back within the same 100 ms as the shrink.
        ObjectAnimator animatorColor = ObjectAnimator.ofInt(clAssetPanel, "backgroundColor", fromValue, toValue, fromValue)
                .setDuration(100);

        // ArgbEvaluator blends each colour channel; plain ofInt would interpolate the packed int
        // and pass through unrelated colours.
        animatorColor.setEvaluator(new ArgbEvaluator());
        AnimatorSet set = new AnimatorSet();
        // The grow step is not part of the set, because it starts from the shrink's end listener.
        set.playTogether(animatorColor, animator);

        set.start();
    }

    /**
     * A lighter reload than loadData: it refreshes only the summary and the detail fragment, and
     * leaves the ad and the holdings list untouched.
     */
    private void updateMoneyInfo() {
        if (presenter != null) {
            presenter.loadPositionMainInfo(getContext());
        }
        if (mFundDetailFragment != null && mFundDetailFragment.isInitDone) {
            mFundDetailFragment.onLoadData();
        }
    }

    /**
     * Five overloads, one per event type, all call updateMoneyInfo; EventBus dispatches by
     * parameter type, so they can share one name.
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

    /**
     * IntPair also matches onEventMainThread below, and EventBus calls every matching subscriber,
     * so one IntPair runs both updateMoneyInfo and loadData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssetChangeEvent(IntPair event) {
        updateMoneyInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAssetChangeEvent(TradePlaceholder event) {
        updateMoneyInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntPair intPair) {
        // An exception from the reload is reported to Bugly's crash reporter instead of escaping
        // the event dispatch.
        try {
            loadData(true);
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        // Refreshes only the summary; the child fragments and the ad stay as they are.
        if (presenter != null) {
            presenter.loadPositionMainInfo(getContext());
        }
    }
}
