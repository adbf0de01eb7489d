/*
 * Loads the user's trade data for one stock code and reports it through Listener: executed deals
 * as chart points, open orders as pending-order tags, and the current position. Each load starts
 * from FundAccountLoader's stream of fund accounts, turns each account into a TradeService
 * request, and delivers results on the Android main thread to an ErrorSubscriber. Results are
 * built into fields reused across calls, and those same list objects are handed to the listener.
 * The stock code is fixed at construction, and setListener should be called before loading because
 * callbacks are skipped while the listener is null.
 */
package com.bs.trade.main.chart.loader;

import rx.schedulers.Schedulers;
import android.text.TextUtils;

import com.tellabex.common.app.ApplicationHolder;
import com.tellabex.common.utils.ObjectConverter;
import com.tellabex.common.utils.PrefsUtil;
import com.bs.trade.R;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.bean.FundAccountBean;
import com.bs.trade.main.bean.Order;
import com.bs.trade.main.bean.OrderBody;
import com.bs.trade.main.bean.OrderBodyNew;
import com.bs.trade.main.bean.Position;
import com.bs.trade.main.chart.element.DealPoint;
import com.bs.trade.main.chart.element.PendingOrder;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.trade.repository.FundAccountLoader;
import com.bs.trade.trade.repository.TradeService;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

public class DealPointLoader {
    private List<FundAccountBean> fundAccounts = new ArrayList<>();
    private List<DealPoint> dealPoints = new ArrayList<>();
    private List<DealPoint> kDayDealPoints = new ArrayList<>();
    private List<PendingOrder> pendingOrders = new ArrayList<>();
    private Listener listener;
    private String stockCode = "";

    /**
     * All callbacks run on the main thread because each load calls
     * observeOn(AndroidSchedulers.mainThread()) before subscribing; onPositionError and
     * onNoPosition come only from loadPosition.
     */
    public interface Listener {
        void onDealPointsUpdate(List<DealPoint> dealPoints);
        void onKDayDealPointsUpdate(List<DealPoint> dealPoints);
        void onPendingOrderUpdate(List<PendingOrder> pendingOrders);
        void onPositionUpdate(String currentAmount, String keepCostPrice);
        void onPositionError();
        void onNoPosition();
    }

