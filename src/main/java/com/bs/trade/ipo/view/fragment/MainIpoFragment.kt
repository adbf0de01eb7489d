package com.bs.trade.ipo.view.fragment

import android.support.v4.app.Fragment
import android.view.View
import com.tellabex.common.helper.GlidePictureLoader
import com.tellabex.common.view.FragmentStateListAdapter
import com.bs.trade.R
import com.bs.trade.ipo.model.bean.IntentionIpoInfoApiBean
import com.bs.trade.ipo.model.bean.IpoInfoBean
import com.bs.trade.ipo.presenter.IpoHomePresenter
import com.bs.trade.ipo.view.IpoHomeView
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.event.CountHolder
import com.bs.trade.main.event.LoginEvent
import com.bs.trade.ipo.events.IpoEvent
import com.bs.trade.main.helper.NavigationHelper
import com.bs.trade.main.model.bean.Ad
import com.bs.trade.mine.model.bean.IpoCenterInfoBean
import com.bs.trade.quotation.view.fragment.IpoListedStockFragment
import com.bs.trade.quotation.view.fragment.IpoRecursiveTableFragment
import com.bs.trade.quotation.view.fragment.IpoSubscribeFragment
import kotlinx.android.synthetic.main.fragment_main_ipo.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 行情页的新股中心：广告、IPO 中心数目、融资意向，以及认购中 / 已公布 / 已上市 / 新股一览四个页签。
 */
class MainIpoFragment : BaseFragment<IpoHomePresenter>(), IpoHomeView {

    private val mAds = mutableListOf<Ad>()

    override fun getLayoutResource() = R.layout.fragment_main_ipo

    override fun isLazyLoadEnable() = true

    override fun isFullScreenFragment() = true

    override fun useEventBus() = true

    override fun initLayout(view: View?) {
        super.initLayout(view)
        val fragments = listOf<Fragment>(
                IpoSubscribeFragment.newInstance(IpoInfoBean.STATE_APPLYING),
                IpoSubscribeFragment.newInstance(IpoInfoBean.STATE_ABOUT_TO_BEGIN),
                IpoListedStockFragment.newInstance(),
                IpoRecursiveTableFragment.newInstance())
        val titles = resources.getStringArray(R.array.ipo_main_tabs)
        vp_ipo.adapter = FragmentStateListAdapter(childFragmentManager, fragments, titles.toList())
        vp_ipo.offscreenPageLimit = fragments.size
        tl_ipo.setViewPager(vp_ipo, titles)
    }

    override fun onLoadData() {
        super.onLoadData()
        presenter?.loadAds(context!!)
        presenter?.loadIpoCenter(context!!)
        presenter?.loadIpoIntentions(context!!, 1, 50)
    }

    /**
     * 行情页 IPO 中心入口：401/402 认购中，403 已公布代码，404 在场交易。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CountHolder) {
        val tab = when (event.count) {
            401, 402 -> 0
            403 -> 1
            404 -> 2
            else -> -1
        }
        if (tab >= 0 && vp_ipo != null) {
            vp_ipo.currentItem = tab
        }
    }

    /** Login state and IPO applications change the centre's counts. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        context?.let { presenter?.loadIpoCenter(it) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: IpoEvent) {
        context?.let { presenter?.loadIpoCenter(it) }
    }

    override fun onAdPics(ads: List<Ad>) {
        mAds.clear()
        mAds.addAll(ads)
        banner_ipo.visibility = View.VISIBLE
        banner_ipo.setImages(ads.map { it.imgUrl })
                .setImageLoader(GlidePictureLoader())
                .setDelayTime(3000)
                .setOnBannerListener {
                    if (it < mAds.size) {
                        NavigationHelper.openWebLink(activity, null, mAds[it].androidUrl, mAds[it].title)
                    }
                }
                .start()
    }

    override fun onAdPicsEmpty() {
        banner_ipo.visibility = View.GONE
    }

    override fun onIpoIntentionListSuccess(list: List<IntentionIpoInfoApiBean.DataBean>) {
        rl_financing_intention.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        tv_financing_intention.text = getString(R.string.ipo_financing_intention, list.joinToString("、") { it.stockName ?: "" })
    }

    override fun onIpoCenterSuccess(t: IpoCenterInfoBean) {
        tv_ipo_apple_count.text = t.appleCount
        tv_ipo_announce_count.text = t.announceCount
        tv_ipo_dark_count.text = t.darkCount
        tv_ipo_public_count.text = t.publicCount
    }
}
