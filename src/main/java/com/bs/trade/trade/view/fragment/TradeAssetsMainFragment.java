/*
 * Builds and updates the trade account's asset summary screen. When the screen becomes visible, it
 * registers with the AssetManager singleton, asks the AssetPresenter for account, asset, tip and
 * restriction data, and starts polling; when hidden, it stops polling and drops its quote caches.
 * Asset results arrive through the view callbacks, which recompute position profit and convert
 * currency totals with a rate map, then render them and repost the lists as sticky EventBus
 * events. Pushed quotes are kept in two maps keyed by asset id and shared with the recalculation
 * paths. initLayout must bind the views before any callback touches them.
 */
package com.bs.trade.trade.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellabex.common.ui.stateview.IStateView;
import com.tellabex.common.utils.BigDecimalUtils;
import com.tellabex.common.view.FragmentStateListAdapter;
import com.bs.trade.R;
import com.bs.trade.ipo.events.IpoEvent;
import com.bs.trade.ipo.model.bean.TradingIpoBean;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.bean.AllFundInfoBean;
import com.bs.trade.main.bean.ClientTradeRestrictionBean;
import com.bs.trade.main.bean.CurrentPlBean;
import com.bs.trade.main.bean.FundAccountBean;
import com.bs.trade.main.bean.FundInfoBean;
import com.bs.trade.main.bean.TradeTipsBean;
import com.bs.trade.main.callback.LoadCallback;
import com.bs.trade.main.event.AssetRefreshEvent;
import com.bs.trade.main.event.CountHolder;
import com.bs.trade.main.event.LevelHolder;
import com.bs.trade.main.event.LoginEvent;
import com.bs.trade.main.event.SizeHolder;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.DialogHelper;
import com.bs.trade.main.helper.LogoutHelper;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.helper.TradeLoginHelper;
import com.bs.trade.main.helper.AppUrlHelper;
import com.bs.trade.main.model.bean.Ad;
import com.bs.trade.main.navigation.AccountPageLauncher;
import com.bs.trade.main.view.activity.AdvancedWebActivity;
import com.bs.trade.main.view.activity.MainActivity;
import com.bs.trade.main.view.widget.CurrencyPopupManager;
import com.bs.trade.main.view.widget.FontTextView;
import com.bs.trade.main.view.widget.StateButton;
import com.bs.trade.mine.event.Sentinel;
import com.bs.trade.mine.model.bean.MineAssetResult;
import com.bs.trade.mine.view.activity.ExchangeActivity;
import com.bs.trade.mine.view.activity.MineAssetActivity;
import com.bs.trade.quotation.event.QuoteRecord;
import com.bs.trade.trade.events.ActionItem;
import com.bs.trade.trade.events.TradeParams;
import com.bs.trade.trade.model.bean.AssetBean;
import com.bs.trade.trade.model.bean.CaWhitelistBean;
import com.bs.trade.trade.model.bean.CurrencyPopupBean;
import com.bs.trade.trade.net.asset.AssetManager;
import com.bs.trade.trade.presenter.AssetPresenter;
import com.bs.trade.trade.view.AssetView;
import com.bs.trade.trade.view.PandectView;
import com.bs.trade.trade.view.TypeFragmentView;
import com.bs.trade.trade.view.activity.MyCashActivity;
import com.bs.trade.trade.view.activity.MyFundActivity;
import com.bs.trade.trade.view.activity.MyNetAssetsActivity;
import com.bs.trade.trade.view.activity.TradeModifyActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.qiniu.SocketUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.bugly.crashreport.CrashReport;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as AssetView, PandectView and TypeFragmentView at once. The presenter calls back through
 * AssetView, and onLoadData also registers this instance with AssetManager as both pandect and
 * type-fragment listener.
 */
public class TradeAssetsMainFragment extends BaseFragment<AssetPresenter> implements AssetView, PandectView, TypeFragmentView {

    /**
     * Currency switch button; its label is rewritten with the chosen currency's name in
     * changeMoneyType.
     */
    @BindView(R.id.trade_main_assets_money_change)
    StateButton mBtnMoneyChange;
    @BindView(R.id.trade_main_cash_value_tv)
    FontTextView cashValueTv;
    @BindView(R.id.trade_main_fund_value_tv)
    FontTextView fundValueTv;
    @BindView(R.id.trade_main_stock_value_tv)
    FontTextView stockValueTv;
    /**
     * Visible only when onTradRestrictionBeanData receives restriction status 0 with a non-empty
     * description.
     */
    @BindView(R.id.trade_main_restriction_tip_tv)
    TextView restrictionTipTv;
    @BindView(R.id.trade_main_assets_client_number_tv)
    TextView clientNumberTv;
    @BindView(R.id.trade_main_assets_total_assets)
    FontTextView totalAssets;
    /**
     * Shown or hidden by onTradCaIsWhiteList. It is queried only after the restriction tip has
     * been shown.
     */
    @BindView(R.id.trade_main_ca_tip_fl)
    FrameLayout tradeMainCaTipFl;
    /**
     * Three fixed tip slots filled by onTradeTipsSuccess; a fourth or later tip has no view and is
     * never displayed.
     */
    @BindView(R.id.tv_tip01)
    TextView tvTip01;
    @BindView(R.id.tv_tip02)
    TextView tvTip02;
    @BindView(R.id.tv_tip03)
    TextView tvTip03;
    @BindView(R.id.tv_purchasing_power_)
    TextView tvPurchasingPower_;
    @BindView(R.id.tv_Risk_control_ratio_)
    TextView tvRiskControlRatio_;
    @BindView(R.id.tv_Risk_control_status)
    StateButton tvRiskControlStatus;
    @BindView(R.id.tv_need_pay_cash_deposit_value)
    FontTextView tvNeedPayCashDepositValue;
    /**
     * Exactly one of this label and the help icon below is left visible by onAssetPandect.
     * onViewClicked reads which one is visible to decide what a tap on the margin row does.
     */
    @BindView(R.id.btn_need_pay_cash_deposit_label)
    StateButton btnNeedPayCashDepositLabel;
    @BindView(R.id.ivInterestRateHelp)
    ImageView ivNeedPayCashDepositHelp;

