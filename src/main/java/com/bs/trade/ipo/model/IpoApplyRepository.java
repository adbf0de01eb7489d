package com.bs.trade.ipo.model;

import com.bs.trade.main.bean.FundAccountBean;
import com.bs.trade.trade.net.TradeApi;
import com.bs.trade.trade.repository.FundAccountLoader;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * description: ipo认购仓库
 */
public class IpoApplyRepository {

    /**
     * IPO认购
     *
     * @param stockCode      股票代码
     * @param market         证券市场
     * @param businessAmount 委托数量
     * @param enterPrice     委托价格
     * @param applyType      委托类型
     * @param token          客户标识
     */
    public Observable applyIpo(String stockCode, String market, String businessAmount, String enterPrice, String applyType, String token) {
        // The fund account is loaded before the order is sent, so the cash account from that bean
        // is used rather than one supplied by the caller. The mapped value is itself an
        // Observable, and subscribers are switched to the main thread.
        return FundAccountLoader.loadFundAccount().c(new Func1<FundAccountBean, Object>() {
            @Override
            public Object call(FundAccountBean bean) {
                return applyWithCashAccount(bean);
            }

            public Observable<Object> applyWithCashAccount(FundAccountBean bean) {
                // All order fields except the cash account are captured from the enclosing
                // method's parameters as given.
                return TradeApi.getInstance().applyIpo(stockCode, bean.getCash_account(), market, businessAmount, enterPrice, applyType, token);
            }
        }).a(AndroidSchedulers.mainThread());
    }
}
