/*
 * Shows one currency's asset detail for a trading account. It covers risk status and purchasing
 * power, per-currency balances, a toggle between position profit and today's profit, ad and IPO
 * cards, and a pager of position, uncompleted-order and completed-order tabs. The currency code
 * comes from the arguments that newInstance builds. initLayout binds the views, labels them for
 * that currency, builds the tabs and registers the fragment with AssetManager as that currency's
 * summary view. The AdCurrencyView callbacks and EventBus asset lists then fill the screen. While
 * the fragment is visible, a timer asks AssetManager to refresh assets. mShowTodayProfit and
 * mCurrencyFundInfosBean are shared by the profit toggle and every balance update.
 */
package com.bs.trade.trade.view.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellabex.common.skin.support.widget.BsCardView;
import com.tellabex.common.ui.stateview.IStateView;
import com.tellabex.common.utils.BigDecimalUtils;
import com.tellabex.common.utils.DensityUtils;
import com.tellabex.common.utils.ActivityUtils;
import com.tellabex.common.view.FragmentStateListAdapter;
import com.tellabex.common.view.NoScrollViewPager;
import com.bs.trade.R;
import com.bs.trade.config.ConfigManager;
import com.bs.trade.ipo.model.bean.TradingIpoBean;
import com.bs.trade.ipo.view.activity.IpoHistoryActivity;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.callback.LoadCallback;
import com.bs.trade.main.event.CountHolder;
import com.bs.trade.main.event.LoginEvent;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.NavigationHelper;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.PriceColorHelper;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.TradeLoginHelper;
import com.bs.trade.main.model.bean.Ad;
import com.bs.trade.main.navigation.AccountPageLauncher;
import com.bs.trade.main.view.activity.MainActivity;
import com.bs.trade.main.view.widget.FontTextView;
import com.bs.trade.main.view.widget.StateButton;
import com.bs.trade.main.view.widget.StateFrameLayout;
import com.bs.trade.mine.view.activity.ExchangeActivity;
import com.bs.trade.mine.view.activity.MineAssetActivity;
import com.bs.trade.trade.model.bean.AssetBean;
import com.bs.trade.trade.net.asset.AssetManager;
import com.bs.trade.trade.view.AdCurrencyView;
import com.bs.trade.trade.view.activity.TradeModifyActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.jakewharton.rxbinding.view.RxView;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 对应每个币种
 * 只含带刷新框的详细币种的资产界面
 */
public class TradeDetailCurrencyFragment extends BaseFragment implements AdCurrencyView {

    /**
     * Bundle keys used by newInstance; initLayout reads only MONEY_TYPE back.
     */
    private static String MONEY_TYPE = "money_type";
    private static String TOTAL_MONEY_AMOUNT = "totalMoneyAmount";
    private static String CURRENT_MONEY_INDEX = "currentMoneyIndex";
    @BindView(R.id.vp_trade_info)
    NoScrollViewPager vpTradeInfo;
    @BindView(R.id.tl_trade_info)
    SlidingTabLayout tlTradeInfo;

    /**
     * Placeholder currency code; initLayout replaces it with the argument before any view uses it.
     */
    private String mMoneyType = "2";
    /**
     * When true, the profit row shows today's profit instead of position profit; changeProfit
     * flips it and every balance update reads it.
     */
    private boolean mShowTodayProfit = false;
    /**
     * Last bean received for this currency, kept so changeProfit can redraw the profit row without
     * waiting for new data.
     */
    private AssetBean.CurrencyFundInfosBean mCurrencyFundInfosBean;

