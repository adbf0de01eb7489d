/*
 * Singleton façade over the trade gateway: each method forwards to TradeApi, or to
 * CancelDarkOrderApi for grey-market data, and returns that observable unchanged. It keeps no
 * state of its own, so each subscription runs whatever request the API observable makes, and
 * nothing is cached here.
 */
package com.bs.trade.trade.repository;

import com.bs.trade.ipo.model.bean.IpoApplyQuantityBean;
import com.bs.trade.main.bean.DarkPositionListBean;
import com.bs.trade.main.bean.EntrustInfo;
import com.bs.trade.main.bean.FundAccountBean;
import com.bs.trade.main.bean.OrderBody;
import com.bs.trade.main.bean.OrderBodyNew;
import com.bs.trade.main.bean.OrderDarkBody;
import com.bs.trade.main.bean.Position;
import com.bs.trade.trade.net.CancelDarkOrderApi;
import com.bs.trade.trade.net.TradeApi;

import java.util.List;

import rx.Observable;

/**
 * Orders and positions of a trade account, normal and grey market, read from the trade gateway.
 */
public class TradeService {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final TradeService instance = new TradeService();

    public static TradeService getInstance() {
        return instance;
    }

    /** Positions of the account; the flags (progress, cache / dark-pool, sell) do not change the query. */
    public Observable<List<Position>> getPositions(String cashAccount, String cashAccountType, boolean flag1, boolean flag2) {
        return TradeApi.getInstance().queryPositions(cashAccount, cashAccountType);
    }

    /**
     * Grey-market positions come from a separate API and take no account argument.
     */
    public Observable<DarkPositionListBean> getDarkPositions() {
        return CancelDarkOrderApi.getInstance().getDarkPositionList();
    }

    /** Today's orders: orderType "2" open (not completed), "1" completed. */
    public Observable<OrderBody> placeOrder(String orderType, FundAccountBean account, boolean showProgress, boolean allowCache) {
        // Only the cash account number and its type are read from the account, and a null account
        // throws here; the last argument passed is always an empty string.
        return TradeApi.getInstance().queryOrders(orderType, account.getCash_account(), account.getCash_account_type(), "");
    }

    public Observable<OrderDarkBody> getDarkOrder(String orderType) {
        return CancelDarkOrderApi.getInstance().getDarkOrder(orderType);
    }

    /** Order history of one stock between two dates (yyyyMMdd). */
    public Observable<OrderBodyNew> placeOrderNew(FundAccountBean account, String stockCode, String startDate, String endDate) {
        // Unlike placeOrder, this call sends only the cash account number and not the account
        // type.
        return TradeApi.getInstance().queryOrderHistory(account.getCash_account(), stockCode, startDate, endDate);
    }

    public Observable<EntrustInfo> getEntrustInfo(String fundAccount, String entrustNo, String initDate) {
        return TradeApi.getInstance().queryEntrustInfo(fundAccount, entrustNo, initDate);
    }

    /**
     * Returns the subscription quantity options for one stock under the given fund account,
     * straight from TradeApi.
     */
    public Observable<List<IpoApplyQuantityBean>> getIpoApplyQuantities(String fundAccount, String stockCode) {
        return TradeApi.getInstance().queryIpoApplyQuantity(fundAccount, stockCode);
    }
}
