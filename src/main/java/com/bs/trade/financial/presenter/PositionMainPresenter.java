/*
 * Backs the financial home screen: it loads the position summary, picks which currency's total to
 * show, loads an ad, and lets the user cycle through currencies. mainInfo holds the last summary
 * and currentIndex the chosen entry. Both are shared between loadPositionMainInfo and
 * switchMoneyType, so switching does nothing until a summary has loaded. On first load the HKD
 * entry is preferred; after a switch, a reload keeps the same index as long as it still fits the
 * new list.
 */
package com.bs.trade.financial.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.utils.CollectionUtils;
import com.bs.trade.barite.net.ApiCallback;
import com.bs.trade.financial.model.FinancialPositionSummaryModel;
import com.bs.trade.financial.model.bean.FinancialPositionMainInfo;
import com.bs.trade.financial.model.bean.FinancialTotalPositionInfo;
import com.bs.trade.financial.view.FinancialHomeView;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.model.AdModel;
import com.bs.trade.main.model.bean.Ad;

import java.util.List;

/**
 * @Package com.bs.trade.financial.presenter
 */
public class PositionMainPresenter extends BasePresenter<FinancialHomeView> {


    /**
     * Created on the first loadAd call and reused afterwards.
     */
    private AdModel adModel;
    /**
     * -1 means no currency has been chosen yet; any other value indexes mainInfo.result.
     */
    private int currentIndex = -1;
    /**
     * The last loaded summary; switchMoneyType cycles through its result list.
     */
    private FinancialPositionMainInfo mainInfo;
    /**
     * Created on the first loadPositionMainInfo call and reused afterwards.
     */
    private FinancialPositionSummaryModel mainInfoModel;

    public void loadPositionMainInfo(Context context) {

        if (mainInfoModel == null) {
            mainInfoModel = new FinancialPositionSummaryModel();
        }
        addSubscription(mainInfoModel.fetchFinancialPositionMainInfo()
				           .subscribeOn(rx.schedulers.Schedulers.io())
				           .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				           .subscribe(new ApiCallback<FinancialPositionMainInfo>(context) {

					           @Override
					           public void onErrorHandled(Throwable errorBean) {

						           // On failure the view only has its refresh state reset; the
						           // previously shown position info stays as it was.
						           super.onErrorHandled(errorBean);
						           if (view == null) return;
						           view.resetRefreshStatus();
					           }

					           @Override
					           public void onSuccess(FinancialPositionMainInfo info) {

						           // Stored before the view check, so a later switchMoneyType has
						           // data even if the view detached during loading.
						           mainInfo = info;
						           if (view == null) return;
						           view.resetRefreshStatus();
						           // findTotalPositionInfo may reset currentIndex or set it to the
						           // HKD entry's position, so the field can change during this
						           // call.
						           FinancialTotalPositionInfo totalPositionInfo = findTotalPositionInfo(info, currentIndex);
						           view.onPositionInfo(totalPositionInfo);
						           // tradingCount is sent even when the result list is empty.
						           view.onTradingCount(info.tradingCount);
						           // With an empty result list the view gets a null position info
						           // and no currency description.
						           if (totalPositionInfo != null) {
							           view.onMoneyTypeDesc(TradeFormatUtils.getCurrencyNameByCode(totalPositionInfo.currency));
						           }
					           }
				           }));

    }

    /**
     * Picks the entry to display. On first use it prefers HKD and remembers that entry's index.
     * With no HKD it returns the first entry but leaves the index at -1. A stored index that is out
     * of range for the current list is reset to -1 first; otherwise it is used directly.
     */
    private FinancialTotalPositionInfo findTotalPositionInfo(FinancialPositionMainInfo info, int currentIndex) {

        if (CollectionUtils.isNullOrEmpty(info.result)) {
            return null;
        }

        // Both the parameter and the field are reset so the HKD search below runs. For example, a
        // stored index of 2 against a two-entry list becomes -1.
        if (currentIndex >= info.result.size()) {
            currentIndex = -1;
            PositionMainPresenter.this.currentIndex = -1;
        }

        if (currentIndex == -1) {
            for (FinancialTotalPositionInfo temp : info.result) {
                if (TextUtils.equals(temp.currency, "HKD")) {
                    // The index is written to the field, so the next load returns this entry
                    // directly without searching again.
                    PositionMainPresenter.this.currentIndex = info.result.indexOf(temp);
                    return temp;
                }
            }
            return info.result.get(0);
        } else {
            // A stored index that passed the range check above is used as-is, even if the entry
            // there now holds a different currency.
            return info.result.get(currentIndex);
        }
    }

    public void loadAd( Context context) {

        if (adModel == null) {
            adModel = new AdModel();
        }
        // The argument is passed as given. Only onSuccess is overridden, so a failure gets only
        // ApiCallback's default handling and the view is not told.
        addSubscription(adModel.getAd02("1003").observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
					   .subscribeOn(rx.schedulers.Schedulers.io())
					   .subscribe(new ApiCallback<List<Ad>>(context) {

						   @Override
						   public void onSuccess(List<Ad> dataList) {

							   if (view == null) return;
							   // A null or empty list calls noAd; otherwise only the first ad is
							   // shown.
							   if (CollectionUtils.isNullOrEmpty(dataList)) {
								   view.noAd();
							   } else {
								   Ad ad = dataList.get(0);
								   view.onAd(ad);
							   }
						   }
					   }));
    }


    public void switchMoneyType() {

        // Returns without touching currentIndex when there is no view or nothing to cycle through.
        if (view == null || mainInfo == null || CollectionUtils.isNullOrEmpty(mainInfo.result)) {
            return;
        }

        // Example with three entries: an index of 2 becomes 3 and wraps to 0. From the initial -1,
        // the first switch selects index 0.
        currentIndex++;
        if (currentIndex >= CollectionUtils.sizeOf(mainInfo.result)) {
            currentIndex = 0;
        }
        // show the position info of the selected currency
        FinancialTotalPositionInfo totalPositionInfo = mainInfo.result.get(currentIndex);
        view.onMoneyTypeDesc(TradeFormatUtils.getCurrencyNameByCode(totalPositionInfo.currency));
        view.onPositionInfo(totalPositionInfo);
    }
}
