/*
 * Drives a stock order ticket for the HK and US markets: it loads the trade account, total asset,
 * buying power, positions and quotes, and pushes the results into the attached OrderView. Order
 * parameters come in through initOrderParams and setEntrustProp, while price and amount are read
 * back from the view whenever they are needed. Submits for buy, sell and modify first pass the
 * trade-token login and then send the order. After a success the presenter refreshes asset, buying
 * power and order lists, and posts bus events. Before the confirm dialog, validation and the price
 * and amount normalisers keep the inputs aligned with the market's tick size and lot size.
 */
package com.bs.trade.trade.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.ui.UIBaseDialogFragment;
import com.tellabex.common.utils.BigDecimalUtils;
import com.tellabex.common.utils.LogUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.tellabex.common.utils.StringUtils;
import com.bs.trade.R;
import com.bs.trade.api.ApiCallback;
import com.bs.trade.main.ApiSubscriber;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.bean.AllFundInfoBean;
import com.bs.trade.main.bean.ClientTradeRestrictionBean;
import com.bs.trade.main.bean.DarkPositionListBean;
import com.bs.trade.main.bean.DiscountCouponListBean;
import com.bs.trade.main.bean.EnableAmountBuyBean;
import com.bs.trade.main.bean.EntrustBean;
import com.bs.trade.main.bean.EntrustNoticeBean;
import com.bs.trade.main.bean.FundAccountBean;
import com.bs.trade.main.bean.PanelBean;
import com.bs.trade.main.bean.Position;
import com.bs.trade.main.bean.PurchasingPowerBean;
import com.bs.trade.main.bean.WarrantEntrustNoticeBean;
import com.bs.trade.main.callback.LoadCallback;
import com.bs.trade.main.callback.RefreshCallback;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.PriceStepHelper;
import com.bs.trade.main.helper.QuantityHelper;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.RxHelper;
import com.bs.trade.main.helper.ToastUtil;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.TradeLoginHelper;
import com.bs.trade.main.view.widget.DialogTradeCompliance;
import com.bs.trade.quotation.event.WarrantEntrustState;
import com.bs.trade.quotation.net.QuotationApi;
import com.bs.trade.quotation.net.QuotationSubscriber;
import com.bs.trade.trade.events.IntValue;
import com.bs.trade.trade.events.TradeSentinel;
import com.bs.trade.trade.model.bean.AssetBean;
import com.bs.trade.trade.net.CancelDarkOrderApi;
import com.bs.trade.trade.net.TradeApi;
import com.bs.trade.trade.net.TradeBaseObserver;
import com.bs.trade.trade.net.EmptyTradeSubscriber;
import com.bs.trade.trade.repository.FundAccountLoader;
import com.bs.trade.trade.repository.TradeService;
import com.bs.trade.trade.view.OrderView;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;

import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 下单 data logic
 */
public class EntrustPresenter extends BasePresenter<OrderView> {

    /**
     * Used to build every network observer and the login helper, and cast to Activity in
     * refreshAfterEntrust, so it must be set through setContext with an Activity before any load
     * or submit call.
     */
    private Context context;

    /**
     * Filled only by loadFundAccount; enterEntrust, modifyOrder, refreshAfterEntrust and
     * showOrderConfirm read its cash account fields, so it must be loaded before those are called.
     */
    private FundAccountBean fundAccount;
    /**
     * Formatted total asset from loadTotalAsset, attached to the warrant confirm notice in
     * showOrderConfirm; it stays null until that request succeeds.
     */
    private String totalAsset;
    private String stockCode;
    private String stockName = "";
    private String entrustNo = "";
    /**
     * Board lot size; 100 until loadPurchasingPower replaces it with the server's buy unit. HK
     * amount validation, rounding and stepping all use it as the lot.
     */
    private int buyUnit = 100;
    /**
     * Passed unchanged to the server with each ticketed order in enterEntrust.
     */
    private String ticketExtData = "";
    private MarketType marketType;
    private String entrustProp;
    /**
     * Derived from marketType by getMarketCode, giving "2" for HK and "1" otherwise, and sent with
     * the total asset query.
     */
    private String marketCode;

    /**
     * Last buying power response; reset clears it to null, and it is handed to the view through
     * populateEnableInfo.
     */
    private PurchasingPowerBean purchasingPower;

    /**
     * One dialog instance is kept for the presenter's lifetime so that showComplianceDialog can
     * tell whether it is already on screen.
     */
    DialogTradeCompliance complianceDialog = new DialogTradeCompliance();

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Sets the order context for a new ticket. A non-empty entrustNo marks the ticket as a
     * modification of an existing order, and in that case loadPurchasingPower leaves the amount
     * field as it is.
     */
    public void initOrderParams(String stockCode, String stockName, MarketType marketType, String entrustNo, String ticketExtData) {
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.marketType = marketType;
        this.entrustNo = entrustNo;
        // marketType is assigned on the line above, and it must be, because getMarketCode reads
        // that field.
        this.marketCode = getMarketCode();
        this.ticketExtData = ticketExtData;
    }

    public void setTicketExtData(String ticketExtData) {
        this.ticketExtData = ticketExtData;
    }

    /**
     * Clears the per-stock state for a new ticket. fundAccount, totalAsset and ticketExtData are
     * kept, and buyUnit goes back to its default of 100 until the next buying power load.
     */
    public void reset() {
        stockCode = "";
        stockName = "";
        entrustNo = "";
        marketType = null;
        entrustProp = "";
        marketCode = "";
        buyUnit = 100;
        purchasingPower = null;
    }

