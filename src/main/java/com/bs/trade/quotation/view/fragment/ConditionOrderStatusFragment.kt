/*
 * Shows a paged list of IpoInfoBean rows for the status string given to newInstance, loading pages
 * through the presenter and feeding them into a list adapter. Page 1 is requested on resume, from
 * onLoadData and on some bus events. onIpoListSuccess replaces the list, onIpoListLoadMoreSuccess
 * appends to it, and both advance mPageNo only after a full page of mPageSize rows. initLayout
 * must read status before any load, because every presenter call passes it along. A share-child
 * click calls presenter.shareIpo, and onFetchIPODetailSuccess renders a bean into an off-screen
 * image that it passes to ah.a.
 */
package com.bs.trade.quotation.view.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.design.widget.CoordinatorLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.tellabex.common.ui.stateview.IStateView
import com.tellabex.common.utils.f
import com.tellabex.common.utils.s
import com.bs.trade.R
import com.bs.trade.ipo.model.bean.IpoInfoBean
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.a.d
import com.bs.trade.main.a.p
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.helper.ah
import com.bs.trade.main.helper.aw
import com.bs.trade.main.helper.az
import com.bs.trade.main.view.widget.PageStateView
import com.bs.trade.mine.view.activity.ConditionOrderDetail
import com.bs.trade.mine.view.activity.LoginActivity
import com.bs.trade.quotation.presenter.j
import com.bs.trade.quotation.view.z
import com.qiniu.util.UIUtil
import com.tencent.bugly.crashreport.CrashReport
import kotlinx.android.synthetic.main.fragment_ipo_tab_list.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

class ConditionOrderStatusFragment : BaseFragment<j>(), z {

    /**
     * Kept in step with the adapter: it is cleared and refilled on a first-page result and
     * appended to on each later page.
     */
    private val mIpoList: MutableList<IpoInfoBean> = ArrayList()
    private lateinit var status: String
    /**
     * Read only by mEmptyView; while it is true, the empty view takes the no-data branch whatever
     * az.a() returns.
     */
    private var isAll = true
    /**
     * Sent to the presenter as the page size and also used to judge whether more pages exist, so a
     * result of exactly 50 rows counts as full.
     */
    private val mPageSize = 50
    private val mAdapter by lazy { com.bs.trade.mine.view.adapter.a() }
    /**
     * The 1-based page to request next; it is reset to 1 before each reload and raised by one
     * after each full page.
     */
    private var mPageNo = 1

    private var isLoadDataSuccess: Boolean = false

    override fun initLayout(view: View) {
        super.initLayout(view)
        // Becomes an empty string when there are no arguments or no STATUS key, and that empty
        // string is then sent as the status on every load.
        status = arguments?.getString(STATUS)?: ""
        initViews()
    }


    override fun onResume() {
        super.onResume()
        // Runs on every resume and reloads from page 1.
        mPageNo = 1
        presenter.loadIpoList(activity!!, status, mPageNo, mPageSize)
    }


    override fun onLoadData() {
        super.onLoadData()
        if (presenter != null) {
            mPageNo = 1
            presenter.loadIpoList(activity!!, status, mPageNo, mPageSize)
        }
    }

