/*
 * Loads and displays a trading account's assets for AssetView, and keeps the display current.
 * loadAccountInfo fetches the fund account, stores it in fundAccount and then calls loadAssets.
 * loadAssets combines the asset summary with the position detail, picks a display currency and
 * subscribes to quotes for each held stock code. startPolling then calls calcAssets every 20
 * seconds, which re-fetches only the position detail and subscribes just the newly held codes.
 * fundAccount must be set before any load or calc call does anything, and calcAssets reports
 * nothing until loadAssets has filled assetSumList.
 */
package com.bs.trade.trade.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.tellabex.common.app.ApplicationHolder;
import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.ui.stateview.IStateView;
import com.tellabex.common.utils.ActivityUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.tellabex.common.utils.PrefsUtil;
import com.bs.trade.R;
import com.bs.trade.a.a.AccountCallback;
import com.bs.trade.api.ApiCallback;
import com.bs.trade.ipo.model.TradingIpoModel;
import com.bs.trade.ipo.model.bean.TradingIpoBean;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.bean.FundAccountBean;
import com.bs.trade.main.bean.TradeTipsBean;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.ToastUtil;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.mine.model.bean.MineAssetResult;
import com.bs.trade.trade.model.bean.AssetBean;
import com.bs.trade.trade.model.bean.CaWhitelistBean;
import com.bs.trade.trade.model.bean.CurrencyPopupBean;
import com.bs.trade.trade.net.TradeBaseObserver;
import com.bs.trade.trade.net.TradeApi;
import com.bs.trade.trade.repository.FundAccountLoader;
import com.bs.trade.trade.view.AssetView;
import com.qiniu.SocketUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class AssetPresenter extends BasePresenter<AssetView> {

    /**
     * Holds the request started by loadMineAsset; loadAssets and calcAssets also check it before
     * starting their own request.
     */
    private Subscription assetSubscription;
    /**
     * Last summary received by loadMineAsset, stored whether or not a view is attached.
     */
    private MineAssetResult mineAssetResult;
    private Subscription summarySubscription;
    private FundAccountBean fundAccount;
    private AssetBean assetBean;
    /**
     * Money type code currently shown. It stays empty until the first chooseCurrency or
     * chooseCurrency2 call fills it, and after that only setCurrency replaces it.
     */
    private String currency;
    /**
     * Rebuilt from scratch, in list order, on every chooseCurrency or chooseCurrency2 call.
     */
    private List<String> currencyList = new ArrayList<>();//记录当前用户所拥有的资金账号的币种
    private Subscription calcSubscription;
    /**
     * Summary list captured by the zip in loadAssets. calcAssets and setCurrency reuse it, because
     * they do not fetch the summary themselves.
     */
    private List<MineAssetResult.AssetSumListBean> assetSumList;
    private TradingIpoModel tradingIpoModel; //判断登录是否失效的model
    /**
     * Interval subscription owned by startPolling and stopPolling. It is kept after being
     * unsubscribed, so a later startPolling unsubscribes it again harmlessly.
     */
    private Subscription pollSubscription;
    /**
     * Codes last sent for quote subscription. subscribeQuotes appends to these lists and
     * refreshQuotes replaces them with the current holdings.
     */
    private ArrayList<String> hkStockCodes = new ArrayList<>();
    private ArrayList<String> usStockCodes = new ArrayList<>();//订阅过的stock_code

    public String getCurrency() {
        return currency;
    }

    public void setFundAccount(FundAccountBean fundAccount) {
        this.fundAccount = fundAccount;
    }

    /**
     * Errors only clear the loading state, so the asset calls never run without an account. On
     * success the account is stored before loadAssets, because loadAssets returns at once while
     * fundAccount is null.
     */
    public void loadAccountInfo(final Context context) {
        addSubscription(FundAccountLoader.loadFundAccount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<FundAccountBean>() {
                    @Override
                    public void onError(Throwable throwable) {
                        view.setState(IStateView.ViewState.SUCCESS);
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onNext(FundAccountBean fundAccountBean) {

                        if (view != null) {
                            view.onAccountInfo(fundAccountBean);
                        }

                        fundAccount = fundAccountBean;
                        loadAssets(context);
                    }
                }));
    }

    /**
     * Runs both requests for the same cash account. zip emits only once both have delivered, so
     * the summary list and the position detail always arrive together.
     */
    public void loadAssets(final Context context) {

        if (fundAccount == null) return;

        if (assetSubscription != null && assetSubscription.isUnsubscribed()) {
            assetSubscription.unsubscribe();
        }
        summarySubscription = Observable.zip(
                TradeApi.getInstance().getMineAsset(fundAccount.getCash_account()), TradeApi.getInstance().getAssets(fundAccount.getCash_account()),
                new Func2<MineAssetResult, AssetBean, AssetBean>() {
                    @Override
                    public AssetBean call(MineAssetResult mineAsset, AssetBean asset) {
                        // Stored as a side effect so the combined stream can carry only the
                        // AssetBean, while calcAssets can still use the summary later.
                        assetSumList = mineAsset.getAssetSumList();
                        return asset;
                    }
                })
                .subscribe(new TradeBaseObserver<AssetBean>(context) {

                    @Override
                    public void onError(Throwable throwable) {
                        view.setState(IStateView.ViewState.SUCCESS);
                    }

                    @Override
                    public void onNext(AssetBean mAssetBeans) {
                        assetBean = mAssetBeans;

                        // All three must be present. If any is missing, nothing is shown and no
                        // quotes are subscribed, although assetBean is already updated.
                        if (view != null && mAssetBeans != null && assetSumList != null) {
                            // The currency is picked only the first time. After that the user's
                            // choice made through setCurrency survives every reload.
                            if (TextUtils.isEmpty(currency)) {
                                currency = chooseCurrency2(mAssetBeans.getSummaryFundInfos());
                            }
                            view.setState(IStateView.ViewState.SUCCESS);
                            view.onAssetInfoDataNew(mAssetBeans, assetSumList, currency);
                            subscribeQuotes(mAssetBeans);
                        }
                    }
                });
        addSubscription(summarySubscription);
    }

    /**
     * 订阅持仓行情
     */
    private void subscribeQuotes(AssetBean mAssetBeans) {
        // Splits position codes by market using the ".HK" suffix. Every other code, a null code
        // included, goes to the US list.
        List<AssetBean.PositionsBean> positions = mAssetBeans.getPositions();
        for (int i = 0; i < positions.size(); i++) {
            String stock_code = positions.get(i).getStock_code();
            if (stock_code != null && stock_code.endsWith(".HK")) {
                hkStockCodes.add(stock_code);//港股代码
            } else {
                usStockCodes.add(stock_code);//美股代码
            }
        }

        SocketUtil.SINGLETON_HK.subscribe("200", hkStockCodes);
        SocketUtil.SINGLETON_US.subscribe("200", usStockCodes);
    }

    /**
     * Subscribes only codes that were not sent before. For example, with hkStockCodes [A.HK] and
     * current positions [A.HK, B.HK], only B.HK is sent. Both tracking lists are then replaced
     * with the current holdings, so codes no longer held stop being tracked, although no
     * unsubscribe call is made here.
     */
    private void refreshQuotes(AssetBean mAssetBeans) {
        List<AssetBean.PositionsBean> positions = mAssetBeans.getPositions();
        ArrayList<String> hkStockCodesRe = new ArrayList<>();
        ArrayList<String> usStockCodesRe = new ArrayList<>();
        ArrayList<String> hkStockCodesNew = new ArrayList<>();
        ArrayList<String> usStockCodesNew = new ArrayList<>();
        for (int i = 0; i < positions.size(); i++) {
            String stock_code = positions.get(i).getStock_code();
            if (stock_code != null && stock_code.endsWith(".HK")) {
                hkStockCodesRe.add(stock_code);//港股代码
            } else {
                usStockCodesRe.add(stock_code);//美股代码
            }
        }

        for (int i = 0; i < hkStockCodesRe.size(); i++) {
            if (!hkStockCodes.contains(hkStockCodesRe.get(i))) {
                hkStockCodesNew.add(hkStockCodesRe.get(i));
            }
        }
        for (int i = 0; i < usStockCodesRe.size(); i++) {
            if (!usStockCodes.contains(usStockCodesRe.get(i))) {
                usStockCodesNew.add(usStockCodesRe.get(i));
            }
        }

        if(hkStockCodesNew.size() > 0) {
            SocketUtil.SINGLETON_HK.subscribe("200", hkStockCodesNew);
        }

        if(usStockCodesNew.size() > 0) {
            SocketUtil.SINGLETON_US.subscribe("200", usStockCodesNew);
        }

        hkStockCodes.clear();
        hkStockCodes.addAll(hkStockCodesRe);
        usStockCodes.clear();
        usStockCodes.addAll(usStockCodesRe);
    }

    /**
     * Lighter refresh used by polling. It fetches only the position detail and reuses the summary
     * list from the last loadAssets, so it stays silent until loadAssets has succeeded once. It
     * does not touch the view's loading state.
     */
    public void calcAssets(final Context context) {

        if (fundAccount == null) return;

        if (assetSubscription != null && assetSubscription.isUnsubscribed()) {
            assetSubscription.unsubscribe();
        }
        calcSubscription = TradeApi.getInstance().getAssets(fundAccount.getCash_account())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeBaseObserver<AssetBean>(context) {
                    @Override
                    public void onNext(AssetBean mAssetBeans) {
                        assetBean = mAssetBeans;

                        // A non-empty currency is left alone, so polling never overrides the
                        // user's selection.
                        if (view != null && mAssetBeans != null && assetSumList != null) {
                            if (TextUtils.isEmpty(currency)) {
                                currency = chooseCurrency2(mAssetBeans.getSummaryFundInfos());
                            }
                            view.onCalcAsset(mAssetBeans, assetSumList, currency);
                            // Runs after the view update, so quote subscriptions follow whatever
                            // positions were just displayed.
                            refreshQuotes(mAssetBeans);
                        }
                    }
                });
        addSubscription(calcSubscription);
    }


    /**
     * Fetches the asset summary only. With isForceClear true, errors go only to
     * TradeBaseObserver's default handling. Otherwise the view also gets the current account, and
     * on error the totals are cleared.
     */
    public void loadMineAsset(final Context context, boolean isForceClear) {
        if (fundAccount == null) return;

        if (assetSubscription != null && assetSubscription.isUnsubscribed()) {
            assetSubscription.unsubscribe();
        }

        if (isForceClear) {
            assetSubscription = TradeApi.getInstance().getMineAsset(fundAccount.getCash_account())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TradeBaseObserver<MineAssetResult>(context) {

                        @Override
                        public void onNext(MineAssetResult mineAssetResult) {
                            // Stored on the presenter field, not the callback parameter that
                            // shadows it.
                            AssetPresenter.this.mineAssetResult = mineAssetResult;

                            if (view != null && mineAssetResult != null) {
                                view.setState(IStateView.ViewState.SUCCESS);

                                if (TextUtils.isEmpty(currency)) {
                                    currency = chooseCurrency(mineAssetResult.getAssetSumList());
                                }
                                view.onAssetInfoData(mineAssetResult, currency);
                                // Net asset for the chosen currency, or null if the summary has no
                                // entry for it.
                                view.onTotalAssetsData(findNetAsset(mineAssetResult));
                                view.resetRefreshStatus();
                            }
                        }
                    });
        } else {
            assetSubscription = TradeApi.getInstance().getMineAsset(fundAccount.getCash_account())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TradeBaseObserver<MineAssetResult>(context) {

                        @Override
                        public void onNext(MineAssetResult mineAssetResult) {
                            AssetPresenter.this.mineAssetResult = mineAssetResult;

                            if (view != null && mineAssetResult != null) {
                                view.setState(IStateView.ViewState.SUCCESS);

                                if (fundAccount != null) {
                                    view.onCurrentAccountInfo(fundAccount);
                                }
                                if (TextUtils.isEmpty(currency)) {
                                    currency = chooseCurrency(mineAssetResult.getAssetSumList());
                                }
                                view.onAssetInfoData(mineAssetResult, currency);
                                view.onTotalAssetsData(findNetAsset(mineAssetResult));
                                view.resetRefreshStatus();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);

                            // Only timeouts and unresolved hosts get the network toast; every
                            // other error gets just the default handling from the super call.
                            if (throwable instanceof SocketTimeoutException || throwable instanceof UnknownHostException){
                                ToastUtil.showToastResId(R.string.server_network_error);
                            }

                            if (view != null) {
                                view.setState(IStateView.ViewState.SUCCESS);
                                // Null totals and null data tell the view to show empty values
                                // instead of stale ones.
                                view.onTotalAssetsData(null);
                                view.onAssetInfoData(null, currency);
                                view.resetRefreshStatus();
                            }
                        }
                    });
        }

        addSubscription(assetSubscription);
    }

    /**
     * 判断登录是否失效
     */
    public void checkLoginExpired() {

        if (tradingIpoModel == null) {
            tradingIpoModel = new TradingIpoModel();
        }

        addSubscription(tradingIpoModel.fetchTradingIpos()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<TradingIpoBean>() {
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);

                        if (view != null
                                && throwable.getMessage() != null
                                && throwable.getMessage().contains("登录状态已过期")) {
                            view.onNotifyLogout(throwable.getMessage());
                        }
                    }

                    @Override
                    public void onNext(TradingIpoBean tradingIpoBean) {

                    }
                }));
    }

    /**
     * Returns the net asset of the summary entry whose money type equals currency. For example,
     * with currency "X" and entries X→100 and Y→50, it returns X's value. It returns null when the
     * result is null or no entry matches.
     */
    private String findNetAsset(MineAssetResult mineAssetResult) {
        if (mineAssetResult != null) {
            List<MineAssetResult.AssetSumListBean> resultAssetSumList = mineAssetResult.getAssetSumList();
            for (MineAssetResult.AssetSumListBean assetSumListBean : resultAssetSumList) {
                if (TextUtils.equals(currency, assetSumListBean.getMoneyType())) {
                    return assetSumListBean.getNetAsset();
                }
            }
        }
        return null;
    }

    /**
     * 选出净资产最大的币种
     */
    private String chooseCurrency(List<MineAssetResult.AssetSumListBean> assetSumList) {
        currencyList.clear();//清除旧数据

        double netAddHk = 0;
        String currency = "2";

        for (int i = 0; i < assetSumList.size(); i++) {
            MineAssetResult.AssetSumListBean asset = assetSumList.get(i);
            String moneyType = ObjectConverter.toStringSafe(asset.getMoneyType());
            currencyList.add(moneyType);
            double netAssetTem = ObjectConverter.toDouble(asset.getNetAsset());
            if (netAssetTem > netAddHk) {
                currency = moneyType;
                netAddHk = netAssetTem;
            }
        }

        return currency;
    }

    /**
     * Same selection as chooseCurrency, but over the position detail's summary fund infos.
     * loadAssets and calcAssets use this one.
     */
    private String chooseCurrency2(List<AssetBean.SummaryFundInfosBean> assetSumList) {
        currencyList.clear();//清除旧数据

        double netAddHk = 0;
        String currency = "2";

        for (int i = 0; i < assetSumList.size(); i++) {
            AssetBean.SummaryFundInfosBean asset = assetSumList.get(i);
            String moneyType = ObjectConverter.toStringSafe(asset.getMoneyType());
            currencyList.add(moneyType);
            double netAssetTem = ObjectConverter.toDouble(asset.getNetAsset());
            if (netAssetTem > netAddHk) {
                currency = moneyType;
                netAddHk = netAssetTem;
            }
        }

        return currency;
    }

    /**
     * 用于弹出币种选择框
     */
    public List<CurrencyPopupBean> getCurrencyPopupList() {
        List<CurrencyPopupBean> currencyList = new ArrayList<>();
        if (assetBean == null || assetBean.getSummaryFundInfos() == null || assetBean.getSummaryFundInfos().isEmpty()) {
            return currencyList;
        }
        List<AssetBean.SummaryFundInfosBean> summaryFundInfos = assetBean.getSummaryFundInfos();
        for (int i = 0; i < summaryFundInfos.size(); i++) {
            CurrencyPopupBean currencyPopupBean = new CurrencyPopupBean();
            String moneyType = summaryFundInfos.get(i).getMoneyType();
            currencyPopupBean.moneyName = TradeFormatUtils.getCurrencyDisplayName(moneyType);
            currencyPopupBean.moneyType = moneyType;
            markSelected(moneyType, currencyPopupBean);
            currencyList.add(currencyPopupBean);
        }
        return currencyList;
    }

    /**
     * A null moneyType makes equals throw. The catch then marks the entry unselected and sends the
     * exception to the crash reporter instead of failing the whole list.
     */
    private void markSelected(String moneyType, CurrencyPopupBean currencyPopupBean) {
        try {
            if (moneyType.equals(currency)) {
                currencyPopupBean.isSelect = true;
            } else {
                currencyPopupBean.isSelect = false;
            }
        } catch (Exception e) {
            currencyPopupBean.isSelect = false;
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Does nothing without a view, a currency or a loaded account. Otherwise it saves the choice
     * to the "user_info" preferences under "MONEY_TYPE" and re-renders from cached data without a
     * new request.
     */
    public void setCurrency(String currency) {
        if (view == null || currency == null || fundAccount == null) {
            return;
        }
        this.currency = currency;
        // 保存币种
        PrefsUtil.put(ApplicationHolder.getApplication(), "MONEY_TYPE", currency, "user_info");
        if (view != null) {
            view.onAssetInfoDataNew(assetBean, assetSumList, this.currency);
        }
    }

    /**
     * 开始轮询总资产
     */
    public void startPolling(final Context context) {

        if (pollSubscription != null) {
            pollSubscription.unsubscribe();
        }
        pollSubscription = Observable.interval(20L, 20L, TimeUnit.SECONDS)
				.filter(new Func1<Long, Boolean>() {
					@Override
					public Boolean call(Long alarmIndex) {
						return view != null
								&& view.getIsViewPagerFragmentVisible()
								&& AccountHelper.isLoggedIn()
								&& AccountHelper.isAccountOpened()
								&& ActivityUtils.isAppForeground(context);
					}})
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        super.onNext(aLong);
                        // Visibility is checked again on the main thread, because the view can
                        // change between the filter and delivery.
                        if (view != null && view.getIsVisible()) {
							calcAssets(context);
                        }
                    }
                });

        addSubscription(pollSubscription);
    }

    public void stopPolling() {
        if (pollSubscription != null) {
            pollSubscription.unsubscribe();
        }
    }

    public void loadTradeTips(Context context) {
        // Fully qualified because the imported TradeApi is a different class,
        // com.bs.trade.trade.net.TradeApi.
        addSubscription(com.bs.trade.api.TradeApi.getInstance().getTradeTips()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<TradeTipsBean>(context, false) {
                    @Override
                    public void onNext(TradeTipsBean bean) {
                        if (view != null) {
                            view.onTradeTipsSuccess(bean);
                        }
                    }
                }));
    }

    public void loadCaWhitelist(Context context) {
        // Whitelist result goes straight to the view. Errors get only AccountCallback's own
        // handling.
        addSubscription(com.bs.trade.a.a.AccountApi.getInstance().getCaWhitelist()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AccountCallback<CaWhitelistBean>(context, false) {
                    @Override
                    public void onNext(CaWhitelistBean bean) {
                        if (view != null) {
                            view.onTradCaIsWhiteList(bean);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                }));
    }
}
