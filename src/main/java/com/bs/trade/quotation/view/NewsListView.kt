/*
 * View callbacks for a news page with ad pictures and a paged news list; first-page and later-page
 * results, including errors, use separate methods.
 */
package com.bs.trade.quotation.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.main.bean.InformationBean
import com.bs.trade.main.model.bean.Ad

interface NewsListView: LoadingView {

    fun onAdPics(ads: List<Ad>)

    fun onAdPicsEmpty()

    fun onNewsList(informationBeans: List<InformationBean>)

    fun onNewsListEmpty()

    fun onNewsListError(throwable: Throwable)

    fun onMoreNewsList(informationBeans: List<InformationBean>)

    fun onMoreNewsListError(throwable: Throwable)

    fun onNoMoreNews()
}