    /**
     * Puts the values in the arguments Bundle rather than in fields, so they are restored when the
     * system recreates the fragment.
     */
    public static TradeDetailCurrencyFragment newInstance(String defaultMoneyType, int totalMoneyAmount, int currentIndex) {
        TradeDetailCurrencyFragment tradeDetailFragment = new TradeDetailCurrencyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TradeDetailCurrencyFragment.MONEY_TYPE, defaultMoneyType);
        bundle.putInt(TOTAL_MONEY_AMOUNT, totalMoneyAmount);
        bundle.putInt(CURRENT_MONEY_INDEX, currentIndex);
        tradeDetailFragment.setArguments(bundle);
        return tradeDetailFragment;
    }


    @Override
    public boolean useEventBus() {
        return true;
    }


    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads the ad, then starts the timed asset refresh, so both start again each time the
        // page becomes visible.
        onLoadData();
        refreshSumAsset();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Stops the periodic refresh while hidden; onVisible starts a new one.
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }
    }

    /**
     * Current periodic refresh stream; it is replaced by refreshSumAsset and cancelled on
     * invisibility or login events.
     */
    private Subscription refreshSubscription;
    private Unbinder unbinder;
    @BindView(R.id.btn_change_position_profit)
    StateButton btnChangePositionProfit; // 切换当日盈亏/持仓盈亏
    @BindView(R.id.btn_need_pay_cash_deposit_label)
    StateButton btnNeedPayCashDepositLabel;
    @BindView(R.id.tv_position_label)
    TextView tvPositionLabel; // 持仓标签 - A股持仓
    @BindView(R.id.tv_position_value)
    FontTextView tvPositionValue;
    @BindView(R.id.tv_trade_position_profit)
    TextView tvTradePositionProfit; // 持仓盈亏/当日盈亏标签
    @BindView(R.id.tv_trade_position_profit_value)
    FontTextView tvTradePositionProfitValue;
    @BindView(R.id.tv_enable_money)
    TextView tvEnableMoney; // 可用资金 - 人民币总额 / 美元总额 / 港元总额
    @BindView(R.id.tv_enable_money_value)
    FontTextView tvEnableMoneyValue;
    @BindView(R.id.tv_withdraw_value)
    FontTextView tvWithdrawValue;
    @BindView(R.id.tv_frozen_cash_value)
    FontTextView tvFrozenCashValue;
    @BindView(R.id.tv_pledge_worth_value)
    FontTextView tvPledgeWorthValue;
    @BindView(R.id.tv_pledge_worth)
    TextView tvPledgeWorth;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    @BindView(R.id.tv_frozen_cash)
    TextView tvFrozenCash;
    @BindView(R.id.rl_total_cash)
    RelativeLayout rlTotalCash;
    @BindView(R.id.rl_total_security)
    RelativeLayout rlTotalSecurity;
    @BindView(R.id.rl_pledge_worth)
    RelativeLayout rlPledgeWorth;
    @BindView(R.id.rl_debt_ratio)
    RelativeLayout rlDebtRatio;
    @BindView(R.id.tv_debt_value)
    FontTextView tvDebtValue;
    @BindView(R.id.tv_debt)
    TextView tvDebt;
    @BindView(R.id.rl_need_pay_cash_deposit)
    RelativeLayout rlNeedPayCashDeposit;
    @BindView(R.id.tv_need_pay_cash_deposit_value)
    FontTextView tvNeedPayCashDepositValue;

    @BindView(R.id.tv_trade_entrance) // 交易
    TextView tvTradeEntrance;
    @BindView(R.id.tv_exchange_entrance)
    TextView tvExchangeEntrance;
    @BindView(R.id.tv_charge_entrance)
    TextView tvChargeEntrance;
    @BindView(R.id.tv_ipo_entrance)
    TextView tvIpoEntrance;
    @BindView(R.id.tv_more_entrance)
    TextView tvMoreEntrance;

    @BindView(R.id.v2)
    View v2;               // 广告模块和IPO之前的分割线
    @BindView(R.id.bs_ipo_in_trading) // IPO交易中模块
    BsCardView bsIpoInTrading;

    @BindView(R.id.tv_ipo_in_trading)
    TextView tvIpoInTrading;
    @BindView(R.id.tv_ipo_in_trading_)
    TextView tvIpoInTrading_;
    @BindView(R.id.bs_stock_ad)
    BsCardView bsStockAd;
    @BindView(R.id.tv_stock_ad)
    TextView tvStockAd;
    @BindView(R.id.ll_business)
    LinearLayout llBusiness;  // 常用入口
    @BindView(R.id.tv_Risk_control_status)
    StateButton tvRiskControlStatus; // 风险控制  - 标签
    @BindView(R.id.tv_Risk_control_ratio_)
    TextView tvRiskControlRatio_;    // 风险控制  - 比例
    @BindView(R.id.tv_purchasing_power_)
    TextView tvPurchasingPower_;     // 购买力
    @BindView(R.id.ivInterestRateHelp)
    ImageView ivNeedPayCashDepositHelp; // 需追缴保证金 ? icon

    @BindView(R.id.iv_pledge_worth_help)
    ImageView ivEnableMoneyHelp; // 可用资金 ? icon

    @BindView(R.id.tv_need_pay_cash_deposit_label)
    TextView tvNeedPayCashDepositLabel; // 需追缴保证金 ? 字符串


    @BindView(R.id.cl_financing_limit)
    RelativeLayout clFinancingLimit;

    @BindView(R.id.fl_fund_detail)
    FrameLayout flFundDetail;
    @BindView(R.id.ll_net_asset)
    LinearLayout llNetAsset;

    @BindView(R.id.fl_entrance_trade) // 交易入口
            StateFrameLayout flTradeEntrance;
    @BindView(R.id.fl_entrance_charge) // 入金入口
            StateFrameLayout flChargeEntrance;
    @BindView(R.id.fl_entrance_exchange) // 兑换入口
            StateFrameLayout flExchangeEntrance;
    @BindView(R.id.fl_entrance_ipo) StateFrameLayout flIpoEntrance;
    @BindView(R.id.fl_more_entrance) // 更多入口
            StateFrameLayout flMoreEntrance;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_trade_detail_currency;
    }

    @Override
    public int getRootViewBackgroundColorResId() {
        return R.color.ui_bg_window;
    }


    @Override
    public void initLayout(View rootView) {
        super.initLayout(rootView);
        unbinder = ButterKnife.bind(this, rootView);
        // Must run before setTitle, initTabLayout and registration, which all depend on the
        // currency code.
        mMoneyType = getArguments().getString(MONEY_TYPE);
        setTitle();
        initTabLayout();
        // After this call, AssetManager can route this currency's summary, detail and ad results
        // to the callbacks below.
        AssetManager.getInstance().registerSummaryView(mMoneyType, this);

        // throttleFirst keeps the first tap and drops further taps for 500 ms, so fast double taps
        // do not flip the profit mode twice.
        addSubscription(RxView.clicks(btnChangePositionProfit)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        changeProfit();
                    }
                }));
    }

    @Override
    public void onSummaryCurrency(AssetBean.SummaryFundInfosBean bean) {
        // The ratio is compared as a decimal string against fixed thresholds: at most 100 is safe,
        // above 100 up to 120 is warning, above 120 is forced. For example, "110" fails the first
        // test, passes the second and shows the warning tag.
        String riskRatio = bean.getRiskRatio();
        tvRiskControlRatio_.setText(ResUtils.getString(R.string.percent_a_param, NumberFormatter.formatDecimal((Object) riskRatio)));
        if (BigDecimalUtils.isGreaterOrEqual("100", riskRatio)) {
            tvRiskControlStatus.setText(R.string.tag_safe);
            tvRiskControlStatus.setNormalBackgroundColorRes(R.color.safe_green);
        } else if (BigDecimalUtils.isGreaterOrEqual("120", riskRatio)) {
            tvRiskControlStatus.setText(R.string.tag_warning);
            tvRiskControlStatus.setNormalBackgroundColorRes(R.color.ui_assist);
        } else {
            tvRiskControlStatus.setText(R.string.tag_force);
            tvRiskControlStatus.setNormalBackgroundColorRes(R.color.ui_red);
        }
        tvPurchasingPower_.setText(NumberFormatter.formatDecimal((Object) bean.getEnableBalance()));
        // Marks the page as loaded once summary data has been drawn.
        setState(IStateView.ViewState.SUCCESS);
    }

    @Override
    public void onDetailCurrency(AssetBean.CurrencyFundInfosBean bean) {
        // The bean is stored before drawing so a later profit toggle can reuse it.
        mCurrencyFundInfosBean = bean;
        setDetailInfo(bean);
    }

    private void setDetailInfo(AssetBean.CurrencyFundInfosBean assetBean) {
        // A null bean leaves the previous values on screen.
        if (assetBean == null) {
            return;
        }
        try {
            tvPositionValue.setText(NumberFormatter.formatInteger(assetBean.getMarketValue()));

            // Picks today's or position profit according to the toggle, so a refresh keeps the
            // mode the user chose.
            String showProfit = mShowTodayProfit ? assetBean.getCurrDayProfit() : assetBean.getProfit();
            tvTradePositionProfitValue.setText(NumberFormatter.formatInteger(showProfit));
            // Double.valueOf throws on a non-numeric profit string; the catch below reports it,
            // and the fields after this line keep their old text.
            PriceColorHelper.applyPriceColor(tvTradePositionProfitValue, Double.valueOf(showProfit), true);

            tvEnableMoneyValue.setText(NumberFormatter.formatShort(assetBean.getEnableCurrencyBalance(), true));
            tvWithdrawValue.setText(NumberFormatter.formatShort(assetBean.getFetchBalanceT(), true));
            tvFrozenCashValue.setText(NumberFormatter.formatShort(assetBean.getAllFrozenBalance(), true));
            tvPledgeWorthValue.setText(NumberFormatter.formatShort(assetBean.getMarginValue(), true));
            tvDebtValue.setText(NumberFormatter.formatShort(assetBean.getDebt(), true));

            String marginCall = assetBean.getMarginCall();
            // A zero margin call hides the warning button and shows the help icon instead; any
            // other amount shows the button. onViewClicked relies on these visibilities to choose
            // where a tap goes.
            if (BigDecimalUtils.isEqual("0", marginCall)) {
                btnNeedPayCashDepositLabel.setVisibility(View.GONE);
                ivNeedPayCashDepositHelp.setVisibility(View.VISIBLE);
            } else {
                btnNeedPayCashDepositLabel.setVisibility(View.VISIBLE);
                ivNeedPayCashDepositHelp.setVisibility(View.GONE);
            }
            tvNeedPayCashDepositValue.setText(NumberFormatter.formatShort(marginCall, true));
        } catch (Exception e) {
            // Formatting errors are reported to the crash service instead of crashing the screen.
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public boolean isRefreshEnable() {
        return true;
    }

    @Override
    public void onLoadData() {
        // 广告信息
        AssetManager.getInstance().loadAd();
    }

    private void refreshSumAsset() {
        // Cancels an earlier timer so repeated onVisible calls never leave two refresh streams
        // running.
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }

        // The interval is in seconds and serves as both the first delay and the period, so the
        // first refresh happens one interval after becoming visible, not at once.
        long interval = ConfigManager.getAppConfig().getPositionRefreshInterval();
        refreshSubscription = Observable.interval(interval, interval, TimeUnit.SECONDS)
                .filter(new Func1<Long, Boolean>() {
                    @Override public Boolean call(Long aLong) {
                        // Ticks pass only while the pager page is visible, the user is logged in
                        // with an opened account, and the host activity is alive.
                        return isViewPagerFragmentVisible() && AccountHelper.isLoggedIn() && AccountHelper.isAccountOpened()
                                && ActivityUtils.isActivityAlive(getActivity());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<Long>() {
                    @Override public void onNext(Long aLong) {
                        super.onNext(aLong);
                        // Checked again on the main thread, because the fragment may have been
                        // hidden between the filter and delivery.
                        if (isVisible()) {
                            AssetManager.getInstance().refreshAssets(true);
                        }
                    }
                });
        // Also registered with the base fragment's subscription list, so it is cleared along with
        // the fragment's other subscriptions.
        addSubscription(refreshSubscription);

    }

    private void initTabLayout() {
        // Auto height with swiping off: the pager sizes to its current page and tabs change only
        // through the tab layout.
        vpTradeInfo.setAutoHeight(true);
        vpTradeInfo.setNoScroll(true);
        // Builds the pages only once; if the view is recreated and the pager already has an
        // adapter, this block is skipped.
        if (vpTradeInfo.getAdapter() == null) {
            List<Fragment> fragments = new ArrayList<>();
            fragments.add(PositionFragment.newInstance(mMoneyType));

            fragments.add(TradeUnCompleteFragment.newInstance(mMoneyType, 1, false));
            fragments.add(TradeCompleteFragment.newInstance(mMoneyType, 1, false));

            // Keeps all three pages alive, since two offscreen pages plus the current one covers
            // every tab.
            vpTradeInfo.setOffscreenPageLimit(2);


            List<String> titles = new ArrayList<>();
            titles.add(getString(R.string.trade_tab_position));
            titles.add(getString(R.string.trade_tab_uncomplete));
            titles.add(getString(R.string.trade_tab_complete));

            // Child fragment manager, so the tab fragments belong to this fragment's lifecycle.
            FragmentStateListAdapter adapter = new FragmentStateListAdapter(this.getChildFragmentManager(), fragments, titles);

            vpTradeInfo.setAdapter(adapter);

            tlTradeInfo.setViewPager(vpTradeInfo);

            // ---------------------间距适配---------------------------------
            View tabStrip = tlTradeInfo.getChildAt(0);
            if (tabStrip != null && tabStrip instanceof ViewGroup) {
                Paint paint = new Paint();
                // Title widths are measured at the tab text size so the computed widths match the
                // drawn text.
                paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.font_secondary_1));

                int textWidthTotal = 0;

                for (int i = 0; i < adapter.getCount(); i++) {
                    textWidthTotal += paint.measureText(titles.get(i));
                }

                // 使间距与margin相适配
                int minLeftPadding = DensityUtils.dpToPx(getActivity(), 50);
                int minRightPadding = DensityUtils.dpToPx(getActivity(), 30);

                // Space left for padding after the fixed 50 dp left and 30 dp right margins and
                // the total title width.
                int totalDrawableWidth = DensityUtils.getScreenWidth() - minLeftPadding - minRightPadding - textWidthTotal;

                ViewGroup tabGroupView = (ViewGroup) tabStrip;
                // Each gap between neighbouring tabs gets two paddings, one from each side, so the
                // free width is split over 2·(count−1) halves; Math.max keeps a single tab from
                // dividing by zero. With 3 tabs, a 1080 px screen, margins of 150 and 90 px and
                // 300 px of text: 540 / 4 = 135 px.
                int padding = totalDrawableWidth / (2 * Math.max(1, tabGroupView.getChildCount() - 1));
                for (int j = 0; j < tabGroupView.getChildCount(); j++) {
                    int leftPadding = j == 0 ? minLeftPadding : padding;
                    int rightPadding = j == tabGroupView.getChildCount() - 1 ? minRightPadding : padding;
                    View view = tabGroupView.getChildAt(j);
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    // Continuing the example, the widths are text0+150+135, text1+135+135 and
                    // text2+135+90. They add up to 300+150+90+540 = 1080 px, the full screen
                    // width.
                    params.width = (int) (paint.measureText(titles.get(j)) + leftPadding + rightPadding);
                    view.setLayoutParams(params);
                }
            }
        }
    }


    @OnClick({R.id.fl_entrance_trade, R.id.tv_financing, R.id.fl_entrance_charge, R.id.fl_entrance_ipo,
            R.id.fl_more_entrance, R.id.fl_entrance_exchange, R.id.tv_need_pay_cash_deposit_label,
            R.id.rl_purchasing_power, R.id.tv_enable_money, R.id.ivInterestRateHelp,
            R.id.btn_need_pay_cash_deposit_label, R.id.bs_ipo_in_trading, R.id.iv_pledge_worth_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_purchasing_power: // 购买力
                // Opens the calculation-method page for the purchasing-power topic.
                AccountPageLauncher.openCalculationMethod(getContext(), "购买力");
                break;
            case R.id.fl_entrance_exchange: // 兑换
                ExchangeActivity.startActivity(getActivity());
                break;
            case R.id.fl_entrance_ipo: // IPO入口
                // Posts a CountHolder code for other subscribers before bringing MainActivity
                // forward.
                EventBus.getDefault().post(new CountHolder(310));
                MainActivity.start(getActivity());
                break;
            case R.id.fl_entrance_trade: // 交易入口
                TradeLoginHelper tradeLoginHelper = TradeLoginHelper.create(getActivity());
                // The trade screen opens only after the login helper confirms the user is logged
                // in.
                tradeLoginHelper.requireLogin(new LoadCallback() {
                    @Override
                    public void onLoad() {
                        // 交易
                        TradeModifyActivity.startActivity(getActivity());
                    }
                });
                break;
            case R.id.fl_entrance_charge: // 入金
                AccountPageLauncher.openDeposit(getContext());
                break;
            case R.id.tv_financing: // 提升融资额度
                improveFinancialLimit();
                break;
            case R.id.fl_more_entrance:
                EventBus.getDefault().post(new CountHolder(305));
                break;
            case R.id.ivInterestRateHelp:
            case R.id.tv_need_pay_cash_deposit_label:
            case R.id.btn_need_pay_cash_deposit_label:
                // The help icon is visible only when the margin call is zero (see setDetailInfo),
                // so it then opens the explanation page.
                if (ivNeedPayCashDepositHelp.getVisibility() == View.VISIBLE) { // 需要帮助信息
                    AccountPageLauncher.openCalculationMethod(getContext(), "需追缴保证金");
                } else {
                    // Otherwise, the asset screen opens only when the warning button is shown and
                    // AssetManager holds a non-empty money type.
                    if (btnNeedPayCashDepositLabel.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(AssetManager.getInstance().getMoneyType())) {
                        MineAssetActivity.start(getContext());
                    }
                }
                break;
            case R.id.bs_ipo_in_trading: // 交易中IPO
                IpoHistoryActivity.startActivity(getActivity());
                break;
            case R.id.tv_enable_money:
            case R.id.iv_pledge_worth_help: // 可用资金帮助
                AccountPageLauncher.openCalculationMethod(getContext(), "可用资金");
                break;
            default:
                break;
        }
    }

    private void improveFinancialLimit() {
        // Requires app login first, then a trade-token login, before the account upgrade page
        // opens; the page is reached only when both callbacks succeed.
        TradeLoginHelper tradeLoginHelper = TradeLoginHelper.create(getActivity());
        tradeLoginHelper.requireLogin(new LoadCallback() {
            @Override
            public void onLoad() {
                tradeLoginHelper.loginWithTradeToken(new LoadCallback() {
                    @Override
                    public void onLoad() {
                        AccountPageLauncher.openUpgradeAccount(getContext());
                    }
                }, false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases ButterKnife bindings; bound views must not be touched after this point.
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Stops the periodic refresh on any login change; it restarts on the next onVisible.
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }
    }

    private void changeProfit() {
        // Locks on the class object, so toggles from every instance of this fragment run one at a
        // time.
        synchronized (TradeDetailCurrencyFragment.class) {
            // The flag flips even when no bean has arrived yet; the next balance update then draws
            // in the new mode.
            mShowTodayProfit = !mShowTodayProfit;
            if (mCurrencyFundInfosBean != null) {
                // 更新按钮显示
                String buttonChangeText = mShowTodayProfit ? getResources().getString(R.string.position) : getResources().getString(R.string.today);
                btnChangePositionProfit.setText(buttonChangeText);

                // 更新标签显示
                String titleText = mShowTodayProfit ? getResources().getString(R.string.today_position_profit) : getResources().getString(R.string.trade_position_profit);
                tvTradePositionProfit.setText(titleText);

                // 更新金额显示
                String showProfit = mShowTodayProfit ? mCurrencyFundInfosBean.getCurrDayProfit() : mCurrencyFundInfosBean.getProfit();
                tvTradePositionProfitValue.setText(NumberFormatter.formatInteger(showProfit));
                try {
                    // Only the colour step is guarded; a non-numeric profit leaves the new text in
                    // place and is reported.
                    PriceColorHelper.applyPriceColor(tvTradePositionProfitValue, Double.valueOf(showProfit), true);
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(List<AssetBean.CurrencyFundInfosBean> assets) {
        for (int i = 0; i < assets.size(); i++) {
            AssetBean.CurrencyFundInfosBean assetBean = assets.get(i);
            if (assetBean.getMoneyType().equals(mMoneyType)) {
                mCurrencyFundInfosBean = assetBean;
                // 显示
                try {
                    tvPositionValue.setText(NumberFormatter.formatInteger(assetBean.getMarketValue()));

                    String showProfit = mShowTodayProfit ? assetBean.getCurrDayProfit() : assetBean.getProfit();
                    tvTradePositionProfitValue.setText(NumberFormatter.formatInteger(showProfit));
                    PriceColorHelper.applyPriceColor(tvTradePositionProfitValue, Double.valueOf(showProfit), true);

                    tvEnableMoneyValue.setText(NumberFormatter.formatShort(assetBean.getEnableCurrencyBalance(), true));
                    tvWithdrawValue.setText(NumberFormatter.formatShort(assetBean.getFetchBalanceT(), true));

                    tvFrozenCashValue.setText(NumberFormatter.formatShort(assetBean.getAllFrozenBalance(), true));

                    tvPledgeWorthValue.setText(NumberFormatter.formatShort(assetBean.getMarginValue(), true));
                    tvDebtValue.setText(NumberFormatter.formatShort(assetBean.getDebt(), true));

                    String marginCall = assetBean.getMarginCall();
                    // Same margin-call visibility rule as setDetailInfo; both places must change
                    // together, or the click routing in onViewClicked will disagree with the
                    // screen.
                    if (BigDecimalUtils.isEqual("0", marginCall)) {
                        btnNeedPayCashDepositLabel.setVisibility(View.GONE);
                        ivNeedPayCashDepositHelp.setVisibility(View.VISIBLE);
                    } else {
                        btnNeedPayCashDepositLabel.setVisibility(View.VISIBLE);
                        ivNeedPayCashDepositHelp.setVisibility(View.GONE);
                    }
                    tvNeedPayCashDepositValue.setText(NumberFormatter.formatShort(marginCall, true));
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                }
            }
        }
    }

    private void setTitle() {
        // Only "0" also sets the position label; for "1" and "2", and for any other code, the
        // labels not set here keep their layout text.
        switch (mMoneyType) {
            case "0": // 人民币
                tvPositionLabel.setText("A股持仓");
                tvEnableMoney.setText("人民币总额");
                tvWithdraw.setText("可提现人民币");
                tvFrozenCash.setText("冻结人民币");
                tvPledgeWorth.setText("A股抵押市值");
                tvDebt.setText("人民币负债");
                break;
            case "1": // 美元
                tvEnableMoney.setText("美元总额");
                tvWithdraw.setText("可提现美元");
                tvFrozenCash.setText("冻结美元");
                tvPledgeWorth.setText("美股抵押市值");
                tvDebt.setText("美元负债");
                break;
            case "2": // 港币
                tvEnableMoney.setText("港元总额");
                tvWithdraw.setText("可提现港元");
                tvFrozenCash.setText("冻结港元");
                tvPledgeWorth.setText("港股抵押市值");
                tvDebt.setText("港元负债");
                break;
        }
    }

    /**
     * 广告显示
     */
    @Override
    public void onAd(final Ad ad) {
        // Ends any running pull-to-refresh before showing the result.
        this.resetRefreshStatus();
        this.bsStockAd.setVisibility(View.VISIBLE);
        this.tvStockAd.setText(ad.title);
        this.tvStockAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the ad's Android URL in the app's web view, titled with the ad title.
                NavigationHelper.openWebLink(getContext(), null, ad.androidUrl, ad.title);
            }
        });
        // Hides the divider shown between the ad card and the IPO card when the ad is shown.
        v2.setVisibility(View.GONE);
    }

    /**
     * 不显示广告
     */
    @Override
    public void noAd() {
        this.resetRefreshStatus();
        this.bsStockAd.setVisibility(View.GONE);
        // Marks the page loaded even when there is no ad, so a missing ad never leaves the loading
        // state showing.
        this.setState(IStateView.ViewState.SUCCESS);
    }

    /**
     * IPO交易
     */
    public void onTradingIpoSuccess(TradingIpoBean tradingIpoBean) {
        this.resetRefreshStatus();
        // A null bean or a zero count hides the IPO card.
        if (tradingIpoBean != null && tradingIpoBean.getIpoCount() > 0) {
            this.bsIpoInTrading.setVisibility(View.VISIBLE);

            // IPO个数及IPO预留资金着色---
            String ipoCount = String.format(getString(R.string.my_ipo_in_trading), tradingIpoBean.getIpoCount() + "");
            String inTradingText = String.format(getString(R.string.my_ipo_in_trading_), NumberFormatter.formatInteger(tradingIpoBean.getDepositTotal()) + "");

            SpannableString ipoCountSpannableString = new SpannableString(ipoCount);
            SpannableString ipoCashSpannableString = new SpannableString(inTradingText);

            // Colours the count starting at fixed character offset 10 of the formatted text, for
            // as many characters as the count has digits. The string resource must keep the count
            // at that position.
            ipoCountSpannableString.setSpan(new ForegroundColorSpan(ColorHelper.getSkinColor(R.color.ui_primary)), 10, 10 + String.valueOf(tradingIpoBean.getIpoCount()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Colours from the second character up to one character before the 港元 currency word,
            // which covers the formatted deposit amount in this string.
            ipoCashSpannableString.setSpan(new ForegroundColorSpan(ColorHelper.getSkinColor(R.color.ui_primary)), 1, inTradingText.indexOf("港元")-1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            this.tvIpoInTrading.setText(ipoCountSpannableString);
            this.tvIpoInTrading_.setText(ipoCashSpannableString);
            // Also hides the divider when the IPO card is shown.
            v2.setVisibility(View.GONE);
        } else {
            this.bsIpoInTrading.setVisibility(View.GONE);
        }
    }
}
