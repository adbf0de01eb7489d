/*
 * Drives the fund subscription screen. It loads fund detail through a nested FundDetailPresenter,
 * finds the cash balance for a chosen currency, places orders through two model calls, cancels a
 * subscription and fetches reservation data. fetchBalanceInfo stores the cash account in the
 * cashAccount field, and the three order methods send that field, so the balance must load before
 * an order is placed or a null account is sent. The order callbacks share one error scheme:
 * timeouts, insufficient balance, other API errors and other failures each reach a separate view
 * callback.
 */
package com.bs.trade.financial.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.net.ApiException;
import com.tellabex.common.utils.JsonUtils;
import com.tellabex.common.utils.ListUtils;
import com.tellabex.common.utils.LogUtils;
import com.bs.trade.R;
import com.bs.trade.barite.net.ApiCallback;
import com.bs.trade.financial.model.SubscribeFundModel;
import com.bs.trade.financial.model.bean.FinancialBasicOrder;
import com.bs.trade.financial.model.bean.ReservationBean;
import com.bs.trade.financial.model.bean.SubscribeFundSuccessBean;
import com.bs.trade.financial.view.FundDetailView;
import com.bs.trade.financial.view.FundSubscribeView;
import com.bs.trade.main.bean.FundAccountBean;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.RxHelper;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.trade.model.bean.AssetBean;
import com.bs.trade.trade.net.TradeApi;
import com.bs.trade.trade.repository.FundAccountLoader;
import com.tencent.bugly.crashreport.CrashReport;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class FundSubscribePresenter extends BasePresenter<FundSubscribeView> {

    /**
     * Shared by the order and reservation methods and created by whichever of them runs first.
     */
    private SubscribeFundModel subscribeModel;

    /**
     * Nested presenter used only for fund detail; it reports to the view given in loadFundDetail,
     * not to this presenter's view.
     */
    private FundDetailPresenter balancePresenter;

    /**
     * Set as a side effect of fetchBalanceInfo and read by subscribeFund, submitFund and
     * subscribeFundBasic; it stays null until a balance load reaches the flatMap step.
     */
    private String cashAccount;


    public void loadFundDetail(Context context, FundDetailView listView, String fundCode) {
        // The nested presenter is created and attached only once, so a different listView passed
        // on a later call is ignored.
        if (balancePresenter == null) {
            balancePresenter = new FundDetailPresenter();
            // attach links the nested presenter to listView, so its fetchDetail results go there.
            balancePresenter.attach(listView);
        }
        balancePresenter.fetchDetail(context, fundCode);
    }


    public void fetchBalanceInfo(Context context, final String currencyType) {
        // Chain: load the fund account, fetch its assets, take the per-currency list, then pick
        // the entry for currencyType.
        addSubscription(FundAccountLoader.loadFundAccount()
                .flatMap(new Func1<FundAccountBean, Observable<AssetBean>>() {
                    @Override
                    public Observable<AssetBean> call(FundAccountBean fundAccountBean) {
                        // Stored here so later order calls can reuse the account without loading
                        // it again.
                        cashAccount = fundAccountBean.getCash_account();
                        return TradeApi.getInstance().getAssets(cashAccount);
                    }
                })
                .map(new Func1<AssetBean, List<AssetBean.CurrencyFundInfosBean>>() {
                    @Override
                    public List<AssetBean.CurrencyFundInfosBean> call(AssetBean bean) {
                        // A null asset response becomes an empty list, which the next step turns
                        // into an empty bean.
                        if (bean != null) {
                            return bean.getCurrencyFundInfos();
                        } else {
                            return new ArrayList<>();
                        }
                    }
                })
                .map(new Func1<List<AssetBean.CurrencyFundInfosBean>, AssetBean.CurrencyFundInfosBean>() {
                    @Override
                    public AssetBean.CurrencyFundInfosBean call(List<AssetBean.CurrencyFundInfosBean> list) {
                        if (ListUtils.isNotEmpty(list)) {
                            for (AssetBean.CurrencyFundInfosBean bean : list) {
                                // Matching is by display name: each entry's money type goes
                                // through currencyTypeToName and is compared with the caller's
                                // currencyType, and the first match wins.
                                if (TextUtils.equals(currencyType, TradeFormatUtils.currencyTypeToName(bean.getMoneyType()))) {
                                    return bean;
                                }
                            }
                        }
                        // No match, or an empty list, yields a new empty bean rather than an
                        // error, so in that case the view gets onBalanceInfoSuccess.
                        return new AssetBean.CurrencyFundInfosBean();
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiCallback<AssetBean.CurrencyFundInfosBean>(context) {
                    @Override
                    public void onSuccess(AssetBean.CurrencyFundInfosBean fundInfo) {
                        if (view == null) {
                            return;
                        }
                        // fundInfo may be an empty bean when the currency was not found.
                        view.onBalanceInfoSuccess(fundInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) {
                            return;
                        }
                        // The view gets no exception details, only a failure signal.
                        view.onBalanceInfoFailed();
                    }
                }));
    }


    /**
     * 基金公开交易申购赎回接口
     */
    public void subscribeFund(Context context, String fundCode, final String tradeAmount, String riskId, boolean bSubscribe) {
        if (subscribeModel == null) {
            subscribeModel = new SubscribeFundModel();
        }
        // cashAccount is read when this method runs, so a balance load that finishes later does
        // not change this order.
        addSubscription(subscribeModel.subscribeFund(cashAccount, fundCode, tradeAmount, riskId, bSubscribe)
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new ApiCallback<SubscribeFundSuccessBean>(context, true) {

                    @Override
                    public void onSuccess(SubscribeFundSuccessBean bean) {
                        if (view == null) {
                            return;
                        }
                        LogUtils.info("tag_fund_apply : produceApplyOrder success!");
                        view.subscribeFundSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) {
                            return;
                        }
                        // The waiting indicator is closed before any of the branches below, so it
                        // is dismissed on every error path that reaches here.
                        view.dismissWaiting();
                        // A socket timeout and API code 100007 are handled the same way; the early
                        // return skips the crash report, so only non-timeout failures reach Bugly.
                        if (e instanceof SocketTimeoutException ||
                                (e instanceof ApiException && ((ApiException) e).getCode() == 100007)) {
                            LogUtils.error("tag_fund_apply : produceApplyOrder timeout!");
                            view.onTimeOutException();
                            return;
                        } else if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            // The exception message is parsed as JSON into a FinancialBasicOrder
                            // for every API error, but only the 100003 branch passes it on.
                            FinancialBasicOrder order = JsonUtils.fromJson(e.getMessage(), FinancialBasicOrder.class);
                            if (apiException.getCode() == 100003) {
                                LogUtils.error("tag_fund_apply : produceApplyOrder success, but balance not enough! message = " + apiException.getMessage());
                                // tradeAmount is the caller's original string, captured as final
                                // for this callback.
                                view.onBalanceNotEnough(tradeAmount, order);
                            } else {
                                // Other API errors show the server message as it is.
                                view.onOtherException(e.getMessage());
                                LogUtils.error("tag_fund_apply : produceApplyOrder other api-exception = " + apiException.getMessage());
                            }
                        } else {
                            LogUtils.error("tag_fund_apply : produceApplyOrder other exception = " + e.getMessage());
                            // The message of a non-API failure is never shown; the generic
                            // server_error text appears instead.
                            view.onOtherException(ResUtils.getString2(R.string.server_error));
                        }
                        CrashReport.postCatchedException(e);
                    }
                }));
    }


    /**
     * Same flow and error handling as subscribeFund, but the order goes through subscribeFundAlt.
     */
    public void submitFund(Context context, String fundCode, final String tradeAmount, String riskId, boolean bSubscribe) {
        if (subscribeModel == null) {
            subscribeModel = new SubscribeFundModel();
        }
        addSubscription(subscribeModel.subscribeFundAlt(cashAccount, fundCode, tradeAmount, riskId, bSubscribe)
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new ApiCallback<SubscribeFundSuccessBean>(context, true) {

                    @Override
                    public void onSuccess(SubscribeFundSuccessBean bean) {
                        if (view == null) {
                            return;
                        }
                        LogUtils.info("tag_fund_apply : produceApplyOrder success!");
                        view.subscribeFundSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) {
                            return;
                        }
                        view.dismissWaiting();
                        if (e instanceof SocketTimeoutException ||
                                (e instanceof ApiException && ((ApiException) e).getCode() == 100007)) {
                            LogUtils.error("tag_fund_apply : produceApplyOrder timeout!");
                            view.onTimeOutException();
                            return;
                        } else if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            FinancialBasicOrder order = JsonUtils.fromJson(e.getMessage(), FinancialBasicOrder.class);
                            if (apiException.getCode() == 100003) {
                                LogUtils.error("tag_fund_apply : produceApplyOrder success, but balance not enough! message = " + apiException.getMessage());
                                view.onBalanceNotEnough(tradeAmount, order);
                            } else {
                                view.onOtherException(e.getMessage());
                                LogUtils.error("tag_fund_apply : produceApplyOrder other api-exception = " + apiException.getMessage());
                            }
                        } else {
                            LogUtils.error("tag_fund_apply : produceApplyOrder other exception = " + e.getMessage());
                            view.onOtherException(ResUtils.getString2(R.string.server_error));
                        }
                        CrashReport.postCatchedException(e);
                    }
                }));
    }


    /**
     * Sends only the cash account and fund code, via cancelSubscribe; tradeAmount is used only
     * when reporting insufficient balance.
     */
    public void subscribeFundBasic(Context context, String fundCode, final String tradeAmount) {
        if (subscribeModel == null) {
            subscribeModel = new SubscribeFundModel();
        }
        addSubscription(subscribeModel.cancelSubscribe(cashAccount, fundCode)
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new ApiCallback<SubscribeFundSuccessBean>(context, true) {

                    @Override
                    public void onSuccess(SubscribeFundSuccessBean bean) {
                        if (view == null) {
                            return;
                        }
                        LogUtils.info("tag_fund_apply : produceApplyOrder success!");
                        // Success is reported through the same subscribeFundSuccess callback as
                        // the order methods.
                        view.subscribeFundSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) {
                            return;
                        }
                        view.dismissWaiting();
                        if (e instanceof SocketTimeoutException ||
                                (e instanceof ApiException && ((ApiException) e).getCode() == 100007)) {
                            LogUtils.error("tag_fund_apply : produceApplyOrder timeout!");
                            view.onTimeOutException();
                            return;
                        } else if (e instanceof ApiException) {
                            ApiException apiException = (ApiException) e;
                            FinancialBasicOrder order = JsonUtils.fromJson(e.getMessage(), FinancialBasicOrder.class);
                            if (apiException.getCode() == 100003) {
                                LogUtils.error("tag_fund_apply : produceApplyOrder success, but balance not enough! message = " + apiException.getMessage());
                                view.onBalanceNotEnough(tradeAmount, order);
                            } else {
                                view.onOtherException(e.getMessage());
                                LogUtils.error("tag_fund_apply : produceApplyOrder other api-exception = " + apiException.getMessage());
                            }
                        } else {
                            LogUtils.error("tag_fund_apply : produceApplyOrder other exception = " + e.getMessage());
                            view.onOtherException(ResUtils.getString2(R.string.server_error));
                        }
                        CrashReport.postCatchedException(e);
                    }
                }));
    }


    /**
     * Does not depend on cashAccount; only the fund code is sent.
     */
    public void fetchReservation(Context context, String fundCode) {
        if (subscribeModel == null) {
            subscribeModel = new SubscribeFundModel();
        }
        addSubscription(subscribeModel.fetchReservation(fundCode)
                .compose(RxHelper.ioToMainTransformer())
                .subscribe(new ApiCallback<ReservationBean>(context, true) {

                    @Override
                    public void onSuccess(ReservationBean bean) {
                        if (view == null) {
                            return;
                        }
                        LogUtils.info("tag_fund_apply : produceApplyOrder success!");
                        // The reservation bean goes to its own callback, not to
                        // subscribeFundSuccess.
                        view.fetchReservationSuccess(bean);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (view == null) {
                            return;
                        }
                        // Unlike in the order methods, every failure here, timeouts included, goes
                        // to one callback and is reported to Bugly.
                        view.dismissWaiting();
                        view.fetchReservationException(e);
                        CrashReport.postCatchedException(e);
                    }
                }));
    }
}
