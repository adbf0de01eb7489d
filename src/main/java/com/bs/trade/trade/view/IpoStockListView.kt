/*
 * Callbacks for the subscription product list screen. List data arrives through
 * onIpoStkListSuccess, and further records arrive through the load-more pair; each has its own
 * empty case. Settlement info and a successful cancellation are reported through their own
 * callbacks, and onIpoStkListError covers a failed list request.
 */
package com.bs.trade.trade.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.trade.model.bean.IpoQtyInfoBean
import com.bs.trade.trade.model.bean.IpoStkListBean

interface IpoStockListView : LoadingView {

    /**
     * 无认购产品列表数据
     */
    fun onIpoStkListEmpty()

    /**
     * 获取认购产品列表失败
     */
    fun onIpoStkListError()

    /**
     * 获取认购产品列表数据
     *
     * @param dataBean
     */
    fun onIpoStkListSuccess(dataBean: MutableList<IpoStkListBean.DataBean>)

    /**
     * 获取更多-包括全部产品和产品明细记录（即全部记录和当前记录）
     */
    fun onLoadMoreIpoStkListSuccess(dataBean: MutableList<IpoStkListBean.DataBean>)

    /**
     * 获取更多-包括全部产品和产品明细记录（即全部记录和当前记录），无数据
     */
    fun onLoadMoreIpoStkListEmpty()

    /**
     * 结算信息数据，判断是否存在抽帐信息
     *
     * @param ipoQtyInfoBean
     */
    fun onIpoQtyInfoSuccess(ipoQtyInfoBean: IpoQtyInfoBean?)

    /**
     * 撤消申购成功
     */
    fun onEntrustCancelSuccess()
}
