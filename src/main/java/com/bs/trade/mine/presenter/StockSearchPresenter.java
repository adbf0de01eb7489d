/*
 * Drives the stock search screen. It runs market searches through QuotationApi, reads a group's
 * stock codes from a lazily created self-stock repository, and adds stocks to the follow list or
 * to groups through TradeApi. Every result is observed on the Android main thread before it
 * reaches StockSearchView. Searches keep their own subscription so that a newer query can cancel
 * an older one. After either add succeeds, an OrderInfo event with code 1002 is posted on the
 * default EventBus.
 */
package com.bs.trade.mine.presenter;

import android.content.Context;

import com.tellabex.common.baseclass.BasePresenter;
import com.bs.trade.R;
import com.bs.trade.barite.net.ApiCallback;
import com.bs.trade.api.TradeApi;
import com.bs.trade.main.bean.SearchItem;
import com.bs.trade.main.event.OrderInfo;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.mine.view.StockSearchView;
import com.bs.trade.quotation.net.QuotationApi;
import com.bs.trade.quotation.net.QuotationSubscriber;
import com.bs.trade.quotation.repo.SelfStockRepository;
import com.bs.trade.quotation.repo.impl.SelfStockRepositoryImpl;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class StockSearchPresenter extends BasePresenter<StockSearchView> {

    /**
     * Holds only the latest search. It is not passed to addSubscription, so searchStocks can
     * cancel it on its own.
     */
    Subscription searchSubscription;
    /**
     * Created on the first loadFollowList call and reused afterwards.
     */
    private SelfStockRepository followRepo;

    public void searchStocks(String key, String secType) {
        // cancel a search that is still running
        if (searchSubscription != null && !searchSubscription.isUnsubscribed()) {
            searchSubscription.unsubscribe();
        }
        // The previous search is unsubscribed first, so only the newest query can deliver results.
        // If the user types "AB" and then "ABC", a late "AB" response cannot overwrite the "ABC"
        // list.
        searchSubscription = QuotationApi.getInstance().searchMarket(key, secType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QuotationSubscriber<List<SearchItem>>() {
                    @Override
                    public void onSuccess(List<SearchItem> items) {
                        if (view != null) {
                            view.onSearchResultSuccess(key, items);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber's error handling runs first. The view then gets a
                        // fixed server-error string instead of the exception text.
                        super.onError(e);
                        if (view == null) {
                            return;
                        }
                        view.onSearchResultError(ResUtils.getString2(R.string.server_error));
                    }
                });
    }


    public void loadFollowList(Context context, String key) {
        if (followRepo == null) {
            followRepo = new SelfStockRepositoryImpl();
        }
        // The key is passed to getCodesByGroup as the group, and the returned code list goes
        // straight to the view.
        addSubscription(followRepo.getCodesByGroup(key).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<String>>(context) {
                    @Override
                    public void onSuccess(List<String> integers) {
                        view.onFollowListSuccess(integers);
                    }
                }));
    }

    public void addStocks(Context context, List<String> stockCodes) {
        addSubscription(TradeApi.getInstance().addSelfStocks(stockCodes).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Object>(context) {

                    @Override
                    public void onSuccess(Object o) {
                        view.onAddStockSuccess();
                        // Posted after the view callback, with the same event code that
                        // addStocksToGroup uses.
                        EventBus.getDefault().post(new OrderInfo(1002));

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    public void addStocksToGroup(Context context, List<String> stockCodes, List<String> groupIds) {
        addSubscription(TradeApi.getInstance().addStocksToGroups(stockCodes, groupIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Object>(context) {
                    @Override
                    public void onSuccess(Object o) {
                        view.onAddStockSuccess();
                        EventBus.getDefault().post(new OrderInfo(1002));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
