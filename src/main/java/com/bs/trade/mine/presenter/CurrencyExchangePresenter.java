/*
 * Backs a currency exchange screen: it loads fund balances per currency, fetches the rate between
 * two currencies and submits the exchange, reporting each outcome to ExchangeView. Balances are
 * gathered in two steps. loadMoneyTypes queues a fund-info request for the account in the shared
 * zipRequests list, then zipMoneyTypes zips every queued request into a map keyed by fund account.
 * A successful exchange posts a TradePlaceholder event and refreshes assets, and a socket timeout
 * posts the same event.
 */
package com.bs.trade.mine.presenter;

import android.content.Context;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.net.ApiException;
import com.tellabex.common.utils.ListUtils;
import com.tellabex.common.utils.LogUtils;
import com.bs.trade.barite.net.ApiCallback;
import com.bs.trade.barite.net.BariteApi;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.bean.ExchangeBean;
import com.bs.trade.main.bean.FundAccountBean;
import com.bs.trade.main.bean.FundInfoBean;
import com.bs.trade.main.bean.RateBean;
import com.bs.trade.mine.view.ExchangeView;
import com.bs.trade.trade.events.TradePlaceholder;
import com.bs.trade.trade.net.TradeApi;
import com.bs.trade.trade.net.TradeBaseObserver;
import com.bs.trade.trade.net.asset.AssetManager;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.FuncN;

/**
 *  请求资金币种
 *  请求汇兑币种汇率
 *  提交汇兑
 */
public class CurrencyExchangePresenter extends BasePresenter<ExchangeView> {

    /**
     * Queued fund-info requests shared by loadMoneyTypes and zipMoneyTypes. The list is cleared
     * only after a successful zip, so requests left over from a failed zip are zipped again on the
     * next call.
     */
    private List<Observable<List<FundInfoBean>>> zipRequests = new ArrayList<>();

    /**
     * 获取货币列表
     */
    public void loadMoneyTypes(final FundAccountBean fundAccount) {
        LogUtils.info("tag_trade_exchange : getMoneyTypeList send request");
        // Observable.just emits the account and then completes on the calling thread, so onNext
        // queues its request before onCompleted starts the zip.
        addSubscription(Observable
                .just(fundAccount)
                .subscribe(new ErrorSubscriber<FundAccountBean>() {
                    @Override
                    public void onCompleted() {
                        LogUtils.info("tag_trade_exchange : getMoneyTypeList (from) onCompleted, prepare to zip Observables");
                        zipMoneyTypes();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LogUtils.error(throwable, "tag_trade_exchange : getMoneyTypeList (from) onError-" + throwable.getMessage());
                        BuglyLog.e("tag_trade_exchange : (getMoneyTypeList from)", throwable.getMessage());
                        CrashReport.postCatchedException(throwable);
                    }

                    @Override
                    public void onNext(FundAccountBean fundAccountEntity) {
                        // Starts as a one-item empty list. A null account queues nothing;
                        // otherwise this stays the fallback the fund request resumes with on
                        // error.
                        Observable<List<FundInfoBean>> observable = Observable.just((List<FundInfoBean>) new ArrayList<FundInfoBean>());
                        if (fundAccountEntity != null) {
                            LogUtils.info("tag_trade_exchange : getMoneyTypeList (from) onNexe_fundaccount=" + fundAccountEntity.getCash_account());
                            // onErrorResumeNext receives the empty-list observable, because the
                            // right-hand side is fully built before the reassignment. A failed
                            // fund request therefore yields an empty list instead of failing the
                            // whole zip.
                            observable = TradeApi.getInstance().getFundInfoList(fundAccountEntity.getCash_account(), fundAccountEntity.getCash_account_type(), "")
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .map(new Func1<List<FundInfoBean>, List<FundInfoBean>>() {
                                        @Override
                                        public List<FundInfoBean> call(List<FundInfoBean> fundBeans) {
                                            return filterFundInfos(fundBeans);
                                        }

                                        // Stamps every item with the cash account so buildFundMap
                                        // can key the list by it; a null or empty reply becomes a
                                        // new empty list.
                                        public List<FundInfoBean> filterFundInfos(List<FundInfoBean> fundBeans) {
                                            if (ListUtils.isNotEmpty(fundBeans)) {
                                                for (FundInfoBean fundBean : fundBeans) {
                                                    fundBean.setFund_account(fundAccountEntity.getCash_account());
                                                }
                                                return fundBeans;
                                            }
                                            return new ArrayList<>();
                                        }
                                    })
                                    .onErrorResumeNext(observable);
                            zipRequests.add(observable);
                        }
                    }
                })
        );
    }

