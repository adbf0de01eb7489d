/*
 * Callbacks that IpoHomePresenter drives: an ad list or its empty case, the intention list, and
 * IPO center info. None of them reports an error.
 */
package com.bs.trade.ipo.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.ipo.model.bean.IntentionIpoInfoApiBean
import com.bs.trade.main.model.bean.Ad
import com.bs.trade.mine.model.bean.IpoCenterInfoBean

interface IpoHomeView : LoadingView {


    fun onAdPics(ads: List<Ad>)

    fun onAdPicsEmpty()

    fun onIpoIntentionListSuccess(list: List<IntentionIpoInfoApiBean.DataBean>)



    /**
     * 查询ipo中心
     */
    fun onIpoCenterSuccess(t: IpoCenterInfoBean)


}
