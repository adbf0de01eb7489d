/*
 * Public fund home screen: an ad banner above a ViewPager that holds a single hot fund list, plus
 * shortcuts to the profit ranking and to cash fund purchase. onLoadData, which is lazy because
 * isLazyLoadEnable returns true, asks AdPresenter for banner ads, refreshes fund risk info for a
 * logged-in user, and reloads the embedded hot fund fragment. The ad callbacks move the state view
 * from EXTRA to SUCCESS and either show or hide the banner. The cash shortcut chains a trade
 * login, a product risk check and a cash fund list fetch before the purchase screen opens.
 */
package com.bs.trade.financial.view.fragment.publicfund

import android.support.v4.app.Fragment
import android.view.View
import android.widget.ImageView
import cn.bingoogolapple.bgabanner.BGABanner
import com.tellabex.common.ui.stateview.IStateView
import com.tellabex.common.utils.imageloader.ImageLoaderManager
import com.tellabex.common.view.FragmentStateListAdapter
import com.bs.trade.R
import com.bs.trade.financial.helper.FundCashHelper
import com.bs.trade.financial.helper.FundRiskHelper
import com.bs.trade.financial.presenter.AdPresenter
import com.bs.trade.financial.view.FinancialAdView
import com.bs.trade.financial.view.activity.cash.FundCashBuyActivity
import com.bs.trade.financial.view.activity.publicfund.FundProfitRangeActivity
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.callback.LoadCallback
import com.bs.trade.main.callback.PollingCallback
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.main.helper.NavigationHelper
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.helper.ToastUtil
import com.bs.trade.main.helper.TradeLoginHelper
import com.bs.trade.main.helper.appbar.AppBarLayout
import com.bs.trade.main.model.bean.Ad
import kotlinx.android.synthetic.main.fragment_fund_public.*

class FundPublicFragment : BaseFragment<AdPresenter>(), View.OnClickListener, BGABanner.Adapter<ImageView, Ad>, BGABanner.Delegate<ImageView, Ad>, FinancialAdView {

    private lateinit var mAdapter: FragmentStateListAdapter
    private val mFragmentList = ArrayList<Fragment>()

    // One instance for the fragment's lifetime; initViews puts it in the pager, and onLoadData and
    // the cash flow's onStop reload it directly.
    private var hkdFragment = FundHotProductFragment.newInstance("")

    companion object {

        @JvmStatic
        fun newInstance(): FundPublicFragment {
            return FundPublicFragment()
        }
    }

    override fun onLoadData() {
        super.onLoadData()

        // 广告图片
        presenter.loadAdPics(context)
        // 基金风险等级
        if (AccountHelper.isLoggedIn()) {
            FundRiskHelper.refreshRiskInfo(false)
        }
        // 热门基金
        hkdFragment.onLoadData()
    }

    override fun initLayout(view: View?) {
        super.initLayout(view)
        // The screen stays in EXTRA until onAdPics or onAdPicsEmpty switches it to SUCCESS.
        setState(IStateView.ViewState.EXTRA)
        initViews()
    }

    private fun initViews() {
        ll_fund_rank.setOnClickListener(this)
        ll_fund_cash.setOnClickListener(this)

        bannerPublic.setDelegate(this)
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                // Pull-to-refresh is allowed only while the app bar is fully expanded: offset 0
                // enables it, and any collapse, such as offset -120, disables it so the two
                // gestures do not compete.
                helper.refreshLayout.setEnabled(verticalOffset >= 0)
            }
        })

        // Clearing the pager views and the list first keeps hkdFragment from being added twice if
        // initViews runs again.
        vpFundPublic.removeAllViews()
        mFragmentList.clear()
        mFragmentList.add(hkdFragment)

        mAdapter = FragmentStateListAdapter(childFragmentManager, mFragmentList)
        vpFundPublic.adapter = mAdapter
        vpFundPublic.offscreenPageLimit = 1
    }

    /**
     * 获取广告后的回调
     */
    override fun onAdPics(ads: List<Ad>) {
        setState(IStateView.ViewState.SUCCESS)
        bannerContainer.visibility = View.VISIBLE

        bannerPublic.setAdapter(this)
        // Auto-play is on only with two or more ads, so a single ad stays still.
        bannerPublic.setAutoPlayAble(ads.size > 1)
        bannerPublic.setData(ads, null)
    }

    /**
     * 广告返回空后的回调
     */
    override fun onAdPicsEmpty() {
        setState(IStateView.ViewState.SUCCESS)
        bannerContainer.visibility = View.GONE
    }

    override fun fillBannerItem(banner: BGABanner?, itemView: ImageView?, model: Ad?, position: Int) {
        // Loads the ad's image URL into the banner slot, showing the loading placeholder until the
        // image arrives.
        ImageLoaderManager.loadWithContext(model?.imgUrl, R.drawable.ysf_image_placeholder_loading, itemView!!)
    }

    override fun onBannerItemClick(banner: BGABanner?, itemView: ImageView?, model: Ad?, position: Int) {
        // A banner tap opens the ad's Android link as a web page, titled with the ad's title.
        NavigationHelper.openWebLink(activity, null, model?.androidUrl, model?.title)
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        // Compares the clicked view against the two shortcut rows by reference.
        if (view == ll_fund_rank) {
            // 收益排行
            FundProfitRangeActivity.startActivity(context, "", "0")
        } else if (view == ll_fund_cash) {
            val tradeLoginHelper = TradeLoginHelper.create(context)
            // Everything after this point sits inside onLoad, so the risk check and purchase flow
            // run only when the login helper invokes that callback.
            tradeLoginHelper.requireLogin(object : LoadCallback {
                override fun onLoad() {
                    /**
                     * 判断股票风险和公募基金风险
                     * */
                    if (FundRiskHelper.checkProductRisk(context, 0, false)) {
                        /**
                         * 拉取信息（挂出loading框）
                         * */
                        showWaiting("", true)
                        // showWaiting above is closed by each of the three callbacks before it
                        // does anything else.
                        FundCashHelper.fetchFundCashList(object : PollingCallback {
                            override fun onStart() {
                                dismissWaiting()
                            }

                            override fun onStop() {
                                dismissWaiting()
                                // On stop the user is told the product is closed for subscription
                                // and redemption, and the hot fund list is reloaded.
                                ToastUtil.showToast(ResUtils.getString2(R.string.PRODUCT_CLOSED_FOR_SUBSCRIPTION_AND_REDEMPTION))
                                hkdFragment.onLoadData()
                            }

                            // On refresh the purchase screen opens without a fund id; the let
                            // skips this if the fragment no longer has a context.
                            override fun onRefresh() {
                                dismissWaiting()
                                /**
                                 * pid 未传
                                 * */
                                context?.let { FundCashBuyActivity.startWithoutFund(it) }
                            }
                        })
                    }

                }
            })
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_fund_public
    }

    // This works with the app bar offset listener in initViews, which turns the refresh layout off
    // whenever the bar collapses.
    override fun isRefreshEnable(): Boolean {
        return true
    }

    override fun getRootViewBackgroundColorResId(): Int {
        return R.color.ui_bg_window
    }

    override fun isLazyLoadEnable(): Boolean {
        return true
    }
}
