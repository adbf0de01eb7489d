/*
 * View callbacks for a paged stock news list; errors carry the throwable, and running out of pages
 * has its own callback.
 */
package com.bs.trade.quotation.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.main.bean.News

interface StockNewsView: LoadingView {

    fun onNewsList(informationBeans: List<News>)

    fun onNewsListEmpty()

    fun onNewsListError(throwable: Throwable)

    fun onMoreNewsList(informationBeans: List<News>)

    fun onMoreNewsListError(throwable: Throwable)

    fun onNoMoreNews()

}
