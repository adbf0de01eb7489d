/*
 * Receives the country code list, or a separate signal when that list is empty.
 */
package com.bs.trade.mine.view;

import com.tellabex.common.baseclass.LoadingView;
import com.bs.trade.mine.model.bean.CountryCodeBean;

import java.util.List;

public interface CountryCodeView extends LoadingView {

    void onCountryCodeList(List<CountryCodeBean> countryCodeList);

    void onCountryCodeListEmpty();
}
