/*
 * Shows the IPO timetable as a single list with no paging, loaded by asking the presenter for the
 * table with the argument "0". A successful result replaces the adapter data and sets the page to
 * the success state. Empty and error results clear the rows and show a view inside the adapter
 * instead. This class turns off the base refresh and drives its own SmartRefreshLayout, where a
 * pull reloads the data and stops the spinner after a fixed one-second timer. getEmptyView builds
 * the state view and wraps it in a NestedScrollView when nested state scrolling is enabled.
 */
package com.bs.trade.ipo.view.activity

import android.content.Context
import android.content.Intent
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.tellabex.common.ui.stateview.IStateView
import com.bs.trade.R
import com.bs.trade.ipo.model.bean.IpoNewestTableBean
import com.bs.trade.ipo.presenter.NewestTablePresenter
import com.bs.trade.ipo.view.IpoNewestTableView2
import com.bs.trade.ipo.view.adapter.IpoNewestTableAdapter
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.ErrorSubscriber
import com.bs.trade.main.LinearDividerDecoration
import com.bs.trade.main.view.widget.PageStateView
import com.qiniu.util.UIUtil
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.activity_ipo_newest_table_list_layout.*

import java.util.concurrent.TimeUnit

import rx.Observable
import rx.android.schedulers.AndroidSchedulers

/**
 * 打新时间表 列表页
 */
open class IpoNewestTableListActivity : BaseActivity<NewestTablePresenter>(),
        IpoNewestTableView2 {
    /**
     * Created lazily on first access, which happens in initView when the adapter is attached to
     * the list.
     */
    private val mListAdapter: IpoNewestTableAdapter by lazy { IpoNewestTableAdapter() }
    override fun initLayout(view: View?) {
        super.initLayout(view)
        setNavBarDivVisible(false)
        initView()
        initRefreshLayout()
        // The first load is started here directly, so data is requested as soon as the views are
        // set up.
        onLoadData()
    }

    private fun initView() {
        rv_newest_table_list.setHasFixedSize(true)
        rv_newest_table_list.isNestedScrollingEnabled = false
        rv_newest_table_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rv_newest_table_list.adapter = mListAdapter
        // The divider uses the assist divider color and starts at the left edge with no inset.
        rv_newest_table_list.addItemDecoration(LinearDividerDecoration.Builder()
                .setDividerColor(R.color.ui_divider_assist)
                .setStartInset(0f)
                .build())
    }


    override fun getLayoutResource() = R.layout.activity_ipo_newest_table_list_layout

    override fun getStateViewBgColorRes() = R.color.ui_bg_window

    override fun useNewArchitecture() = true



    /**
     * This turns off the base refresh, so the only pull-to-refresh is srl_table_refresh, set up in
     * initRefreshLayout.
     */
    override fun isRefreshEnable() = false

    override fun onLoadData() {
        super.onLoadData()
        presenter.loadNewestTable(this, "0")
    }

    override fun onNewestTableData(t: List<IpoNewestTableBean.ListBean>) {
        setState(IStateView.ViewState.SUCCESS)
        mListAdapter.setNewData(t)
    }

    override fun onNewestTableEmpty() {
        // The rows are cleared first so the adapter's empty view can appear. The page state is
        // left unchanged here.
        mListAdapter.setNewData(null)
        mListAdapter.emptyView = emptyView
    }

    override fun onNewestTableError() {
        // Same as the empty case, but the adapter shows the error view instead.
        mListAdapter.setNewData(null)
        mListAdapter.emptyView = errorView
    }


    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, IpoNewestTableListActivity::class.java))
        }
    }

    private fun initRefreshLayout() {
        srl_table_refresh.setRefreshHeader(getRefreshHeader() as RefreshHeader)
        srl_table_refresh.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout?) {
                onLoadData()
                // The spinner stops one second after the pull, whether or not the load has
                // finished. onError also stops it, so the spinner does not keep running.
                val subscription = Observable.timer(1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : ErrorSubscriber<Long>() {
                            override fun onNext(interval: Long?) {
                                srl_table_refresh.finishRefresh()
                            }

                            override fun onError(e: Throwable) {
                                srl_table_refresh.finishRefresh()
                            }
                        })
                // The timer subscription is handed to addSubscription together with the activity's
                // other subscriptions.
                addSubscription(subscription)
            }
        })
    }

    override fun getEmptyView(): View {
        val pageStateView = View.inflate(this, R.layout.skin_pagestateview, null) as PageStateView
        // With nested state scrolling the state view gets a minimum height from UIUtil.dp2px(400f);
        // otherwise it has none.
        pageStateView.minHeight = if (isStateNestedScrollEnable)
            UIUtil.dp2px(400f) else 0
        pageStateView.setBackgroundResource(stateViewBgColorRes)
        val inflate: View
        // When nested state scrolling is enabled, the state view is detached from any parent and
        // placed in a new NestedScrollView. Otherwise it gets emptyText and is returned as it is.
        if (isStateNestedScrollEnable) {
            val scrollView = NestedScrollView(this)
            UIUtil.removeFromParent(pageStateView)
            scrollView.addView(pageStateView)
            inflate = scrollView
        } else {
            pageStateView.setText(emptyText)
            inflate = pageStateView

        }
        return inflate

    }
}