    public DealPointLoader(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**加载交易点图标**/
    public void loadDealPoints(final String date1, final String date2, final boolean isKDay) {
        // The K-line chart keeps the list it is handed, so K-line and intraday loads fill separate
        // lists and an intraday load does not replace the K-line's points.
        final List<DealPoint> points = isKDay ? kDayDealPoints : dealPoints;
        // One placeOrderNew request per fund account for this stock and the date1 to date2 range,
        // with each account's response arriving as a separate onNext.
        getFundAccounts().flatMap(new Func1<FundAccountBean, Observable<OrderBodyNew>>() {
            @Override
            public Observable<OrderBodyNew> call(final FundAccountBean fundAccountBean) {

                return TradeService.getInstance()
                        .placeOrderNew(fundAccountBean, stockCode, date1, date2);
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<OrderBodyNew>() {

                    @Override
                    public void onNext(OrderBodyNew orderBody) {

                        // The list is cleared per response, so with several accounts only the last
                        // account's points remain in the list.
                        points.clear();

                        for (OrderBodyNew.ListBean order : orderBody.getList()) {
                            DealPoint dealPoint = new DealPoint();
                            // An entrustBs of "1" marks a buy, stored as direction 1; any other
                            // value becomes a sell with direction 2.
                            boolean isBuy = "1".equals(order.getEntrustBs());
                            dealPoint.setDirection(isBuy ? 1 : 2);

                            // The up/down colour preference is read for each record, defaulting to
                            // red-up green-down; a stored value matching neither case leaves the
                            // point with no icon.
                            String upDownSetting = (String) PrefsUtil.get(ApplicationHolder.getApplication(), "COLOR_UP_DOWN", String.class,
                                    "COLOR_RED_UP_GREEN_DOWN", "common_info");

                            if (!TextUtils.isEmpty(upDownSetting)) {
                                switch (upDownSetting) {
                                    case "COLOR_RED_UP_GREEN_DOWN"://红涨绿跌
                                        dealPoint.setIcon(ResUtils.getDrawable2(
                                                isBuy ? R.drawable.icon_up_red : R.drawable.icon_down_green));
                                        break;
                                    case "COLOR_GREEN_UP_RED_DOWN"://绿涨红跌
                                        dealPoint.setIcon(ResUtils.getDrawable2(
                                                isBuy ? R.drawable.icon_up_green : R.drawable.icon_down_red));
                                        break;
                                }
                            }
                            dealPoint.setPrice(ObjectConverter.toFloat(order.getBusinessPrice()));
                            dealPoint.setTime(order.getLogTimeStamp());
                            // Integer.parseInt throws NumberFormatException on a non-integer
                            // amount such as "100.0".
                            dealPoint.setAmount(Integer.parseInt(order.getBusinessAmount()));
                            points.add(dealPoint);
                        }
                        // A response with no records sends no callback, so the receiver keeps
                        // whatever points it last got.
                        if (points.size() > 0 && listener != null) {
                            if (!isKDay) {
                                listener.onDealPointsUpdate(points);
                            } else {
                                listener.onKDayDealPointsUpdate(points);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    /**
     * Gathers open orders for this stock across all fund accounts: each account's order list is
     * flattened into single orders and those with a matching stock code are collected, then the
     * list is reported once the stream completes.
     */
    public void loadPendingOrders(final boolean forceRefresh) {
        getFundAccounts()
                .flatMap(new Func1<FundAccountBean, Observable<OrderBody>>() {
                    @Override
                    public Observable<OrderBody> call(final FundAccountBean fundAccountBean) {
                        return TradeService.getInstance().placeOrder("2", fundAccountBean, forceRefresh, false);
                    }
                })
                .flatMap(new Func1<OrderBody, Observable<Order>>() {
                    @Override
                    public Observable<Order> call(OrderBody orderBody) {
                        return Observable.from(orderBody.getList());
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        pendingOrders.clear();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<Order>() {

                    @Override
                    public void onCompleted() {
                        // The size check always passes, so an empty list is also reported and the
                        // receiver can remove tags for a stock with no open orders.
                        if (pendingOrders.size() >= 0 && listener != null) {
                            listener.onPendingOrderUpdate(pendingOrders);
                        }
                    }

                    @Override
                    public void onNext(Order order) {
                        if (stockCode.equals(order.getStock_code())) {
                            PendingOrder pendingOrder = new PendingOrder();
                            boolean isBuy = "1".equals(order.getEntrust_bs());
                            // The entrust amount is cast to int, dropping any fractional part.
                            pendingOrder.setAmount((int) order.getEntrust_amount());
                            // Orders with exchange type "K" get three-decimal formatting and all
                            // others formatUsPrice; Double.valueOf throws if the entrust price is
                            // not a number.
                            pendingOrder.setPrice("K".equals(order.getExchange_type()) ?
                                    NumberFormatter.formatThreeDecimals(Double.valueOf(order.getEntrust_price())) : NumberFormatter.formatUsPrice(Double.valueOf(order.getEntrust_price())));
                            pendingOrder.setDirection(isBuy ? 1 : 2);
                            pendingOrders.add(pendingOrder);
                        }
                    }
                });
    }

    public void loadPosition(final boolean forceRefresh) {
        // A one-element array lets onNext set a flag that onCompleted reads, since anonymous
        // classes can only capture effectively final locals.
        final boolean[] hasPosition = {false};
        getFundAccounts()
                .flatMap(new Func1<FundAccountBean, Observable<List<Position>>>() {
                    @Override
                    public Observable<List<Position>> call(final FundAccountBean fundAccountBean) {

                        return TradeService.getInstance()
                                .getPositions(fundAccountBean.getCash_account(), fundAccountBean.getCash_account_type(), forceRefresh, false);
                    }
                })
                .flatMap(new Func1<List<Position>, Observable<Position>>() {
                    @Override
                    public Observable<Position> call(List<Position> positions) {
                        return Observable.from(positions);
                    }
                })
                .filter(new Func1<Position, Boolean>() {
                    @Override
                    public Boolean call(Position position) {
                        // TextUtils.equals accepts nulls, so a position with no stock code is
                        // dropped rather than throwing.
                        return position != null && TextUtils.equals(stockCode, position.getStock_code());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<Position>() {

                    @Override
                    public void onCompleted() {
                        // onNoPosition fires only when every account finished without a matching
                        // position; after an error RxJava does not call onCompleted, so
                        // onPositionError is reported instead.
                        if (!hasPosition[0] && listener != null) {
                            listener.onNoPosition();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onPositionError();
                        }
                    }

                    @Override
                    public void onNext(Position position) {
                        // This runs once per matching position, so several accounts holding the
                        // stock each produce an onPositionUpdate call.
                        hasPosition[0] = true;
                        if (null != listener)
                            listener.onPositionUpdate(position.getCurrent_amount(), position.getKeep_cost_price());
                    }
                });
    }

    private Observable<FundAccountBean> getFundAccounts() {
        return FundAccountLoader.loadFundAccount();
    }
}
