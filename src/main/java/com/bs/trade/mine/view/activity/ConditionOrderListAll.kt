/*
 * Shows a screen of condition orders split into three swipeable tabs, each backed by a
 * ConditionOrderStatusFragment for one status code, and holds the IPO-related view callbacks that
 * toggle a financing-intention row, a banner and a notice text. Launching goes through launch,
 * which starts the activity only from the callback passed to u.a(context).a. onLoadData and two
 * event-bus handlers all funnel into checkSessionValid, which subscribes UserInfoSubscriber to a
 * request for the current user id. initLayout must fill mTitles and mFragmentList before the
 * adapter is built and bound to the pager and tab strip.
 */
package com.bs.trade.mine.view.activity

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.view.View

import com.tellabex.common.ui.stateview.IStateView
import com.tellabex.common.utils.z
import com.tellabex.common.view.b
import com.bs.trade.R
import com.bs.trade.ipo.model.bean.IntentionIpoInfoApiBean
import com.bs.trade.ipo.model.bean.IpoInfoBean
import com.bs.trade.ipo.presenter.g
import com.bs.trade.ipo.view.f
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.a.e
import com.bs.trade.main.a.m
import com.bs.trade.main.bean.BaseResponse
import com.bs.trade.main.bean.NoticeInfoListBean
import com.bs.trade.main.bean.UserBean
import com.bs.trade.main.helper.az
import com.bs.trade.main.helper.u
import com.bs.trade.main.model.bean.Ad
import com.bs.trade.main.view.a_2
import com.bs.trade.mine.model.bean.IpoCenterInfoBean
import com.bs.trade.quotation.view.fragment.ConditionOrderStatusFragment

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.condition_order_all.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Takes g as its presenter type and implements f and a_2, whose callbacks are the override methods
 * below.
 */
class ConditionOrderListAll : BaseActivity<g>(),f, a_2 {

    companion object {

        @JvmStatic
        fun startActivity(context: Context) {
            ConditionOrderListAll.launch(context)
        }
         @JvmStatic
         fun launch(context: Context) {

            // The Intent is built and started only inside the callback's a(), so nothing opens if
            // that callback is never invoked.
            u.a(context).a(object : com.bs.trade.main.b.f {
                override fun a() {
                    var intent = Intent(context, ConditionOrderListAll::class.java)
                    context.startActivity(intent)
                }
            })
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.condition_order_all
    }

    override fun initLayout(view: View?) {
        super.initLayout(view)

        setState(IStateView.ViewState.SUCCESS)
        // Titles are cleared first so a repeated initLayout cannot add duplicate tab labels.
        mTitles.clear()
        mTitles.add("监控中")
        mTitles.add("已触发")
        mTitles.add("已失效")


        // Fragment order must match mTitles: status "1" is the first tab, "2" the second and "3"
        // the third.
        mFragmentList.add(ConditionOrderStatusFragment.newInstance("1"))
        mFragmentList.add(ConditionOrderStatusFragment.newInstance("2"))
        mFragmentList.add(ConditionOrderStatusFragment.newInstance("3"))
        mPageAdapter = b(supportFragmentManager, mFragmentList)
        mPageAdapter.b(mTitles)
        cvp_condition_order.setAdapter(mPageAdapter)
        // With three pages, a limit of 3 keeps every tab's fragment alive instead of rebuilding it
        // when swiping away.
        cvp_condition_order.offscreenPageLimit = 3


        tl_condition_order.setViewPager(cvp_condition_order)

    }

    override fun onLoadData() {
        checkSessionValid()
    }

    override fun isRefreshEnable(): Boolean {
        return true
    }

    private fun checkSessionValid() {
        val userId = az.c()
        // When no user id is available, no request is made and no subscription is added.
        if (userId != "") {
            addSubscription(com.bs.trade.mine.b.a.b.a().a(userId)
                    .a(rx.android.b.a.a())
                    .b(UserInfoSubscriber())
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(routerEvent: m) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: e) {
        // Both this event and the IPO event below rerun the session check, and they arrive only
        // because useEventBus returns true.
        onLoadData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: com.bs.trade.ipo.a.a) {
        onLoadData()

    }
    /**
     * ipo融资意向回调
     */
    override
    fun onIpoIntentionListSuccess(list: List<IntentionIpoInfoApiBean.DataBean>) {
        setState(IStateView.ViewState.SUCCESS)
        // An empty list hides the row entirely rather than showing a label with no names.
        if (list.isEmpty()) {
            rl_financing_intention.visibility = View.GONE
        } else {
            rl_financing_intention.visibility = View.VISIBLE
            val stockName = listToString(list)
            tv_financing_intention.text = "融资额度意向统计：" + stockName
        }

    }

    override
    fun onAdPicsEmpty() {
        banner_ipo.visibility = View.GONE
    }

    /**
     * Joins stock names with "、" and drops the trailing separator, e.g. names A and B give "A、B、"
     * and then "A、B"; an empty list yields an empty string.
     */
    private fun listToString(ipoList: List<IntentionIpoInfoApiBean.DataBean>): String {
        val sb = StringBuffer("")
        for (beanAll in ipoList) {
            sb.append(beanAll.stockName)
            sb.append("、")
        }

        var stockName = sb.toString()
        if (stockName.endsWith("、")) {
            stockName = stockName.substring(0, stockName.length - 1)
        }
        return stockName

    }

    fun onFetchIPODetailError(err: String) {

    }

    fun onFetchIPODetailSuccess(t: IpoInfoBean) {

    }

    override fun onIpoCenterSuccess(t: IpoCenterInfoBean) {}

    override fun onNoticeInfoError(err: String) {
        ipoMainNoticeTv.visibility = View.GONE

    }

    override fun onNoticeInfoSuccess(t: NoticeInfoListBean) {
        setState(IStateView.ViewState.SUCCESS)
        // Only notices with type 1 are shown; when several match, each overwrites the text, so the
        // last one wins.
        t.data.forEach {
            bean->
            if (bean.type == 1){
                ipoMainNoticeTv.visibility = View.VISIBLE
                ipoMainNoticeTv.text = z.d(bean.content)
            }

        }
    }

    override fun onAdPics(ads: List<Ad>) {
    }

    override fun useNewArchitecture(): Boolean {
        return true
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * 会话检查
     */
    class UserInfoSubscriber : com.bs.trade.main.e<BaseResponse<UserBean>>()


    private var isRefreshData = false

    private lateinit var mPageAdapter: b

    private val mPageSize = 50

    private var mPageNo = 1

    /**
     * Filled in initLayout and handed to the page adapter in tab order.
     */
    private val mFragmentList = mutableListOf<Fragment>()

    private val mTitles = mutableListOf<String>()

}
