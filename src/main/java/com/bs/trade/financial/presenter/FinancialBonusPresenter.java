/*
 * Loads the dividend list of one fund for a list view. The model call is subscribed on the io
 * scheduler and observed on the main thread. Success passes the response's data field to
 * requestDataSuccess; errors go to requestDataError and to Bugly's crash report.
 */
package com.bs.trade.financial.presenter;

import android.content.Context;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.baseclass.ListDataView;
import com.bs.trade.barite.net.ApiCallback;
import com.bs.trade.financial.model.FinancialBonusModel;
import com.bs.trade.financial.model.bean.FinancialBonus;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 基金分红
 */
public class FinancialBonusPresenter extends BasePresenter<ListDataView> {

    private FinancialBonusModel bonusModel;

    public void fetchBonus(Context context, int fundId) {
        // The model is created on first use and reused by later calls.
        if (bonusModel == null) {
            bonusModel = new FinancialBonusModel();
        }
        addSubscription(bonusModel.fetchFinancialBonus(fundId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new ApiCallback<FinancialBonus>(context) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The view may have detached before the response arrives; in that case the
                        // crash report is skipped too.
                        if (view == null) {return;}
                        view.requestDataError(e);
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onSuccess(FinancialBonus bonus) {
                        if (view == null) {return;}
                        view.requestDataSuccess(bonus.data);
                    }
                }));
    }

}
