/*
 * Loads the real-time news list page by page, using the previous page's last id as the cursor, and
 * adds date headers before handing pages to StockNewsView. A call without newsId is a refresh.
 * loadMoreNews passes lastNewsId, which onNext stores from each page. addNewsWithDateTitles walks
 * the items in order. It sets dateTitle on the first item of each day and marks the item before it
 * as that day's last. It keeps lastDate and lastNews between pages, so a day split across two
 * pages gets a single header.
 */
package com.bs.trade.quotation.presenter

import android.content.Context
import android.text.TextUtils
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.utils.DateUtils
import com.tellabex.common.utils.ObjectConverter
import com.bs.trade.R
import com.bs.trade.main.bean.News
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.mine.login.api.BaseApi
import com.bs.trade.quotation.repo.NewsRepository
import com.bs.trade.quotation.repo.impl.NewsRepositoryImpl
import com.bs.trade.quotation.view.StockNewsView
import rx.android.schedulers.AndroidSchedulers
import java.util.Date

/***
 * 即时资讯列表页Presenter
 */
class RealTimeNewsPresenter : BasePresenter<StockNewsView>() {

    /** 请求资讯列表时上一条资讯id */
    private var lastNewsId: String? = null
    /**
     * The date and item last processed by addNewsWithDateTitles; a refresh clears both.
     */
    private var lastDate: Date? = null
    private var lastNews: News? = null
    private val mRealTimeNewsRepo: NewsRepository by lazy { NewsRepositoryImpl() }

    /**
     * Passed to getNewsList. It becomes false after the first onNext and is not set back to true
     * here, even on refresh.
     */
    private var hasMore = true

    fun loadNews(context: Context, newsId: String? = null, pageSize: Int = 30) {
        // An empty or null newsId means the first page; this flag picks the refresh or load-more
        // callbacks.
        val isRefresh = TextUtils.isEmpty(newsId)
        val subscription = mRealTimeNewsRepo.getNewsList("7", newsId, pageSize, hasMore)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseApi<List<News>>(context) {
                    override fun onErrorHandled(e: Throwable) {
                        super.onErrorHandled(e)
                        if (null == view) {
                            return
                        }
                        if (isRefresh) {
                            view?.onNewsListError(e)
                            view?.resetRefreshStatus()
                        } else {
                            view?.onMoreNewsListError(e)
                        }
                    }

                    override fun onNext(news: List<News>?) {
                        if (null == view) {
                            return
                        }
                        if (news == null || news.isEmpty()) {
                            if (isRefresh) {
                                view?.onNewsListEmpty()
                                view?.resetRefreshStatus()
                            } else {
                                view?.onNoMoreNews()
                            }
                        } else {
                            // Titles are set before the view sees the list because the same News
                            // objects are passed on.
                            addNewsWithDateTitles(news, isRefresh)
                            if (isRefresh) {
                                view?.onNewsList(news)
                                view?.resetRefreshStatus()
                            } else {
                                view?.onMoreNewsList(news)
                            }
                            // The last item's id becomes the cursor for loadMoreNews; an empty
                            // page leaves it unchanged.
                            lastNewsId = news[news.size - 1].newsId
                        }
                        hasMore = false
                    }
                })
        addSubscription(subscription)
    }

    fun loadMoreNews(context: Context) {
        loadNews(context, lastNewsId)
    }

    private fun addNewsWithDateTitles(news: List<News>, isRefresh: Boolean) {
        if (isRefresh) {
            lastDate = null
            lastNews = null
        }
        for (n in news) {
            // n.date is converted to a long and read as epoch milliseconds.
            val date = Date(ObjectConverter.toLong(n.date))
            val now = Date()
            val yesterday = DateUtils.getYesterday()
            // Each item starts unmarked and is marked only when the next item starts a new day.
            n.isCurrentDayLast = false
            // Example: for items today, today, yesterday, only the first gets a today title; the
            // third gets a yesterday title and the second is marked as the last of its day.
            if (DateUtils.isSameDay(now, date)) {  // 今天
                if (null == lastDate) {   // 上一条资讯日期为空
                    n.dateTitle = DateUtils.formatDate(date, "yyyy.MM.dd") + " " + ResUtils.getString2(R.string.today)
                }
            } else if (DateUtils.isSameDay(yesterday, date) &&
                    (lastDate == null || !DateUtils.isSameDay(yesterday, lastDate))) {   // 昨天
                n.dateTitle = DateUtils.formatDate(date, "yyyy.MM.dd") + " " + ResUtils.getString2(R.string.yesterday)
                lastNews?.isCurrentDayLast = true
            } else if (lastDate == null || !DateUtils.isSameDay(lastDate, date)) {   // 之前
                n.dateTitle = DateUtils.formatDate(date, "yyyy.MM.dd")
                lastNews?.isCurrentDayLast = true
            }
            lastDate = date
            lastNews = n
        }
    }

    companion object {
    }
}
