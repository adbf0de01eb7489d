/*
 * Singleton gateway to the main trading backend. Class loading builds one OkHttp client, and a
 * TradeApi2 Retrofit service on ServerUrls.spinelUrl. The client has a 10-second connect timeout,
 * the app's SSL settings, CommonParamsProvider for shared params and headers, and logging. Each
 * public method packs its arguments into a String map, calls one endpoint, and returns an
 * Observable that makes the call on the io scheduler, switches to the main thread and unwraps the
 * result through TradeResultMapper. Several methods add a second map step that turns a list
 * wrapper into a plain list, using a new empty list when the body is null.
 */
package com.bs.trade.trade.net;

import android.text.TextUtils;

import com.tellabex.common.func.ListExtractor;
import com.tellabex.common.net.ApiException;
import com.tellabex.common.net.BaseService;
import com.tellabex.common.net.HttpLogging;
import com.tellabex.common.utils.DateUtils;
import com.tellabex.common.utils.ListUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.AppHttpConfig;
import com.bs.trade.ipo.model.bean.IpoApplyQuantityBean;
import com.bs.trade.main.bean.AllFundInfoBean;
import com.bs.trade.main.bean.EnableAmountBuyBean;
import com.bs.trade.main.bean.EntrustBean;
import com.bs.trade.main.bean.EntrustInfo;
import com.bs.trade.main.bean.EntrustInfoBody;
import com.bs.trade.main.bean.FundInfoBean;
import com.bs.trade.main.bean.FundInfoListBean;
import com.bs.trade.main.bean.FundRecord;
import com.bs.trade.main.bean.FundRecordBody;
import com.bs.trade.main.bean.HisEntrust;
import com.bs.trade.main.bean.HisEntrustBody;
import com.bs.trade.main.bean.HisEntrustParam;
import com.bs.trade.main.bean.Order;
import com.bs.trade.main.bean.OrderBody;
import com.bs.trade.main.bean.OrderBodyNew;
import com.bs.trade.main.bean.Position;
import com.bs.trade.main.bean.PositionBody;
import com.bs.trade.main.bean.PurchasingPowerBean;
import com.bs.trade.main.bean.RateBean;
import com.bs.trade.main.bean.StockRecord;
import com.bs.trade.main.bean.StockRecordBody;
import com.bs.trade.main.bean.TradeLoginBean;
import com.bs.trade.main.constant.ServerUrls;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.RxHelper;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.mine.model.bean.MineAssetResult;
import com.bs.trade.trade.model.bean.AssetBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TradeApi extends BaseService {

    private final TradeApi2 service;
    /**
     * Built eagerly when the class loads; every caller shares this one client and service.
     */
    private static TradeApi instance = new TradeApi();

    public static TradeApi getInstance() {
        return instance;
    }

    private TradeApi() {
        // Unlike the dark-order client there is no HeaderSignInterceptor here. Shared identity
        // values travel in CommonParamsProvider's params and headers, and some calls add a token
        // field themselves.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .sslSocketFactory(AppHttpConfig.createSslSocketFactory())
                .hostnameVerifier(new AppHttpConfig.DefaultHostnameVerifier())
                .addInterceptor(new CommonParamsProvider())
                .addInterceptor(HttpLogging.createLoggingInterceptor("TradeRetrofit"));
        // Both clients use the TradeApi2 interface, but requests here go to the spinel base URL.
        service = createRetrofit(builder.build(), ServerUrls.spinelUrl)
                .create(TradeApi2.class);

    }

    /**
     * 交易密码登录账户
     *
     * @param tradePassword 交易密码
     * @return 账户信息
     */
    public Observable<TradeLoginBean> login(String tradePassword) {
        // The password goes straight to the endpoint. On success the TradeLoginBean body is
        // emitted, and on a non-zero errno subscribers get ApiException in onError.
        return service.login(tradePassword)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new TradeResultMapper<TradeLoginBean>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 资金信息
     *
     * @param fundAccount  资金账号
     * @param assetProp    资产账号
     * @param toMoneyType  资金币种
     * @return 资金信息
     */
    public Observable<AllFundInfoBean> getAllFundInfo(String fundAccount, String assetProp, String toMoneyType) {
        Map<String, String> map = new HashMap<>();
        // init_date is today's date as yyyyMMdd in the time zone from TradeFormatUtils rather than
        // the device zone, so near midnight it can differ from the local calendar date.
        map.put("init_date", DateUtils.format(TradeFormatUtils.getTimeZone(), "yyyyMMdd"));
        map.put("fund_account", fundAccount);
        map.put("asset_prop", assetProp);
        map.put("to_money_type", toMoneyType);
        return service.queryAllFundInfo(map)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new TradeResultMapper<AllFundInfoBean>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 提交交易
     *
     * @param entrustBean 委托信息
     * @return 委托信息
     */
    public Observable<EntrustBean> entrust(EntrustBean entrustBean) {
        Map<String, String> map = new HashMap<>();
        // The token is read from AccountHelper at call time, not from entrustBean.
        map.put("token", AccountHelper.getTradeToken());
        // Only the stock code is reformatted, through NumberFormatter.formatStockCode; every other
        // field is copied from the bean unchanged.
        map.put("stock_code", NumberFormatter.formatStockCode(entrustBean.getStock_code()));
        map.put("entrust_amount", entrustBean.getEntrust_amount());
        map.put("entrust_price", entrustBean.getEntrust_price());
        map.put("entrust_bs", entrustBean.getEntrust_bs());
        map.put("entrust_type", entrustBean.getEntrust_type());
        map.put("entrust_prop", entrustBean.getEntrust_prop());
        map.put("exchange_type", entrustBean.getExchange_type());
        map.put("fund_account", entrustBean.getFund_account());
        map.put("asset_prop", entrustBean.getAsset_prop());
        // ticketExtData is forwarded as given, with no checks on its content.
        map.put("ticketExtData", entrustBean.getTicketExtData());
        return service.submitEntrust(map)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new TradeResultMapper<EntrustBean>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 查询资金
     *
     * @param fundAccount 资金账号
     * @param assetProp   资产账号
     * @param moneyType   资金币种
     * @return 资金列表
     */
    public Observable<List<FundInfoBean>> getFundInfoList(String fundAccount, String assetProp, String moneyType) {
        Map<String, String> map = new HashMap<>();
        // Uses the same trading-zone date as getAllFundInfo; the currency key here is money_type,
        // against to_money_type there.
        map.put("init_date", DateUtils.format(TradeFormatUtils.getTimeZone(), "yyyyMMdd"));
        map.put("money_type", moneyType);
        map.put("fund_account", fundAccount);
        map.put("asset_prop", assetProp);
        return service.queryFundInfo(map)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new TradeResultMapper<FundInfoListBean>())
                .map(new Func1<FundInfoListBean, List<FundInfoBean>>() {
                    @Override
                    public List<FundInfoBean> call(FundInfoListBean fundInfoListBean) {
                        // Runs on the main thread after TradeResultMapper. A null body yields a
                        // new empty list; otherwise the wrapper's own getList() is returned.
                        return fundInfoListBean == null ? new ArrayList<FundInfoBean>() : fundInfoListBean.getList();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 检查订单交易
     *
     * @param fundAccount 资金账号
     * @param entrustNo   委托编号
     * @param initDate    日期
     * @return 委托详情
     */
    public Observable<EntrustInfo> queryEntrustInfo(String fundAccount, String entrustNo, String initDate) {
        // initDate is sent as the caller gives it, unlike the fund queries that compute today's
        // date themselves.
        Map<String, String> map = new HashMap<>();
        map.put("fund_account", fundAccount);
        map.put("init_date", initDate);
        map.put("entrust_no", entrustNo);
        return service.queryEntrustInfo(map)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new TradeResultMapper<EntrustInfoBody>())
                .map(new Func1<EntrustInfoBody, EntrustInfo>() {
                    @Override
                    public EntrustInfo call(EntrustInfoBody entrustInfoBody) {
                        // Only the first entry is used. A null body or an empty list gives a blank
                        // EntrustInfo instead of an error, so subscribers get a default object
                        // when nothing matches.
                        if (entrustInfoBody == null || !ListUtils.isNotEmpty(entrustInfoBody.getList())) {
                            return new EntrustInfo();
                        } else {
                            return entrustInfoBody.getList().get(0);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 查询汇率
     *
     * @param fromCurrencyName 当前币种
     * @param toCurrencyName   汇兑币种
     * @return 汇率信息
     */
    public Observable<RateBean> getExchangeRate(String fromCurrencyName, String toCurrencyName) {
        Map<String, String> map = new HashMap<>();
        // Only the trade token and the two currency names are sent; the rate comes back as the
        // RateBean body.
        map.put("token", AccountHelper.getTradeToken());
        map.put("from_currency", fromCurrencyName);
        map.put("to_currency", toCurrencyName);
        return service.queryExchangeRate(map)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new TradeResultMapper<RateBean>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 查询持仓
     *
     * @param fundAccount 资金账号
     * @param assetProp   资产账号
     * @return 持仓列表
     */
    public Observable<List<Position>> queryPositions(String fundAccount, String assetProp) {
        Map<String, String> map = new HashMap<>();
        map.put("fund_account", fundAccount);
        // exchange_type is sent as an empty string rather than left out of the map.
        map.put("exchange_type", "");
        map.put("asset_prop", assetProp);
        return service.queryPositions(map)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new TradeResultMapper<PositionBody>())
                .map(new Func1<PositionBody, List<Position>>() {
                    @Override
                    public List<Position> call(PositionBody positionBody) {
                        return positionBody == null ? new ArrayList<Position>() : positionBody.getList();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 获取委托列表
     *
     * @param fundAccount     资金账号
     * @param assetProp       资产账号
     * @param entrustStatus   查询条件
     * @param allExchangeType 交易所
     * @return res
     */
    public Observable<OrderBody> queryOrders(String entrustStatus, String fundAccount, String assetProp,
                                             String allExchangeType) {
        // entrustStatus is the first parameter, ahead of fundAccount; callers must pass arguments
        // in this order.
        Map<String, String> map = new HashMap<>();
        map.put("fund_account", fundAccount);
        map.put("asset_prop", assetProp);
        map.put("entrust_status", entrustStatus);
        map.put("all_exchange_type", allExchangeType);
        return service.queryOrders(map)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new TradeResultMapper<OrderBody>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 查询历史订单
     *
     * @param fundAccount 资金账号
     * @param stockCode   股票代码
     * @param startDate   开始时间
     * @param endDate     结束时间
     * @return res
     */
    public Observable<OrderBodyNew> queryOrderHistory(String fundAccount, String stockCode,
                                                      String startDate, String endDate) {
        Map<String, String> map = new HashMap<>();
        map.put("fund_account", fundAccount);
        map.put("stock_code", stockCode);
        map.put("start_date", startDate);
        map.put("end_date", endDate);
        // Emits the OrderBodyNew wrapper itself; no list extraction step follows, unlike
        // queryHisEntrust.
        return service.queryOrderHistory(map)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new TradeResultMapper<OrderBodyNew>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 查询历史委托信息
     *
     * @param hisEntrustParam 历史委托信息参数
     * @return 历史委托列表
     */
    public Observable<List<HisEntrust>> queryHisEntrust(HisEntrustParam hisEntrustParam) {
        Map<String, String> map = new HashMap<>();
        // Every filter value comes from hisEntrustParam and is sent as-is; the token comes from
        // AccountHelper.
        map.put("token", AccountHelper.getTradeToken());
        map.put("exchange_type", hisEntrustParam.getExchangeType());
        map.put("fund_account", hisEntrustParam.getFundAccount());
        map.put("asset_prop", hisEntrustParam.getAssetProp());
        map.put("stock_code", hisEntrustParam.getStockCode());
        map.put("entrust_status", hisEntrustParam.getEntrustStatus());
        map.put("start_date", hisEntrustParam.getStartDate());
        map.put("end_date", hisEntrustParam.getEndDate());
        return service.queryHisEntrusts(map)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new TradeResultMapper<HisEntrustBody>())
                .map(new Func1<HisEntrustBody, List<HisEntrust>>() {
                    @Override
                    public List<HisEntrust> call(HisEntrustBody hisEntrustBody) {
                        // A null body becomes a new empty list so subscribers can iterate without
                        // a null check on the outer result.
                        return hisEntrustBody == null ? new ArrayList<HisEntrust>() : hisEntrustBody.getList();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 撤销委托订单
     *
     * @param order       委托单
     * @param fundAccount 资金账户
     * @param assetProp   资产账户
     * @return 成功与否
     */
    public Observable<Object> cancelOrder(Order order, String fundAccount, String assetProp) {
        Map<String, String> map = new HashMap<>();
        map.put("token", AccountHelper.getTradeToken());
        map.put("stock_code", NumberFormatter.formatStockCode(order.getStock_code()));
        // Amount and price are converted with toStringSafe before going into the String map.
        map.put("entrust_amount", ObjectConverter.toStringSafe(order.getEntrust_amount()));
        map.put("entrust_price", ObjectConverter.toStringSafe(order.getEntrust_price()));
        map.put("entrust_no", order.getEntrust_no());
        map.put("exchange_type", order.getExchange_type());
        map.put("fund_account", fundAccount);
        map.put("asset_prop", assetProp);
        // Cancel and modify share the changeEntrust endpoint; entrust_type "2" is what
        // distinguishes this call from modifyEntrust, which sends "B".
        map.put("entrust_type", "2");
        // With the diamond, TradeResultMapper's type argument is inferred from the
        // Observable<Object> return type, so the body is passed on untyped.
        return service.changeEntrust(map)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new TradeResultMapper<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 买入
     *
     * @param stockCode    股票代码
     * @param entrustAmout 委托数量
     * @param entrustPrice 委托价格
     * @param entrustNo    委托编号
     * @param exchangeType 交易代码
     * @param fundAccount  资金账号
     * @param assetProp    资产账号
     * @return 返回信息
     */
    public Observable<Object> modifyEntrust(String stockCode, String entrustAmout, String entrustPrice,
                                               String entrustNo, String exchangeType, String fundAccount,
                                               String assetProp) {
        Map<String, String> map = new HashMap<>();
        map.put("token", AccountHelper.getTradeToken());
        map.put("stock_code", NumberFormatter.formatStockCode(stockCode));
        map.put("entrust_amount", ObjectConverter.toStringSafe(entrustAmout));
        map.put("entrust_price", ObjectConverter.toStringSafe(entrustPrice));
        map.put("entrust_no", entrustNo);
        map.put("exchange_type", exchangeType);
        map.put("fund_account", fundAccount);
        map.put("asset_prop", assetProp);
        // Same endpoint and map keys as cancelOrder, but the amount and price come from the
        // arguments and entrust_type is "B".
        map.put("entrust_type", "B");
        return service.changeEntrust(map)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new TradeResultMapper<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 申购提交
     *
     * @param type          类型
     * @param stockAccount  股票账户
     * @param stockCode     股票代码
     * @param applyQuantity 申购数量
     * @param rate          费率
     * @param accountLevel  账户等级
     * @param ticketExtData 附加数据
     * @return res
     */
    public Observable<Object> submitIpoApply(String type, String stockAccount, String stockCode,
                                             String applyQuantity, String rate,
                                             String accountLevel, String ticketExtData) {
        Map<String, String> map = new HashMap<>();
        map.put("token", AccountHelper.getTradeToken());
        map.put("fund_account", stockAccount);
        map.put("stock_code", stockCode);
        // exchange_type is fixed to "K", and the stockAccount argument is sent under the
        // fund_account key.
        map.put("exchange_type", "K");
        map.put("quantity_apply", applyQuantity);
        map.put("deposit_rate", rate);
        map.put("action_in", accountLevel);
        map.put("type", type);
        map.put("type", type);
        // ticketExtData goes out unchanged alongside the fixed exchange_type.
        map.put("ticketExtData", ticketExtData);
        return service.submitIpoApply(map)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new TradeResultMapper<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 查询可申购额度
     *
     * @param fundAccount 资金账号
     * @param stockCode   股票代码
     * @return res
     */
    public Observable<List<IpoApplyQuantityBean>> queryIpoApplyQuantity(String fundAccount,
                                                                        String stockCode) {
        Map<String, String> map = new HashMap<>();
        map.put("token", AccountHelper.getTradeToken());
        map.put("fund_account", fundAccount);
        map.put("stock_code", stockCode);
        map.put("exchange_type", "K");
        // exchange_type "K" and iaction "0" are fixed. The body is typed as a list and then passes
        // through ListExtractor before reaching subscribers.
        map.put("iaction", "0");
        return service.queryIpoApplyQuantity(map)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new TradeResultMapper<List<IpoApplyQuantityBean>>())
                .map(new ListExtractor<IpoApplyQuantityBean>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 可购买数量
     *
     * @param fundAccount 资金账号
     * @param assetProp   资产账号
     * @param stockCode   股票代码
     * @param exchangeId  交易所Id
     * @param entrustNo   委托编号，为空时不传
     * @return res
     */
    public Observable<PurchasingPowerBean> getPurchasingPower(String fundAccount, String assetProp,
                                                                String stockCode, String exchangeId, String entrustNo) {
        Map<String, String> map = new HashMap<>();
        map.put("fund_account", fundAccount);
        map.put("asset_prop", assetProp);
        map.put("stock_code", stockCode);
        map.put("exchange_type", exchangeId);
        // entrust_no is added only when non-empty, so null or "" leaves the key out entirely
        // instead of sending a blank value.
        if (!TextUtils.isEmpty(entrustNo)) {
            map.put("entrust_no", entrustNo);
        }
        return service.queryPurchasingPower(map)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new TradeResultMapper<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 资金变动记录
     *
     * @param fundAccount 资金账号
     * @param assetProp   资产账号
     * @param startDate   开始时间
     * @param endDate     结束时间
     * @return res
     */
    public Observable<List<FundRecord>> queryFundRecords(String fundAccount, String assetProp,
                                                         String startDate, String endDate) {
        Map<String, String> map = new HashMap<>();
        map.put("token", AccountHelper.getTradeToken());
        map.put("fund_account", fundAccount);
        map.put("asset_prop", assetProp);
        // The date range goes out as begin_date and end_date, not the start_date key used by the
        // order queries.
        map.put("begin_date", startDate);
        map.put("end_date", endDate);
        return service.queryFundRecords(map)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new TradeResultMapper<FundRecordBody>())
                .map(new Func1<FundRecordBody, List<FundRecord>>() {
                    @Override
                    public List<FundRecord> call(FundRecordBody fundRecordsBody) {
                        // A null body becomes a new empty list; otherwise the wrapper's list is
                        // returned.
                        return fundRecordsBody == null ? new ArrayList<FundRecord>() : fundRecordsBody.getList();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 股票变动记录
     *
     * @param fundAccount 资金账号
     * @param assetProp   资产账号
     * @param startDate   开始时间
     * @param endDate     结束时间
     * @param stockCode   股票代码
     * @return res
     */
    public Observable<List<StockRecord>> getStockRecords(String fundAccount, String assetProp,
                                                           String startDate, String endDate,
                                                           String stockCode) {
        Map<String, String> map = new HashMap<>();
        map.put("token", AccountHelper.getTradeToken());
        map.put("fund_account", fundAccount);
        // Same keys as queryFundRecords plus stock_code, which narrows the records to one stock.
        map.put("stock_code", stockCode);
        map.put("asset_prop", assetProp);
        map.put("begin_date", startDate);
        map.put("end_date", endDate);
        return service.queryStockRecords(map)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new TradeResultMapper<StockRecordBody>())
                .map(new Func1<StockRecordBody, List<StockRecord>>() {
                    @Override
                    public List<StockRecord> call(StockRecordBody stockRecordsBody) {
                        // A null body becomes a new empty list; otherwise the wrapper's list is
                        // returned.
                        return stockRecordsBody == null ? new ArrayList<StockRecord>() : stockRecordsBody.getList();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 查询当前可交易数量
     *
     * @param fundAccount 资金账号
     * @param exchangeId  交易所Id
     * @param stockCode   股票代码
     * @param assetAcc    资产账号
     * @param price       委托价格
     * @param entrustNo   委托单号
     * @return res
     */
    public Observable<EnableAmountBuyBean> getEnableAmountBuy(String fundAccount,
                                                                String exchangeId, String stockCode,
                                                                String assetAcc, String price, String entrustNo) {
        Map<String, String> map = new HashMap<>();
        map.put("fund_account", fundAccount);
        map.put("stock_code", stockCode);
        map.put("exchange_type", exchangeId);
        map.put("asset_prop", assetAcc);
        map.put("entrust_price", price);
        // Apart from this step the request matches the five-argument overload, so passing null or
        // "" for entrustNo produces the same query as that overload.
        if (!TextUtils.isEmpty(entrustNo)) {
            map.put("entrust_no", entrustNo);
        }
        // The observeOn after subscribeOn keeps delivery on the main thread; the earlier observeOn
        // already places the mapper there.
        return service.queryEnableAmount(map)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new TradeResultMapper<EnableAmountBuyBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 查询当前可交易数量
     *
     * @param fundAccount 资金账号
     * @param exchangeId  交易所Id
     * @param stockCode   股票代码
     * @param assetAcc    资产账号
     * @param price       委托价格
     * @return res
     */
    public Observable<EnableAmountBuyBean> getEnableAmountBuy(String fundAccount,
                                                                 String exchangeId, String stockCode,
                                                                 String assetAcc, String price) {
        Map<String, String> map = new HashMap<>();
        map.put("fund_account", fundAccount);
        map.put("stock_code", stockCode);
        map.put("exchange_type", exchangeId);
        map.put("asset_prop", assetAcc);
        map.put("entrust_price", price);
        // Same query as the six-argument overload without entrust_no, with the same scheduler
        // arrangement.
        return service.queryEnableAmount(map)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new TradeResultMapper<EnableAmountBuyBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * "我的"股票资产
     */
    public Observable<MineAssetResult> getMineAsset(String fundAccount) {
        Map<String, String> map = new HashMap<>();
        // Only fund_account is sent; the MineAssetResult body is emitted after the errno check.
        map.put("fund_account", fundAccount);
        return service.queryMineAssets(map)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new TradeResultMapper<MineAssetResult>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 总资产
     */
    public Observable<AssetBean> getAssets(String fundAccount) {
        Map<String, String> map = new HashMap<>();
        map.put("fund_account", fundAccount);
        // getAssets and queryAssetDetail both emit an AssetBean and take the same single argument,
        // but call different endpoints, queryAssets here and queryAssetDetail below.
        return service.queryAssets(map)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new TradeResultMapper<AssetBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 查询资产总额
     */
    public Observable<AssetBean> queryAssetDetail(String fundAccount) {
        Map<String, String> map = new HashMap<>();
        map.put("fund_account", fundAccount);
        // Unlike getAssets, no second observeOn follows subscribeOn; the main-thread switch before
        // map still applies.
        return service.queryAssetDetail(map)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new TradeResultMapper<AssetBean>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * Same logic as DarkResultMapper. Raw Func1 lets one class serve every endpoint, and call
     * casts its input to TradeHttpResult<T>.
     */
    private class TradeResultMapper<T> implements Func1 {
        @Override
        public Object call(Object o) {
            return extractBody((TradeHttpResult<T>) o);
        }

        public T extractBody(TradeHttpResult<T> result) {
            // Dialog info is shown first, on the main thread because observeOn precedes this map,
            // even when the errno check then throws.
            RxHelper.showDialogInfo(result.getDialogInfo());
            // Success is a null, empty or "0" errno. For example, errno "-1" throws
            // ApiException("-1", message), which Rx routes to the subscriber's onError.
            if (!TextUtils.isEmpty(result.getErrno()) && !"0".equals(result.getErrno())) {
                throw new ApiException(result.getErrno(), result.getMessage());
            }
            // On success the body may be null, and the list-extracting map steps above turn a null
            // into an empty list.
            return result.getBody();
        }
    }
}
