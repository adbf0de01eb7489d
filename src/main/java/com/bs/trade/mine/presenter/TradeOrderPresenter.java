/*
 * Drives the trade order and position screens. It fetches regular or dark positions and orders
 * through TradeService, turns dark results into the shared Position and Order beans, and hands
 * them to a PositionView or OrderListView on the Android main thread. Position loads share one
 * subscription and order loads share another, so starting a load cancels any unfinished load of
 * the same kind. Cancelling an order first goes through TradeLoginHelper's trade-token login, then
 * calls the cancel API. On success it posts a delayed TradeTag event and reloads the order list.
 */
package com.bs.trade.mine.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.utils.DateUtils;
import com.tellabex.common.utils.LogUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.main.ApiSubscriber;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.bean.DarkPositionListBean;
import com.bs.trade.main.bean.FundAccountBean;
import com.bs.trade.main.bean.Order;
import com.bs.trade.main.bean.OrderBody;
import com.bs.trade.main.bean.OrderDarkBody;
import com.bs.trade.main.bean.OrderDarkResultBean;
import com.bs.trade.main.bean.Position;
import com.bs.trade.main.callback.LoadCallback;
import com.bs.trade.main.helper.RxHelper;
import com.bs.trade.main.helper.TradeLoginHelper;
import com.bs.trade.main.helper.ToastUtil;
import com.bs.trade.mine.view.OrderListView;
import com.bs.trade.mine.view.PositionView;
import com.bs.trade.trade.events.TradeTag;
import com.bs.trade.trade.net.CancelDarkOrderApi;
import com.bs.trade.trade.net.TradeApi;
import com.bs.trade.trade.net.TradeBaseObserver;
import com.bs.trade.trade.repository.TradeService;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Instances are bound to one kind of view through the constructor, and callers must call only the
 * methods for that view.
 */
public class TradeOrderPresenter extends BasePresenter {

    /**
     * Hold the latest position and order requests so that a newer request can unsubscribe an older
     * one before it delivers stale data.
     */
    private Subscription orderSubscription, positionSubscription;

    /**
     * Only one of the two views is set by each view constructor; the other stays null.
     */
    private OrderListView orderView;
    private PositionView positionView;
    private Context context;

    /**
     * Use this constructor for loadPositions and loadDarkPositions, which write to positionView.
     */
    public TradeOrderPresenter(Context context, PositionView positionView) {
        this.positionView = positionView;
        this.context = context;
    }

    /**
     * Use this constructor for the load and cancel order methods, which write to orderView.
     */
    public TradeOrderPresenter(Context context, OrderListView orderView) {
        this.orderView = orderView;
        this.context = context;
    }

    /**
     * Leaves context and both views null, so any load or cancel method that reaches a view
     * callback would dereference null.
     */
    public TradeOrderPresenter() {
    }

