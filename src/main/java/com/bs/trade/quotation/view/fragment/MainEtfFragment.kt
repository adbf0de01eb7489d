/*
 * Drives the ETF home screen: a tip line, an ETF learn-more line, an ad banner and a list of ETFs,
 * each filled from its own presenter request. onLoadData checks any stored login session, then
 * fires four presenter loads whose results come back through the EtfInfoView callbacks; each
 * callback only toggles visibility or replaces data in its own section. picList mirrors the banner
 * images by index so a banner click can find its link. A list tap hands every row, not just the
 * tapped one, to the detail navigator together with the tapped position.
 */
package com.bs.trade.quotation.view.fragment

import android.support.v7.widget.LinearLayoutManager
import android.view.View

import butterknife.ButterKnife

import com.tellabex.common.helper.GlidePictureLoader
import com.tellabex.common.ui.stateview.IStateView
import com.tellabex.common.utils.CollectionUtils
import com.bs.trade.R
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.LinearDividerDecoration
import com.bs.trade.main.ErrorSubscriber
import com.bs.trade.main.bean.BaseResponse
import com.bs.trade.main.bean.IndividualBean
import com.bs.trade.main.bean.TipBean
import com.bs.trade.main.bean.UserBean
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.main.helper.AppUrlHelper
import com.bs.trade.main.helper.NavigationHelper
import com.bs.trade.main.model.bean.Ad
import com.bs.trade.main.navigation.IndividualNavigator
import com.bs.trade.mine.login.api.AccountApi
import com.bs.trade.quotation.presenter.EtfInfoPresenter
import com.bs.trade.quotation.repo.bean.EtfMainBean
import com.bs.trade.quotation.view.EtfInfoView
import com.bs.trade.quotation.view.activity.AllEtfListActivity
import com.bs.trade.quotation.view.activity.UnderstandEtfActivity
import com.bs.trade.quotation.view.adapter.EtfMainInfoAdapter
import com.chad.library.adapter.base.BaseQuickAdapter

import kotlinx.android.synthetic.main.fragment_main_etf.*

import rx.android.schedulers.AndroidSchedulers

class MainEtfFragment : BaseFragment<EtfInfoPresenter>(), EtfInfoView {

    /**
     * Holds the ads shown in the banner, index-aligned with the image URLs, and is replaced in
     * full by each initBanner call.
     */
    private val picList = mutableListOf<Ad>()
    /**
     * Created on first use in initRecyclerView; the same instance is kept across refreshes and
     * only its data is swapped.
     */
    private val mAdapter: EtfMainInfoAdapter by lazy { EtfMainInfoAdapter() }

    override fun isLazyLoadEnable() = true
    override fun isFullScreenFragment() = true
    override fun isRefreshEnable() = true
    override fun isFragmentPageStatisticsEnable() = true


    /**
     * Listeners and the adapter are attached once here, so later presenter callbacks only change
     * data and visibility.
     */
    override fun initLayout(view: View?) {
        super.initLayout(view)
        view?.apply {
            ButterKnife.bind(this@MainEtfFragment, this)
        }
        initListeners()
        initRecyclerView()

    }

    override fun getLayoutResource() = R.layout.fragment_main_etf

    /**
     * Each of the four loads reports through its own view callback, so the sections update
     * independently; context!! throws if the fragment has no context at this point.
     */
    override fun onLoadData() {
        super.onLoadData()
        checkSessionValid()
        presenter?.loadTopTip(context!!)
        presenter?.loadLearnMoreEtfTip(context!!)
        presenter?.loadAdPics(context!!)
        presenter?.loadEtfInfo(context!!)
    }

    private fun checkSessionValid() {
        // Only queries the server when a session is stored; the reply goes to SessionSubscriber,
        // which adds nothing to ErrorSubscriber's handling.
        if (AccountHelper.getLoginSession() != "") {
            addSubscription(
                    AccountApi.getInstance()
                            .getAccountInfoBySession(AccountHelper.getLoginSession())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(SessionSubscriber())
            )
        }
    }

    override fun onTopTipEmpty() {
        tvTipMessage.visibility = View.GONE
    }

    /**
     * The click listener is replaced on every success, so it always opens the latest tip's URL
     * with the session parameter appended.
     */
    override fun onTopTipSuccess(tipBean: TipBean) {
        tvTipMessage.visibility = View.VISIBLE
        tvTipMessage.text = tipBean.message
        tvTipMessage.setOnClickListener {
            NavigationHelper.openWebLink(context, null, AppUrlHelper.appendSessionParam(tipBean.url), tipBean.title)
        }
    }

