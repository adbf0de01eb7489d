/*
 * Drives the fund purchase screen. It reports the available balance from AssetManager, loads fund
 * detail, and submits a purchase order. Failures are sorted into timeout, insufficient balance,
 * other API error and non-API error for the FundPublicBuyView. applyFund reads the cash account
 * from AssetManager's fund account at call time, so that account must already be loaded. Every
 * failure except a timeout is also sent to the crash reporter.
 */
package com.bs.trade.financial.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.net.ApiException;
import com.tellabex.common.utils.JsonUtils;
import com.tellabex.common.utils.LogUtils;
import com.bs.trade.R;
import com.bs.trade.barite.net.ApiCallback;
import com.bs.trade.financial.model.FundApplyOrderModel;
import com.bs.trade.financial.model.FundPublicDetailModel;
import com.bs.trade.financial.model.bean.FinancialBasicOrder;
import com.bs.trade.financial.model.bean.FundApplyOrder;
import com.bs.trade.financial.model.bean.FundPublicDetailResult;
import com.bs.trade.financial.view.FundPublicBuyView;
import com.bs.trade.main.bean.FundInfoBean;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.RxHelper;
import com.bs.trade.trade.net.asset.AssetManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.net.SocketTimeoutException;
import java.util.List;

/**
 * @Package com.bs.trade.financial.presenter
 */

public class FundApplyPresenter extends BasePresenter<FundPublicBuyView> {

    private List<FundInfoBean> fundList = null;
    /**
     * Created with the presenter and reused by every loadDetailInfo call.
     */
    private FundPublicDetailModel detailModel = new FundPublicDetailModel();
    /**
     * Created on the first applyFund call and reused afterwards.
     */
    private FundApplyOrderModel applyModel;

    public void loadBalanceInfo(String currencyCode) {

        // A null or empty balance string counts as a failure, so the view gets onBalanceInfoFailed
        // rather than an empty value.
        String balance = AssetManager.getInstance().getEnableFrozenBalance(currencyCode);
        if (!TextUtils.isEmpty(balance)) {
            if (view != null) {
                view.onBalanceInfoSuccess(balance);
            }
        } else {
            if (view == null) return;
            view.onBalanceInfoFailed();
        }
    }


    public void loadDetailInfo(Context context, String financialCode) {

        // No schedulers are applied here, so threading depends on the observable getPublicDetail
        // returns.
        addSubscription(detailModel.getPublicDetail(financialCode).subscribe(new ApiCallback<FundPublicDetailResult>(context) {

					           @Override
					           public void onSuccess(FundPublicDetailResult result) {

						           if (view == null) return;
						           view.onDetailInfo(result);
					           }

					           // This callback overrides onError rather than onErrorHandled.
					           // super.onError runs the base handling before the view sees the
					           // error.
					           @Override
					           public void onError(Throwable e) {

						           super.onError(e);
						           if (view == null) return;
						           view.onDetailInfoError(e);
					           }
				           })
        );
    }


    public void applyFund(Context context, String financialCode, String orderPrice, String currencyCode, String payPassword, String cancelTime, boolean isPassanceDeal) {

        if (applyModel == null) {
            applyModel = new FundApplyOrderModel();
        }

        // getFundAccount() is used without a null check, so the fund account must be present in
        // AssetManager before this method is called.
        String cashAccount = AssetManager.getInstance().getFundAccount().getCash_account();
        // ioToMainTransformer moves the request off the main thread and delivers its results back
        // on it.
        addSubscription(applyModel.submitFundApply(cashAccount, financialCode, orderPrice, currencyCode, payPassword, cancelTime, isPassanceDeal)
				           .compose(RxHelper.ioToMainTransformer())
				           .subscribe(new ApiCallback<FundApplyOrder>(context, true) {
					           @Override
					           public void onSuccess(FundApplyOrder order) {

						           if (view == null) return;
						           LogUtils.info("tag_fund_apply : produceApplyOrder success!");
						           // dismissWaiting runs on both the success path and the error
						           // path, before the outcome is handed to the view.
						           view.dismissWaiting();
						           view.applyFundSuccess(order);
					           }

					           @Override
					           public void onErrorHandled(Throwable errorBean) {

						           super.onErrorHandled(errorBean);
						           if (view == null) return;
						           view.dismissWaiting();
						           // A socket timeout and API code 100007 take the same branch.
						           // The view gets onTimeOutException, and this branch never
						           // reaches CrashReport.
						           boolean timeout = errorBean instanceof SocketTimeoutException;
                                   /*
                                    *  API error code 100007 is handled as a timeout.
                                    */
						           boolean responseTimeout = (errorBean instanceof ApiException && ((ApiException) errorBean).getCode() == 100007);
						           if (timeout || responseTimeout) {
							           LogUtils.error("tag_fund_apply : produceApplyOrder timeout!");
							           view.onTimeOutException();
						           } else {
							           boolean apiException = errorBean instanceof ApiException;
							           if (apiException) {
								           ApiException exception = (ApiException) errorBean;
								           // The message is parsed into a FinancialBasicOrder for
								           // every API error, but only the 100003 branch uses it.
								           // onBalanceNotEnough receives the requested orderPrice
								           // together with the parsed order.
								           FinancialBasicOrder basicOrder = JsonUtils.fromJson(errorBean.getMessage(), FinancialBasicOrder.class);
								           // 下单成功，但是余额不足
								           if (exception.getCode() == 100003) {
									           LogUtils.error("tag_fund_apply : produceApplyOrder success, but balance not enough! message = " + exception.getMessage());
									           view.onBalanceNotEnough(orderPrice, basicOrder);
								           } else { // 其他 API 错误
									           // For other API codes, the server's message text is
									           // passed to the view unchanged.
									           view.onOtherException(errorBean.getMessage());
									           LogUtils.error("tag_fund_apply : produceApplyOrder other api-exception = " + exception.getMessage());
								           }
							           } else { // other exception
								           LogUtils.error("tag_fund_apply : produceApplyOrder other exception = " + errorBean.getMessage());
								           // Non-API failures, such as connection errors other
								           // than timeouts, show the generic server_error string
								           // instead of the exception text.
								           view.onOtherException(ResUtils.getString2(R.string.server_error));
							           }
							           // Reached for every failure that is not a timeout, after
							           // the view has been updated.
							           CrashReport.postCatchedException(errorBean);
						           }
					           }
				           }));
    }

}
