/*
 * Fetches the list of message types from TradeApi, observes the result on the Android main thread
 * and passes it to the attached MsgTypeView. The request is registered through addSubscription, so
 * the base presenter manages its lifetime.
 */
package com.bs.trade.mine.presenter;

import android.content.Context;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.utils.CollectionUtils;
import com.bs.trade.api.ApiCallback;
import com.bs.trade.api.TradeApi;
import com.bs.trade.mine.model.bean.MsgResultBean;
import com.bs.trade.mine.view.MsgTypeView;

import rx.android.schedulers.AndroidSchedulers;

public class MsgTypePresenter extends BasePresenter<MsgTypeView> {

    public void loadMsgTypes(Context context) {
        addSubscription(TradeApi.getInstance().getMsgResult().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<MsgResultBean>(context, true) {
                    @Override
                    public void onError(Throwable e) {
                        // The view may be detached by the time the response arrives, so returning
                        // early avoids calling a null view.
                        if (view == null) {
                            return;
                        }
                        // Refresh state is reset before reporting on both the error and the
                        // success path, so the refresh indicator stops whatever the outcome.
                        view.resetRefreshStatus();
                        view.onMsgTypeError(e);
                    }

                    @Override
                    public void onSuccess(MsgResultBean msgResultBean) {
                        if (view == null) {
                            return;
                        }
                        view.resetRefreshStatus();
                        // A null body and a null or empty result list are handled the same way,
                        // and both reach onMsgTypeListEmpty.
                        if (msgResultBean == null
                                || CollectionUtils.isNullOrEmpty(msgResultBean.getResult())) {
                            view.onMsgTypeListEmpty();
                        } else {
                            view.onMsgTypeListSuccess(msgResultBean.getResult());
                        }
                    }
                }));
    }

}
