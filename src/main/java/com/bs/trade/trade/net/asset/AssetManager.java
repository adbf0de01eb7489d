/*
 * Process-wide singleton that loads the client's fund account, fetches that account's
 * multi-currency asset snapshot and fans it out to whichever views have registered.
 * refreshFundAccount has to run first: it stores the account and then starts refreshAssets, which
 * does nothing while the account is null. Each fetched snapshot is stored in asset and handed to
 * dispatchAssetData. That method picks or keeps the selected money type and feeds the overview,
 * per-currency, position and fund-list views. It also caches per-type currency info for the
 * getters. Results are observed on the Android main thread, and the subscriptions are gathered in
 * a CompositeSubscription that reset cancels while clearing cached data and most view references.
 */
package com.bs.trade.trade.net.asset;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

import android.content.Context;
import android.text.TextUtils;

import com.tellabex.common.utils.CollectionUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.financial.model.bean.PiLegalizeStatusBean;
import com.bs.trade.financial.view.FundInfoListView;
import com.bs.trade.financial.view.widget.FundCashListView;
import com.bs.trade.api.TradeApi;
import com.bs.trade.main.ApiSubscriber;
import com.bs.trade.main.constant.ServerUrls;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.bean.FundAccountBean;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.model.AdModel;
import com.bs.trade.main.model.bean.Ad;
import com.bs.trade.trade.model.AssetModel;
import com.bs.trade.trade.model.bean.AssetBean;
import com.bs.trade.trade.repository.FundAccountLoader;
import com.bs.trade.trade.view.AdCurrencyView;
import com.bs.trade.trade.view.CashDetailView;
import com.bs.trade.trade.view.PandectView;
import com.bs.trade.trade.view.PositionView;
import com.bs.trade.trade.view.TypeFragmentView;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public class AssetManager {
    /**
     * Created lazily by addSubscription and set to null by reset, so a new composite is built on
     * the first subscription after each reset.
     */
    private CompositeSubscription compositeSubscription = null;
    /**
     * Holds the in-flight asset fetch separately so the next refreshAssets can cancel it, leaving
     * only the newest fetch able to deliver.
     */
    private Subscription subscription;

    /**
     * Set only by refreshFundAccount. While it is null, refreshAssets and setMoneyType return
     * without doing anything.
     */
    private FundAccountBean fundAccount;

    private PandectView pandectView = null;
    private PositionView positionView2 = null;
    private PositionView positionView1 = null;
    private PositionView positionView0 = null;
    private FundInfoListView fundInfoView = null;
    private FundInfoListView secondFundInfoView = null;
    private FundCashListView widgetView = null;
    private CashDetailView assetView = null;
    private TypeFragmentView typeFragmentView = null;

    private AssetBean asset;
    private AssetModel assetModel = new AssetModel();
    /**
     * Rebuilt from the summary list by pickMainMoneyType. setMoneyType refuses to switch while it
     * is empty, that is, before the first dispatch or after reset.
     */
    private List<String> moneyTypes = new ArrayList<>();

    /**
     * Chosen automatically only while empty, then kept across refreshes, so a type set through
     * setMoneyType survives later fetches until reset clears it.
     */
    private String currentMoneyType;
    /**
     * Per-type currency info cached during dispatch and returned by getCurrencyFundInfoByType. It
     * is not cleared when a later snapshot omits that type.
     */
    private AssetBean.CurrencyFundInfosBean currencyInfo2, currencyInfo1, currencyInfo0;

    /**
     * Starts at 0 and changes only through loadLegalizeStatus or setPiLegalizeStatus. reset leaves
     * it as it is.
     */
    private int piLegalizeStatus = 0;

    public static AssetManager getInstance() {
        return Holder.instance;
    }

    private AssetManager() {
    }

    /**
     * Loads the account and, on success, stores it and immediately refreshes assets in the
     * non-forced mode. On failure the error is only printed and no asset fetch happens.
     */
    public void refreshFundAccount() {
        addSubscription(FundAccountLoader.loadFundAccount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<FundAccountBean>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(FundAccountBean fundAccountBean) {
                        fundAccount = fundAccountBean;

                        AssetManager.this.refreshAssets(false);
                    }
                }));
    }

    /**
     * Both branches fetch the same cash account and store and dispatch the result. Only the
     * non-forced branch notifies the widget and stops the currency views' refresh state, on
     * success or on error. In the forced branch, errors fall through to ErrorSubscriber's own
     * handling.
     */
    public void refreshAssets(boolean forceOld) {
        if (fundAccount == null) {
            return;
        }

        // Cancels the previous fetch first, so a slow earlier response cannot overwrite a newer
        // snapshot after it arrives.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        if (forceOld) {
            subscription = assetModel.fetchAsset(fundAccount.getCash_account())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorSubscriber<AssetBean>() {
                        @Override
                        public void onNext(AssetBean assetBean) {
                            asset = assetBean;

                            // The cash-detail view is told only when the snapshot has at least one
                            // currency entry. The general dispatch below still runs either way.
                            if (assetView != null && asset.getCurrencyFundInfos() != null && !asset.getCurrencyFundInfos().isEmpty()) {
                                assetView.onCashDetail(asset);
                            }

                            dispatchAssetData();
                        }
                    });

        } else {
            subscription = assetModel.fetchAsset(fundAccount.getCash_account())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorSubscriber<AssetBean>() {
                        @Override
                        public void onError(Throwable e) {
                            // Stops the refresh indicators on failure too, so a failed fetch does
                            // not leave the currency views stuck in a refreshing state.
                            resetRefreshStatus();
                        }

                        @Override
                        public void onNext(AssetBean assetBean) {
                            asset = assetBean;

                            if (assetView != null && asset.getCurrencyFundInfos() != null && !asset.getCurrencyFundInfos().isEmpty()) {
                                assetView.onCashDetail(asset);
                            }

                            if (widgetView != null) {
                                widgetView.onAssetDataLoadSuccess();
                            }

                            resetRefreshStatus();
                            dispatchAssetData();
                        }
                    });
        }

        // Also added to the composite so that reset cancels it, even after a newer refresh has
        // replaced the field.
        addSubscription(subscription);
    }

    private void resetRefreshStatus() {
        if (firstCurrencyView != null) {
            firstCurrencyView.resetRefreshStatus();
        }
        if (secondCurrencyView != null) {
            secondCurrencyView.resetRefreshStatus();
        }
        if (thirdCurrencyView != null) {
            thirdCurrencyView.resetRefreshStatus();
        }
    }

    /**
     * Returns early with no snapshot. It expects a non-null summary list, which it iterates
     * without a check. The currency-view and cache updates run only when the currency list is
     * non-empty, and position and fund-list dispatch run afterwards in every case.
     */
    private void dispatchAssetData() {
        if (asset == null) {
            return;
        }

        // Auto-selection runs only when no type is set yet. For example, after reset the
        // largest-net-asset type is picked again on the next fetch.
        if (TextUtils.isEmpty(currentMoneyType)) {
            currentMoneyType = pickMainMoneyType(asset.getSummaryFundInfos());
        }

        if (typeFragmentView != null) {
            typeFragmentView.initTypeFragment(asset.getCurrencyFundInfos());
        }

        // Only the first summary whose type equals the selection reaches the overview view. If
        // none matches, that view keeps its previous data.
        for (AssetBean.SummaryFundInfosBean summaryFundInfosBean : asset.getSummaryFundInfos()) {
            if (TextUtils.equals(currentMoneyType, summaryFundInfosBean.getMoneyType())) {
                if (pandectView != null) {
                    pandectView.onAssetPandect(summaryFundInfosBean.getMoneyType(), summaryFundInfosBean);
                }
                break;
            }
        }

        // When the snapshot has no currency entries, the summary and detail views are not updated
        // and the cached currencyInfo fields keep their earlier values.
        if (asset.getCurrencyFundInfos() != null && !asset.getCurrencyFundInfos().isEmpty()) {
            for (AssetBean.SummaryFundInfosBean summaryFundInfosBean : asset.getSummaryFundInfos()) {
                // Only types "2", "1" and "0" are routed, each to its registered view. Any other
                // type is skipped, and a null type makes the string switch throw a
                // NullPointerException.
                switch (summaryFundInfosBean.getMoneyType()) {
                    case "2":
                        if (firstCurrencyView != null) {
                            firstCurrencyView.onSummaryCurrency(summaryFundInfosBean);
                        }
                        break;
                    case "1":
                        if (secondCurrencyView != null) {
                            secondCurrencyView.onSummaryCurrency(summaryFundInfosBean);
                        }
                        break;
                    case "0":
                        if (thirdCurrencyView != null) {
                            thirdCurrencyView.onSummaryCurrency(summaryFundInfosBean);
                        }
                        break;
                }
            }

            // 更新资产
            for (AssetBean.CurrencyFundInfosBean currencyFundInfosBean : asset.getCurrencyFundInfos()) {
                // If two entries share a type, the later one overwrites the cached info and is the
                // last delivered to the view.
                switch (currencyFundInfosBean.getMoneyType()) {
                    case "2":
                        currencyInfo2 = currencyFundInfosBean;
                        if (firstCurrencyView != null) {
                            firstCurrencyView.onDetailCurrency(currencyFundInfosBean);
                        }
                        break;
                    case "1":
                        currencyInfo1 = currencyFundInfosBean;
                        if (secondCurrencyView != null) {
                            secondCurrencyView.onDetailCurrency(currencyFundInfosBean);
                        }
                        break;
                    case "0":
                        currencyInfo0 = currencyFundInfosBean;
                        if (thirdCurrencyView != null) {
                            thirdCurrencyView.onDetailCurrency(currencyFundInfosBean);
                        }
                        break;
                }
            }
        }

        // Runs after the currency caches are updated, and before the fund-list views, which get
        // the raw currency list, possibly null or empty.
        dispatchPositions();

        if (fundInfoView != null) {
            fundInfoView.onFundInfoList(asset.getCurrencyFundInfos());
        }

        if (secondFundInfoView != null) {
            secondFundInfoView.onFundInfoList(asset.getCurrencyFundInfos());
        }
    }

    // 更新持仓
    public void dispatchPositions() {
        // Reads the stored snapshot without a null check. Inside this class it is reached only
        // from dispatchAssetData, after that method's null check.
        List<AssetBean.PositionsBean> positionsBeans = asset.getPositions();
        // A null or empty position list notifies no position view at all, not even with
        // onPositionEmpty.
        if (positionsBeans != null && !positionsBeans.isEmpty()) {
            List<AssetBean.PositionsBean> positionsBeans2 = new ArrayList<>();
            List<AssetBean.PositionsBean> positionsBeans1 = new ArrayList<>();
            List<AssetBean.PositionsBean> positionsBeans0 = new ArrayList<>();

            // Splits positions into three lists by money_type. Entries of any other type are
            // dropped, and a null money_type throws from the string switch.
            for (AssetBean.PositionsBean positionsBean : positionsBeans) {
                switch (positionsBean.getMoney_type()) {
                    case "2":
                        positionsBeans2.add(positionsBean);
                        break;
                    case "1":
                        positionsBeans1.add(positionsBean);
                        break;
                    case "0":
                        positionsBeans0.add(positionsBean);
                        break;
                }
            }

            if (positionsBeans2.isEmpty()) {
                if (null != positionView2) {
                }
            } else {
                if (null != positionView2) {
                }
            }

            if (positionsBeans1.isEmpty()) {
                if (null != positionView1) {
                }
            } else {
                if (null != positionView1) {
                }
            }

            // For the "0" group an empty list calls onPositionEmpty and a non-empty one passes the
            // filtered list. For example, positions typed "0","2","0" yield two entries here.
            if (positionsBeans0.isEmpty()) {
                if (null != positionView0) {
                    positionView0.onPositionEmpty();
                }
            } else {
                if (null != positionView0) {
                    positionView0.onPositionList(positionsBeans0);
                }
            }
        }
    }

    // 选取净资产最大的币种，默认 "2"
    private String pickMainMoneyType(List<AssetBean.SummaryFundInfosBean> summaryFundInfos) {
        // Cleared before rebuilding, so the list mirrors only the latest summaries. Its being
        // non-empty is what later lets setMoneyType run.
        moneyTypes.clear();

        // The default stands if every net asset is zero or negative, or the list is empty.
        String mainMoneyType = "2";
        double mainNetAsset = 0;

        for (int i = 0; i < summaryFundInfos.size(); i++) {
            AssetBean.SummaryFundInfosBean summaryFundInfosBean = summaryFundInfos.get(i);

            String moneyType = ObjectConverter.toStringSafe(summaryFundInfosBean.getMoneyType());
            moneyTypes.add(moneyType);

            double netAsset = ObjectConverter.toDouble(summaryFundInfosBean.getNetAsset());
            // Uses strict greater-than, so ties keep the earlier entry. For example, ("1",100),
            // ("2",300), ("0",300) picks "2" at 300, and "0" does not replace it.
            if (netAsset > mainNetAsset) {
                mainMoneyType = moneyType;
                mainNetAsset = netAsset;
            }
        }

        return mainMoneyType;
    }

    /**
     * Ignores empty names and returns without changing the selection unless an overview view, a
     * fund account and a dispatched summary list are all present. When accepted, the type is
     * stored and used by later dispatches.
     */
    public void setMoneyType(String moneyTypeName) {
        if (TextUtils.isEmpty(moneyTypeName)) {
            return;
        }

        if (pandectView == null || fundAccount == null) {
            return;
        }

        if (CollectionUtils.isNullOrEmpty(moneyTypes)) {
            return;
        }

        this.currentMoneyType = moneyTypeName;

        // Updates the overview with the first matching summary. An unknown type is still stored
        // but leaves the view unchanged.
        for (AssetBean.SummaryFundInfosBean summaryFundInfosBean : asset.getSummaryFundInfos()) {
            if (TextUtils.equals(currentMoneyType, summaryFundInfosBean.getMoneyType())) {
                pandectView.onAssetPandect(summaryFundInfosBean.getMoneyType(), summaryFundInfosBean);
                break;
            }
        }
    }

    /**
     * Returns the snapshot's own list rather than a copy, or null before the first fetch and after
     * reset.
     */
    public List<AssetBean.CurrencyFundInfosBean> getCurrencyFundInfos() {
        if (asset == null) {
            return null;
        }

        return asset.getCurrencyFundInfos();
    }

    public void setPandectListener(PandectView listener) {
        this.pandectView = listener;
    }

    private AdCurrencyView firstCurrencyView;
    private AdCurrencyView secondCurrencyView;
    private AdCurrencyView thirdCurrencyView;

    /**
     * Binds a view to one of three slots by type. Other types are ignored, and a null type throws
     * from the switch, which is not caught here.
     */
    public void registerSummaryView(String moneyType, AdCurrencyView adCurrencyView) {
        switch (moneyType) {
            case "2":
                firstCurrencyView = adCurrencyView;
                break;
            case "1":
                secondCurrencyView = adCurrencyView;
                break;
            case "0":
                thirdCurrencyView = adCurrencyView;
                break;
        }
    }

    /**
     * Maps the display name to a type through TradeFormatUtils and reads the cached info. It
     * returns an empty string when no info is cached for that type.
     */
    public String getEnableFrozenBalance(String currencyName) {
        String moneyType = TradeFormatUtils.currencyNameToType(currencyName);

        AssetBean.CurrencyFundInfosBean currencyFundInfosBean = getCurrencyFundInfoByType(moneyType);
        if (currencyFundInfosBean != null) {
            return currencyFundInfosBean.getEnableFrozenBalance();
        }

        return "";
    }

    public void setWidgetListener(FundCashListView listener) {
        this.widgetView = listener;
    }

    public void setAssetViewListener(CashDetailView listener) {
        this.assetView = listener;
    }

    public void setTypeFragmentListener(TypeFragmentView listener) {
        this.typeFragmentView = listener;
    }

    public FundAccountBean getFundAccount() {
        return fundAccount;
    }

    public void setFundInfoListener(FundInfoListView listener) {
        this.fundInfoView = listener;
    }

    public void setSecondFundInfoListener(FundInfoListView listener) {
        this.secondFundInfoView = listener;
    }

    public String getMoneyType() {
        return currentMoneyType;
    }

    /**
     * A null type throws inside the switch. That exception is caught, reported through
     * CrashReport, and null is returned, the same as for an unknown type.
     */
    public AssetBean.CurrencyFundInfosBean getCurrencyFundInfoByType(String moneyType) {
        try {
            switch (moneyType) {
                case "2":
                    return currencyInfo2;
                case "1":
                    return currencyInfo1;
                case "0":
                    return currencyInfo0;
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }

        return null;
    }

    /**
     * Linear search of the current snapshot. It returns the first summary of that type, or null
     * with no snapshot, an empty list, no match or a caught exception.
     */
    public AssetBean.SummaryFundInfosBean getSummaryFundInfoByType(String moneyType) {
        try {
            if (asset == null || CollectionUtils.isNullOrEmpty(asset.getSummaryFundInfos()))
                return null;
            for (AssetBean.SummaryFundInfosBean summaryFundInfosBean : asset.getSummaryFundInfos()) {
                if (TextUtils.equals(summaryFundInfosBean.getMoneyType(), moneyType)) {
                    return summaryFundInfosBean;
                }
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }

        return null;
    }

    /**
     * Lazily creates the composite, including after reset has set it to null, so later loads are
     * still tracked.
     */
    private void addSubscription(Subscription subscription) {
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }

        compositeSubscription.add(subscription);
    }

    /**
     * Cancels the current fetch and the whole composite, then clears the snapshot, account,
     * selection, caches and most views. pandectView, widgetView, adModel and piLegalizeStatus are
     * left as they are.
     */
    public void reset() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }

        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe();
            compositeSubscription = null;
        }

        currentMoneyType = null;
        moneyTypes.clear();
        asset = null;
        fundAccount = null;

        firstCurrencyView = null;
        secondCurrencyView = null;
        thirdCurrencyView = null;

        positionView2 = null;
        positionView1 = null;
        positionView0 = null;
        fundInfoView = null;
        secondFundInfoView = null;
        assetView = null;
        typeFragmentView = null;

        currencyInfo2 = null;
        currencyInfo1 = null;
        currencyInfo0 = null;
    }

    /**
     * Uses an ApiSubscriber tagged with ServerUrls.securityUrl, created with the false flag, and
     * only stores the returned status. The subscription is tracked so reset cancels it.
     */
    public void loadLegalizeStatus(Context context) {
        addSubscription(TradeApi.getInstance().getLegalizeStatus()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<PiLegalizeStatusBean>(context, false) {
                    @Override
                    public String getTag() {
                        return ServerUrls.securityUrl;
                    }

                    @Override
                    public void onNext(PiLegalizeStatusBean piLegalizeStatusBean) {
                        piLegalizeStatus = piLegalizeStatusBean.getPiLegalizeStatus();
                    }
                }));
    }

    public void setPiLegalizeStatus(int piLegalizeStatus) {
        this.piLegalizeStatus = piLegalizeStatus;
    }

    public int getPiLegalizeStatus() {
        return piLegalizeStatus;
    }

    private AdModel adModel;

    /**
     * Creates the ad model once and reuses it. Delivery is switched to the main thread before the
     * currency views are touched.
     */
    public void loadAd() {
        if (adModel == null) {
            adModel = new AdModel();
        }

        addSubscription(adModel.getAd02("1004")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new ErrorSubscriber<List<Ad>>() {
                    @Override
                    public void onNext(List<Ad> ads) {
                        // An empty or null result calls noAd on each registered currency view.
                        // Otherwise the first ad in the list goes to all three.
                        if (CollectionUtils.isNullOrEmpty(ads)) {
                            if (firstCurrencyView != null) {
                                firstCurrencyView.noAd();
                            }
                            if (secondCurrencyView != null) {
                                secondCurrencyView.noAd();
                            }
                            if (thirdCurrencyView != null) {
                                thirdCurrencyView.noAd();
                            }
                        } else {
                            if (firstCurrencyView != null) {
                                firstCurrencyView.onAd(ads.get(0));
                            }
                            if (secondCurrencyView != null) {
                                secondCurrencyView.onAd(ads.get(0));
                            }
                            if (thirdCurrencyView != null) {
                                thirdCurrencyView.onAd(ads.get(0));
                            }
                        }
                    }
                }));
    }

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and the JVM's
     * class initialization makes that creation happen exactly once, even across threads.
     */
    private static class Holder {
        private static final AssetManager instance = new AssetManager();
    }
}
