/*
 * Loads a margin repayment summary for RepaymentView. It first resolves the fund account, then
 * asks RepaymentModel for repayment info using the given account number, the stock account from
 * AccountHelper, and the fund account's cash account and cash account type. The result or the
 * error is forwarded to the view and dropped if the view is detached.
 */
package com.bs.trade.trade.presenter;

import android.content.Context;

import com.tellabex.common.baseclass.BasePresenter;
import com.bs.trade.barite.net.ApiCallback;
import com.bs.trade.main.bean.FundAccountBean;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.trade.model.RepaymentModel;
import com.bs.trade.trade.model.bean.RepaymentInfoResult;
import com.bs.trade.trade.repository.FundAccountLoader;
import com.bs.trade.trade.view.RepaymentView;

import rx.Observable;
import rx.functions.Func1;

public class RepaymentInfoPresenter extends BasePresenter<RepaymentView> {

    private RepaymentModel repaymentModel = new RepaymentModel();

    /**
     * flatMap makes the repayment request wait for the fund account, so a failure in either step
     * reaches the same onError.
     */
    public void loadRepaymentInfo(final Context context, final String accountNo) {

        addSubscription(FundAccountLoader.loadFundAccount()
                .flatMap(new Func1<FundAccountBean, Observable<RepaymentInfoResult>>() {
                    @Override
                    public Observable<RepaymentInfoResult> call(FundAccountBean fundAccount) {
                        return repaymentModel.fetchRepaymentInfo(accountNo, AccountHelper.getStockAccount(), fundAccount.getCash_account(), fundAccount.getCash_account_type());
                    }
                })
                .subscribe(new ApiCallback<RepaymentInfoResult>(context) {

                    @Override
                    public void onError(Throwable throwable) {
                        // Default ApiCallback error handling runs first, even when no view is
                        // attached.
                        super.onError(throwable);

                        if (view == null) return;

                        view.onRepaymentInfoError(throwable);
                    }

                    @Override
                    public void onNext(RepaymentInfoResult repaymentInfoResult) {

                        if (view == null) return;

                        view.onRepaymentInfo(repaymentInfoResult);
                    }
                }));

    }
}
