/*
 * Loads the order book for one security through BuyAndSellRepository and delivers it to
 * BuyAndSellView on the main thread. Before delivery, each ask and bid has its change reset to
 * "0". Failures go to onFetchError, and the subscription is registered so the base presenter can
 * cancel it.
 */
package com.bs.trade.quotation.presenter;

import rx.android.schedulers.AndroidSchedulers;

import com.tellabex.common.baseclass.BasePresenter;
import com.bs.trade.main.bean.AskBean;
import com.bs.trade.main.bean.BidBean;
import com.bs.trade.main.bean.BuyAndSellBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.quotation.net.QuotationSubscriber;
import com.bs.trade.quotation.repo.BuyAndSellRepository;
import com.bs.trade.quotation.repo.impl.BuyAndSellRepositoryImpl;
import com.bs.trade.quotation.view.BuyAndSellView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class BuyAndSellPresenter extends BasePresenter {

    private final BuyAndSellRepository repo;
    private final BuyAndSellView view;

    List<AskBean> asks = new ArrayList<>();
    List<BidBean> bids = new ArrayList<>();

    public BuyAndSellPresenter(BuyAndSellView view){
        this.view = view;
        repo = new BuyAndSellRepositoryImpl();
    }

    public void loadBuyAndSell(final String code, MarketType marketType){
        asks.clear();
        bids.clear();

        // The depth requested depends on the market: MarketType.HK asks for level 10 and any other
        // market asks for level 1. For example, a US code is loaded with level 1.
        int level=1;
        if (marketType == MarketType.HK){
            level=10;
        }
        Observable<BuyAndSellBean> repoObservable = repo.getBuyAndSell(marketType, code, level).observeOn(AndroidSchedulers.mainThread());
        addSubscription(
                repoObservable.subscribe(new QuotationSubscriber<BuyAndSellBean>(true) {
                    @Override
                    public void onErrorHandled(Throwable e) {
                        view.onFetchError();
                    }
                    @Override
                    public void onNext(BuyAndSellBean buyAndSellBean) {
                        // A null bean, or one whose asks and bids are both empty, returns without
                        // touching the view, so whatever book was last shown stays on screen.
                        if (buyAndSellBean == null) return;

                        List<AskBean> as = buyAndSellBean.getAsks();
                        List<BidBean> bs = buyAndSellBean.getBids();
                        if (as.size() == 0 && bs.size() == 0){
                            return;
                        }

                        // Every ask and every bid gets change "0" before the refresh is sent. The
                        // view therefore receives zeroed change values, whatever the server sent.
                        if (as.size()>0){
                            for (int i=0;i<as.size();i++){
                                as.get(i).setChange("0");
                            }
                        }
                        if (bs.size()>0){
                            for (int i=0;i<bs.size();i++){
                                bs.get(i).setChange("0");
                            }
                        }
                        view.refreshBuyAndSell(buyAndSellBean,false);
                    }
                })
        );
    }
}
