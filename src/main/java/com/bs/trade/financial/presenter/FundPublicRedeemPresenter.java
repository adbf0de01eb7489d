/*
 * Drives the public fund redemption screen. loadFundAccount stores the cash account,
 * loadPublicDetail loads the fund detail, and confirmPublicRedeem submits a redemption with the
 * stored cash account. Because cashAccount is shared between the first and third calls, the
 * account load should finish before a redemption is submitted; otherwise the empty default is
 * sent. Success and timeout post the same IntPair event on the default EventBus, while other
 * failures show a toast and go to the crash reporter.
 */
package com.bs.trade.financial.presenter;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.net.ApiException;
import com.tellabex.common.utils.LogUtils;
import com.bs.trade.R;
import com.bs.trade.barite.net.ApiCallback;
import com.bs.trade.financial.helper.event.IntPair;
import com.bs.trade.financial.model.FundPublicDetailModel;
import com.bs.trade.financial.model.FundRedeemApplyModel;
import com.bs.trade.financial.model.bean.FundApplyOrder;
import com.bs.trade.financial.model.bean.FundPublicDetailResult;
import com.bs.trade.financial.view.FundPublicRedeemView;
import com.bs.trade.main.bean.FundAccountBean;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.RxHelper;
import com.bs.trade.main.helper.ToastUtil;
import com.bs.trade.trade.repository.FundAccountLoader;
import com.tencent.bugly.crashreport.CrashReport;

import java.net.SocketTimeoutException;

public class FundPublicRedeemPresenter extends BasePresenter<FundPublicRedeemView> {

    /**
     * Starts empty and is overwritten only when loadFundAccount succeeds with a non-null account.
     * A failed load keeps the previous value.
     */
    private String cashAccount = "";
    /**
     * Created with the presenter and reused by every loadPublicDetail call.
     */
    private FundPublicDetailModel detailModel = new FundPublicDetailModel();

    /**
     * Created on the first confirmPublicRedeem call and reused afterwards.
     */
    private FundRedeemApplyModel publicRedeemModel;

    public void loadFundAccount(Context context) {

        addSubscription(FundAccountLoader.loadFundAccount()
				           .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
				           .subscribe(new ApiCallback<FundAccountBean>(context) {
					           @Override
					           public void onSuccess(FundAccountBean account) {

						           // A null account leaves cashAccount unchanged, but the view's
						           // waiting and refresh indicators are still cleared.
						           if (account != null) {
							           cashAccount = account.getCash_account();
						           }
						           if (view == null) return;
						           view.dismissWaiting();
						           view.resetRefreshStatus();
					           }

					           @Override
					           public void onErrorHandled(Throwable errorBean) {

						           if (view != null) {
							           view.dismissWaiting();
							           view.resetRefreshStatus();
						           }
						           // The toast does not depend on the view, so it is shown even
						           // after the view has detached.
						           ToastUtil.showToastResId(R.string.get_hs_fund_account_error);
					           }
				           }));
    }

    public void confirmPublicRedeem(Context context, String financialCode, String orderQuantity, String cancelTime, String currencyCode, boolean isPartialSell) {
        if (publicRedeemModel == null) {
            publicRedeemModel = new FundRedeemApplyModel();
        }

        // cashAccount is read when this request is built, so an account load that finishes later
        // does not change it.
        addSubscription(publicRedeemModel.submitFundRedeem(cashAccount, financialCode, orderQuantity, cancelTime, currencyCode, isPartialSell)
				           .compose(RxHelper.ioToMainTransformer())
				           .subscribe(new ApiCallback<FundApplyOrder>(context, true) {
					           @Override
					           public void onSuccess(FundApplyOrder order) {
						           // The event is posted before the view check, so listeners hear
						           // of the redemption even when this screen is gone.
						           EventBus.getDefault().post(new IntPair(11, 1));
						           if (view == null) return;
						           view.onRedeemSuccess(order);
					           }

					           @Override
					           public void onErrorHandled(Throwable errorBean) {

						           // A detached view skips everything below, including the timeout
						           // event, the toasts and the crash report.
						           if (view == null) return;
						           boolean timeout = errorBean instanceof SocketTimeoutException;
                                   /*
                                    *  API error code 100007 is handled as a timeout.
                                    */
						           boolean responseTimeout = (errorBean instanceof ApiException && ((ApiException) errorBean).getCode() == 100007);
						           // Timeouts post the same event as success and skip the crash
						           // report.
						           if (timeout || responseTimeout) {
							           EventBus.getDefault().post(new IntPair(11, 1));
							           view.onRedeemTimeOut();
						           } else {
							           boolean apiException = errorBean instanceof ApiException;
							           if (apiException) {
                                           String errMsg = errorBean.getMessage();
								           LogUtils.error("tag_fund_redeem : confirmRedeemOrder failed by api-exceptio = " + errMsg);
								           view.onRedeemOtherError();
                                           // An empty server message falls back to the redeem_fail
                                           // string; otherwise the server's text becomes the
                                           // toast.
                                           if (TextUtils.isEmpty(errMsg)) {
                                               ToastUtil.showToast(ResUtils.getString2(R.string.redeem_fail));
                                           } else {
                                               ToastUtil.showToast(errorBean.getMessage());
                                           }
							           } else {
								           LogUtils.error("tag_fund_redeem : confirmRedeemOrder failed by exceptio = " + errorBean.getMessage());
                                           view.onRedeemOtherError();
								           // Non-API failures show the generic server_error
								           // string, not the exception text.
								           ToastUtil.showToastResId(R.string.server_error);

							           }
							           CrashReport.postCatchedException(errorBean);
						           }
					           }
				           }));
    }


    public void loadPublicDetail(Context context, String financialCode) {

        // No schedulers are applied here. On failure the view is told only if it is attached, but
        // the crash report is always sent.
        addSubscription(detailModel.getPublicDetail(financialCode).subscribe(new ApiCallback<FundPublicDetailResult>(context) {

					           @Override
					           public void onSuccess(FundPublicDetailResult result) {

						           if (view == null) return;
						           view.onDetailInfo(result);
					           }

					           @Override
					           public void onErrorHandled(Throwable errorBean) {

						           if (view != null) {
							           view.onDetailInfoError(errorBean);
						           }
						           CrashReport.postCatchedException(errorBean);
					           }
				           })
        );

    }
}
