/*
 * Screen callbacks for load results: a policy load reports success, empty or failed, an ad load
 * reports onAds or onNoAds.
 */
package com.bs.trade.insurance.view;

import com.tellabex.common.baseclass.LoadingView;
import com.bs.trade.insurance.model.bean.PolicyBean;
import com.bs.trade.main.model.bean.Ad;

import java.util.List;

public interface InsuranceListView extends LoadingView {
    void onPolicyListSuccess(List<PolicyBean> list);

    void onPolicyListEmpty();

    void onPolicyListFailed();

    void onAds(List<Ad> body);

    void onNoAds();
}
