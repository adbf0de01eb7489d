/*
 * Callbacks for a home screen that loads several separate sections: today's listings, IPOs, ballot
 * info, the newest table, followed stocks and ad pictures. Most sections pair a data callback with
 * an empty or error callback, and a ballot failure carries a message string.
 */
package com.bs.trade.mine.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.ipo.model.bean.IpoInfoBean
import com.bs.trade.ipo.model.bean.IpoNewestTableBean
import com.bs.trade.main.bean.PanelBean
import com.bs.trade.main.model.bean.Ad

interface MineHomeView : LoadingView {
    fun onTodayGoPublicStockList(t: ArrayList<String>)
    fun onTodayGoPublicStockListEmpty()
    fun onIpoListSuccess(ipoList: java.util.ArrayList<IpoInfoBean>)
    fun onIpoListError()
    fun onGetBallotInfoSuccess(t: IpoInfoBean)
    fun onGetBallotInfoError(msg: String)
    fun onNewestTableData(t: List<IpoNewestTableBean.ListBean>)
    fun onNewestTableEmpty()
    fun onFollowListGet(t: List<PanelBean>)
    fun onFollowListEmpty()
    fun onFollowListFailed()
    fun onAdPics(ads: List<Ad>)
    fun onAdPicsEmpty()
}
