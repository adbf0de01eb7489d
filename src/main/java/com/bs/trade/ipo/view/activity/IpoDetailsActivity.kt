/*
 * Shows one IPO stock's details as a tabbed pager. onLoadData takes the stock code from the
 * launching intent and asks IpoDetailPresenter2 to fetch the details. The presenter answers
 * through the IpoDetailView callbacks: on success the activity titles the nav bar and builds the
 * pages, and on error it shows an empty-data state. The web fragments are kept in fields so that
 * back presses reach them first.
 */
package com.bs.trade.ipo.view.activity

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.View
import butterknife.ButterKnife
import com.tellabex.common.ui.stateview.IStateView
import com.tellabex.common.view.FragmentStateListAdapter
import com.bs.trade.R
import com.bs.trade.ipo.events.IpoEvent
import com.bs.trade.ipo.model.bean.IpoInfoBean
import com.bs.trade.ipo.presenter.IpoDetailPresenter2
import com.bs.trade.ipo.view.IpoDetailView
import com.bs.trade.ipo.view.fragment.IpoApplySurveyFragment
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.constant.MarketType
import com.bs.trade.main.event.LoginEvent
import com.bs.trade.main.helper.ResUtils
import com.bs.trade.main.helper.TradeFormatUtils
import com.bs.trade.main.view.fragment.AdvanceWebFragment
import com.bs.trade.main.view.fragment.PdfFragment
import com.bs.trade.trade.net.asset.AssetManager
import kotlinx.android.synthetic.main.activity_ipo_detail.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class IpoDetailsActivity : BaseActivity<IpoDetailPresenter2>(), IpoDetailView {
    override fun useNewArchitecture(): Boolean {
        return true
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_ipo_detail
    }

    override fun getStateViewBgColorRes(): Int {
        return R.color.ui_bg_window
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun initLayout(view: View) {
        super.initLayout(view)
        ButterKnife.bind(this, view)

        // The screen stays in LOADING until a fetch callback sets SUCCESS or ERROR.
        setState(IStateView.ViewState.LOADING)
    }

    private var mIPOInfoBean: IpoInfoBean? = null
    private var stockCode = ""

    override fun onLoadData() {
        super.onLoadData()

        // The extra is read first, and a stockCode query on the intent's URI overrides it. For
        // example, extra 00700 with ?stockCode=09988 fetches 09988. With neither present, the
        // fetch still runs with an empty code.
        intent.getStringExtra("stock_code")?.let { stockCode = it }
        intent.data?.let{
            intent.data?.getQueryParameter("stockCode")?.let {
                stockCode = intent.data!!.getQueryParameter("stockCode")!!
            }
        }
        // With no presenter, nothing is fetched and the screen stays in LOADING.
        presenter?.fetchIpoDetail(this, stockCode)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginEvent) {
        // Only type 102 is acted on, and then the handler only returns the screen to LOADING.
        if (event.type == 102) {
            setState(IStateView.ViewState.LOADING)

        }
    }

    /**
     * Each field is set only when its page is built, and is read only by onBackPressed. A PDF
     * prospectus page is never stored in these fields.
     */
    private var mRatingFragment: AdvanceWebFragment? = null
    private var mCompanyProfileFragment: AdvanceWebFragment? = null
    private var mProspectusFragment: AdvanceWebFragment? = null

    /**
     * Tries the company profile, prospectus and rating fragments in that order. The first visible
     * one whose onBackPressed returns true consumes the press; otherwise the activity goes back.
     */
    override fun onBackPressed() {
        // 判断是否能返回
        var fragment = mCompanyProfileFragment
        if (fragment != null && fragment.isViewPagerFragmentVisible) {
            if (fragment.onBackPressed()) {
                return
            }
        }
        fragment = mProspectusFragment
        if (fragment != null && fragment.isViewPagerFragmentVisible) {
            if (fragment.onBackPressed()) {
                return
            }
        }
        fragment = mRatingFragment
        if (fragment != null && fragment.isViewPagerFragmentVisible) {
            if (fragment.onBackPressed()) {
                return
            }
        }
        super.onBackPressed()
    }

    override fun onFetchIPODetailSuccess(bean: IpoInfoBean) {
        setState(IStateView.ViewState.SUCCESS)
        mIPOInfoBean = bean
        initViews(bean)
    }

    override fun onFetchIPODetailError(msg: String) {
        // With no bean available, the nav bar falls back to the generic detail title and an
        // empty-data subhead.
        appNavBar.setTitle(getString(R.string.ipo_detail))
        appNavBar.setTitleIncluded(false)
        appNavBar.setSubheadTitle(ResUtils.getString2(R.string.empty_data))
        setState(IStateView.ViewState.ERROR)
    }

    private fun initViews(bean: IpoInfoBean) {
        appNavBar.setTitle(bean.stockName)
        appNavBar.setTitleIncluded(false)
        // The suffix is always taken for MarketType.HK.
        appNavBar.setSubheadTitle(TradeFormatUtils.appendMarketSuffix(MarketType.HK, bean.stockCode))
        initViewPager(bean)
    }

    private fun initViewPager(bean: IpoInfoBean) {
        // Fragments and titles are appended in pairs, so tab i shows title i. The survey page
        // always comes first. For example, a companyDescUrl plus a link ending in .pdf, with no
        // ratingsUrl, gives three tabs.
        val mFragments = ArrayList<Fragment>()
        val mTitles = ArrayList<String>()
        //孖展情况
        mFragments.add(IpoApplySurveyFragment.newInstance(bean))
        mTitles.add(getString(R.string.apply_survey))
        //公司资料
        if (!TextUtils.isEmpty(bean.companyDescUrl)) {
            val fragment = AdvanceWebFragment.newInstance(bean.companyDescUrl)
            mFragments.add(fragment)
            mTitles.add(getString(R.string.company_data))
            mCompanyProfileFragment = fragment
        }
        //招股书
        if (!TextUtils.isEmpty(bean.link) && !TextUtils.equals("Http://", bean.link)) {
            if (bean.link.endsWith(".pdf")) {
                mFragments.add(PdfFragment.newInstance(bean.link))
            } else {
                val fragment = AdvanceWebFragment.newInstance(bean.link)
                mFragments.add(fragment)
                mProspectusFragment = fragment
            }
            mTitles.add(getString(R.string.ipo_prospectus))
        }
        //研究评级
        if (!TextUtils.isEmpty(bean.ratingsUrl)) {
            val fragment = AdvanceWebFragment.newInstance(bean.ratingsUrl)
            mFragments.add(fragment)
            mTitles.add(getString(R.string.rating))
            mRatingFragment = fragment
        }
        val adapter = FragmentStateListAdapter(supportFragmentManager, mFragments, mTitles)
        vpIPODetail.adapter = adapter
        // A limit equal to the page count keeps every page alive instead of recreating it on
        // swipe.
        vpIPODetail.offscreenPageLimit = mTitles.size
        stlIPODetail.setViewPager(vpIPODetail)
        stlIPODetail.setTabSpaceEqual(true)
        stlIPODetail.setTabWidth(0f)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(ipoEvent: IpoEvent?) {
        // Any IpoEvent, including null, triggers the refresh; the event's content is not read.
        AssetManager.getInstance().refreshAssets(true)
    }

    companion object {
        /**
         * JvmStatic lets Java call this directly on the class. The code goes under stock_code, the
         * extra that onLoadData reads.
         */
        @JvmStatic
        fun startActivity(context: Context, stockCode: String) {
            val intent = Intent(context, IpoDetailsActivity::class.java)
            intent.putExtra("stock_code", stockCode)
            context.startActivity(intent)
        }
    }
}
