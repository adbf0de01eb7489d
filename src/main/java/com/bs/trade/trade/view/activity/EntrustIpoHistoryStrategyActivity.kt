/*
 * Shows a list of historical new-share strategy products and opens a detail screen for the tapped
 * product. On layout init the activity shows a loading state, wires up the RecyclerView adapter
 * and then asks the presenter to load. The presenter answers through the success, empty or error
 * callbacks, which switch the state view. Only the success callback also replaces the adapter's
 * data.
 */
package com.bs.trade.trade.view.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.tellabex.common.ui.stateview.IStateView
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.LinearDividerDecoration
import com.bs.trade.trade.model.bean.IpoHistoryProductInfoBean
import com.bs.trade.trade.presenter.IpoHistoryStrategyPresenter
import com.bs.trade.trade.view.IpoHistoryStrategyView
import com.bs.trade.trade.view.adapter.IpoHistoryStrategyAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.android.synthetic.main.activity_entrust_ipo_history_strategy_layout.*

/**
 * 新股历史策略
 */
class EntrustIpoHistoryStrategyActivity : BaseActivity<IpoHistoryStrategyPresenter>(), IpoHistoryStrategyView, BaseQuickAdapter.OnItemClickListener {
    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, EntrustIpoHistoryStrategyActivity::class.java))
        }
    }

    // Assigned in initRvAdapter; because it is lateinit, reading it before that call throws.
    private lateinit var mAdapter: IpoHistoryStrategyAdapter

    override fun initLayout(view: View?) {
        super.initLayout(view)
        setNavBarDivVisible(false)
        setState(IStateView.ViewState.LOADING)
        initRvAdapter()
        // Runs after initRvAdapter so the adapter already exists when a success callback arrives.
        onLoadData()
    }

    override fun onLoadData() {
        presenter.loadHistoryStrategy(this)
    }

    private fun initRvAdapter() {
        mAdapter = IpoHistoryStrategyAdapter()
        history_strategy_rv.adapter = mAdapter
        val manager = LinearLayoutManager(this)
        history_strategy_rv.layoutManager = manager
        history_strategy_rv.addItemDecoration(LinearDividerDecoration.Builder().setDividerColor(R.color.ui_divider_assist).setStartInset(15f).build())
        mAdapter.setOnItemClickListener(this)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Ignores any position not below the data size, e.g. position 3 with 3 items loaded.
        if (mAdapter.data.size > position) {
            val bean = mAdapter.data[position]
            // Throws ClassCastException if an item is of another type; after this line, bean is
            // smart-cast for the property reads below.
            bean as IpoHistoryProductInfoBean.ResultBean
            EntrustIpoStrategyActivity.startActivity(this, bean.productName, bean.productId)
        }
    }

    // ----- ipo历史产品 view ----
    override fun onHistoryStrategySuccess(historyProductInfoBean: IpoHistoryProductInfoBean?) {
        setState(IStateView.ViewState.SUCCESS)
        // A null bean or null result is handed to setNewData as null.
        this.mAdapter.setNewData(historyProductInfoBean?.result)
    }

    override fun onHistoryStrategyEmpty() {
        setState(IStateView.ViewState.EMPTY)
    }

    override fun onHistoryStrategyError() {
        setState(IStateView.ViewState.ERROR)
    }

    override fun getLayoutResource() = R.layout.activity_entrust_ipo_history_strategy_layout
    override fun getRootViewBackgroundColorResId() = R.color.ui_bg_window
    override fun isRefreshEnable() = true
    override fun useNewArchitecture() = true
}
