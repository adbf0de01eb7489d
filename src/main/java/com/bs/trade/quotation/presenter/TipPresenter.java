/*
 * Fetches the tip message for a market through TipModel and passes it to TipView. Errors go to
 * dealErrorStatus. The HK and US market presenters each own one of these and forward loadTip to
 * it.
 */
package com.bs.trade.quotation.presenter;

import android.content.Context;

import com.tellabex.common.baseclass.BasePresenter;
import com.bs.trade.barite.net.ApiCallback;
import com.bs.trade.main.bean.TipBean;
import com.bs.trade.main.model.TipModel;
import com.bs.trade.quotation.view.TipView;

public class TipPresenter extends BasePresenter {

    private TipView view;
    private TipModel tipModel;

    public TipPresenter(TipView view){
        this.view = view;
    }


    public void loadTip(Context context, String market){
        // The model is created lazily on the first load and reused afterwards.
        if( tipModel == null) tipModel = new TipModel();
        // The chain adds no observeOn, so callbacks run on the thread getTipMessage emits on. Both
        // callbacks check for a null view.
        addSubscription(tipModel.getTipMessage(market)
                .subscribe(new ApiCallback<TipBean>(context, true) {

                    @Override
                    public void onErrorHandled(Throwable e) {
                        if( view != null){
                            view.dealErrorStatus();
                        }
                    }

                    @Override
                    public void onNext(TipBean tipBean) {
                        if( view != null){
                            view.dealTipSuccess(tipBean);
                        }

                    }
                }));


    }
}
