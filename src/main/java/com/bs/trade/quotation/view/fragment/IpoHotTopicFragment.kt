/*
 * Shows one tab page per hot topic entry, with the stock names as tab titles, and reloads the list
 * each time the fragment becomes visible. On success it rebuilds the page fragments only when the
 * number of entries differs from the current number of pages. When the counts match, it keeps the
 * pages and pushes each new stock code into them. The pager adapter and the tab strip are created
 * on the first success and are updated in place after that.
 */
package com.bs.trade.quotation.view.fragment

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View

import com.tellabex.common.ui.stateview.IStateView
import com.tellabex.common.view.FragmentListPagerAdapter
import com.bs.trade.R
import com.bs.trade.main.BaseFragment
import com.bs.trade.quotation.model.bean.HotTopicListBean
import com.bs.trade.quotation.presenter.HotTopicListPresenter
import com.bs.trade.quotation.view.HotSpotListView
import com.flyco.tablayout.SlidingTabLayout

class IpoHotTopicFragment : BaseFragment<HotTopicListPresenter>(), HotSpotListView {


    companion object {
        @JvmStatic
        fun newInstance() = IpoHotTopicFragment()
    }

    override fun getLayoutResource() = R.layout.fragment_ipo_hot_topic_layout
    override fun getRootViewBackgroundColorResId() = R.color.ui_bg_window
    /**
     * 数据适配器
     */
    private var mPageAdapter: FragmentListPagerAdapter? = null
    /**
     * 标题池
     */
    private val mTitles = mutableListOf<String>()
    /**
     * 页面pool
     */
    private val mFragmentList = mutableListOf<Fragment>()
    /**
     * 标记产品数量与现有页面数量是否一致
     */
    private var isDiff = false

    override fun initLayout(view: View) {
        super.initLayout(view)
        setState(IStateView.ViewState.LOADING)
    }

    override fun onLoadData() {
        super.onLoadData()
        presenter.loadHotTopicList(context)
    }

    override fun onVisible() {
        super.onVisible()
        // Calling onLoadData here means every return to visibility triggers another request to the
        // presenter.
        onLoadData()
    }

    override fun onHotSpotListSuccess(hotTopicListBean: HotTopicListBean) {

        setState(IStateView.ViewState.SUCCESS)

        // Titles are rebuilt on every success, in result order, so tab i always shows entry i.
        mTitles.clear()
        // Despite its name, isDiff is true when the counts are equal. For example, 3 entries and 3
        // existing pages keep the pages, while 4 entries rebuild all of them.
        isDiff = hotTopicListBean.result.size == mFragmentList.size

        if (!isDiff) {
            mFragmentList.clear()
            mFragmentList.apply {
                hotTopicListBean.result.forEach {
                    mTitles.add(it.stockName!!)
                    add(IpoHotTopicPageFragment.newInstance("0",it.stockCode))
                }
            }
        } else {
            //更新标题
            hotTopicListBean.result.forEach { mTitles.add(it.stockName!!) }
        }

        // The first success binds the adapter to mFragmentList and links the tab strip to the
        // pager. offscreenPageLimit keeps up to three pages on each side alive.
        if (mPageAdapter == null) {
            mPageAdapter = FragmentListPagerAdapter(childFragmentManager, mFragmentList)
            view!!.findViewById<ViewPager>(R.id.hot_topic_vp)!!.adapter = mPageAdapter
            view!!.findViewById<ViewPager>(R.id.hot_topic_vp)!!.offscreenPageLimit = 3
            view!!.findViewById<SlidingTabLayout>(R.id.hot_topic_stl)!!.setViewPager(view!!.findViewById<ViewPager>(R.id.hot_topic_vp)!!)
        } else if (!isDiff) {
            // Counts differed, so the adapter is given the rebuilt page list.
            mPageAdapter?.setFragments(mFragmentList)
        } else {
            // Counts matched, so page i is reused and receives the stock code of entry i. Every
            // page in the list is an IpoHotTopicPageFragment.
            mFragmentList.forEachIndexed { index, fragment -> (fragment as IpoHotTopicPageFragment).updatePageData(hotTopicListBean.result[index].stockCode) }
        }
        // Titles are assigned after the pages are set, and notifyDataSetChanged then redraws the
        // tabs with them.
        mPageAdapter?.titles = mTitles
        view!!.findViewById<SlidingTabLayout>(R.id.hot_topic_stl)!!.notifyDataSetChanged()

    }

    override fun onHotSpotListEmpty() {
        setState(IStateView.ViewState.EMPTY)
    }

    override fun onHotSpotListError() {
        setState(IStateView.ViewState.ERROR)
    }
}
