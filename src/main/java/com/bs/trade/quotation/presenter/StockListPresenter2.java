/*
 * Pages the constituent stocks of a group, identified by market, type and code, from QuotationApi
 * into the attached StockListView on the main thread. An empty cursor starts a fresh list. A
 * non-empty cursor appends to the existing list.
 */
package com.bs.trade.quotation.presenter;

import rx.android.schedulers.AndroidSchedulers;

import android.text.TextUtils;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.utils.CollectionUtils;
import com.bs.trade.main.bean.StkBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.quotation.net.QuotationApi;
import com.bs.trade.quotation.net.QuotationSubscriber;
import com.bs.trade.quotation.view.StockListView;

import java.util.List;

public class StockListPresenter2 extends BasePresenter<StockListView> {

    public void loadStocks(MarketType marketType, int type, String code, final String cursor) {
        // Requests pages of 50. The subscriber is built with true, which QuotationSubscriber
        // forwards to ApiSubscriber as checkNetwork.
        addSubscription(
                QuotationApi.getInstance().getConstituentStocks(marketType, type, code, cursor, 50)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QuotationSubscriber<List<StkBean>>(true) {

                    @Override
                    public void onNext(List<StkBean> stks) {
                        if( view == null) return;
                        // First load: a non-empty list goes to onStkSuccess and an empty one to
                        // onStkEmpty. Paged load: a non-empty list goes to onLoadMore and an empty
                        // one to onLoadMoreEnd.
                        if (TextUtils.isEmpty(cursor)) {
                            if (!CollectionUtils.isNullOrEmpty(stks)) {
                                view.onStkSuccess(stks);
                            } else {
                                view.onStkEmpty();
                            }
                        } else {
                            if (!CollectionUtils.isNullOrEmpty(stks)) {
                                view.onLoadMore(stks);
                            } else {
                                view.onLoadMoreEnd();
                            }
                        }
                    }

                    // Unlike NewsPresenter, any failure reaches the view, whether it happened on a
                    // first load or a load-more.
                    @Override
                    public void onErrorHandled(Throwable e) {
                        if( view == null) return;
                        view.onStkError();
                    }
                    
                })
        );
    }
}
