/*
 * Hosts a condition-order screen: three ConditionOrderStatusFragment pages sit in a pager tied to
 * a tab strip, with one title per page. Loading goes from onLoadData to checkSessionValid, which
 * registers a request through addSubscription, and either subscribed event also reruns onLoadData.
 * The activity also takes the f and a_2 view callbacks, which show or hide the financing-intention
 * row, the notice text and the banner.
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

import kotlinx.android.synthetic.main.condition_order_detail.*

import org.greenrobot.eventbus.ThreadMode

class ConditionOrderDetail : BaseActivity<g>(), f, a_2 {

    private var isRefreshData = false

    companion object {

        @JvmStatic
        fun startActivity(context: Context) {
            // The Intent is built and started only when u.a(context) calls back a() on this
            // object, so nothing opens until that callback fires.
            u.a(context).a(object : com.bs.trade.main.b.f {
                override fun a() {
                    val intent = Intent(context, ConditionOrderDetail::class.java)
                    context.startActivity(intent)
                }
            })
        }
    }

    private val mPageSize = 50
    private var mPageNo = 1

    private lateinit var mPageAdapter: b

    private val mFragmentList = mutableListOf<Fragment>()
    private val mTitles = mutableListOf<String>()

    override fun initLayout(rootView: View?) {
        super.initLayout(rootView)

        setState(IStateView.ViewState.SUCCESS)

        mTitles.clear()
        mTitles.add("监控中")
        mTitles.add("已触发")
        mTitles.add("已失效")

        // Pages match titles by index: "1" sits under the first title, "2" under the second and
        // "3" under the third, so both lists must keep the same order and length.
        mFragmentList.add(ConditionOrderStatusFragment.newInstance("1"))
        mFragmentList.add(ConditionOrderStatusFragment.newInstance("2"))
        mFragmentList.add(ConditionOrderStatusFragment.newInstance("3"))

        // The adapter gets the fragment list first and the titles afterwards through b(mTitles),
        // and it must be attached to the pager before setViewPager links the tab strip.
        mPageAdapter = b(
                supportFragmentManager, mFragmentList)
        // 传入标题
        mPageAdapter.b(mTitles)
        cvp_condition_order.adapter = mPageAdapter
        cvp_condition_order.offscreenPageLimit = 3 //直接缓存所有标签
        tl_condition_order.setViewPager(cvp_condition_order)

    }

    override fun isRefreshEnable(): Boolean = true

    override fun onLoadData() {
        checkSessionValid()

    }

    private fun checkSessionValid() {
        // The request is only registered when az.c() returns non-empty text; otherwise onLoadData
        // does nothing.
        if (az.c() != "") {
            addSubscription(com.bs.trade.mine.b.a.b.a().a(az.c())
                    .a(rx.android.b.a.a())
                    .b(UserInfoSubscriber()))
        }
    }

    /**
     * Both event types lead to onLoadData, so either one repeats the same request as a refresh
     * would.
     */
    @org.greenrobot.eventbus.i(a = ThreadMode.MAIN)
    fun onEventMainThread(event: e) {
        onLoadData()
    }

    @org.greenrobot.eventbus.i(a = ThreadMode.MAIN)
    fun onEventMainThread(event: com.bs.trade.ipo.a.a) {
        onLoadData()
    }

    /**
     * No members are overridden, so every response goes through the base class behaviour.
     */
    class UserInfoSubscriber : com.bs.trade.main.e<BaseResponse<UserBean>>()

    /**
     * 客户自身融资意向意向数据
     */
    override fun onIpoIntentionListSuccess(list: List<IntentionIpoInfoApiBean.DataBean>) {
        setState(IStateView.ViewState.SUCCESS)
        when {
            // With an empty list the whole intention row is hidden rather than showing an empty
            // label.
            list.isEmpty() -> rl_financing_intention.visibility = View.GONE
            else -> {
                rl_financing_intention.visibility = View.VISIBLE
                val ipoList = listToString(list)
                tv_financing_intention.text = "融资额度意向统计：${ipoList}"
            }
        }
    }

    /**
     * 将Ipo名称列表转换成String
     */
    private fun listToString(ipoList: List<IntentionIpoInfoApiBean.DataBean>): String {
        val buffer = StringBuffer("")
        for (bean in ipoList) {
            buffer.append(bean.stockName)
            buffer.append("、")
        }
        // Names "A" and "B" build "A、B、", and the trailing separator is cut to give "A、B"; an
        // empty list gives an empty string.
        return when {
            buffer.endsWith("、") -> buffer.substring(0, buffer.length - 1)
            else -> buffer.toString()
        }
    }

    override fun onIpoCenterSuccess(t: IpoCenterInfoBean) {

    }

    override fun onNoticeInfoSuccess(noticeInfoListBean: NoticeInfoListBean) {
        setState(IStateView.ViewState.SUCCESS)

        // Only type 1 notices are shown, and if several match, the last one's content stays. If
        // none match, the notice view keeps its earlier visibility.
        noticeInfoListBean.data.forEach {
            if (it.type == 1) {
                ipoMainNoticeTv.visibility = View.VISIBLE
                ipoMainNoticeTv.text = z.d(it.content)
            }
        }
    }

    override fun onNoticeInfoError(msg: String) {
        // A failed notice request hides the view, which undoes any text shown by an earlier
        // success.
        ipoMainNoticeTv.visibility = View.GONE
    }

    override fun onAdPics(ads: List<Ad>) {

    }

    override fun onAdPicsEmpty() {
        banner_ipo.visibility = View.GONE
    }

    fun onFetchIPODetailSuccess(bean: IpoInfoBean) {

    }

    fun onFetchIPODetailError(msg: String) {

    }

    override fun getLayoutResource(): Int {
        return R.layout.condition_order_detail
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * Events of type m are received but not acted on.
     */
    @org.greenrobot.eventbus.i(a = ThreadMode.MAIN)
    fun onEventMainThread(routerEvent: m) {
    }

    override fun useNewArchitecture(): Boolean = true

}
