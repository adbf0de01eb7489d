/*
 * Shows the user's IPO application history as a list that loads ten rows per page. The presenter
 * fetches pages and reports back through the IpoHistoryView callbacks: full loads, extra pages,
 * empty results and failures. mPageNo is the state those callbacks share. onLoadData resets it to
 * 1, and each full page moves it forward, so the next request asks for the following page. A
 * sticky IpoEvent from EventBus reloads the list from the first page.
 */
package com.bs.trade.ipo.view.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.tellabex.common.ui.stateview.IStateView
import com.bs.trade.R
import com.bs.trade.ipo.events.IpoEvent
import com.bs.trade.ipo.model.bean.AppliedIpoBean
import com.bs.trade.ipo.presenter.IpoHistoryPresenter
import com.bs.trade.ipo.view.IpoHistoryView
import com.bs.trade.ipo.view.adapter.IpoHistoryAdapter
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.callback.LoadCallback
import com.bs.trade.main.helper.TradeLoginHelper

import kotlinx.android.synthetic.main.activity_ipo_history.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * <p>功能描述：打新历史
 * </p>
 */
class IpoHistoryActivity : BaseActivity<IpoHistoryPresenter>(), IpoHistoryView {

    /**
     * Created in initLayout, so initLayout must run before any presenter callback touches it.
     */
    private lateinit var mAdapter: IpoHistoryAdapter
    private val mPageSize = 10
    /**
     * Holds the next page to request. For example, after a first load returns 10 rows it becomes
     * 2, and scrolling to the end then requests page 2.
     */
    private var mPageNo = 1


    override fun initLayout(view: View?) {
        super.initLayout(view)
        rvIpoHistory.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mAdapter = IpoHistoryAdapter()
        rvIpoHistory.adapter = mAdapter
        mAdapter.setOnLoadMoreListener({
            // If the list holds fewer than mPageSize rows, the first page was already short, so no
            // request is sent and the footer shows the end.
            if (mAdapter.getData().size < mPageSize) {
                mAdapter.loadMoreEnd()
            } else {
                presenter?.loadHistory(this@IpoHistoryActivity, mPageNo, mPageSize)
            }
        }, rvIpoHistory)
        // The page shows the loading state until the first success, empty or failure callback
        // replaces it.
        setState(IStateView.ViewState.LOADING)
    }

    override fun useNewArchitecture() = true

    override fun onLoadData() {
        mPageNo = 1
        presenter?.loadHistory(this, mPageNo, mPageSize)
    }

    override fun onIpoHistorySuccess(list: List<AppliedIpoBean>) {
        setState(IStateView.ViewState.SUCCESS)
        mAdapter.setNewData(list)
        // Only a full page suggests more rows may exist. With 10 rows the page number advances,
        // but with 7 rows loading more is marked finished.
        if (list.size == mPageSize) {
            mAdapter.loadMoreComplete()
            mPageNo++
        } else {
            mAdapter.loadMoreEnd()
        }
    }

    override fun onIpoHistoryLoadMore(list: List<AppliedIpoBean>) {
        mAdapter.addData(list)
        if (list.size == mPageSize) {
            mAdapter.loadMoreComplete()
            mPageNo++
        } else {
            mAdapter.loadMoreEnd()
        }
    }

    override fun onIpoHistoryEmpty() {
        setState(IStateView.ViewState.EMPTY)
    }

    /**
     * An empty extra page ends paging without changing the rows already shown.
     */
    override fun onIpoLoadMoreEmpty() {
        mAdapter.loadMoreEnd()
    }

    override fun onIpoHistoryFailed() {
        setState(IStateView.ViewState.ERROR)
    }

    override fun onIpoLoadMoreFailed() {
        mAdapter.loadMoreFail()
    }

    /**
     * With sticky delivery, an IpoEvent posted before this activity registered is still received,
     * and it triggers a reload from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEventMainThread(event: IpoEvent) {
        onLoadData()
    }


    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            // The history screen opens only from the onLoad callback that requireLogin invokes.
            TradeLoginHelper(context).requireLogin(object : LoadCallback {
                override fun onLoad() {
                    val intent = Intent(context, IpoHistoryActivity::class.java)
                    context.startActivity(intent)
                }
            })
        }
    }

    override fun getLayoutResource() = R.layout.activity_ipo_history

    override fun getRootViewBackgroundColorResId() = R.color.ui_bg_window

    override fun isRefreshEnable() = true

    override fun useEventBus() = true

}
