/*
 * Loads the IPO detail for one stock code and sends the fixed string "1" as the first argument.
 * The response passes through RxHelper.responseTransformer before it is emitted as an IpoInfoBean.
 */
package com.bs.trade.ipo.model;

import com.bs.trade.network.api.SecurityRetrofit;
import com.bs.trade.ipo.model.bean.IpoInfoBean;
import com.bs.trade.main.helper.RxHelper;

import rx.Observable;

/**
 * description: ipo信息仓库
 */
public class IpoInfoRepository {

    /**
     * IPO详情接口
     * @param stockCode 股票代码
     */
    public Observable<IpoInfoBean> getIpoInfo(String stockCode) {
        return SecurityRetrofit.getInstance().getApi().getIpoStockDetailByTicket("1", stockCode).compose(RxHelper.<IpoInfoBean>responseTransformer());
    }

}
