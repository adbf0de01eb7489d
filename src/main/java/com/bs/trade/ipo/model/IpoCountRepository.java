/*
 * Requests the user's IPO status counts, a call that takes no parameters, and passes the response
 * through RxHelper.responseTransformer before emitting it as an IpoCountBean.
 */
package com.bs.trade.ipo.model;

import com.bs.trade.network.api.SecurityRetrofit;
import com.bs.trade.ipo.model.bean.IpoCountBean;
import com.bs.trade.main.helper.RxHelper;

import rx.Observable;

/**
 * description: ipo次数仓库
 */
public class IpoCountRepository {

    /**
     * 用户IPO查询接口
     */
    public Observable<IpoCountBean> getIpoCount() {
        return SecurityRetrofit.getInstance().getApi().getIpoStatusCount().compose(RxHelper.<IpoCountBean>responseTransformer());
    }
}