    public FundAccountBean getFundAccount() {
        return fundAccount;
    }

    //获取交易账户
    public void loadFundAccount() {
        // Loads the account on the main thread; a null result or a detached view skips the update,
        // so fundAccount keeps its previous value.
        addSubscription(FundAccountLoader.loadFundAccount()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new com.bs.trade.barite.net.ApiCallback<FundAccountBean>(context) {
                               @Override
                               public void onSuccess(FundAccountBean accountBean) {
                                   if (accountBean == null || view == null) {
                                       return;
                                   }
                                   fundAccount = accountBean;
                                   view.populateFundAccount();
                               }
                           }
                )
        );
    }

    //查询总资产
    public void loadTotalAsset(String cashAccount, String cashAccountType) {

        // Fills in the market code when initOrderParams was not called or reset cleared it, so the
        // query always carries a market.
        if (TextUtils.isEmpty(this.marketCode)) {
            this.marketCode = getMarketCode();
        }

        addSubscription(TradeApi.getInstance()
                .getAllFundInfo(cashAccount, cashAccountType, this.marketCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeBaseObserver<AllFundInfoBean>(context) {
                               @Override
                               public void onSuccess(AllFundInfoBean bean) {
                                   // The asset is converted to double, formatted with 2 decimals
                                   // and then turned into half-width characters; the result is
                                   // only stored and nothing on the view is refreshed.
                                   totalAsset = NumberFormatter.toHalfWidthString(com.qiniu.format.PriceFormatter.format(ObjectConverter.toDouble(bean.getAsset()), 2, true));
                               }
                           }
                )
        );
    }

    /**
     * Fetches buying power for the current trade code and entrustNo. For a new order it also
     * presets the amount field to one lot (HK) or one share (US).
     */
    public void loadPurchasingPower(String cashAccount, String cashAccountType, String stockCode) {
        addSubscription(TradeApi.getInstance()
                .getPurchasingPower(cashAccount, cashAccountType, stockCode, getTradeCode(), this.entrustNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeBaseObserver<PurchasingPowerBean>(context) {
                        @Override
                        public void onError(Throwable e) {
                            // The fallback amount is applied only for new orders; for a
                            // modification (non-empty entrustNo) the amount already on the ticket
                            // is kept.
                            if (TextUtils.isEmpty(entrustNo)) {
                                resetAmount();
                            }
                            LogUtils.error(e, e.getMessage());
                        }

                        @Override
                        public void onSuccess(PurchasingPowerBean powerBean) {
                            if (powerBean == null || view == null) {
                                return;
                            }
                            purchasingPower = powerBean;
                            // For example, a buy_unit of "500" makes buyUnit 500, and HK orders
                            // must then be multiples of 500.
                            buyUnit = ObjectConverter.toInt(powerBean.getBuy_unit());

                            // Only new orders get a default amount: for HK the lot size (for
                            // example "500"), for US "1". The order money label is recomputed
                            // right after.
                            if (TextUtils.isEmpty(entrustNo)) {
                                if (MarketType.HK == marketType) {
                                    view.setEntrustAmount(String.valueOf(buyUnit));
                                } else {
                                    view.setEntrustAmount("1");
                                }
                                updateOrderMoney();
                                // getValidPrice returns "0" for an empty or market price, so this
                                // falls back to resetAmount when there is no account or no usable
                                // price and the amount field is blank.
                                if ((null == fundAccount || 0 == Float.valueOf(getValidPrice())) && StringUtils.isBlank(view.getEntrustAmount())) {
                                    resetAmount();
                                }
                            }
                            // Runs for both new and modified orders, after any amount preset
                            // above.
                            view.populateEnableInfo(purchasingPower);
                        }
                }));

    }

    /**
     * 计算可用数
     */
    public void loadEnableAmountBuy(String cashAccount, String price, String stockCode, String enableQuantity) {
        // Asks the server how many shares can be bought at the given price. On success the view
        // refreshes its order area; on error the view gets its own error hook.
        addSubscription(TradeApi.getInstance().getEnableAmountBuy(cashAccount, getTradeCode(), stockCode, price, enableQuantity, this.entrustNo)
                .subscribe(new TradeBaseObserver<EnableAmountBuyBean>(context) {
                    @Override
                    public void onSuccess(EnableAmountBuyBean response) {
                        if (response == null) {
                            return;
                        }
                        if (view != null) {
                            view.populateEnableAmountBuy(response);
                            view.refreshOrderView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.onEnableAmountBuyError();
                        }
                    }
                }));
    }

    /**
     * The two flags are passed straight through to TradeService; the view gets either the position
     * list or its error status.
     */
    public void loadPositions(String cashAccount, String cashAccountType, boolean isOnlyTodayDarkPool, boolean isSellOrder) {
        addSubscription(TradeService.getInstance().getPositions(cashAccount, cashAccountType, isOnlyTodayDarkPool, isSellOrder)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeBaseObserver<List<Position>>(context) {
                                @Override
                                public void onError(Throwable e) {
                                    if (view != null) {
                                        view.showPositionErrorStatus();
                                    }
                                }
                                @Override
                                public void onSuccess(List<Position> positions) {
                                    if (view != null) {
                                        view.populatePositionData(positions);
                                    }
                                }
                           }
                )
        );
    }

    //加载暗盘持仓
    public void loadDarkPositions() {
        addSubscription(TradeService.getInstance()
                .getDarkPositions()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeBaseObserver<DarkPositionListBean>(context) {
                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.showPositionErrorStatus();
                        }
                    }

                    @Override
                    public void onSuccess(DarkPositionListBean darkPositionListBean) {
                        // Each dark-pool result row is copied into a Position so the view can show
                        // dark positions through the same populatePositionData path as normal
                        // holdings.
                        List<DarkPositionListBean.ResultBean> listBeans = darkPositionListBean.getResult();

                        List<Position> positions = new ArrayList<Position>();
                        for (int i = 0; i < listBeans.size(); i++) {
                            DarkPositionListBean.ResultBean res = listBeans.get(i);
                            Position p = new Position();
                            p.setStock_code(TradeFormatUtils.getStockCode(marketType, res.getStockCode()));
                            p.setStock_name(res.getStockName());
                            p.setCurrent_amount(res.getSumQty());
                            p.setKeep_cost_price(res.getCostPrice());
                            p.setEnable_amount(res.getEnableQty());
                            // The last price field is filled from the row's market value.
                            p.setLast_price(res.getMarketValue());
                            positions.add(p);
                        }
                        if (view != null) {
                            view.populatePositionData(positions);
                        }
                    }
                }));
    }

    /**
     * 加载行情面板信息
     */
    public void loadPanelInfo(MarketType marketType, int secType, final String stockCode) {
        // Asks for a single stock's quote and keeps only the first panel.
        addSubscription(QuotationApi.getInstance()
                .getQuotations(marketType, secType, Collections.singletonList(stockCode))
                .map(new Func1<List<PanelBean>, PanelBean>() {
                    @Override
                    public PanelBean call(List<PanelBean> quotations) {
                        return firstPanel(quotations);
                    }

                    public PanelBean firstPanel(List<PanelBean> quotations) {
                        // A null or empty quote list turns into an empty PanelBean, so the
                        // subscriber never gets null.
                        return (quotations == null || quotations.size() <= 0) ? new PanelBean() : quotations.get(0);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QuotationSubscriber<PanelBean>() {
                    @Override
                    public void onSuccess(PanelBean panel) {
                        if ( view != null) {
                            view.initPanelInfo(panel);
                        }
                    }
                }));
    }

    /**
     * 获取轮证，需要做特殊处理的正股
     * @param stockCode
     */
    public void loadMainStockInfo(String stockCode){
        // Always queries the HK market with security type 1 for the given code; the view uses the
        // panel for the warrant confirm details.
        addSubscription(QuotationApi.getInstance()
                .getQuotations(MarketType.HK, 1, Collections.singletonList(stockCode))
                .map(new Func1<List<PanelBean>, PanelBean>() {
                    @Override
                    public PanelBean call(List<PanelBean> quotations) {
                        return firstPanel(quotations);
                    }

                    public PanelBean firstPanel(List<PanelBean> quotations) {
                        return (quotations == null || quotations.size() <= 0) ? new PanelBean() : quotations.get(0);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QuotationSubscriber<PanelBean>() {
                    @Override
                    public void onSuccess(PanelBean panel) {
                        if (view != null) {
                            view.initMainStockInfo(panel);
                        }
                    }
                }));
    }

    public void submitSell() {
        // The order is sent only from onLoad, after the trade-token login completes; "2" marks a
        // sell here and "1" a buy in submitBuy.
        TradeLoginHelper.create(context).loginWithTradeToken(new LoadCallback() {
            @Override
            public void onLoad() {
                enterEntrust("2", getTradeCode(), stockCode, entrustProp, ticketExtData);
            }
        }, false);
    }

    /**
     * The sell path without ticket data goes through CancelDarkOrderApi and not through
     * TradeApi.entrust.
     */
    public void submitSellWithoutTicket() {
        TradeLoginHelper.create(context).loginWithTradeToken(new LoadCallback() {
            @Override
            public void onLoad() {
                enterEntrustSimple("2", stockCode, false);
            }
        }, false);
    }

    public void submitBuy() {
        TradeLoginHelper.create(context).loginWithTradeToken(new LoadCallback() {
            @Override
            public void onLoad() {
                enterEntrust("1", getTradeCode(), stockCode, entrustProp, ticketExtData);
            }
        }, false);
    }
    public void submitBuyWithoutTicket() {
        TradeLoginHelper.create(context).loginWithTradeToken(new LoadCallback() {
            @Override
            public void onLoad() {
                enterEntrustSimple("1", stockCode, false);
            }
        }, false);
    }

    /**
     * Wraps modifyOrder in the trade-token login; modifyOrder itself does no login, so callers
     * should go through this method.
     */
    public void submitModify() {
        TradeLoginHelper.create(context).loginWithTradeToken(new LoadCallback() {
            @Override
            public void onLoad() {
                modifyOrder();
            }
        }, false);
    }

    public void setEntrustProp(String entrustProp) {
        this.entrustProp = entrustProp;
    }


    /**
     * 买卖下单
     */
    private void enterEntrust(final String entrustBs, final String exchangeType, final String stockCode,
                              final String entrustProp, final String ticketExtData) {
        // Needs fundAccount to be loaded, since both of its cash account fields are read into the
        // request below.
        if (view == null) {
            return;
        }
        view.showDealingView();
        EntrustBean param = new EntrustBean();
        param.setTicketExtData(ticketExtData);
        String entrustAmount = view.getEntrustAmount();
        param.setEntrust_amount(view.getEntrustAmount());
        param.setEntrust_bs(entrustBs);
        // The entrust type is fixed at "0", and both entrustBs and exchangeType come from the
        // caller.
        param.setFund_account(fundAccount.getCash_account());
        param.setEntrust_type("0");
        param.setEntrust_prop(entrustProp);
        param.setExchange_type(exchangeType);
        param.setStock_code(stockCode);
        param.setAsset_prop(fundAccount.getCash_account_type());

        String entrustPrice = view.getEntrustPrice();
        // For the "d" and "mk" props the price is sent as "0", whatever the view shows.
        if ("d".equals(entrustProp) || "mk".equals(entrustProp)) {
            param.setEntrust_price("0");
        } else {
            param.setEntrust_price(view.getEntrustPrice());
        }
        LogUtils.info("tag_trade_entrust : entrust enter send request, params has been printed!");
        LogUtils.info("tag_trade_entrust : paramStr = " + param.toString());
        addSubscription(TradeApi.getInstance().entrust(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeBaseObserver<EntrustBean>(context, new ApiSubscriber.Callback(){
                        @Override
                        public void run() {
                            LogUtils.info("tag_trade_entrust : server check token failed, retry enterEntrust!");
                            // The token-failure callback repeats the order with exactly the same
                            // arguments, which re-reads amount and price from the view.
                            enterEntrust(entrustBs, exchangeType, stockCode, entrustProp, ticketExtData);
                        }
                    }, true) {
                        @Override
                        public void onError(Throwable e) {
                            // An expired trade token is cleared and the trade password asked
                            // again (ApiSubscriber), then the order is retried.
                            super.onError(e);
                            // The dealing event fires after any error, so listeners know the order
                            // attempt has ended.
                            postDealingEvent(entrustBs);

                            // The fail view is skipped when the message contains the expired-login
                            // text, because that case goes through the token retry; a null message
                            // always shows the fail view.
                            if (e.getMessage() == null || !e.getMessage().contains("登录状态已过期")) {
                                view.showEntrustFailView(e.getMessage());
                            }
                            LogUtils.error(e, "tag_trade_entrust : entrust enter response error-" + e.getMessage());

                            BuglyLog.e("tag_trade_entrust : ", e.getMessage());
                            CrashReport.postCatchedException(e);
                        }

                        @Override
                        public void onSuccess(EntrustBean response) {
                            // A success posts the dealing event, shows the success view with false
                            // (the ticketed path), then starts the delayed refreshes.
                            postDealingEvent(entrustBs);
                            LogUtils.info("tag_trade_entrust : entrust enter response success, entrust_no=" + response.getEntrust_no());
                            view.showEntrustSuccessView(false);
                            refreshAfterEntrust();
                            // The analytics event records time, code, price, amount and the stock
                            // account, and its description embeds the values captured before
                            // sending.
                            Date d = new Date();
                            SimpleDateFormat f = new SimpleDateFormat();
                            String dstr = f.format(d);
                            Map<String, String> map = new HashMap<>();
                            map.put("time", dstr);
                            map.put("stockId", response.getStock_code());
                            map.put("price", response.getEntrust_price());
                            map.put("num", response.getEntrust_amount());
                            map.put("custNo", AccountHelper.getStockAccount());
                            map.put("describe", dstr + "用户" + AccountHelper.getStockAccount() + "下单成功，股票代码[" + stockCode + "]，价格[" + entrustPrice + "]，数量[" + entrustAmount + "]");
                            com.tendcloud.tenddata.TCAgent.onEvent(context, "下单成功", map);

                        }
                    }
                )
        );
    }
    /**
     * Sends an order through CancelDarkOrderApi with the view's amount and price; submit paths
     * pass isModify as false.
     */
    private void enterEntrustSimple(final String entrustBs,
                              final String stockCode, final boolean isModify) {
        if (view == null) {
            return;
        }
        view.showDealingView();
        // Here the view's price goes out unchanged, with no "0" substitution for any prop.
        addSubscription(CancelDarkOrderApi.getInstance().submitOrder(entrustBs,  stockCode, view.getEntrustAmount(), view.getEntrustPrice(), isModify)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeBaseObserver<Object>(context, new ApiSubscriber.Callback(){
                    @Override
                    public void run() {
                        LogUtils.info("tag_trade_entrust : server check token failed, retry enterEntrust!");
                        if (view == null)
                            return;
                        // The retry after a failed token check passes the same isModify as the
                        // first call.
                        enterEntrustSimple(entrustBs,  stockCode, isModify);
                    }
                }, true) {
                    @Override
                    public void onError(Throwable e) {
                        postDealingEvent(entrustBs);
                        view.showEntrustFailView(e.getMessage());

                        LogUtils.error(e, "tag_trade_entrust : entrust enter response error-" + e.getMessage());

                        BuglyLog.e("tag_trade_entrust : ", e.getMessage());
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        postDealingEvent(entrustBs);
                        // The success view gets true on this path, unlike the false passed by
                        // enterEntrust and modifyOrder.
                        view.showEntrustSuccessView(true);
                        refreshAfterEntrust();
                    }
                }
        ));
    }

    /**
     * 修改订单
     */
    public void modifyOrder() {
        // Modifies the order identified by the stored entrustNo, using the view's new amount and
        // price plus the current fundAccount, and on a token failure retries itself.
        view.showDealingView();
        addSubscription(TradeApi.getInstance().modifyEntrust(this.stockCode, view.getEntrustAmount(), view.getEntrustPrice(), this.entrustNo, getTradeCode(), fundAccount.getCash_account(), fundAccount.getCash_account_type())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeBaseObserver<Object>(context, new ApiSubscriber.Callback(){
                        @Override
                        public void run() {
                            modifyOrder();
                        }
                    }) {
                        @Override
                        public void onError(Throwable e) {
                            // A socket timeout also posts the delayed TradeSentinel that other
                            // errors do not post; the fail view is shown in every error case.
                            if (e instanceof SocketTimeoutException) {
                                postHideProgress();
                            }
                            view.showEntrustFailView(e.getMessage());
                            LogUtils.info("tag_trade_modify : response error-" + e.getMessage());

                            BuglyLog.e("tag_trade_modify : ", e.getMessage());
                            CrashReport.postCatchedException(e);
                        }

                        @Override
                        public void onSuccess(Object data) {
                            // Posts TradeSentinel one second later, then shows the success view
                            // with false.
                            postHideProgress();
                            LogUtils.info("tag_trade_modify : response success, hide progress");
                            view.showEntrustSuccessView(false);
                        }
                    }
                ));
    }

    /**
     * 延迟一秒发送下单处理事件
     */
    private void postDealingEvent(final String entrustBs) {
        // Waits one second, then on the main thread posts IntValue 0 for a buy ("1") and 1 for any
        // other side.
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .compose(RxHelper.<Long>ioToMainTransformer())
                .subscribe(new ErrorSubscriber<Long>() {
                    @Override
                    public void onNext(Long integer) {
                        EventBus.getDefault().post(new IntValue(TextUtils.equals(entrustBs, "1") ? 0 : 1));
                    }
                });
    }

    /**
     * Posts a TradeSentinel on the bus one second after the call; the event's payload is empty.
     */
    private void postHideProgress() {
        Observable.timer(1000, TimeUnit.MILLISECONDS)
                .compose(RxHelper.<Long>ioToMainTransformer())
                .subscribe(new ErrorSubscriber<Long>() {
                    @Override
                    public void onNext(Long integer) {
                        EventBus.getDefault().post(new TradeSentinel());
                    }
                });
    }

    /**
     * 下单完成后刷新交易数据
     */
    public void refreshAfterEntrust() {
        //刷新总资产
        loadTotalAsset(fundAccount.getCash_account(), fundAccount.getCash_account_type());

        // Buying power is reloaded right away; for a new order this also resets the amount field
        // to one lot or one share.
        loadPurchasingPower(fundAccount.getCash_account(), fundAccount.getCash_account_type(), this.stockCode);

        // Four ticks, at 1s, 3s, 5s and 7s after the order, each refreshing the view's tabs and
        // the account data.
        addSubscription(Observable.interval(1000, 2000, TimeUnit.MILLISECONDS).take(4)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<Long>() {
                    @Override
                    public void onNext(Long l) {
                        // Each tick is skipped once the Activity is finishing or the view is
                        // detached; the remaining ticks still fire and check again.
                        if (((Activity) context).isFinishing() || view == null) {
                            return;
                        }
                        view.refreshTab(fundAccount);
                        // Each tick issues three requests: the account followed by its assets, and
                        // the order lists for "2" and "1".
                        refreshAccountData();
                    }
                }));
    }

    /**
     * Each result goes to an EmptyTradeSubscriber and is not passed to the view; fundAccount is
     * read again from the field, not from the freshly loaded account.
     */
    private void refreshAccountData() {

        addSubscription(FundAccountLoader.loadFundAccount() //获取交易账户
                .flatMap(new Func1<FundAccountBean, Observable<AssetBean>>() {
                    @Override
                    public Observable<AssetBean> call(FundAccountBean accountBean) {
                        return TradeApi.getInstance().getAssets(accountBean.getCash_account());
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyTradeSubscriber(context)));

        // Order list queries for sides "2" and "1", both with the same two true flags.
        addSubscription(TradeService.getInstance()
                .placeOrder("2", fundAccount, true,true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyTradeSubscriber(context))
        );

        addSubscription(TradeService.getInstance()
                .placeOrder("1", fundAccount, true,true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EmptyTradeSubscriber(context))
        );
    }

    public int getBuyUnit() {
        return buyUnit;
    }

    /**
     * 提交订单之前的操作
     */
    public void showOrderConfirm(String bsType) {
        if (view == null) {
            return;
        }
        view.hideInput();
        // For a market-price ("mk") order the price check is relaxed, as validateOrder shows; any
        // failure shows a toast there and no dialog opens.
        if (validateOrder(!"mk".equals(entrustProp))) {
            // The notice is always created as a WarrantEntrustNoticeBean, so the casts in the
            // warrant branch below always succeed.
            EntrustNoticeBean entrustNotice = new WarrantEntrustNoticeBean();
            String unitName = view.getUnitName();
            String entrustAmount = getValidAmount();
            // The estimated sum is price times amount, with a market price counted as "0"; for
            // example 1.5 × 200 gives 300 before formatting.
            String mul = BigDecimalUtils.multiplyToString(getValidPrice(), entrustAmount);
            String multiplyAmount = view.getEntrustAmount();
            entrustNotice.setOrderAmount(multiplyAmount);
            entrustNotice.setCashEnableAmount(view.getCashEnableAmount());
            entrustNotice.setStockName(String.format(ResUtils.getString2(R.string.bracket_format), stockName));
            entrustNotice.setAssetId(getAssetId(stockCode));
            // When the view shows the market-price label, the notice shows a price-times-amount
            // label in place of a number.
            if ("市价".equals(view.getEntrustPrice())) {
                entrustNotice.setPriceWithUnitName("市价");
                entrustNotice.setSumWithUnitName(
                        "市价*数量"
                );
            } else {
                if (MarketType.HK == marketType) {
                    entrustNotice.setOutMarketPriceTip("");
                }
                entrustNotice.setPriceWithUnitName(view.getEntrustPrice() + getCurrencyName());
                entrustNotice.setSumWithUnitName(NumberFormatter.formatTwoDecimals(mul) + getCurrencyName());
            }
            entrustNotice.setAllAmountWithUnitName(multiplyAmount + unitName);
            entrustNotice.setAmountUnitName(unitName);
            entrustNotice.setFundAccountType(fundAccount.getCash_account_type());
            // "2" shows the sell dialog at once; any other value is handled as a buy.
            if ("2".equals(bsType)) {
                entrustNotice.setTitle(context.getString(R.string.order_type_sell_detail));
                entrustNotice.setType("sell");
                view.showEntrustSellNoticeDialog(entrustNotice);
            } else {
                entrustNotice.setTitle(context.getString(R.string.order_type_buy_detail));
                entrustNotice.setType("buy");

                // A blank product ends the buy path with no dialog shown.
                if (StringUtils.isBlank(mul)) {
                    return;
                }
                //判断轮证详情数据是否加载完成
                if (view.isWarrant()) {
                    PanelBean warrantPanel = view.getWarrantPanel();
                    PanelBean mainStock = view.getMainStock();
                    // The full warrant notice needs both the warrant panel and the main-stock
                    // panel. If either is missing, a WarrantEntrustState carrying the notice and
                    // asset id is posted on the bus and no dialog opens here.
                    if(warrantPanel != null && mainStock != null){
                        WarrantEntrustNoticeBean warrantEntrustNoticeBean = (WarrantEntrustNoticeBean) entrustNotice;
                        // Warrant fields are copied only when the panel belongs to this ticket's
                        // asset id; otherwise the dialog opens with the basic notice alone.
                        if(warrantEntrustNoticeBean.getAssetId().equals(warrantPanel.getAssetId())){
                            warrantEntrustNoticeBean.setLastTradeDay(warrantPanel.getLastTransactionDate());
                            warrantEntrustNoticeBean.setStockCurrentPrice(mainStock.getPrice());
                            warrantEntrustNoticeBean.setStockReturnPrice(mainStock.getPutstrikePrice());
                            warrantEntrustNoticeBean.setMainStockName(mainStock.getStkName());
                            warrantEntrustNoticeBean.setWarrantType(warrantPanel.getStype());
                            warrantEntrustNoticeBean.setAsset(totalAsset);
                        }
                        view.showEntrustBuyNoticeDialog(entrustNotice);
                    }else {
                        // Total asset is attached before the notice is handed over through the bus
                        // event.
                        WarrantEntrustNoticeBean warrantEntrustNoticeBean = (WarrantEntrustNoticeBean) entrustNotice;
                        warrantEntrustNoticeBean.setAsset(totalAsset);
                        String assetId = getAssetId(stockCode);
                        EventBus.getDefault().post(new WarrantEntrustState(504, assetId, warrantEntrustNoticeBean));
                    }
                }else{
                    view.showEntrustBuyNoticeDialog(entrustNotice);
                }
            }
        }
    }

    /**
     * 获取订单金额
     */
    private String getOrderMoney() {
        // Returns "--" when there is no view or when price or amount is empty; otherwise price
        // times amount formatted by formatTwoDecimals, for example "1.5" and "200" give the
        // product 300.
        if (view == null) {
            return "--";
        }
        String price = view.getEntrustPrice();
        String amount = view.getEntrustAmount();
        if (TextUtils.isEmpty(price) || TextUtils.isEmpty(amount)) {
            return "--";
        }
        // No special case for the market-price label here, unlike getValidPrice.
        return NumberFormatter.formatTwoDecimals(BigDecimalUtils.multiplyToString(price, amount));
    }

    /**
     * 获取有效价格
     */
    private String getValidPrice() {
        if (view == null) {
            return "0";
        }
        String price = view.getEntrustPrice();
        // Both an empty field and the market-price label turn into "0", so callers can parse the
        // result as a number.
        if (TextUtils.isEmpty(price) || "市价".equals(price)) {
            price = "0";
        }
        return price;
    }

    private String getValidAmount() {
        if (view == null) {
            return "0";
        }
        String amount = view.getEntrustAmount();
        // An empty amount becomes "0" so that the multiply in showOrderConfirm always gets a
        // number.
        if (TextUtils.isEmpty(amount)) {
            amount = "0";
        }
        return amount;
    }

    public void updateOrderMoney() {
        if (view == null) {
            return;
        }
        // The label is the fixed prefix, a space, and the money from getOrderMoney, for example
        // "--" when a field is empty.
        String tip = "订单金额" + " " + getOrderMoney();
        view.setOrderMoney(tip);
    }

    private String getCurrencyName() {
        // The Hong Kong dollar label for HK; every other market, including a null marketType, gets
        // the US dollar label.
        return (MarketType.HK == marketType) ? "港元"
                : "美元";
    }

    private String getAssetId(String stock_code) {
        return TradeFormatUtils.appendMarketSuffix(this.marketType, stock_code);
    }

    /**
     * Trade code "K" for HK and "P" for every other market; it goes with buying power, enable
     * amount, order and modify requests.
     */
    private String getTradeCode() {
        return (MarketType.HK == marketType) ? "K" : "P";
    }

    /**
     * Reads marketType, so it must run after marketType is assigned.
     */
    private String getMarketCode() {
        return (MarketType.HK == marketType) ? "2" : "1";
    }

    /**
     * Puts the amount back to one lot (HK) or "1" (US) and refreshes the order money.
     */
    private void resetAmount() {
        if (view == null) {
            return;
        }
        if (MarketType.HK == marketType) {
            view.setEntrustAmount("" + buyUnit);
        } else {
            view.setEntrustAmount("1");
        }
        updateOrderMoney();
    }

    /**
     * Returns true only when price and amount pass the market's rules; every failing branch shows
     * exactly one toast.
     */
    private boolean validateOrder(boolean needValidatePrice) {
        boolean bool = false;

        if (view == null) {
            return bool;
        }
        // HK rule: with the full check, security type 1 uses the standard tick and other types the
        // low-price tick; without it, only the low-price tick is tested.
        if (MarketType.HK == marketType) {
            //HK validate
            //validate price
            if (needValidatePrice
                    ? view.getSecType() == 1 ? !PriceStepHelper.isPriceAligned(view.getEntrustPrice())
                    : !PriceStepHelper.isLowPriceAligned(view.getEntrustPrice())
                    : !PriceStepHelper.isLowPriceAligned(view.getEntrustPrice())) {
                ToastUtil.showToast(ResUtils.getString2(R.string.error_price_submit));
            } else if (buyUnit > 0) {
                //validate amount
                int am = Integer.parseInt(ObjectConverter.toStringOrZero(view.getEntrustAmount()));
                // The amount must be a whole number of lots: with buyUnit 100, 300 passes and 250
                // fails because 250 % 100 = 50.
                if (am % buyUnit > 0) {
                    ToastUtil.showToast(ResUtils.getFormattedString(R.string.error_amount_submit, buyUnit));
                } else {
                    bool = true;
                }

            } else {
                // A lot size of 0 or less is reported as its own error, which also keeps the
                // modulo above from dividing by zero.
                ToastUtil.showToastResId(R.string.buy_unit_error);
            }
        } else {
            //US validate
            //validate price
            if (needValidatePrice
                    && !PriceStepHelper.isPriceAlignedByCode(view.getUsStepType(), view.getEntrustPrice())) {
                // US prices are checked against the view's step type, and only when the full price
                // check is asked for.
                ToastUtil.showToastResId(R.string.error_price_submit);
            } else {
                String amount = view.getEntrustAmount();
                //validate amount
                if (StringUtils.isBlank(amount) || Integer.parseInt(amount) <= 0) {
                    // US amounts need only be present and greater than zero; there is no lot
                    // multiple.
                    ToastUtil.showToastResId(R.string.error_amount_greater_zero);
                } else {
                    bool = true;
                }
            }
        }
        return bool;
    }

    /**
     * 修正价格到最小交易单位
     */
    public void normalizePrice() {
        // Aligns the entered price upward to a valid tick, shows a toast when it had to change,
        // then writes the formatted price back and refreshes the order money.
        if (view == null) {
            return;
        }
        String price = view.getEntrustPrice();
        if (!TextUtils.isEmpty(price)) {
            int secType = view.getSecType();
            // The tick rule is chosen as in validateOrder: HK security type 1 uses the standard
            // tick, other HK types the low-price tick, and US the step type.
            double min = (MarketType.HK == marketType)
                    ? secType == 1 ? PriceStepHelper.alignToTickUp(price)
                    : PriceStepHelper.alignToLowTickUp(price)
                    : PriceStepHelper.alignPriceUpByCode(view.getUsStepType(), price);
            // The comparison is numeric through BigDecimalUtils, so an input that differs only in
            // format from the aligned value raises no toast.
            if (!BigDecimalUtils.isEqual(price, String.valueOf(min))) {
                price = String.valueOf(min);
                ToastUtil.showToastResId(R.string.error_price);
            }
            // HK prices are written back with three decimals and US prices with the US formatter.
            price = (MarketType.HK == marketType) ? NumberFormatter.formatThreeDecimals(price)
                    : NumberFormatter.formatUsPrice(price);
            view.setEntrustPrice(price);
        } else {
            view.setEntrustPrice("");
        }
        updateOrderMoney();
    }

    /**
     * 修正数量至最小交易单位
     */
    public void normalizeAmount() {
        if (view == null) {
            return;
        }
        String amount = view.getEntrustAmount();

        // A blank amount clears the field, and US amounts are left as typed; only HK amounts are
        // rounded.
        if (StringUtils.isBlank(amount)) {
            view.setEntrustAmount("");
        } else if (MarketType.HK == marketType) {
            // The HK amount is rounded to a multiple of buyUnit by QuantityHelper.
            String newAmount = QuantityHelper.roundQuantity(amount, String.valueOf(buyUnit), false);
            view.setEntrustAmount("" + newAmount);

            // A toast appears only when the rounded amount is numerically different from the typed
            // one.
            if (!BigDecimalUtils.isEqual(amount, newAmount)) {
                ToastUtil.showToastResId(R.string.error_amount);
            }
        }
        updateOrderMoney();
    }

    /**
     * 修改下单界面的价格
     */
    public void adjustPrice(boolean autoIncrease) {
        if (view == null) {
            return;
        }
        int secType = view.getSecType();
        // Steps the price up or down by one tick under the same HK and US rules as normalizePrice.
        String price_text = (MarketType.HK == marketType) ? ((secType == 1) ? PriceStepHelper.formatPrice(view.getEntrustPrice(), autoIncrease) : PriceStepHelper.formatLowPrice(view.getEntrustPrice(), autoIncrease)) : PriceStepHelper.formatPriceByCode(view.getUsStepType(), view.getEntrustPrice(), autoIncrease);
        view.setEntrustPrice(price_text);
        updateOrderMoney();
        // Each click logs an analytics event with the new price, and the up and down directions
        // use different event names.
        if (autoIncrease) {
            Date d = new Date();
            SimpleDateFormat f = new SimpleDateFormat();
            String dstr = f.format(d);
            Map<String, String> map = new HashMap<>();
            map.put("time", dstr);
            map.put("price", price_text);
            map.put("custNo", AccountHelper.getStockAccount());
            map.put("describe", dstr + "用户" + AccountHelper.getStockAccount() + "点击价格加 价格[" + price_text + "]");
            com.tendcloud.tenddata.TCAgent.onEvent(context, "点击价格加按钮", map);
        } else {
            Date d = new Date();
            SimpleDateFormat f = new SimpleDateFormat();
            String dstr = f.format(d);
            Map<String, String> map = new HashMap<>();
            map.put("time", dstr);
            map.put("custNo", AccountHelper.getStockAccount());
            map.put("price", price_text);
            map.put("describe", dstr + "用户" + AccountHelper.getStockAccount() + "点击价格减 价格[" + price_text + "]");
            com.tendcloud.tenddata.TCAgent.onEvent(context, "点击价格减按钮", map);
        }
    }

    /**
     * 修改下单界面的数量
     */
    public void adjustAmount(boolean autoIncrease) {
        if (view == null) {
            return;
        }
        // HK amounts step by buyUnit; US amounts use QuantityHelper's own step.
        String amount_text = (MarketType.HK == marketType) ? QuantityHelper.adjustByStep(view.getEntrustAmount(), autoIncrease, buyUnit) : QuantityHelper.calcAdjustedQuantity(view.getEntrustAmount(), autoIncrease);
        view.setEntrustAmount(amount_text);
        updateOrderMoney();
        // An analytics event with the new amount is sent, named by direction.
        if (autoIncrease) {
            Date d = new Date();
            SimpleDateFormat f = new SimpleDateFormat();
            String dstr = f.format(d);
            Map<String, String> map = new HashMap<>();
            map.put("time", dstr);
            map.put("custNo", AccountHelper.getStockAccount());
            map.put("num", amount_text);
            map.put("describe", dstr + "用户" + AccountHelper.getStockAccount() + "点击价格加 价格[" + amount_text + "]");
            com.tendcloud.tenddata.TCAgent.onEvent(context, "点击数量加按钮", map);

        } else {
            Date d = new Date();
            SimpleDateFormat f = new SimpleDateFormat();
            String dstr = f.format(d);
            Map<String, String> map = new HashMap<>();
            map.put("time", dstr);
            map.put("custNo", AccountHelper.getStockAccount());
            map.put("num", amount_text);
            map.put("describe", dstr + "用户" + AccountHelper.getStockAccount() + "点击价格减 价格[" + amount_text + "]");
            com.tendcloud.tenddata.TCAgent.onEvent(context, "点击数量减按钮", map);
        }
    }

    /**
     * trade compliance
     *
     * @param activity
     * @param call
     */
    public void checkTradeRestriction(final FragmentActivity activity, final RefreshCallback call) {
        // Fetches the client's trade restriction: status 1 lets the caller go on through
        // onPullRefresh. Any other status with a bean shows the compliance dialog instead, and a
        // null bean does nothing.
        addSubscription(com.bs.trade.api.TradeApi.getInstance().getTradeRestriction()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ClientTradeRestrictionBean>(activity, false) {
                    @Override
                    public void onSuccess(ClientTradeRestrictionBean bean) {
                        // bean is checked for null in both branches, so a null response neither
                        // calls back nor opens the dialog.
                        if (bean != null && bean.getRestrictionStatus() == 1) {
                            call.onPullRefresh();
                        } else if (bean != null) {
                            showComplianceDialog(activity, bean);
                        }
                    }
                }));
    }

    /**
     * Both dialog button handlers are empty, so closing the dialog never calls the caller's
     * RefreshCallback.
     */
    private void showComplianceDialog(FragmentActivity activity, ClientTradeRestrictionBean bean) {
        // The single dialog instance is reused, and a second show is skipped while it is already
        // added or visible.
        if (complianceDialog != null && (complianceDialog.isAdded() || complianceDialog.getDialog() != null && complianceDialog.getDialog().isShowing())) {
            return;
        }
        complianceDialog.setViewData(bean);
        complianceDialog.setOnCLickListener(new UIBaseDialogFragment.DialogClickListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
            }
        });

        complianceDialog.show(activity.getSupportFragmentManager(), "DialogTradeCompliance");
        // Runs the pending show at once, so that isAdded is already true when another restriction
        // check arrives and the guard above skips a second dialog.
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * 查询下单优惠券列表
     */
    public void loadDiscountCoupons(Context context) {
        // The "1,2" filter is passed as given, and the list goes to the view only when both the
        // bean and the view are non-null.
        addSubscription(com.bs.trade.api.TradeApi.getInstance().getDiscountCoupons("1,2")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<DiscountCouponListBean>(context, false) {
            @Override
            public void onSuccess(DiscountCouponListBean bean) {
                if (bean != null && view != null) {
                    view.effectiveDiscountCouponList(bean);
                }

            }
        }));
    }
}
