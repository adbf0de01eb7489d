/*
 * Drives the financial redemption screen. loadFundAccount stores the cash account, then
 * confirmRedeem submits a redemption with it. cashAccount is shared between the two calls and
 * stays empty until an account load succeeds, so the load should finish before confirming. Success
 * and timeout post the same IntPair event on the default EventBus; other failures show a toast,
 * tell the view and go to the crash reporter.
 */
package com.bs.trade.financial.presenter;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.net.ApiException;
import com.tellabex.common.utils.LogUtils;
import com.bs.trade.R;
import com.bs.trade.barite.net.ApiCallback;
import com.bs.trade.financial.helper.event.IntPair;
import com.bs.trade.financial.model.FinancialRedeemModel;
import com.bs.trade.financial.model.bean.FinancialRedeemOrder;
import com.bs.trade.financial.view.FinancialRedeemView;
import com.bs.trade.main.bean.FundAccountBean;
import com.bs.trade.main.helper.RxHelper;
import com.bs.trade.main.helper.ToastUtil;
import com.bs.trade.trade.repository.FundAccountLoader;
import com.tencent.bugly.crashreport.CrashReport;

import java.net.SocketTimeoutException;

/**
 * @Package com.bs.trade.financial.presenter
 */

public class RedeemPresenter extends BasePresenter<FinancialRedeemView> {

    /**
     * Starts empty and is overwritten only by a successful load with a non-null account.
     */
    private String cashAccount = "";
    /**
     * Created on the first confirmRedeem call and reused afterwards.
     */
    private FinancialRedeemModel redeemModel;

    public void loadFundAccount(Context context) {

        addSubscription(FundAccountLoader.loadFundAccount()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<FundAccountBean>(context) {
                    @Override
                    public void onSuccess(FundAccountBean account) {
                        // A null account leaves cashAccount unchanged but still dismisses the
                        // waiting indicator.
                        if (account != null) {
                            cashAccount = account.getCash_account();
                        }
                        if (view == null) return;
                        view.dismissWaiting();
                    }

                    @Override
                    public void onErrorHandled(Throwable e) {
                        if (view != null) {
                            view.dismissWaiting();
                        }
                        // The toast does not depend on the view, so it is shown even after the
                        // view has detached.
                        ToastUtil.showToastResId(R.string.get_hs_fund_account_error);
                    }
                }));
    }

    public void confirmRedeem(Context context, String fundCode, String applyVar, boolean isPartionAlso) {

        if (redeemModel == null) {
            redeemModel = new FinancialRedeemModel();
        }
        // cashAccount is read when the request is built. ioToMainTransformer runs the request off
        // the main thread and delivers the results on it.
        addSubscription(redeemModel.submitFinancialRedeem(cashAccount, fundCode, applyVar, isPartionAlso).compose(RxHelper.ioToMainTransformer())
				           .subscribe(new ApiCallback<FinancialRedeemOrder>(context, true) {

					           @Override
					           public void onSuccess(FinancialRedeemOrder order) {

						           // Posted before the view check, so listeners hear of the
						           // redemption even when this screen is gone.
						           EventBus.getDefault().post(new IntPair(12, 1));
						           if (view == null) return;
						           view.onRedeemSuccess(order);
					           }

					           @Override
					           public void onErrorHandled(Throwable errorBean) {

						           // A detached view skips everything below, including the timeout
						           // event, the toast and the crash report.
						           if (view == null) return;
						           boolean timeout = errorBean instanceof SocketTimeoutException;
                                   /*
                                    *  API error code 100007 is handled as a timeout.
                                    */
						           boolean responseTimeout = (errorBean instanceof ApiException && ((ApiException) errorBean).getCode() == 100007);
						           // A socket timeout or API code 100007 posts the same event as
						           // success and skips the crash report.
						           if (timeout || responseTimeout) {
							           EventBus.getDefault().post(new IntPair(12, 1));
							           view.onRedeemTimeOut();
						           } else {
							           boolean apiException = errorBean instanceof ApiException;
							           if (apiException) {
								           LogUtils.error("tag_fund_redeem : confirmRedeemOrder failed by api-exceptio = " + errorBean.getMessage());
								           // For API errors the server's message is toasted as
								           // given; non-API errors use the generic server_error
								           // string.
								           ToastUtil.showToast(errorBean.getMessage());
								           view.onRedeemOtherError();
							           } else {
								           LogUtils.error("tag_fund_redeem : confirmRedeemOrder failed by exceptio = " + errorBean.getMessage());
								           ToastUtil.showToastResId(R.string.server_error);
								           view.onRedeemOtherError();
							           }
							           // Reached for every failure that is not a timeout, after
							           // the toast and the view update.
							           CrashReport.postCatchedException(errorBean);
						           }
					           }
				           }));
    }
}
