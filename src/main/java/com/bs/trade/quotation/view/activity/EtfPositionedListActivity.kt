/*
 * Shows a paged list of ETF positioned entries, either stocks or industries, for one asset id; the
 * starters pass both through intent extras. initLayout reads the extras, sets the title, wires the
 * RecyclerView and load-more, then shows LOADING. onLoadData asks the presenter to refresh. The
 * presenter answers through the PositionedListView callbacks: first-page results drive the state
 * view, and later-page results drive the adapter's load-more state. Every presenter request passes
 * the same stockCode and inputType read at startup.
 */
package com.bs.trade.quotation.view.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.tellabex.common.ui.stateview.IStateView
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.LinearDividerDecoration
import com.bs.trade.quotation.presenter.EtfPositionedListPresenter
import com.bs.trade.quotation.repo.bean.EtfPositionedInfoBean
import com.bs.trade.quotation.view.PositionedListView
import com.bs.trade.quotation.view.adapter.EtfPositionAdapter

import kotlinx.android.synthetic.main.activity_etf_positioned_list.*

/**
 * ETF 行业 或 标的 列表
 */
class EtfPositionedListActivity : BaseActivity<EtfPositionedListPresenter>(), PositionedListView {
    
    enum class InputType {
        ALL_STOCKS,
        ALL_INDUSTRIES
    }

    // Appends the enum name to the class name; if inputType is null, string interpolation appends
    // the text "null".
    override fun getStatisticsName(): String {
        return "${EtfPositionedListActivity::class.java.simpleName}${inputType?.name}"
    }

    // Null when the extra is absent or is not an InputType.
    private var inputType: InputType? = null
    private var stockCode: String? = null

    private val mAdapter by lazy { EtfPositionAdapter() }

    override fun getLayoutResource(): Int {
        return R.layout.activity_etf_positioned_list
    }

    override fun initLayout(containerView: View?) {
        super.initLayout(containerView)
        
        // Must run before initTitle and before any presenter call, since both read inputType and
        // stockCode.
        getArguments()
        
        initTitle()
        
        rvEtfPositionList.layoutManager = LinearLayoutManager(this)
        rvEtfPositionList.addItemDecoration(LinearDividerDecoration.Builder().build())
        rvEtfPositionList.adapter = mAdapter
        // The load-more request uses the same stockCode and inputType as the refresh in
        // onLoadData.
        mAdapter.setOnLoadMoreListener({
            presenter.loadMorePositionedList(this@EtfPositionedListActivity, stockCode, inputType)
        }, rvEtfPositionList)
        
        // The state stays LOADING until a presenter callback sets SUCCESS, EMPTY or ERROR.
        setState(IStateView.ViewState.LOADING)
    }

    override fun isRefreshEnable(): Boolean {
        return true
    }

    override fun onLoadData() {
        super.onLoadData()
        presenter.refreshPositionedList(this@EtfPositionedListActivity, stockCode, inputType)
    }

    private fun getArguments() {
        // The safe cast yields null instead of throwing on a wrong type.
        inputType = intent.getSerializableExtra(EXTRA_INPUT_TYPE) as? InputType
        stockCode = intent.getStringExtra(EXTRA_ASSET_ID)
    }

    private fun initTitle() {
        // The else branch covers a null inputType and leaves the title empty.
        val title = when (inputType) {
            InputType.ALL_STOCKS -> getString(R.string.all_positioned_stocks, stockCode)
            InputType.ALL_INDUSTRIES -> getString(R.string.all_positioned_industries, stockCode)
            else -> ""
        }
        appNavBar.setTitle(title)
    }

    override fun onPositionedListError() {
        setState(IStateView.ViewState.ERROR)
    }

    override fun onMorePositionedListError() {
        mAdapter.loadMoreFail()
    }

    // An empty later page is reported like a failed load through loadMoreFail, not loadMoreEnd.
    override fun onMorePositionedListEmpty() {
        mAdapter.loadMoreFail()
    }

    override fun onPositionedListEmpty() {
        setState(IStateView.ViewState.EMPTY)
    }

    override fun onNoMorePositioned() {
        mAdapter.loadMoreEnd()
    }

    override fun onPositionedList(list: List<EtfPositionedInfoBean>) {
        setState(IStateView.ViewState.SUCCESS)
        // setNewData replaces all items, so a refresh discards pages loaded earlier.
        mAdapter.setNewData(list)
    }

    override fun onMorePositionedList(list: List<EtfPositionedInfoBean>) {
        mAdapter.addData(list)
        // Marking completion after appending lets the next scroll to the end trigger another load.
        mAdapter.loadMoreComplete()
    }

    override fun useNewArchitecture(): Boolean {
        return true
    }

    companion object {
       /**
        * These keys are shared by both starters and getArguments.
        */
       const val EXTRA_INPUT_TYPE = "inputType"
        const val EXTRA_ASSET_ID = "assetId"

       @JvmStatic
       fun startAllPositionedStocksActivity(context: Context, stockCode: String?) {
           val intent = Intent(context, EtfPositionedListActivity::class.java)
           intent.putExtra(EXTRA_INPUT_TYPE, InputType.ALL_STOCKS)
           intent.putExtra(EXTRA_ASSET_ID, stockCode)
           context.startActivity(intent)
       }

       @JvmStatic
       fun startAllPositionedIndustriesActivity(context: Context, stockCode: String?) {
           val intent = Intent(context, EtfPositionedListActivity::class.java)
           intent.putExtra(EXTRA_INPUT_TYPE, InputType.ALL_INDUSTRIES)
           intent.putExtra(EXTRA_ASSET_ID, stockCode)
           context.startActivity(intent)
       }
   }
}
