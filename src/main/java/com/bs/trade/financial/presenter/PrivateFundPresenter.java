/*
 * Loads the private-fund product list for a given type and checks the PiLegalize status, reporting
 * both to a PrivateFundProductView. Both calls share one model, created on first use, and observe
 * results on the main thread. The product list ends in one of three outcomes: an error, an empty
 * list, or a result passed on whole.
 */
package com.bs.trade.financial.presenter;

import android.content.Context;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.utils.CollectionUtils;
import com.bs.trade.barite.net.ApiCallback;
import com.bs.trade.barite.net.ApiCallback;
import com.bs.trade.financial.model.PrivateFundProductModel;
import com.bs.trade.financial.model.bean.PiLegalizeStatusBean;
import com.bs.trade.financial.model.bean.PrivateFundProductResult;
import com.bs.trade.financial.view.PrivateFundProductView;
import com.tencent.bugly.crashreport.CrashReport;

public class PrivateFundPresenter extends BasePresenter<PrivateFundProductView> {

    /**
     * Created by whichever of the two methods runs first, then reused.
     */
    private PrivateFundProductModel privateFundModel;

    public void fetchProductList(Context context, int type) {
        if (privateFundModel == null) {
            privateFundModel = new PrivateFundProductModel();
        }
        addSubscription(
                privateFundModel.fetchPrivateFundProducts(type)
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ApiCallback<PrivateFundProductResult>(context, true) {

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (view == null) {
                                    return;
                                }
                                // The refresh indicator is reset before the error is shown.
                                view.resetRefreshStatus();
                                view.onProductListError(e);
                                CrashReport.postCatchedException(e);
                            }

                            @Override
                            public void onSuccess(PrivateFundProductResult productResult) {
                                if (view == null) {
                                    return;
                                }
                                // A null body is treated as an error with a null throwable, and on
                                // this path the refresh status is not reset.
                                if (productResult == null) {
                                    view.onProductListError(null);
                                    return;
                                }
                                view.resetRefreshStatus();
                                // Null and empty data both count as empty; for example, a result
                                // whose data list has zero items calls onProductListEmpty.
                                if (CollectionUtils.isNullOrEmpty(productResult.data)) {
                                    view.onProductListEmpty();
                                } else {
                                    // The whole result is passed on, not just its data list.
                                    view.onProductResult(productResult);
                                }
                            }
                        }));
    }

    /**
     * Uses the same model as fetchProductList and needs no argument beyond the context.
     */
    public void checkPiStatus(Context context) {
        if (privateFundModel == null) {
            privateFundModel = new PrivateFundProductModel();
        }
        addSubscription(
                privateFundModel.fetchPiLegalizeStatus()
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ApiCallback<PiLegalizeStatusBean>(context, false) {
                            @Override
                            public void onSuccess(PiLegalizeStatusBean bean) {
                                if (view == null) {
                                    return;
                                }
                                view.onCheckPiStatus(bean);
                            }
                        }));
    }

}
