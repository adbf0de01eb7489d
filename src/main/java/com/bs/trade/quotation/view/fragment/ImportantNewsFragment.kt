/*
 * Shows a news list with an ad banner as its header, fed by the presenter through NewsListView
 * callbacks. On lazy load the presenter is asked for ad pictures and the first page of news. Its
 * callbacks fill the banner and the list, or switch the page state to empty or error. Scrolling to
 * the end asks for more news, which is either appended or ends or fails the load-more footer.
 * picList holds the ads being shown, so banner clicks and image filling both index into it by
 * banner position.
 */
package com.bs.trade.quotation.view.fragment

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import cn.bingoogolapple.bgabanner.BGABanner

import com.tellabex.common.ui.stateview.IStateView
import com.tellabex.common.utils.CollectionUtils
import com.tellabex.common.utils.imageloader.ImageLoaderManager
import com.bs.trade.R
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.event.SkinEvent
import com.bs.trade.main.LinearDividerDecoration
import com.bs.trade.main.helper.NavigationHelper
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.bean.InformationBean
import com.bs.trade.main.model.bean.Ad
import com.bs.trade.main.view.activity.AdvancedWebActivity
import com.bs.trade.quotation.presenter.ImportantNewsPresenter
import com.bs.trade.quotation.view.adapter.ImportantNewsAdapter
import com.bs.trade.quotation.view.NewsListView
import com.chad.library.adapter.base.BaseQuickAdapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *  重要快讯页面
 */
class ImportantNewsFragment : BaseFragment<ImportantNewsPresenter>() , BGABanner.Adapter<ImageView,String>,
        BGABanner.Delegate<ImageView,String>, NewsListView {

    companion object {
        @JvmStatic fun newInstance() = ImportantNewsFragment()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Delivered on the main thread because useEventBus returns true. A skin change refetches only
     * the news, not the ads, and the result replaces the list through onNewsList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(skinEvent: SkinEvent) {
        if (presenter != null) {
            presenter.fetchNews(context!!)
        }
    }

    override fun isFragmentPageStatisticsEnable() = true

    override fun isLazyLoadEnable() = true

    override fun isRefreshEnable() = true

    override fun getLayoutResource() = R.layout.fragment_important_news

    override fun getRootViewBackgroundColorResId() = R.color.ui_bg_window

    //广告信息
    private lateinit var bannerInfo: BGABanner

    private val mAdapter : ImportantNewsAdapter by lazy { ImportantNewsAdapter() }
    /**
     * Holds the ads from the last onAdPics call. Banner filling and clicks rely on its order
     * matching the image list passed to setData.
     */
    private val picList: MutableList<Ad> by lazy { mutableListOf<Ad>() }

    override fun onLoadData() {
        super.onLoadData()
        if (presenter != null) {
            presenter.loadAdPics(context!!)
            presenter.fetchNews(context!!)
        }
    }

    override fun initLayout(view: View) {
        super.initLayout(view)
        initViews()
    }

    private fun initViews() {
        // The inflated banner layout becomes the adapter's header view, so it scrolls above the
        // news rows.
        val headerView = LayoutInflater.from(context).inflate(R.layout.banner_important_news, null)
        //初始化广告
        bannerInfo = headerView.findViewById<BGABanner>(R.id.banner_information)!!
        bannerInfo.setDelegate(this)

        view!!.findViewById<RecyclerView>(R.id.rvImportantNews)!!.layoutManager = LinearLayoutManager(activity)
        mAdapter.addHeaderView(headerView)
        view!!.findViewById<RecyclerView>(R.id.rvImportantNews)!!.adapter = mAdapter

        view!!.findViewById<RecyclerView>(R.id.rvImportantNews)!!.addItemDecoration(LinearDividerDecoration.Builder()
                .setDividerColor(R.color.ui_divider_assist)
                .build())

        mAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val informationBean = mAdapter.data[position]
            AdvancedWebActivity.startActivity(activity, ResUtils.getString(R.string.activity_title_important_news), informationBean.url, informationBean.title, informationBean.logoUrl)
        })

        // Load-more is bound to the news RecyclerView. The footer is settled by onMoreNewsList,
        // onNoMoreNews or onMoreNewsListError, depending on the presenter's result.
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            presenter.loadMoreNews(context!!)
        }, view!!.findViewById<RecyclerView>(R.id.rvImportantNews)!!)

    }

    override fun onVisible() {
        super.onVisible()
        // Auto-play runs only while the page is visible and is stopped in onInvisible.
        bannerInfo.startAutoPlay()
    }

    override fun onInvisible() {
        super.onInvisible()
        bannerInfo.stopAutoPlay()
    }

    override fun onAdPicsEmpty() {
        bannerInfo.visibility = View.GONE
    }

    /**
     * Replaces picList and builds images and titles in the same order as the ads. For example, two
     * ads give two images, so auto-play is on, while a single ad turns it off.
     */
    override fun onAdPics(ads: List<Ad>) {
        bannerInfo.visibility = View.VISIBLE
        picList.clear()
        picList.addAll(ads)

        val images = mutableListOf<String>()
        val titles = mutableListOf<String>()
        ads.forEach {
            images.add(it.imgUrl)
            titles.add(it.title)
        }

        bannerInfo.setAdapter(this)
        bannerInfo.setAutoPlayAble(images.size > 1)
        bannerInfo.setData(images, titles)
    }

    override fun onNewsListError(e: Throwable) {
        setState(IStateView.ViewState.ERROR)
    }

    override fun onMoreNewsListError(e: Throwable) {
        mAdapter.loadMoreFail()
    }

    override fun onNewsListEmpty() {
        setState(IStateView.ViewState.EMPTY)
    }

    override fun onNoMoreNews() {
        mAdapter.loadMoreEnd()
    }

    /**
     * setNewData replaces the rows, so both the first load and a skin refetch start from a fresh
     * list.
     */
    override fun onNewsList(informationBeans: List<InformationBean>) {
        setState(IStateView.ViewState.SUCCESS)
        mAdapter.setNewData(informationBeans)
    }

    override fun onMoreNewsList(informationBeans: List<InformationBean>) {
        // Appends to the existing rows and then marks this load-more round as complete so the next
        // one can start.
        mAdapter.addData(informationBeans as Collection<InformationBean>)
        mAdapter.loadMoreComplete()
    }

    override fun onBannerItemClick(banner: BGABanner?, itemView: ImageView?, model: String?, position: Int) {
        // Navigates only when the position lies within picList. For example, with two ads a
        // position of 2 does nothing.
        if (CollectionUtils.sizeOf(picList) > position){
            NavigationHelper.openWebLink(activity, null, picList!![position].androidUrl, picList!![position].title)
        }
    }

    /**
     * The model string is not used here; the image URL is read from picList at the same position
     * instead.
     */
    override fun fillBannerItem(banner: BGABanner?, itemView: ImageView?, model: String?, position: Int) {
        val url = picList!![position].imgUrl
        ImageLoaderManager.loadWithContext(url, R.drawable.ysf_image_placeholder_loading, itemView!!)
    }
}