    override fun onLearnMoreEtfTip(msg: String) {
        tvLearnMoreEtf.visibility = View.VISIBLE
        tvLearnMoreEtf.text = msg
    }

    /**
     * Swaps the default image for the live banner before loading the ads into it.
     */
    override fun onAdPics(ads: List<Ad>) {
        bannerEtf.visibility = View.VISIBLE
        ivBannerDefault.visibility = View.GONE

        initBanner(ads)
    }

    override fun onAdPicsEmpty() {
        bannerEtf.visibility = View.GONE
        ivBannerDefault.visibility = View.VISIBLE
    }

    /**
     * SUCCESS is set even for an empty list; the header, view-all and thinking sections are only
     * shown, and rows only replaced, when the list has entries, so an empty reply leaves earlier
     * rows and sections unchanged.
     */
    override fun onFetchEtfInfoSuccess(etfMainBean: EtfMainBean) {
        setState(IStateView.ViewState.SUCCESS)
        if(!CollectionUtils.isNullOrEmpty(etfMainBean.list)){
            header.visibility = View.VISIBLE
            flViewAllEtf.visibility = View.VISIBLE
            thinking.visibility = View.VISIBLE

            mAdapter.setNewData(etfMainBean.list)
        }
    }

    /**
     * A failed reply shows the empty state, while onFetchEtfInfoError below shows the error state.
     */
    override fun onFetchEtfInfoFailed() {
        setState(IStateView.ViewState.EMPTY)
    }

    override fun onFetchEtfInfoError() {
        setState(IStateView.ViewState.ERROR)
    }

    private fun initListeners() {
        // The text and the view-all frame both open the full ETF list.
        tvAllEtf.setOnClickListener {
            AllEtfListActivity.startActivity(context)
        }

        flViewAllEtf.setOnClickListener {
            AllEtfListActivity.startActivity(context)
        }

        tvLearnMoreEtf.setOnClickListener {
            UnderstandEtfActivity.startActivity(context!!)
        }
    }

    private fun initRecyclerView() {
        rvEtf.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Nested scrolling is off so the list moves with its enclosing scroll container instead of
        // scrolling by itself.
        rvEtf.isNestedScrollingEnabled = false
        // A transparent 10-unit divider spaces the rows, including after the last one.
        rvEtf.addItemDecoration(LinearDividerDecoration.Builder()
                .setDividerColor(R.color.transparent)
                .setDividerSize(10f)
                .setStartInset(0f)
                .setShowLastDivider(true)
                .build()
        )
        rvEtf.adapter = mAdapter
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Builds a bean for every row so the detail screen can page through them all;
                // tapping row 2 of 5 passes five beans and position 2, with each bean's market
                // taken from MarketType.fromSymbol on its assetId.
                if (adapter is EtfMainInfoAdapter) {
                    val list = ArrayList<IndividualBean>()
                    val datas = adapter.data
                    datas.forEach {
                        val code = it.assetId
                        val name = it.cnName
                        val market = MarketType.fromSymbol(it.assetId)
                        list.add(IndividualBean(code, name, market, 3))
                    }
                    IndividualNavigator.openIndividualDetailList(activity, list, position)
                }
            }
        })

    }

    private fun initBanner(ads: List<Ad>) {
        picList.clear()
        picList.addAll(ads)
        // Image URLs are added in ad order, so banner index i matches picList[i].
        bannerEtf.setImages(mutableListOf<String>().apply {
            ads.forEach {
                add(it.imgUrl)
            }
        })
                .setImageLoader(GlidePictureLoader())
                .setDelayTime(3000)
                .setOnBannerListener {
                    // Ignores a click position beyond the stored ads, so it never indexes past the
                    // end of picList.
                    if (picList.size > it) {
                        NavigationHelper.openWebLink(activity, null, picList[it].androidUrl, picList[it].title)
                    }

                }
                .isAutoPlay(false)
                .start()
    }

    /**
     * Receives the session check reply; it defines no handling of its own beyond ErrorSubscriber.
     */
    class SessionSubscriber internal constructor() : ErrorSubscriber<BaseResponse<UserBean>>()

    companion object {
        @JvmStatic
        fun newInstance(): MainEtfFragment {
            return MainEtfFragment()
        }
    }
}
