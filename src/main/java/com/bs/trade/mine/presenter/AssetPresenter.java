/*
 * Loads the user's asset summary and shows it in one chosen currency. loadAssetInfo resolves the
 * fund account, then fetches assets for its cash account. On success it caches the result and its
 * currency codes, restores the chosen currency from the MONEY_TYPE preference (or picks and saves
 * a default), and pushes the totals and the per-currency percentage bar to the view.
 * selectMoneyType and getCurrencyPopupList read the cached assetResult and moneyType, so before a
 * load succeeds they do nothing or return an empty list.
 */
package com.bs.trade.mine.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.tellabex.common.app.ApplicationHolder;
import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.ui.stateview.IStateView;
import com.tellabex.common.utils.CollectionUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.tellabex.common.utils.PrefsUtil;
import com.tellabex.common.view.HorizontalPercentBar;
import com.bs.trade.main.bean.FundAccountBean;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.mine.model.MineAssetModel;
import com.bs.trade.mine.model.bean.MineAssetResult;
import com.bs.trade.mine.view.AssetView;
import com.bs.trade.trade.model.bean.CurrencyPopupBean;
import com.bs.trade.trade.net.TradeBaseObserver;
import com.bs.trade.trade.repository.FundAccountLoader;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class AssetPresenter extends BasePresenter<AssetView> {
    private MineAssetModel assetModel;
    /**
     * Last successful result; null until the first load succeeds.
     */
    private MineAssetResult assetResult;
    /**
     * Currency code currently shown, kept equal to the value saved under MONEY_TYPE.
     */
    private String moneyType;
    /**
     * Codes from the last result; selectMoneyType only checks that this is non-empty.
     */
    private List<String> moneyTypes = new ArrayList<>();

    public void loadAssetInfo(Context context) {
        if (assetModel == null) assetModel = new MineAssetModel();
        // flatMap chains the two requests, because the asset request needs the fund account's cash
        // account.
        addSubscription(FundAccountLoader.loadFundAccount()
                .flatMap(fundBean -> fetchAsset(fundBean))
                .subscribe(new TradeBaseObserver<MineAssetResult>(context) {
                    @Override
                    public void onSuccess(MineAssetResult result) {
                        // Stored before the view check, so the result is kept even when no view is
                        // attached.
                        assetResult = result;
                        if (view == null) return;
                        cacheMoneyTypes(result.getAssetSumList());
                        moneyType = (String) PrefsUtil.get(ApplicationHolder.getApplication(),
                                "MONEY_TYPE", String.class, null, "user_info");
                        // A null or empty saved choice falls back to pickDefaultMoneyType, and
                        // that pick is saved so later loads reuse it.
                        if (TextUtils.isEmpty(moneyType)) {
                            moneyType = pickDefaultMoneyType(result.getAssetSumList());
                            PrefsUtil.put(ApplicationHolder.getApplication(),
                                    "MONEY_TYPE", moneyType, "user_info");
                        }
                        showAssetForMoneyType(moneyType);
                        updateAssetPercent(result);
                        view.resetRefreshStatus();
                        view.setState(IStateView.ViewState.SUCCESS);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The view may be gone once the screen is closed.
                        if (view == null) return;
                        view.setState(IStateView.ViewState.ERROR);
                        view.resetRefreshStatus();
                    }
                }));
    }

    /**
     * Builds one bar segment per asset entry, weighted by its percent and coloured by its
     * currency. If any entry's net asset is below zero, needProcess becomes true and is passed to
     * both view calls. A non-numeric value makes Float.valueOf throw.
     */
    private void updateAssetPercent(MineAssetResult result) {
        List<HorizontalPercentBar.Segment> percentList = new ArrayList<>();
        boolean needProcess = false;
        for (MineAssetResult.AssetListBean item : result.getAssetList()) {
            HorizontalPercentBar.Segment segment = new HorizontalPercentBar.Segment();
            if (Float.valueOf(item.getNetAsset()) < 0f) {
                needProcess = true;
            }
            segment.setWeight(Float.valueOf(item.getPercent()));
            segment.setColor(TradeFormatUtils.getCurrencyColor(item.getMoneyType()));
            percentList.add(segment);
        }

        // The summary row matching the current moneyType, or null when none matches.
        MineAssetResult.AssetSumListBean sumBean = null;
        for (MineAssetResult.AssetSumListBean item : assetResult.getAssetSumList()) {
            if (view == null) return;
            if (TextUtils.equals(moneyType, item.getMoneyType())) {
                sumBean = item;
                break;
            }
        }
        if (view != null) {
            //detail bars
            view.onAssetListInfo(needProcess, result.getAssetList());
            //total bar
            view.onAssetPercentInfo(needProcess, percentList, sumBean);
        }
    }

    /**
     * Returns the code that is largest when read as a number. The result starts at "2" with a
     * bound of zero, so an empty list, or codes that convert to zero or less, leave "2". Example:
     * codes "1", "2", "3" raise the bound to 1, then 2, then 3, giving "3".
     */
    private String pickDefaultMoneyType(List<MineAssetResult.AssetSumListBean> assetSumList) {
        double maxWeight = 0;
        String result = "2";
        for (MineAssetResult.AssetSumListBean bean : assetSumList) {
            String type = ObjectConverter.toStringSafe(bean.getMoneyType());
            double weight = ObjectConverter.toDouble(bean.getMoneyType());
            if (Double.compare(weight, maxWeight) > 0) {
                result = type;
                maxWeight = weight;
            }
        }
        return result;
    }

    private void cacheMoneyTypes(List<MineAssetResult.AssetSumListBean> assetSumList) {
        // Cleared first so a reload replaces the codes instead of appending to them.
        moneyTypes.clear();
        for (MineAssetResult.AssetSumListBean bean : assetSumList) {
            moneyTypes.add(ObjectConverter.toStringSafe(bean.getMoneyType()));
        }
    }

    /**
     * Ignored while no view is attached, and until a load has succeeded with currency codes.
     * Otherwise the choice is saved and the totals are shown at once, without a reload; the
     * percentage bar is not redrawn.
     */
    public void selectMoneyType(String moneyType) {
        if (view == null || assetResult == null || CollectionUtils.isNullOrEmpty(moneyTypes) || moneyType == null) {
            return;
        }
        //update asset info
        this.moneyType = moneyType;
        PrefsUtil.put(ApplicationHolder.getApplication(),
                "MONEY_TYPE", moneyType, "user_info");
        showAssetForMoneyType(moneyType);
    }

    /**
     * Shows the first summary row whose code equals moneyType; when no row matches, the view is
     * not called.
     */
    private void showAssetForMoneyType(String moneyType) {
        for (MineAssetResult.AssetSumListBean bean : assetResult.getAssetSumList()) {
            if (view == null) return;
            if (TextUtils.equals(moneyType, bean.getMoneyType())) {
                view.onAssetInfo(TradeFormatUtils.getCurrencyDisplayName(moneyType), bean);
                return;
            }
        }
    }

    private Observable<MineAssetResult> fetchAsset(FundAccountBean fundBean) {
        return assetModel.fetchMineAsset(fundBean.getCash_account());
    }

    /**
     * description （获取币种选择列表）
     */
    public List<CurrencyPopupBean> getCurrencyPopupList() {
        // Returns an empty list before a successful load. Otherwise it returns one entry per
        // summary row, in the same order, with the entry equal to the current moneyType marked
        // selected.
        List<CurrencyPopupBean> currencyPopupBeen = new ArrayList<>();
        if (assetResult == null || assetResult.getAssetSumList() == null || assetResult.getAssetSumList().isEmpty()) {
            return currencyPopupBeen;
        }
        List<MineAssetResult.AssetSumListBean> assetSumList = assetResult.getAssetSumList();
        for (int i = 0; i < assetSumList.size(); i++) {
            CurrencyPopupBean currencyPopupBean = new CurrencyPopupBean();
            String moneyType = assetSumList.get(i).getMoneyType();
            currencyPopupBean.moneyName = TradeFormatUtils.getCurrencyDisplayName(moneyType);
            currencyPopupBean.moneyType = moneyType;
            markSelected(moneyType, currencyPopupBean);
            currencyPopupBeen.add(currencyPopupBean);
        }
        return currencyPopupBeen;
    }

    private void markSelected(String moneyType, CurrencyPopupBean currencyPopupBean) {
        // A null row code makes equals throw. The catch leaves the entry unselected and reports
        // the exception.
        try {
            if (moneyType.equals(this.moneyType)) {
                currencyPopupBean.isSelect = true;
            } else {
                currencyPopupBean.isSelect = false;
            }
        } catch (Exception e) {
            currencyPopupBean.isSelect = false;
            CrashReport.postCatchedException(e);
        }
    }
}
