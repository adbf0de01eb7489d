/*
 * Fetches the country/region code list on the main thread and tells the CountryCodeView either
 * that the list is empty or hands it the non-empty list.
 */
package com.bs.trade.mine.presenter;

import android.content.Context;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.utils.CollectionUtils;
import com.bs.trade.barite.net.ApiCallback;
import com.bs.trade.barite.net.BariteApi;
import com.bs.trade.mine.model.bean.CountryCodeBean;
import com.bs.trade.mine.view.CountryCodeView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class CountryCodePresenter extends BasePresenter<CountryCodeView> {

    //获取国家（地区）码列表
    public void loadCountryCodes(Context context) {
        addSubscription(BariteApi.getInstance().getCountryCodes()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<List<CountryCodeBean>>(context, true) {
                    @Override
                    public void onErrorHandled(Throwable throwable) {
                        // Errors are only printed; the view receives no callback.
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onNext(List<CountryCodeBean> countryCodeBeans) {
                        if (view == null) return;
                        // A null list and an empty list both lead to onCountryCodeListEmpty, so
                        // the view only ever receives a non-empty list.
                        if (CollectionUtils.isNullOrEmpty(countryCodeBeans)) {
                            view.onCountryCodeListEmpty();
                            return;
                        }
                        view.onCountryCodeList(countryCodeBeans);
                    }
                })
        );
    }


}
