/*
 * Fetches the insurance policy list from the remote service and turns the response into a plain
 * list for the presenter. The call first goes through the shared response transformer, then a map
 * step that replaces a null body or a null or empty list with a new empty list.
 */
package com.bs.trade.insurance.model;

import com.tellabex.common.utils.CollectionUtils;
import com.bs.trade.barite.net.BariteApi;
import com.bs.trade.insurance.model.bean.PolicyBean;
import com.bs.trade.insurance.model.bean.PolicyBody;
import com.bs.trade.main.BaseModel;
import com.bs.trade.main.helper.RxHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class PolicyModel extends BaseModel {

    public PolicyModel(){
    }

    /**
     * 获取保险产品列表
     */
    public Observable<List<PolicyBean>> getPolicyList(){
        return BariteApi.getInstance()
                .getService()
                .getInsurancePolicy()
                .compose(RxHelper.<PolicyBody>responseTransformer())
                .map(new Func1<PolicyBody, List<PolicyBean>>() {
                    @Override
                    public List<PolicyBean> call(PolicyBody policyBody) {
                        // A missing body and an empty list both give a fresh ArrayList, so
                        // subscribers need only an emptiness check, never a null check.
                        if(policyBody == null || CollectionUtils.isNullOrEmpty(policyBody.getList())){
                            return new ArrayList<>();
                        }
                        return policyBody.getList();
                    }
                });
    }
}