    /**
     * Latest pushed price per asset id, written by the QuoteRecord handler. Its key set is also
     * the list of ids unsubscribed in onInvisible, so it must not be cleared before that call
     * reads it.
     */
    ConcurrentHashMap<String, String> idToPriceMap = new ConcurrentHashMap<>();
    /**
     * Wall-clock millis of the last accepted push per asset id. onCalcAsset applies a cached price
     * only if this is no more than 30 seconds old.
     */
    ConcurrentHashMap<String, Long> idToTimestampMap = new ConcurrentHashMap<>();

    /**
     * A null adapter means the currency pages have not been built yet; initTypeFragment and the
     * LevelHolder handler both test for it.
     */
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.tl_trade_type)
    SlidingTabLayout tl_trade_type;
    @BindView(R.id.divider)
    View divider;

    /**
     * Fund list from the last onAssetInfoDataNew call. It is kept so that renders triggered by
     * quotes or by onCalcAsset can reuse it.
     */
    private List<MineAssetResult.AssetSumListBean> mFundList;
    /**
     * Last rendered asset bean. The quote handler mutates its positions and totals in place and
     * then re-renders it.
     */
    private AssetBean mAssetBean;

    private Unbinder unbinder;
    //选中的币种页，创建适配器后恢复
    private int currentPosition = 0;


    public static TradeAssetsMainFragment newInstance() {
        return new TradeAssetsMainFragment();
    }

    /**
     * Views are bound before anything else here, because setClientNumber and the refresh listener
     * use them. The LOADING state stays until initTypeFragment switches it to SUCCESS.
     */
    @Override
    public void initLayout(View rootView) {
        super.initLayout(rootView);
        // Kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, rootView);
        setState(IStateView.ViewState.LOADING);
        setClientNumber();
        initRefreshLayout();
    }

    /**
     * Shows the client-number label followed by the stock account. When the account is null or
     * empty, the view is hidden instead of showing a bare label.
     */
    private void setClientNumber() {
        String stockAccount = AccountHelper.getStockAccount();
        if (!TextUtils.isEmpty(stockAccount)) {
            clientNumberTv.setVisibility(View.VISIBLE);
            String clientNumberStr = ResUtils.getString(R.string.client_number) + stockAccount;
            clientNumberTv.setText(clientNumberStr);
        } else {
            clientNumberTv.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on every onVisible and on each Sentinel event, so it must tolerate repeats. The
     * listener setters just re-register this same instance. Does nothing beyond listener
     * registration until the presenter exists.
     */
    @Override
    public void onLoadData() {
        super.onLoadData();
        //注册监听
        AssetManager.getInstance().setPandectListener(this);
        AssetManager.getInstance().setTypeFragmentListener(this);

        if (presenter != null) {
            //检测是否登录过期
            presenter.checkLoginExpired();
            //直接加载缓存的各种tips
            presenter.loadTradeTips(getContext());
            // 交易限制提示（受限时再查CA白名单）
            presenter.addSubscription(com.bs.trade.api.TradeApi.getInstance().getTradeRestriction()
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new com.bs.trade.api.ApiCallback<ClientTradeRestrictionBean>(getContext(), false) {
                        // The restriction result is observed on the Android main thread, so
                        // onTradRestrictionBeanData may touch views directly.
                        @Override
                        public void onNext(ClientTradeRestrictionBean bean) {
                            onTradRestrictionBeanData(bean);
                        }
                    }));

            // With no cached fund account, the account is fetched first and assets follow from it.
            // Otherwise the cached account is handed to the presenter and assets load straight
            // away.
            if (AssetManager.getInstance().getFundAccount() == null) {
                AssetManager.getInstance().refreshFundAccount();
                presenter.loadAccountInfo(getContext());
            } else {
                AssetManager.getInstance().refreshAssets(false);//刷新缓存的资产数据
                presenter.setFundAccount(AssetManager.getInstance().getFundAccount());
                presenter.loadAssets(getContext());
            }
        }
    }


    /**
     * Pull-to-refresh always takes the no-cache path: it refetches the fund account and reloads
     * account info even if one is cached.
     */
    private void initRefreshLayout() {
        getHelper().getRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                AssetManager.getInstance().refreshFundAccount();
                presenter.loadAccountInfo(getContext());
            }
        });
    }


    /**
     * Reloads on every return to view and starts polling. stopPolling in onInvisible is the
     * matching call.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        onLoadData();
        presenter.startPolling(getActivity());
    }

    /**
     * Tears down live pricing when the screen is hidden, so prices cached before hiding are never
     * applied after it shows again.
     */
    @Override
    public void onInvisible() {
        super.onInvisible();

        // The key set is copied into a new list before the maps are cleared, so the unsubscribe
        // call still receives every cached id.
        SocketUtil.SINGLETON_HK.unsubscribe("200", new ArrayList<>(idToPriceMap.keySet()));
        idToPriceMap.clear();
        idToTimestampMap.clear();


        presenter.stopPolling();
    }

    /**
     * Dispatches taps by view id. Some targets are gated on login, and the margin row's action
     * depends on the visibility state left by onAssetPandect.
     */
    @OnClick({R.id.trade_main_assets_money_change,
                     R.id.trade_main_ca_tip_fl,
                     R.id.trade_main_restriction_tip_tv,
                     R.id.ll_positionsFull,
                     R.id.ll_positionsEmpty,
                     R.id.ll_newTransaction,
                     R.id.ll_deposit,
                     R.id.ll_exchange,
                     R.id.ll_net_assets,
                     R.id.trade_main_cash_rl,
                     R.id.trade_main_fund_rl,
                     R.id.rl_Risk_control_ratio,
                     R.id.rl_purchasing_power,
                     R.id.rl_need_pay_cash_deposit,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The modify screen opens only after TradeLoginHelper reports the user logged in,
            // through the callback.
            case R.id.ll_positionsFull: {
                TradeLoginHelper.create(getActivity()).requireLogin(new LoadCallback() {
                    @Override
                    public void onLoad() {
                        TradeModifyActivity.startActivity(getActivity());
                    }
                });
                break;
            }
            case R.id.ll_newTransaction: {
                AccountPageLauncher.openDeposit(getActivity());
                break;
            }
            case R.id.ll_exchange: {
                ExchangeActivity.startActivity(getActivity());
                break;
            }
            case R.id.ll_deposit: {
                // Posted before MainActivity starts. A plain post reaches only subscribers
                // registered at that moment, not ones created later.
                EventBus.getDefault().post(new CountHolder(310));
                MainActivity.start(getActivity());
                break;
            }
            case R.id.ll_positionsEmpty:
                improveFinancialLimit();
                break;
            case R.id.trade_main_ca_tip_fl:
                AccountPageLauncher.openCertification(getContext());
                break;
            case R.id.trade_main_restriction_tip_tv:
                AccountPageLauncher.openDeposit(getContext());
                break;
            case R.id.trade_main_assets_money_change:
                changeMoneyType();
                break;
            case R.id.ll_net_assets:
                MyNetAssetsActivity.startActivity(getActivity());
                break;
            case R.id.trade_main_cash_rl:
                getActivity().startActivity(new Intent(getActivity(), MyCashActivity.class));
                break;
            case R.id.trade_main_fund_rl:
                // Sticky, so MyFundActivity can still receive the SizeHolder when it registers
                // after being started.
                EventBus.getDefault().postSticky(new SizeHolder(0));
                getActivity().startActivity(new Intent(getActivity(), MyFundActivity.class));
                break;
            case R.id.rl_Risk_control_ratio:
                AccountPageLauncher.openCalculationMethod(getContext(), "风险比率");
                break;
            case R.id.rl_purchasing_power:
                AccountPageLauncher.openCalculationMethod(getContext(), "购买力");
                break;
            case R.id.rl_need_pay_cash_deposit:
                // A visible help icon means onAssetPandect saw a margin call of zero, so the tap
                // opens the explanation page. A visible label means an amount is due, and the
                // asset page opens only once a money type has been set.
                if (ivNeedPayCashDepositHelp.getVisibility() == View.VISIBLE) {
                    AccountPageLauncher.openCalculationMethod(getContext(), "需追缴保证金");
                } else if (btnNeedPayCashDepositLabel.getVisibility() == View.VISIBLE) {
                    if (!TextUtils.isEmpty(AssetManager.getInstance().getMoneyType())) {
                        MineAssetActivity.start(getContext());
                    }
                }
                break;
        }
    }


    /**
     * Opens the account upgrade page from the login callback; the false flag is passed through to
     * ensureLogin unchanged.
     */
    private void improveFinancialLimit() {
        TradeLoginHelper.create(getActivity()).ensureLogin(new LoadCallback() {
            @Override
            public void onLoad() {
                AccountPageLauncher.openUpgradeAccount(getActivity());
            }
        }, false);
    }

    /**
     * The listener is set on the shared popup singleton before show, replacing any earlier one. A
     * selection updates the button text and sets the new money type on both the presenter and
     * AssetManager.
     */
    private void changeMoneyType() {
        //改变币种
        CurrencyPopupManager.getInstance().setSelectListener(new CurrencyPopupManager.OnPopupItemSelectedListener() {
            @Override
            public void onPopupItemSelected(CurrencyPopupBean currencyPopupBean) {
                try {

                    String currencyName = currencyPopupBean.moneyName;
                    mBtnMoneyChange.setText(String.format(ResUtils.getString(R.string.trade_currency_type_title), currencyName));

                    //设置当前币种
                    presenter.setCurrency(currencyPopupBean.moneyType);
                    //刷新资产内存
                    AssetManager.getInstance().setMoneyType(currencyPopupBean.moneyType);
                } catch (Exception e) {
                    // Any failure while applying the selection is reported to Bugly instead of
                    // crashing the click handler.
                    CrashReport.postCatchedException(e);
                }
            }
        });
        CurrencyPopupManager.getInstance().show(getActivity(), mBtnMoneyChange, presenter.getCurrencyPopupList());
    }

    /**
     * The null check covers a view destroyed before initLayout bound it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onAccountInfo(FundAccountBean fundAccountBean) {
        onCurrentAccountInfo(fundAccountBean);
    }


    public void onBuyPowerValue(String buyPowerValue) {

    }

    /**
     * Posts a display label made of the account type name, a space and the cash account. It also
     * posts a sticky TradeParams carrying the whole account bean, so subscribers registered later
     * still get the latest account. The bean is not null-checked.
     */
    @Override
    public void onCurrentAccountInfo(FundAccountBean fundAccountBean) {


        String name = TradeFormatUtils.getAccountTypeName(fundAccountBean.getCash_account_type());

        EventBus.getDefault().post(new ActionItem(name + " " + fundAccountBean.getCash_account(), null));
        TradeParams tempEvent = new TradeParams(1101, fundAccountBean, 2);
        EventBus.getDefault().postSticky(tempEvent);

    }


    /**
     * Recomputes assets in three passes: per-position profit, then per-currency sums, then
     * per-summary totals converted by exchange rate. All values are strings parsed through double
     * into BigDecimal, so any unparsable or null field throws and aborts the whole pass.
     */
    @Override
    public void onCalcAsset(AssetBean assetBean, List<MineAssetResult.AssetSumListBean> fundList, String moneyType) {
        List<AssetBean.PositionsBean> positions = assetBean.getPositions();
        for (int i = 0; i < positions.size(); i++) {
            AssetBean.PositionsBean holdingData = positions.get(i);
            // delayTm stays 0 when no push was cached: get returns null, unboxing throws
            // NullPointerException, and the empty catch swallows it.
            long now = System.currentTimeMillis();
            long delayTm = 0;
            try {
                delayTm = idToTimestampMap.get(holdingData.getStock_code()).longValue();
            } catch (NullPointerException e) {

            }
            // Example: a push at 1,000,000 ms with now at 1,020,000 gives 990,000 <= 1,000,000, so
            // the price applies. At 1,040,000 the left side is 1,010,000, so the server price is
            // kept.
            if (now - 30 * 1000 <= delayTm) {
                if (idToPriceMap.containsKey(holdingData.getStock_code())) {
                    holdingData.setLast_price(idToPriceMap.get(holdingData.getStock_code()));
                }
            }

            // amount is current plus real sell minus real buy quantities. For example, 1000 + 200
            // − 500 gives 700.0.
            String amount = String.valueOf((new BigDecimal(holdingData.getCurrent_amount()).add(new BigDecimal(holdingData.getReal_sell_amount()).subtract(new BigDecimal(holdingData.getReal_buy_amount())))).doubleValue());
            // Day income is last×current − close×amount + real sell balance − real buy balance.
            // Example: 11×1000 − 10×700 + 2100 − 5200 = 900.
            BigDecimal currDayIncome = BigDecimal.valueOf(Double.parseDouble(holdingData.getLast_price())).multiply(BigDecimal.valueOf(Double.parseDouble(holdingData.getCurrent_amount()))).subtract(BigDecimal.valueOf(Double.parseDouble(holdingData.getClose_price())).multiply(BigDecimal.valueOf(Double.parseDouble(amount)))).add(BigDecimal.valueOf(Double.parseDouble(holdingData.getReal_sell_balance()))).subtract(BigDecimal.valueOf(Double.parseDouble(holdingData.getReal_buy_balance())));
            holdingData.setCurr_day_income_balance(currDayIncome.toString());
            // For a held position, income is (last − keep cost) × current. The percent is that
            // difference over cost, divided at 4 places HALF_UP, then ×100 at scale 2: last 11,
            // cost 10 gives 0.1000 and then 10.00. A cost of zero or less yields the fixed string
            // "1000".
            if (Double.parseDouble(holdingData.getCurrent_amount()) > 0) {
                holdingData.setIncome_balance(BigDecimal.valueOf(Double.parseDouble(holdingData.getLast_price())).subtract(BigDecimal.valueOf(Double.parseDouble(holdingData.getKeep_cost_price()))).multiply(BigDecimal.valueOf(Double.parseDouble(holdingData.getCurrent_amount()))).toString());
                if (Double.parseDouble(holdingData.getKeep_cost_price()) > 0) {
                    holdingData.setIncome_balance_percent(BigDecimal.valueOf(Double.parseDouble(holdingData.getLast_price())).subtract(BigDecimal.valueOf(Double.parseDouble(holdingData.getKeep_cost_price()))).divide(BigDecimal.valueOf(Double.parseDouble(holdingData.getKeep_cost_price())), 4, RoundingMode.HALF_UP).multiply(BigDecimal.valueOf(100)).setScale(2, RoundingMode.HALF_UP).toString());
                } else {
                    holdingData.setIncome_balance_percent("1000");
                }
            } else if ("0".equals(holdingData.getCurrent_amount())) {
                holdingData.setIncome_balance(BigDecimal.valueOf(Double.parseDouble(holdingData.getSum_sell_balance())).subtract(BigDecimal.valueOf(Double.parseDouble(holdingData.getSum_buy_balance()))).toString());
                if (Double.parseDouble(holdingData.getSum_buy_balance()) > 0) {
                    holdingData.setIncome_balance_percent(BigDecimal.valueOf(Double.parseDouble(holdingData.getSum_sell_balance())).subtract(BigDecimal.valueOf(Double.parseDouble(holdingData.getSum_buy_balance()))).divide(BigDecimal.valueOf(Double.parseDouble(holdingData.getSum_buy_balance())), 4, RoundingMode.HALF_UP).multiply(BigDecimal.valueOf(100)).setScale(2, RoundingMode.HALF_UP).toString());
                }
            }
            // Market value is last × current, stored as a double's string form, for example
            // "11000.0".
            holdingData.setMark_value(BigDecimal.valueOf(Double.parseDouble(holdingData.getLast_price())).multiply(BigDecimal.valueOf(Double.parseDouble(holdingData.getCurrent_amount()))).doubleValue() + "");
            //收 证券市值 持仓盈亏 当日盈亏
        }
        // Each currency summary sums market value, income and day income over the positions whose
        // money type matches its own.
        for (int i = 0; i < assetBean.getCurrencyFundInfos().size(); i++) {
            AssetBean.CurrencyFundInfosBean fundInfosBean = assetBean.getCurrencyFundInfos().get(i);
            double marketValue = 0;
            double incomeBalance = 0;
            double currIncomeBalance = 0;
            for (int j = 0; j < positions.size(); j++) {
                AssetBean.PositionsBean positionsBean = positions.get(j);
                if (fundInfosBean.getMoneyType().equals(positionsBean.getMoney_type())) {
                    marketValue = BigDecimal.valueOf(marketValue).add(BigDecimal.valueOf(Double.parseDouble(positionsBean.getLast_price())).multiply(BigDecimal.valueOf(Double.parseDouble(positionsBean.getCurrent_amount())))).doubleValue();
                    incomeBalance = BigDecimal.valueOf(incomeBalance).add(BigDecimal.valueOf(Double.parseDouble(positionsBean.getIncome_balance()))).doubleValue();
                    currIncomeBalance = BigDecimal.valueOf(currIncomeBalance).add(BigDecimal.valueOf(Double.parseDouble(positionsBean.getCurr_day_income_balance()))).doubleValue();
                }
            }
            fundInfosBean.setMarketValue(marketValue + "");
            fundInfosBean.setProfit(incomeBalance + "");
            fundInfosBean.setCurrDayProfit(currIncomeBalance + "");
        }
        // For each summary currency, every currency's fine integral and market value is converted
        // into that currency and added up.
        for (int i = 0; i < assetBean.getSummaryFundInfos().size(); i++) {
            AssetBean.SummaryFundInfosBean summaryFundInfosBean = assetBean.getSummaryFundInfos().get(i);
            double fineIntegral = 0;
            double marketValue = 0;
            for (int j = 0; j < assetBean.getCurrencyFundInfos().size(); j++) {
                AssetBean.CurrencyFundInfosBean fundInfosBean = assetBean.getCurrencyFundInfos().get(j);

                //币种之间的汇率
                double rate;
                if (summaryFundInfosBean.getMoneyType().equals(fundInfosBean.getMoneyType())) {
                    rate = 1;
                } else {
                    // The rate key is source currency, a colon, then target currency: summary "2"
                    // with fund "1" looks up "1:2". A missing key gives null, and
                    // Double.parseDouble(null) then throws NullPointerException.
                    rate = Double.parseDouble(assetBean.getRateMap().get(fundInfosBean.getMoneyType() + ":" + summaryFundInfosBean.getMoneyType()));
                }
                fineIntegral = BigDecimal.valueOf(fineIntegral).add(BigDecimal.valueOf(Double.parseDouble(fundInfosBean.getFineIntegral())).multiply(BigDecimal.valueOf(rate))).doubleValue();
                marketValue = BigDecimal.valueOf(marketValue).add(BigDecimal.valueOf(Double.parseDouble(fundInfosBean.getMarketValue())).multiply(BigDecimal.valueOf(rate))).doubleValue();
            }
            summaryFundInfosBean.setMarketValue(marketValue + "");
            // Net asset is market value + enable currency balance − converted fine integral.
            // Example: 50,000 + 20,000 − 1,000 = 69,000.0.
            summaryFundInfosBean.setNetAsset(BigDecimal.valueOf(Double.parseDouble(summaryFundInfosBean.getMarketValue())).add(BigDecimal.valueOf(Double.parseDouble(summaryFundInfosBean.getEnableCurrencyBalance()))).subtract(BigDecimal.valueOf(fineIntegral)).doubleValue() + "");
        }
        // Renders with the stored mFundList and the presenter's current currency.
        onAssetInfoDataNew(assetBean, mFundList, presenter.getCurrency());
    }


    /**
     * Renders the purchasing power, risk ratio, risk tag and margin call for the summary of the
     * chosen currency. Any formatting or comparison failure is reported to Bugly and leaves the
     * remaining views as they were.
     */
    @Override
    public void onAssetPandect(String moneyType, AssetBean.SummaryFundInfosBean summaryFundInfosBean) {
        try {

            tvPurchasingPower_.setText(NumberFormatter.formatShortString(summaryFundInfosBean.getEnableBalance()));
            String riskRatio = summaryFundInfosBean.getRiskRatio();
            tvRiskControlRatio_.setText(ResUtils.getFormattedString(R.string.percent_a_param, NumberFormatter.formatTwoDecimals(riskRatio)));


            // The 100 test runs before the 120 test, so the first match wins. When neither test
            // passes, the red force tag is the fallback.
            if (BigDecimalUtils.isGreaterThan("100", riskRatio)) {
                tvRiskControlStatus.setText(R.string.tag_safe);
                tvRiskControlStatus.setNormalBackgroundColorRes(R.color.safe_green);
            } else if (BigDecimalUtils.isGreaterThan("120", riskRatio)) {
                tvRiskControlStatus.setText(R.string.tag_warning);
                tvRiskControlStatus.setNormalBackgroundColorRes(R.color.ui_assist);
            } else {
                tvRiskControlStatus.setText(R.string.tag_force);
                tvRiskControlStatus.setNormalBackgroundColorRes(R.color.ui_red);
            }


            String str_needpaybond = summaryFundInfosBean.getMarginCall();
            // The visibility pair set here is the state onViewClicked later reads for the margin
            // row.
            if (BigDecimalUtils.isEqual("0", str_needpaybond)) {
                btnNeedPayCashDepositLabel.setVisibility(View.GONE);
                ivNeedPayCashDepositHelp.setVisibility(View.VISIBLE);
            } else {
                // 需要缴纳保证金，未缴纳完毕时
                btnNeedPayCashDepositLabel.setVisibility(View.VISIBLE);
                ivNeedPayCashDepositHelp.setVisibility(View.GONE);
            }

            tvNeedPayCashDepositValue.setText(NumberFormatter.formatShort(str_needpaybond, true));

        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Takes values from the first asset-sum entry whose money type matches and ignores later ones.
     * With no match the three values are left untouched; a null result shows placeholders.
     */
    @Override
    public void onAssetInfoData(MineAssetResult mineAssetResultBean, String moneyType) {
        if (mineAssetResultBean != null) {
            List<MineAssetResult.AssetSumListBean> assetSumListBeans = mineAssetResultBean.getAssetSumList();
            for (MineAssetResult.AssetSumListBean assetSumListBean : assetSumListBeans) {
                if (TextUtils.equals(moneyType, assetSumListBean.getMoneyType())) {
                    //基金
                    fundValueTv.setText(NumberFormatter.formatShortString(assetSumListBean.getCurFundMktVal()));
                    //证券
                    stockValueTv.setText(NumberFormatter.formatShortString(assetSumListBean.getMarketValue()));
                    //可用余额
                    cashValueTv.setText(NumberFormatter.formatShortString(assetSumListBean.getEnableCurrencyBalance()));
                    break;
                }
            }
        } else {
            final String placeholder = ResUtils.getString(R.string.place_holder);
            fundValueTv.setText(placeholder);
            stockValueTv.setText(placeholder);
            cashValueTv.setText(placeholder);
        }
    }
    /**
     * Stores the bean and list first, so the quote handler can re-render from them. The total
     * shown is the matching summary's net asset plus fund market value. Example: 69,000.0 + 5,000
     * gives 74000.0.
     */
    @Override
    public void onAssetInfoDataNew(AssetBean assetBean, List<MineAssetResult.AssetSumListBean> fundList, String moneyType) {
        mAssetBean = assetBean;
        mFundList = fundList;

        //基金市值
        final String placeholder = ResUtils.getString(R.string.place_holder);
        // Stays "0" when no fund entry matches, so the total then counts net asset only. In that
        // case the fund text also keeps its old value rather than a placeholder.
        String curFundMktVal = "0";
        if (fundList != null) {
            for (MineAssetResult.AssetSumListBean assetSumListBean : fundList) {
                if (TextUtils.equals(moneyType, assetSumListBean.getMoneyType())) {
                    curFundMktVal = assetSumListBean.getCurFundMktVal();
                    fundValueTv.setText(NumberFormatter.formatShortString(curFundMktVal));
                    break;
                }
            }
        } else {
            fundValueTv.setText(placeholder);
        }
        if (assetBean != null) {
            //证券市值
            //总资产
            for (AssetBean.SummaryFundInfosBean summaryInfo : assetBean.getSummaryFundInfos()) {
                if (TextUtils.equals(moneyType, summaryInfo.getMoneyType())) {
                    stockValueTv.setText(NumberFormatter.formatShortString(summaryInfo.getMarketValue()));
                    cashValueTv.setText(NumberFormatter.formatShortString(summaryInfo.getEnableCurrencyBalance()));
                    // BigDecimal accepts the double-derived strings written by the recalculation,
                    // including forms such as "1.0E7".
                    BigDecimal net = new BigDecimal(summaryInfo.getNetAsset()).add(new BigDecimal(curFundMktVal));
                    totalAssets.setText(NumberFormatter.formatShortString(net.toString()));
                    break;
                }
            }
        } else {
            stockValueTv.setText(placeholder);
            cashValueTv.setText(placeholder);
        }
        //发布币种资金和持仓数据
        if (mAssetBean != null) {
            // Reposted as sticky after every render, so subscribers registered later get the
            // latest currency totals and positions.
            EventBus.getDefault().postSticky(mAssetBean.getCurrencyFundInfos());
            EventBus.getDefault().postSticky(mAssetBean.getPositions());
        }
    }

    /**
     * Polling stops before the dialog and logout, so no further poll runs for the ended session.
     */
    @Override
    public void onNotifyLogout(String tip) {
        presenter.stopPolling();
        DialogHelper.showLoginTipDialog(getActivity(), tip);
        LogoutHelper.logoutUser(0);
    }


    /**
     * Exposes the fragment's visibility through the view interface.
     */
    @Override
    public boolean getIsVisible() {
        return isVisible();
    }

    @Override
    public boolean getIsViewPagerFragmentVisible() {
        return isViewPagerFragmentVisible();
    }


    /**
     * All three slots are hidden first, so when fewer tips arrive than last time the extra slots
     * disappear. Style "1" gives primary-coloured text on the blue border; any other value gives
     * white text on the orange border.
     */
    @Override
    public void onTradeTipsSuccess(TradeTipsBean tradeTipsBean) {
        tvTip01.setVisibility(View.GONE);
        tvTip02.setVisibility(View.GONE);
        tvTip03.setVisibility(View.GONE);
        List<TradeTipsBean.ListBean> tips = tradeTipsBean.getList();
        if (tips != null && tips.size() > 0) {
            for (int i = 0; i < tips.size(); i++) {
                // Reset on each pass, so one tip's blue background does not carry over to the
                // next.
                int resId = R.drawable.bg_orange_rounded_border;
                if (i == 0) {
                    tvTip01.setVisibility(View.VISIBLE);
                    tvTip01.setText(tips.get(0).getDesc());
                    if (tips.get(0).getColourStyle().equals("1")) {
                        tvTip01.setTextColor(getResources().getColor(R.color.ui_primary));
                        resId = R.drawable.bg_blue_rounded_border_4;
                    } else {
                        tvTip01.setTextColor(Color.parseColor("#ffffff"));
                    }
                    tvTip01.setBackground(getResources().getDrawable(resId));
                    tvTip01.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The URL is built at tap time, so the appended session and
                            // customer-number parameters reflect the state when the tip is tapped.
                            String url = tips.get(0).getH5Url();
                            url = AppUrlHelper.appendSessionParam(url);
                            url = AppUrlHelper.appendCustNoParam(url);
                            AdvancedWebActivity.startActivity(getActivity(), "", url);
                        }
                    });
                } else if (i == 1) {
                    tvTip02.setVisibility(View.VISIBLE);
                    tvTip02.setText(tips.get(1).getDesc());
                    if (tips.get(1).getColourStyle().equals("1")) {
                        tvTip02.setTextColor(getResources().getColor(R.color.ui_primary));
                        resId = R.drawable.bg_blue_rounded_border_4;
                    } else {
                        tvTip02.setTextColor(Color.parseColor("#ffffff"));
                    }
                    tvTip02.setBackground(getResources().getDrawable(resId));
                    tvTip02.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String url = tips.get(1).getH5Url();
                            url = AppUrlHelper.appendSessionParam(url);
                            url = AppUrlHelper.appendCustNoParam(url);
                            AdvancedWebActivity.startActivity(getActivity(), "", url);
                        }
                    });
                } else if (i == 2) {
                    tvTip03.setVisibility(View.VISIBLE);
                    tvTip03.setText(tips.get(2).getDesc());
                    if (tips.get(2).getColourStyle().equals("1")) {
                        tvTip03.setTextColor(getResources().getColor(R.color.ui_primary));
                        resId = R.drawable.bg_blue_rounded_border_4;
                    } else {
                        tvTip03.setTextColor(Color.parseColor("#ffffff"));
                    }
                    tvTip03.setBackground(getResources().getDrawable(resId));
                    tvTip03.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String url = tips.get(2).getH5Url();
                            url = AppUrlHelper.appendSessionParam(url);
                            url = AppUrlHelper.appendCustNoParam(url);
                            AdvancedWebActivity.startActivity(getActivity(), "", url);
                        }
                    });
                }
            }
        }
    }

    public void onTradingIpoSuccess(TradingIpoBean bean) {

    }


    @Override
    public int getLayoutResource() {
        return R.layout.fragment_trade_assets_main_layout_new;
    }

    @Override
    public int getRootViewBackgroundColorResId() {
        return R.color.ui_bg_content;
    }

    /**
     * Enables the refresh layout whose listener initRefreshLayout installs.
     */
    @Override
    public boolean isRefreshEnable() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }


    /**
     * Any login event stops polling; polling restarts through onVisible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        presenter.stopPolling();
    }


    /**
     * Can be overwritten by the next onAssetInfoDataNew, which computes its own total.
     */
    @Override
    public void onTotalAssetsData(String amount) {
        totalAssets.setText(NumberFormatter.formatShortString(amount));
    }


    /**
     * A null bean, any non-zero status or an empty description hides the tip. The CA whitelist is
     * queried only while the tip is shown.
     */
    public void onTradRestrictionBeanData(ClientTradeRestrictionBean data) {
        if (data != null && data.getRestrictionStatus() == 0 && !TextUtils.isEmpty(data.getDesc())) {
            restrictionTipTv.setVisibility(View.VISIBLE);
            restrictionTipTv.setText(data.getDesc());
            presenter.loadCaWhitelist(getContext());
        } else {
            restrictionTipTv.setVisibility(View.GONE);
        }
    }


    @Override
    public void onTradCaIsWhiteList(CaWhitelistBean caWhitelist) {
        if (caWhitelist != null && caWhitelist.isResult()) {
            tradeMainCaTipFl.setVisibility(View.VISIBLE);
        } else {
            tradeMainCaTipFl.setVisibility(View.GONE);
        }
    }

    public void onAllFundInfo(String price, AllFundInfoBean data) {
    }

    public void onFundInfoList(List<FundInfoBean> list) {
    }

    public void onProfitLoss(String profit, CurrentPlBean data) {

    }

    public void noAd() {

    }

    public void onAd(Ad ad) {

    }

    /**
     * Sticky, so an IpoEvent posted before registration still triggers a forced asset reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(IpoEvent event) {
        presenter.loadMineAsset(getContext(), true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AssetRefreshEvent event) {
        presenter.loadMineAsset(getContext(), true);
    }

    /**
     * Sticky, so a Sentinel posted earlier reruns the full onLoadData once this fragment
     * registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(Sentinel event) {
        onLoadData();
    }

    /**
     * Pages are built only on the first call while the adapter is null. Later calls repost the
     * TradeParams but do not rebuild tabs, even if the currency list changes.
     */
    @Override
    public void initTypeFragment(List<AssetBean.CurrencyFundInfosBean> data) {
        setState(IStateView.ViewState.SUCCESS);
        EventBus.getDefault().post(new TradeParams(1106, AssetManager.getInstance().getFundAccount(), 1));
        if (view_pager.getAdapter() == null) {
            setCurrencyFragment(data);
        }
    }


    /**
     * Only money types "2" (labelled Hong Kong stocks) and "1" (labelled US stocks) get a page;
     * other types are skipped. Each page receives its index and the size of the full data list,
     * not its position among the built pages.
     */
    private void setCurrencyFragment(List<AssetBean.CurrencyFundInfosBean> data) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> strings = new ArrayList<>();
        if (data != null && !data.isEmpty()) {
            int length = data.size();
            for (int i = 0; i < length; i++) {
                if (data.get(i).getMoneyType().equals("2")) {
                    fragments.add(TradeDetailCurrencyFragment.newInstance("2", length, i));
                    strings.add("港股");
                }
                if (data.get(i).getMoneyType().equals("1")) {
                    fragments.add(TradeDetailCurrencyFragment.newInstance("1", length, i));
                    strings.add("美股");
                }
            }
        }
        //如上处理后如果只一种币种则隐藏tabs
        if (fragments.size() == 1) {
            tl_trade_type.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            tl_trade_type.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
        // A limit equal to the page count keeps every currency page alive while swiping.
        view_pager.setOffscreenPageLimit(fragments.size());
        FragmentStateListAdapter adapter = new FragmentStateListAdapter(getChildFragmentManager(), fragments, strings);
        view_pager.setAdapter(adapter);
        tl_trade_type.setViewPager(view_pager);
        // Restores the tab chosen through the LevelHolder event, or page 0 by default.
        view_pager.setCurrentItem(currentPosition, false);
    }

    /**
     * Sticky, so a level posted before the pager exists is remembered in currentPosition and
     * applied by setCurrencyFragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(LevelHolder levelHolder) {
        currentPosition = levelHolder.getLevel();
        if (view_pager.getAdapter() != null) {
            view_pager.setCurrentItem(currentPosition, false);
        }
    }


    /**
     * Handles live quote pushes. It caches prices, reprices the stored positions whose cached
     * price changed, and re-renders only when at least one changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(QuoteRecord quoteRecord) {
        int mType = quoteRecord.getCode();
        // Records with any other code are ignored.
        if (mType == 403 || mType == 408) {
            try {
                JSONArray jsonArray = new JSONArray(quoteRecord.getLabel());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject subJsonObject = jsonArray.getJSONObject(i);
                    String stockcode = subJsonObject.optString("assetId");
                    String last_price = subJsonObject.optString("price");
                    if (stockcode.endsWith(".HK")) {
                        // A Hong Kong id whose delay flag is "1" is not cached. Every other entry
                        // is stored with the current time, whether or not it is a held position.
                        if (subJsonObject.optString("delay").equals("1")) {
                        } else {
                            idToPriceMap.put(stockcode, last_price);
                            idToTimestampMap.put(stockcode, System.currentTimeMillis());
                        }
                    } else {
                        idToPriceMap.put(stockcode, last_price);
                        idToTimestampMap.put(stockcode, System.currentTimeMillis());
                    }
                }
            } catch (JSONException e) {
                // A parse failure ends the loop but not the method, so entries cached before the
                // failure are still applied below.
                e.printStackTrace();
            }
            boolean isUpdate = false;
            // mAssetBean is null until the first onAssetInfoDataNew call, so until then only the
            // price cache above is updated.
            if (mAssetBean == null) {
                return;
            }
            List<AssetBean.PositionsBean> positions = mAssetBean.getPositions();
            for (int i = 0; i < positions.size(); i++) {
                AssetBean.PositionsBean holdingData = positions.get(i);
                if (idToPriceMap.containsKey(holdingData.getStock_code())) {
                    // Prices are compared as strings, so "10" against "10.0" counts as a change.
                    // Unlike onCalcAsset, no 30-second age check is made here.
                    if (holdingData.getLast_price().equals(idToPriceMap.get(holdingData.getStock_code()))) {
                        continue;
                    }
                    holdingData.setLast_price(idToPriceMap.get(holdingData.getStock_code()));
                    isUpdate = true;
                    // Same per-position formulas and worked numbers as in onCalcAsset.
                    String amount = String.valueOf((new BigDecimal(holdingData.getCurrent_amount()).add(new BigDecimal(holdingData.getReal_sell_amount()).subtract(new BigDecimal(holdingData.getReal_buy_amount())))).doubleValue());
                    BigDecimal currDayIncome = BigDecimal.valueOf(Double.parseDouble(holdingData.getLast_price())).multiply(BigDecimal.valueOf(Double.parseDouble(holdingData.getCurrent_amount()))).subtract(BigDecimal.valueOf(Double.parseDouble(holdingData.getClose_price())).multiply(BigDecimal.valueOf(Double.parseDouble(amount)))).add(BigDecimal.valueOf(Double.parseDouble(holdingData.getReal_sell_balance()))).subtract(BigDecimal.valueOf(Double.parseDouble(holdingData.getReal_buy_balance())));
                    holdingData.setCurr_day_income_balance(currDayIncome.toString());
                    if (Double.parseDouble(holdingData.getCurrent_amount()) > 0) {
                        holdingData.setIncome_balance(BigDecimal.valueOf(Double.parseDouble(holdingData.getLast_price())).subtract(BigDecimal.valueOf(Double.parseDouble(holdingData.getKeep_cost_price()))).multiply(BigDecimal.valueOf(Double.parseDouble(holdingData.getCurrent_amount()))).toString());
                        if (Double.parseDouble(holdingData.getKeep_cost_price()) > 0) {
                            holdingData.setIncome_balance_percent(BigDecimal.valueOf(Double.parseDouble(holdingData.getLast_price())).subtract(BigDecimal.valueOf(Double.parseDouble(holdingData.getKeep_cost_price()))).divide(BigDecimal.valueOf(Double.parseDouble(holdingData.getKeep_cost_price())), 4, RoundingMode.HALF_UP).multiply(BigDecimal.valueOf(100)).setScale(2, RoundingMode.HALF_UP).toString());
                        } else {
                            holdingData.setIncome_balance_percent("1000");
                        }
                    } else if ("0".equals(holdingData.getCurrent_amount())) {
                        holdingData.setIncome_balance(BigDecimal.valueOf(Double.parseDouble(holdingData.getSum_sell_balance())).subtract(BigDecimal.valueOf(Double.parseDouble(holdingData.getSum_buy_balance()))).toString());
                        if (Double.parseDouble(holdingData.getSum_buy_balance()) > 0) {
                            holdingData.setIncome_balance_percent(BigDecimal.valueOf(Double.parseDouble(holdingData.getSum_sell_balance())).subtract(BigDecimal.valueOf(Double.parseDouble(holdingData.getSum_buy_balance()))).divide(BigDecimal.valueOf(Double.parseDouble(holdingData.getSum_buy_balance())), 4, RoundingMode.HALF_UP).multiply(BigDecimal.valueOf(100)).setScale(2, RoundingMode.HALF_UP).toString());
                        }
                    }
                    holdingData.setMark_value(BigDecimal.valueOf(Double.parseDouble(holdingData.getLast_price())).multiply(BigDecimal.valueOf(Double.parseDouble(holdingData.getCurrent_amount()))).doubleValue() + "");
                    //收 证券市值 持仓盈亏 当日盈亏
                }
            }
            // Skips the currency and summary recalculation, the render and the sticky reposts when
            // no position price changed.
            if (isUpdate == true) {
                for (int i = 0; i < mAssetBean.getCurrencyFundInfos().size(); i++) {
                    AssetBean.CurrencyFundInfosBean fundInfosBean = mAssetBean.getCurrencyFundInfos().get(i);
                    double marketValue = 0;
                    double incomeBalance = 0;
                    double currIncomeBalance = 0;
                    for (int j = 0; j < positions.size(); j++) {
                        AssetBean.PositionsBean positionsBean = positions.get(j);
                        if (fundInfosBean.getMoneyType().equals(positionsBean.getMoney_type())) {
                            marketValue = BigDecimal.valueOf(marketValue).add(BigDecimal.valueOf(Double.parseDouble(positionsBean.getLast_price())).multiply(BigDecimal.valueOf(Double.parseDouble(positionsBean.getCurrent_amount())))).doubleValue();
                            incomeBalance = BigDecimal.valueOf(incomeBalance).add(BigDecimal.valueOf(Double.parseDouble(positionsBean.getIncome_balance()))).doubleValue();
                            currIncomeBalance = BigDecimal.valueOf(currIncomeBalance).add(BigDecimal.valueOf(Double.parseDouble(positionsBean.getCurr_day_income_balance()))).doubleValue();
                        }
                    }
                    fundInfosBean.setMarketValue(marketValue + "");
                    fundInfosBean.setProfit(incomeBalance + "");
                    fundInfosBean.setCurrDayProfit(currIncomeBalance + "");
                }
                for (int i = 0; i < mAssetBean.getSummaryFundInfos().size(); i++) {
                    AssetBean.SummaryFundInfosBean summaryFundInfosBean = mAssetBean.getSummaryFundInfos().get(i);
                    double fineIntegral = 0;
                    double marketValue = 0;
                    for (int j = 0; j < mAssetBean.getCurrencyFundInfos().size(); j++) {
                        AssetBean.CurrencyFundInfosBean fundInfosBean = mAssetBean.getCurrencyFundInfos().get(j);
                        //币种之间的汇率
                        double rate;
                        if (summaryFundInfosBean.getMoneyType().equals(fundInfosBean.getMoneyType())) {
                            rate = 1;
                        } else {
                            // A missing rate key throws NullPointerException here too, and the
                            // exception escapes the handler.
                            rate = Double.parseDouble(mAssetBean.getRateMap().get(fundInfosBean.getMoneyType() + ":" + summaryFundInfosBean.getMoneyType()));
                        }
                        fineIntegral = BigDecimal.valueOf(fineIntegral).add(BigDecimal.valueOf(Double.parseDouble(fundInfosBean.getFineIntegral())).multiply(BigDecimal.valueOf(rate))).doubleValue();
                        marketValue = BigDecimal.valueOf(marketValue).add(BigDecimal.valueOf(Double.parseDouble(fundInfosBean.getMarketValue())).multiply(BigDecimal.valueOf(rate))).doubleValue();
                    }
                    summaryFundInfosBean.setMarketValue(marketValue + "");
                    summaryFundInfosBean.setNetAsset(BigDecimal.valueOf(Double.parseDouble(summaryFundInfosBean.getMarketValue())).add(BigDecimal.valueOf(Double.parseDouble(summaryFundInfosBean.getEnableCurrencyBalance()))).subtract(BigDecimal.valueOf(fineIntegral)).doubleValue() + "");
                }
                // Renders and reposts the mutated bean, with mFundList and the presenter's
                // currency.
                onAssetInfoDataNew(mAssetBean, mFundList, presenter.getCurrency());
            }
        }
    }
}