    /**
     * Builds a new 400dp-tall PageStateView on every read; the login prompt appears only when
     * az.a() is false and isAll is false, otherwise a no-data icon shows with getEmptyText().
     */
    private val mEmptyView: PageStateView
        get() {
            val pageStateView = PageStateView(activity, f.dpToPx(activity, 400f))
            if (!az.a() && !isAll) {
                pageStateView.setIcon(R.drawable.ic_need_login)
                pageStateView.setText(R.string.tip_need_login)
                pageStateView.setAction(getString(R.string.go_login), View.OnClickListener { LoginActivity.startActivity(context) })
                pageStateView.setActionVisible(true)
            } else {
                pageStateView.setIcon(R.drawable.no_message_z)
                pageStateView.setText(getEmptyText())
            }

            return pageStateView
        }

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        rv_ipo_tab_list.layoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false)
        rv_ipo_tab_list.isNestedScrollingEnabled = true
        mAdapter.setEmptyView(mEmptyView)
        mAdapter.setOnItemClickListener { _, _, _ ->
            ConditionOrderDetail.start(activity!!)
        }

        mAdapter.setOnLoadMoreListener({
            // Requests mPageNo only when the adapter holds at least a page's worth of rows, such
            // as 50 after page 1; with 30 rows, paging ends instead.
            if (mAdapter.data.size >= mPageSize) {
                presenter?.loadIpoList(activity!!, status, mPageNo, mPageSize)
            } else {
                mAdapter.loadMoreEnd()
            }
        }, rv_ipo_tab_list)

        // Only clicks on luckyIpoShareLl with a non-null item reach the presenter, and the item's
        // stockCode is what gets passed along.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = adapter.getItem(position) as IpoInfoBean?
            if (view.id == R.id.luckyIpoShareLl && bean != null) {
                presenter?.shareIpo(activity!!, bean.stockCode)
            }
        }

        rv_ipo_tab_list.adapter = mAdapter
        // Stays in EXTRA until the first result switches the state to SUCCESS or ERROR.
        setState(IStateView.ViewState.EXTRA)
    }

    override fun onIpoListSuccess(ipoList: List<IpoInfoBean>) {
        setState(IStateView.ViewState.SUCCESS)
        mIpoList.clear()
        mIpoList.addAll(ipoList)
        mAdapter.setNewData(ArrayList(ipoList))
        isLoadDataSuccess = true
        // Example: 50 rows give loadMoreComplete and raise mPageNo to 2, so the next load-more
        // asks for page 2; 49 rows give loadMoreEnd and leave mPageNo at 1.
        if (ipoList.size == mPageSize) {
            mAdapter.loadMoreComplete()
            mPageNo++
        } else {
            mAdapter.loadMoreEnd()
        }
    }

    override fun onIpoListError() {
        // Only the page state changes; the adapter data and mPageNo keep their previous values.
        setState(IStateView.ViewState.ERROR)
    }


    override fun onIpoListLoadMoreSuccess(list: List<IpoInfoBean>) {
        mIpoList.addAll(list)
        mAdapter.addData(list)
        isLoadDataSuccess = true
        if (list.size == mPageSize) {
            mAdapter.loadMoreComplete()
            mPageNo++
        } else {
            mAdapter.loadMoreEnd()
        }
    }

    override fun onIpoListLoadMoreEmpty() {
        mAdapter.loadMoreEnd()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(skinEvent: p) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: d) {
        // Reloads from this event are skipped while the fragment is not visible.
        if (isFragmentVisible) {
            onLoadData()
        }
    }

    //新股认购
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: com.bs.trade.ipo.a.a) {
        if (isFragmentVisible) {
            // This event reloads only the list whose status is "1".
            if (status.equals("1")) {
                onLoadData()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onFetchIPODetailSuccess(bean: IpoInfoBean) {
        try {
            val layout: View = LayoutInflater.from(getContext()).inflate(R.layout.share_win_ballot_image_layout, null)
            val stockNameTv = layout.findViewById(R.id.share_image_stock_name_tv) as TextView
            val stockCodeTv = layout.findViewById(R.id.share_image_stock_code_tv) as TextView
            val countTv = layout.findViewById(R.id.share_image_count_tv) as TextView
            val priceTv = layout.findViewById(R.id.share_image_price_tv) as TextView
            stockNameTv.setText(bean.stockName)
            stockCodeTv.setText(aw.b(MarketType.HK, bean.stockCode))
            countTv.setText(s.c(bean.quantityAllotted).toString())
            priceTv.setText(com.bs.trade.main.helper.z.c(bean.finalBalance))
            // Measuring with 0, 0 passes unspecified specs, so the layout takes its wrap-content
            // size, which captureView then uses as the bitmap dimensions.
            layout.measure(0, 0)
            val bitmap = UIUtil.captureView(layout, layout.measuredWidth, layout.measuredHeight)
            // The timestamp keeps repeated shares of the same stock from producing the same file
            // name.
            val fileName = bean.stockName + System.currentTimeMillis() + ".png"
            ah.a(getContext(), view!!.findViewById<CoordinatorLayout>(R.id.main_ipo_root_view)!!, bitmap, fileName, bean.stockName, true)
        } catch (e: Exception) {
            CrashReport.postCatchedException(e)
        }
    }

    override fun onFetchIPODetailError(msg: String) {}

    override fun getLayoutResource(): Int {
        return R.layout.fragment_ipo_tab_list
    }

    override fun getRootViewBackgroundColorResId(): Int {
        return R.color.ui_bg_window
    }

    override fun isFragmentPageStatisticsEnable(): Boolean {
        return true
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun isLazyLoadEnable(): Boolean {
        return true
    }

    override fun isRefreshEnable(): Boolean {
        return true
    }

    companion object {
        private const val STATUS = "status"

        @JvmStatic
        fun newInstance(status: String): ConditionOrderStatusFragment {
            val fragment = ConditionOrderStatusFragment()
            val data = Bundle()
            data.putString(STATUS, status)
            fragment.arguments = data
            return fragment
        }
    }
}
