/*
 * Remote source of market news. It asks the account API singleton for a news feed page and turns
 * each response wrapper into its bare list of items.
 */
package com.bs.trade.quotation.repo.impl;

import com.bs.trade.main.bean.InformationApiBean;
import com.bs.trade.main.bean.InformationBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.mine.login.api.AccountApi;
import com.bs.trade.quotation.repo.MarketInformationRepository;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class InformationRemoteRepository implements MarketInformationRepository {
    @Override
    public Observable<List<InformationBean>> getMarketInformation(int pageSize, MarketType type, String code, int pageNumber, String pageFlag) {

        return AccountApi.getInstance()
                .getNewsFeed(pageSize, type, code, pageNumber, pageFlag)
                .map(new Func1<InformationApiBean, List<InformationBean>>() {
                    @Override
                    public List<InformationBean> call(InformationApiBean informationApiBean) {
                        return informationApiBean.getList();
                    }
                });
    }
}
