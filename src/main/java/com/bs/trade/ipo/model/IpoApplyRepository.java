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
     * IPO认购、修改或撤销
     *
     * @param type          认购类型（现金/融资）
     * @param stockCode     股票代码
     * @param applyQuantity 认购数量
     * @param depositRate   保证金比例
     * @param action        操作方式 0:申购 1:修改 2:撤销
     * @param ticketExtData 代金券数据
     */
    public Observable<Object> applyForIpo(final String type, final String stockCode, final String applyQuantity,
                                          final String depositRate, final String action, final String ticketExtData) {
        // The fund account is loaded before the order is sent, so the cash account from that bean
        // is used rather than one supplied by the caller.
        return FundAccountLoader.loadFundAccount().flatMap(new Func1<FundAccountBean, Observable<Object>>() {
            @Override
            public Observable<Object> call(FundAccountBean bean) {
                return TradeApi.getInstance().submitIpoApply(type, bean.getCash_account(), stockCode, applyQuantity,
                        depositRate, action, ticketExtData);
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }
}
