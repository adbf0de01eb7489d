/*
 * Fetches one page of intention-IPO entries through the security API and passes the response
 * through RxHelper.responseTransformer. It then maps the response to its entry list, so the
 * mapping step emits an empty list rather than null.
 */
package com.bs.trade.ipo.model;

import com.tellabex.common.utils.CollectionUtils;
import com.bs.trade.network.api.SecurityRetrofit;
import com.bs.trade.ipo.model.bean.IntentionIpoInfoApiBean;
import com.bs.trade.main.helper.RxHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * description: 意向IPO仓库
 */
public class IntentionIpoRepository {

    /**
     * 意向IPO
     * @param pageIndex 页码
     * @param pageSize 每页数量
     */
    public Observable<List<IntentionIpoInfoApiBean.DataBean>> getIntentionIpoList(int pageIndex,int pageSize){
        // Page index and size are sent as strings built by concatenation, so 1 and 20 go out as
        // "1" and "20".
        return SecurityRetrofit.getInstance().getApi().getIpoNoticeList(pageIndex+"",pageSize+"")
                .compose(RxHelper.<IntentionIpoInfoApiBean>responseTransformer())
                .map(new Func1<IntentionIpoInfoApiBean, List<IntentionIpoInfoApiBean.DataBean>>() {
                    @Override
                    public List<IntentionIpoInfoApiBean.DataBean> call(IntentionIpoInfoApiBean intentionIpoInfoApiBean) {
                        return extractIntentionData(intentionIpoInfoApiBean);
                    }

                    public List<IntentionIpoInfoApiBean.DataBean> extractIntentionData(IntentionIpoInfoApiBean intentionIpoInfoApiBean) {
                        // A null bean, null data and an empty list all take the first branch and
                        // yield a fresh empty list. Any non-empty data list is returned as
                        // received, not copied.
                        if (intentionIpoInfoApiBean == null || CollectionUtils.isNullOrEmpty(intentionIpoInfoApiBean.getData())) {
                            return new ArrayList<>();
                        } else {
                            return intentionIpoInfoApiBean.getData();
                        }
                    }
                });
    }
}