    /**
     * 加载当前持仓
     */
    public void loadPositions(String token, String fundAccount, boolean showProgress, boolean allowCache, boolean simpleObserver) {
        // Cancels an unfinished position or dark-position load, because both share
        // positionSubscription and only the newest result should reach the view.
        if (positionSubscription != null && !positionSubscription.isUnsubscribed()) {
            positionSubscription.unsubscribe();
        }
        // The simple branch uses ErrorSubscriber, which has no hook that calls
        // showPositionErrorStatus. The other branch uses TradeBaseObserver with the context and
        // reports handled errors to the view.
        if (simpleObserver) {
            positionSubscription = TradeService.getInstance().getPositions(token, fundAccount, showProgress, allowCache)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorSubscriber<List<Position>>() {
                        @Override
                        public void onNext(List<Position> value) {
                            positionView.populatePositionData(value);
                        }
                    });
        } else {
            // showProgress and allowCache go straight to TradeService; this presenter does not
            // read them.
            positionSubscription = TradeService.getInstance().getPositions(token, fundAccount, showProgress, allowCache)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TradeBaseObserver<List<Position>>(context) {
                        @Override
                        public void onNext(List<Position> positions) {
                            positionView.populatePositionData(positions);
                        }

                        @Override
                        public void onErrorHandled(Throwable throwable) {
                            positionView.showPositionErrorStatus();
                        }
                    });
        }

        // Registers the new subscription with the base presenter, the same way every load and
        // cancel method does.
        addSubscription(positionSubscription);
    }

    /**
     * Fetches dark positions and converts each result row into a Position, so the same
     * populatePositionData view method can show them.
     */
    public void loadDarkPositions(boolean simpleObserver) {
        if (positionSubscription != null && !positionSubscription.isUnsubscribed()) {
            positionSubscription.unsubscribe();
        }
        if (simpleObserver) {
            positionSubscription = TradeService.getInstance().getDarkPositions()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorSubscriber<DarkPositionListBean>() {
                        @Override
                        public void onNext(DarkPositionListBean value) {
                            // The loop calls result.size() with no null check, so the response
                            // must include a result list.
                            List<DarkPositionListBean.ResultBean> result = value.getResult();
                            List<Position> positions = new ArrayList<>();
                            for (int i = 0; i < result.size(); i++) {
                                DarkPositionListBean.ResultBean resultBean = result.get(i);
                                Position position = new Position();
                                String stockCode = resultBean.getStockCode();
                                // Removes the ".HK" suffix so codes match the plain form used by
                                // regular positions; for example "12345.HK" becomes "12345". Empty
                                // or null codes are passed through unchanged.
                                if (!TextUtils.isEmpty(stockCode) && stockCode.contains(".HK")) {
                                    stockCode = stockCode.replace(".HK", "");
                                }
                                position.setStock_code(stockCode);
                                position.setStock_name(resultBean.getStockName());
                                position.setCurrent_amount(resultBean.getSumQty());
                                position.setKeep_cost_price(resultBean.getCostPrice());
                                position.setEnable_amount(resultBean.getEnableQty());
                                position.setLast_price(resultBean.getStockPrice());
                                position.setMarket_value(resultBean.getMarketValue());
                                // Uses Double.parseDouble here rather than ObjectConverter, so
                                // incomeBalance and incomePercent must arrive as numeric strings.
                                position.setIncome_balance(Double.parseDouble(resultBean.getIncomeBalance()));
                                // Turns a fraction into a percentage string; for example an
                                // incomePercent of "0.25" becomes 0.25 * 100 = 25.0, stored as
                                // "25.0".
                                position.setIncome_balance_percent(String.valueOf(Double.valueOf(Double.parseDouble(resultBean.getIncomePercent()) * 100)));
                                // Every dark position is tagged with exchange type "K", whatever
                                // the response says.
                                position.setExchange_type("K");
                                positions.add(position);
                            }
                            positionView.populatePositionData(positions);
                        }

                        // Only delegates to ErrorSubscriber, so in this branch no error status is
                        // shown on the view.
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        } else {
            positionSubscription = TradeService.getInstance().getDarkPositions()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TradeBaseObserver<DarkPositionListBean>(context) {
                        @Override
                        public void onNext(DarkPositionListBean value) {
                            // This branch copies fewer fields than the simple branch: market
                            // value, income balance and income percent are left unset, and the
                            // exchange type is not set.
                            List<DarkPositionListBean.ResultBean> result = value.getResult();
                            List<Position> positions = new ArrayList<>();
                            for (int i = 0; i < result.size(); i++) {
                                DarkPositionListBean.ResultBean resultBean = result.get(i);
                                Position position = new Position();
                                String stockCode = resultBean.getStockCode();
                                if (!TextUtils.isEmpty(stockCode) && stockCode.contains(".HK")) {
                                    stockCode = stockCode.replace(".HK", "");
                                }
                                position.setStock_code(stockCode);
                                position.setStock_name(resultBean.getStockName());
                                position.setCurrent_amount(resultBean.getSumQty());
                                position.setKeep_cost_price(resultBean.getCostPrice());
                                position.setEnable_amount(resultBean.getEnableQty());
                                position.setLast_price(resultBean.getStockPrice());
                                positions.add(position);
                            }
                            positionView.populatePositionData(positions);
                        }

                        @Override
                        public void onErrorHandled(Throwable throwable) {
                            positionView.showPositionErrorStatus();
                        }
                    });
        }

        addSubscription(positionSubscription);
    }

    /**
     * 加载委托
     */
    public void loadOrders(final String orderType, FundAccountBean fundAccount, boolean showProgress, boolean allowCache) {
        // Cancels an unfinished regular or dark order load, because both share orderSubscription.
        if (orderSubscription != null && !orderSubscription.isUnsubscribed()) {
            orderSubscription.unsubscribe();
        }
        // TradeService.placeOrder is called with the order type and account to fetch the order
        // list as an OrderBody, not to submit an order.
        orderSubscription = TradeService.getInstance().placeOrder(orderType, fundAccount, showProgress, allowCache)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeBaseObserver<OrderBody>(context) {
                    @Override
                    public void onNext(OrderBody orderListData) {
                        // onNext checks orderView for null; onErrorHandled below calls orderView
                        // without that check.
                        if (orderView != null) {
                            // Passes the list along with the requested orderType so the view can
                            // tell which tab the data belongs to.
                            orderView.populateOrderData(orderType, orderListData.getList());
                            // The undealt and dealt-or-cancelled counts come with the same
                            // response and are pushed on each load.
                            orderView.populateOrderCount(orderListData.getUndeal_count(), orderListData.getDeal_cancel_count());
                        }
                    }

                    @Override
                    public void onErrorHandled(Throwable throwable) {
                        orderView.showOrderErrorStatus();
                    }
                });

        addSubscription(orderSubscription);
    }

    /**
     * 加载暗盘委托
     */
    public void loadDarkOrders(final String orderType) {
        // Shares orderSubscription with loadOrders, so switching between regular and dark orders
        // cancels the other's unfinished request.
        if (orderSubscription != null && !orderSubscription.isUnsubscribed()) {
            orderSubscription.unsubscribe();
        }
        // Unlike loadOrders, this does not call populateOrderCount, so the view's counts keep
        // whatever was last set.
        orderSubscription = TradeService.getInstance().getDarkOrder(orderType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeBaseObserver<OrderDarkBody>(context) {
                    @Override
                    public void onNext(OrderDarkBody orderListData) {
                        if (orderView != null) {
                            List<Order> list = new ArrayList<>();
                            List<OrderDarkResultBean> result = orderListData.getResult();
                            // A null result list gives an empty list to the view rather than
                            // skipping the update.
                            if (result != null) {
                                for (int i = 0; i < result.size(); i++) {
                                    OrderDarkResultBean orderDarkResultBean = result.get(i);
                                    Order order = new Order();
                                    order.setEntrust_no(orderDarkResultBean.getEntrustNo());
                                    String stockCode = orderDarkResultBean.getStockCode();
                                    // Removes ".HK" the same way the dark position conversion
                                    // does, so "12345.HK" becomes "12345".
                                    if (!TextUtils.isEmpty(stockCode) && stockCode.contains(".HK")) {
                                        stockCode = stockCode.replace(".HK", "");
                                    }
                                    order.setStock_code(stockCode);
                                    // The dark response has a single stock name, which fills both
                                    // stock_namegb and stock_name.
                                    order.setStock_namegb(orderDarkResultBean.getStockName());
                                    order.setStock_name(orderDarkResultBean.getStockName());
                                    order.setEntrust_bs(orderDarkResultBean.getSide());
                                    order.setEntrust_status(orderDarkResultBean.getStatus());
                                    order.setStatus_name(orderDarkResultBean.getStatusName());
                                    order.setEntrust_amount(ObjectConverter.toDouble(orderDarkResultBean.getQty()));
                                    order.setEntrust_price(ObjectConverter.toDouble(orderDarkResultBean.getPrice()));
                                    order.setBusiness_price(orderDarkResultBean.getAvgPrice());
                                    order.setEntrust_amount_rest(ObjectConverter.toDouble(orderDarkResultBean.getLeavesQty()));
                                    order.setBusiness_amount(ObjectConverter.toDouble(orderDarkResultBean.getCumQty()));
                                    // Takes the time-of-day part of entrustTime, changing the
                                    // "yyyy-MM-dd HH:mm:ss" form to "HH:mm:ss".
                                    order.setEntrust_time(DateUtils.convertFormat(orderDarkResultBean.getEntrustTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm:ss"));
                                    order.setBusiness_time(orderDarkResultBean.getTransactTime());
                                    // Takes the month and day from the same entrustTime in "MM.dd"
                                    // form for init_date, so both fields come from one timestamp.
                                    order.setInit_date(DateUtils.convertFormat(orderDarkResultBean.getEntrustTime(), "yyyy-MM-dd HH:mm:ss", "MM.dd"));
                                    // Tags each dark order with exchange type "K", as dark
                                    // positions are tagged.
                                    order.setExchange_type("K");
                                    list.add(order);
                                }
                            }
                            // Uses the same view method as regular orders, so the view receives
                            // dark orders already converted to Order beans.
                            orderView.populateOrderData(orderType, list);
                        }
                    }

                    @Override
                    public void onErrorHandled(Throwable throwable) {
                        orderView.showOrderErrorStatus();
                    }
                });

        addSubscription(orderSubscription);
    }

    /**
     * 撤单
     */
    public void cancelOrder(Order order, FundAccountBean fundAccount, String tradeToken) {
        // Runs the cancel only after TradeLoginHelper calls onLoad. The false flag is passed to
        // loginWithTradeToken unchanged.
        TradeLoginHelper.create(context)
                .loginWithTradeToken(new LoadCallback() {
                    @Override
                    public void onLoad() {
                        // The progress shown here is hidden in both onNext and onErrorHandled, so
                        // every response that reaches either one clears it.
                        orderView.showProgress();
                        final Subscription subscription =
                                TradeApi.getInstance().cancelOrder(order, fundAccount.getCash_account(), tradeToken)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new TradeBaseObserver<Object>(context, new ApiSubscriber.Callback() {
                                            // The callback given to TradeBaseObserver restarts the
                                            // whole cancel, including the login step, with the
                                            // same order, account and token.
                                            @Override
                                            public void run() {
                                                cancelOrder(order, fundAccount, tradeToken);
                                            }
                                        }) {
                                            @Override
                                            public void onNext(Object bodyCancel) {
                                                // The refresh event is posted before the view
                                                // updates; its timer delivers TradeTag about a
                                                // second later, separately from the reload below.
                                                postRefreshEvent();
                                                orderView.hideProgress();
                                                LogUtils.log("tag_trade_cancel : response success, hide progress");
                                                ToastUtil.showToast("撤单成功");
                                                // Reloads orders with type "2", progress shown and
                                                // cache allowed, which replaces any unfinished order
                                                // load through orderSubscription.
                                                loadOrders("2", fundAccount, true, true);
                                            }

                                            @Override
                                            public void onErrorHandled(Throwable e) {
                                                // A socket timeout leaves the outcome unknown on the
                                                // client, so a refresh is still posted; other errors
                                                // only hide progress and report.
                                                if (e instanceof SocketTimeoutException) {
                                                    postRefreshEvent();
                                                }
                                                orderView.hideProgress();
                                                LogUtils.log("tag_trade_cancel : response error-" + e.getMessage());
                                                // The error is written to the local log and to
                                                // Bugly, and posted as a caught exception, without
                                                // any message shown here.
                                                BuglyLog.e("tag_trade_cancel : ", e.getMessage());
                                                CrashReport.postCatchedException(e);
                                            }
                                        });
                        addSubscription(subscription);
                    }
                }, false);
    }

    /**
     * 暗盘撤单
     */
    public void cancelDarkOrder(String entrustNo, boolean isRetry) {
        // Follows the same login-then-cancel sequence as cancelOrder, but sends only the entrust
        // number and a retry flag to CancelDarkOrderApi.
        TradeLoginHelper.create(context)
                .loginWithTradeToken(new LoadCallback() {
                    @Override
                    public void onLoad() {
                        orderView.showProgress();
                        final Subscription subscription =
                                CancelDarkOrderApi.getInstance().cancelDarkOrder(entrustNo, isRetry)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new TradeBaseObserver<Object>(context, new ApiSubscriber.Callback() {
                                            // On retry the callback calls cancelDarkOrder again
                                            // with isRetry set to true, whatever the first call
                                            // passed.
                                            @Override
                                            public void run() {
                                                cancelDarkOrder(entrustNo, true);
                                            }
                                        }) {
                                            @Override
                                            public void onNext(Object bodyCancel) {
                                                postRefreshEvent();
                                                orderView.hideProgress();
                                                LogUtils.log("tag_trade_cancel : response success, hide progress");
                                                ToastUtil.showToast("撤单成功");
                                                // Reloads the dark order list with type "2", not the
                                                // regular list, so the tab that showed the cancelled
                                                // order is refreshed.
                                                loadDarkOrders("2");
                                            }

                                            @Override
                                            public void onErrorHandled(Throwable e) {
                                                // Handles errors as cancelOrder does: a timeout
                                                // still posts a refresh, and every error hides
                                                // progress and is logged and reported.
                                                if (e instanceof SocketTimeoutException) {
                                                    postRefreshEvent();
                                                }
                                                orderView.hideProgress();
                                                LogUtils.log("tag_trade_cancel : response error-" + e.getMessage());
                                                BuglyLog.e("tag_trade_cancel : ", e.getMessage());
                                                CrashReport.postCatchedException(e);
                                            }
                                        });
                        addSubscription(subscription);
                    }
                }, false);
    }

    /**
     * 延迟一秒后发送交易刷新事件
     */
    private void postRefreshEvent() {
        // The timer starts on subscription and emits once. The emission is then moved to the main
        // thread by RxHelper's transformer before TradeTag is posted.
        Observable<Long> observable = Observable.timer(1000L, TimeUnit.MILLISECONDS);
        observable.compose(RxHelper.<Long>ioToMainTransformer())
                .subscribe(new ErrorSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        // Any subscriber registered on the default EventBus for TradeTag receives
                        // this event.
                        EventBus.getDefault().post(new TradeTag());
                    }
                });
    }
}
