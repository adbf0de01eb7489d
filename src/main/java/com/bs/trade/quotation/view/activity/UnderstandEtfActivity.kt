/*
 * Displays ETF notice ads in a RecyclerView and opens an item's Android link in a web page when it
 * is tapped. initLayout wires the list and shows the LOADING state. onLoadData asks the presenter
 * to fetch the notices. The presenter then reports back through one of three callbacks, which
 * switch the state view to SUCCESS, EMPTY or ERROR. Only the success callback gives the ads to the
 * adapter.
 */
package com.bs.trade.quotation.view.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import com.tellabex.common.ui.stateview.IStateView
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.LinearDividerDecoration
import com.bs.trade.main.helper.NavigationHelper
import com.bs.trade.main.model.bean.Ad
import com.bs.trade.quotation.presenter.EtfNoticePresenter
import com.bs.trade.quotation.view.EtfNoticeView
import com.bs.trade.quotation.view.adapter.UnderstandEtfAdapter
import kotlinx.android.synthetic.main.activity_understand_etf.*

class UnderstandEtfActivity : BaseActivity<EtfNoticePresenter>(), EtfNoticeView {

    // The adapter is created on first access, so the click listener set in initRecyclerView and
    // the ads from onFetchEtfNoticesSuccess go to the same instance.
    private val mAdapter: UnderstandEtfAdapter by lazy {
        UnderstandEtfAdapter()
    }

    override fun onLoadData() {
        super.onLoadData()
        // If presenter is null, no fetch is made and the view keeps its current state, such as
        // LOADING from initLayout.
        presenter?.fetchEtfNotices(this)
    }

    override fun onFetchEtfNoticesSuccess(ads: List<Ad>) {
        setState(IStateView.ViewState.SUCCESS)
        mAdapter.setNewData(ads)
    }

    override fun onFetchEtfNoticesEmpty() {
        setState(IStateView.ViewState.EMPTY)
    }

    override fun onFetchEtfNoticesFailed() {
        setState(IStateView.ViewState.ERROR)
    }

    override fun getLayoutResource(): Int  = R.layout.activity_understand_etf

    override fun initLayout(view: View) {
        super.initLayout(view)

        initRecyclerView()
        // LOADING is set after the list is wired and stays until one of the three presenter
        // callbacks replaces it.
        setState(IStateView.ViewState.LOADING)
    }

    override fun useNewArchitecture(): Boolean {
        return true
    }

    private fun initRecyclerView() {
        rvUnderstandEtf.layoutManager = LinearLayoutManager(this)
        rvUnderstandEtf.addItemDecoration(LinearDividerDecoration.Builder().setShowLastDivider(true).build())
        rvUnderstandEtf.adapter = mAdapter

        // The type check lets the callback's adapter be read as UnderstandEtfAdapter. Taps on
        // items whose androidUrl is null or empty do nothing, because TextUtils.isEmpty is true
        // for both.
        mAdapter.setOnItemClickListener { adapter, view, position ->
            if (adapter is UnderstandEtfAdapter) {
                if (!TextUtils.isEmpty(adapter.data[position].androidUrl)) {
                    NavigationHelper.openWebLink(this, null, adapter.data[position].androidUrl, adapter.data[position].title)
                }
            }
        }
    }

    override fun isRefreshEnable(): Boolean = true

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            // No extras are passed, because the screen needs only a context to start.
            context.startActivity(Intent(context, UnderstandEtfActivity::class.java))
        }
    }
}