    private void zipMoneyTypes() {
        // Zip waits for one list from each queued request.
        addSubscription(Observable.zip(zipRequests, new FuncN<Map<String, List<FundInfoBean>>>() {
            @Override
            public Map<String, List<FundInfoBean>> call(Object... args) {
                return buildFundMap(args);
            }

            // Keys each non-empty list by its first item's fund account and drops empty lists. Two
            // lists for the same account leave only the later one, since HashMap.put overwrites.
            public Map<String, List<FundInfoBean>> buildFundMap(Object... objects) {
                Map<String, List<FundInfoBean>> fundMap = new HashMap<>();

                for (Object object : objects) {
                    List<FundInfoBean> fundInfoList = (List<FundInfoBean>) object;
                    if (ListUtils.isNotEmpty(fundInfoList)) {
                        fundMap.put(fundInfoList.get(0).getFund_account(), fundInfoList);
                    }
                }
                return fundMap;
            }
        }).subscribe(new ErrorSubscriber<Map<String, List<FundInfoBean>>>() {
            @Override
            public void onError(Throwable throwable) {
                LogUtils.error(throwable, "tag_trade_exchange : getMoneyTypeList (zip) error-" + throwable.getMessage());
                BuglyLog.e("tag_trade_exchange : (getMoneyTypeList zip)", throwable.getMessage());
                CrashReport.postCatchedException(throwable);
                view.dismissProgress();
            }

            @Override
            public void onNext(Map<String, List<FundInfoBean>> fundMap) {
                LogUtils.info("tag_trade_exchange : getMoneyTypeList (zip) success");
                view.dealMoneyTypeCallBack(fundMap);
                // Clearing after delivery means the next loadMoneyTypes starts from an empty
                // queue.
                zipRequests.clear();
            }
        }));
    }

    /**
     * 获取汇率
     */
    public void loadExchangeRate(Context context, final String fromMoneyType, final String toMoneyType) {
        LogUtils.info("tag_trade_exchange : getExchangeRate send request,fromCurrency=" + fromMoneyType + " toCurrency=" + toMoneyType);
        addSubscription(TradeApi.getInstance().getExchangeRate(fromMoneyType, toMoneyType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeBaseObserver<RateBean>(context) {
                    @Override
                    public void onErrorHandled(Throwable throwable) {
                        // On failure the progress indicator is dismissed before the view is told
                        // that the rate failed, and the error is sent to Bugly.
                        view.dismissProgress();
                        view.dealRateError();
                        LogUtils.error(throwable, "tag_trade_exchange : getExchangeRate response error-" + throwable.getMessage());
                        BuglyLog.e("tag_trade_exchange : (getExchangeRate)", throwable.getMessage());
                        CrashReport.postCatchedException(throwable);
                    }

                    @Override
                    public void onNext(RateBean rateBean) {
                        // Progress is dismissed even when the reply is null, but only a non-null
                        // rate reaches dealRateCallBack.
                        view.dismissProgress();
                        LogUtils.info("tag_trade_exchange : getExchangeRate response success");
                        if (rateBean != null) {
                            view.dealRateCallBack(rateBean);
                        }
                    }
                }));
    }

    /**
     * 提交汇兑
     */
    public void submitExchange(Context context, ExchangeBean exchangeBack) {

        addSubscription(BariteApi.getInstance().transferFunds(exchangeBack)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback(context, true) {
                    @Override
                    public void onErrorHandled(Throwable throwable) {
                        // A socket timeout posts the same TradePlaceholder event that a success
                        // posts.
                        if (throwable instanceof SocketTimeoutException) {
                            EventBus.getDefault().post(new TradePlaceholder());
                        }
                        view.dismissProgress();
                        LogUtils.error(throwable, "tag_trade_exchange : doExchange response error-" + throwable.getMessage());
                        BuglyLog.e("tag_trade_exchange : (doExchange)", throwable.getMessage());
                        CrashReport.postCatchedException(throwable);
                        // Only an ApiException passes its code and message to dealExchangeFailed;
                        // other errors just dismiss progress and are logged.
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            String content = apiException.getMessage();
                            int code = apiException.getCode();
                            view.dealExchangeFailed(code, content);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        // On success the event is posted and assets are refreshed with false
                        // before the view dismisses progress and shows success.
                        EventBus.getDefault().post(new TradePlaceholder());
                        AssetManager.getInstance().refreshAssets(false);
                        view.dismissProgress();
                        LogUtils.info("tag_trade_exchange : doExchange response success");
                        view.dealExchangeSuccess();

                    }
                }));
    }
}
