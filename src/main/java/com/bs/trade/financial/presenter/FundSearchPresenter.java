/*
 * Searches browsable funds by keyword and adds funds to the watchlist, either as plain watched
 * stocks or into chosen groups. Search results are handed back with the keyword that produced
 * them, so the view can match each response to its query. On success, both watchlist calls notify
 * the view and post OrderInfo(1002) on EventBus.
 */
package com.bs.trade.financial.presenter;

import android.content.Context;

import com.tellabex.common.baseclass.BasePresenter;
import com.bs.trade.R;
import com.bs.trade.barite.net.ApiCallback;
import com.bs.trade.api.TradeApi;
import com.bs.trade.financial.model.SearchBrowseFundModel;
import com.bs.trade.financial.view.FundSearchView;
import com.bs.trade.main.bean.SearchBrowseFundBean;
import com.bs.trade.main.event.OrderInfo;
import com.bs.trade.main.helper.ResUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class FundSearchPresenter extends BasePresenter<FundSearchView> {

   /**
    * Package-private; the first search creates it.
    */
   SearchBrowseFundModel searchModel;

    public void searchFund(Context context, final String keyword) {
        if (searchModel == null) {
            searchModel = new SearchBrowseFundModel();
        }
        addSubscription(searchModel.searchBrowseFunds(keyword)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<SearchBrowseFundBean>(context, true) {
                    @Override
                    public void onSuccess(SearchBrowseFundBean bean) {
                        if (view == null) {
                            return;
                        }
                        // The keyword is captured from the call, so overlapping searches each
                        // report the keyword they were made with.
                        view.onSearchResultSuccess(keyword, bean.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) {
                            return;
                        }
                        // Every search failure shows the same server_error text; the cause is not
                        // passed to the view.
                        view.onSearchResultError(ResUtils.getString2(R.string.server_error));
                    }
        }));
    }

    /**
     * 加入自选
     */
    public void addToWatchlist(Context context, List<String> stocks) {
        // Failures are left to ApiCallback's default onFailure; the view only hears about success.
        addSubscription(TradeApi.getInstance().addSelfStocks(stocks)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback(context) {

                    @Override
                    public void onSuccess(Object o) {
                        view.onAddStockSuccess();
                        EventBus.getDefault().post(new OrderInfo(1002));
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                    }
                }));
    }


    /**
     * 加入自选分组
     */
    public void addToWatchlistGroups(Context context, List<String> stocks, List<String> groups) {
        // Note the argument order: groups first, then stocks, the reverse of this method's
        // parameters.
        addSubscription(TradeApi.getInstance().addStocksToGroups(groups, stocks)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback(context) {
                    @Override
                    public void onSuccess(Object o) {
                        view.onAddStockSuccess();
                        EventBus.getDefault().post(new OrderInfo(1002));
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                    }
                }));
    }
}
