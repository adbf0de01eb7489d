/*
 * View callbacks for the index panel: index data, dialog ads, follow groups with their stock rows,
 * and the IPO count; only the follow group and IPO count loads have error callbacks.
 */
package com.bs.trade.quotation.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.ipo.model.bean.IpoCountBean
import com.bs.trade.main.bean.FollowGroup
import com.bs.trade.main.bean.IndexBean
import com.bs.trade.main.bean.PanelBean
import com.bs.trade.main.model.bean.Ad

interface IndexPanelView: LoadingView {

    fun onFetchIndexPanelBeanSuccess(panelBeanList: List<IndexBean>)

    fun onDialogAd(ads: List<Ad>)

    fun onFollowGroupSuccess(groups: List<FollowGroup>)

    fun onFollowGroupError()

    fun onGroupStockSuccess(groupList: List<PanelBean>)

    fun onIpoCountSuccess(bean: IpoCountBean)

    fun onIpoCountError()

}
