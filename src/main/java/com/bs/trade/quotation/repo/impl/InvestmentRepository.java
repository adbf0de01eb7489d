/*
 * Fetches investment bank lists and grade details through the mini-app Retrofit service, passing
 * each response through RxHelper's response transformer before it is used.
 */
package com.bs.trade.quotation.repo.impl;

import com.tellabex.common.utils.CollectionUtils;
import com.bs.trade.main.helper.RxHelper;
import com.bs.trade.mine.model.bean.GradeDetail;
import com.bs.trade.mine.model.bean.InvestmentBank;
import com.bs.trade.mine.model.bean.InvestmentBody;
import com.bs.trade.miniapp.net.MiniappRetrofit;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 投行及评级数据
 */

public class InvestmentRepository {

    public Observable<List<InvestmentBank>> getInvestmentBanks(String keywords, int offset, int limit) {
        return MiniappRetrofit.SINGLETON.getService().getInvestmentBanks(keywords, offset, limit).compose(RxHelper.<InvestmentBody>responseTransformer()).map(new Func1<InvestmentBody, List<InvestmentBank>>() {
            @Override
            public List<InvestmentBank> call(InvestmentBody body) {
                // A null body and a null or empty list both become a new empty ArrayList, so a
                // successful call always emits a non-null list.
                if (body == null || CollectionUtils.isNullOrEmpty(body.getLists())) {
                    return new ArrayList<>();
                }

                return body.getLists();


            }
        });
    }

    public Observable<GradeDetail> getGradeDetail(String investGradeId) {
        return MiniappRetrofit.SINGLETON.getService().getStockDetail(investGradeId).compose(RxHelper.<GradeDetail>responseTransformer());
    }
}
