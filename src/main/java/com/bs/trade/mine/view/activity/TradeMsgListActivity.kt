/*
 * Shows a paged list of trade messages of type "4", but only when the user is logged in; otherwise
 * a login-prompt fragment is swapped into the state view. initLayout wires the list and adapter,
 * then calls checkAccountLoginStatus, which either loads the first page or shows the prompt; login
 * events run that check again. The presenter answers through the SystemMsgView callbacks, and each
 * success advances mPageNo so the next load-more asks for the following page. Tapping an unread
 * row marks it read locally and reports its id to the presenter, and finishing the page reports
 * once more with an empty id.
 */
package com.bs.trade.mine.view.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.tellabex.common.ui.stateview.IStateView
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.callback.LoadCallback
import com.bs.trade.main.event.LoginEvent
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.main.helper.TradeLoginHelper
import com.bs.trade.main.view.fragment.NeedLoginFragment
import com.bs.trade.mine.model.bean.SystemMsgBean
import com.bs.trade.mine.presenter.SystemMsgPresenter
import com.bs.trade.mine.view.SystemMsgView
import com.bs.trade.mine.view.adapter.TradeMsgAdapter
import kotlinx.android.synthetic.main.activity_msg_trade.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 交易消息列表页面
 */
class TradeMsgListActivity : BaseActivity<SystemMsgPresenter>(), SystemMsgView {

    /**
     * 消息类型
     */
    private var mMsgType = "4"

    //页码
    private var mPageNo = 1

    //适配器
    private val mAdapter by lazy { TradeMsgAdapter() }

    override fun getEmptyText(): CharSequence {
        return getString(com.bs.trade.R.string.empty_sys_msg)
    }

    /**
     * Restarts paging from page 1; the success callback then moves mPageNo to 2, so the first
     * load-more asks for page 2.
     */
    override fun onLoadData() {
        mPageNo = 1
        presenter?.loadNewMessages(this, mMsgType, mPageNo)
    }

    override fun initLayout(view: View?) {
        super.initLayout(view)

        //设置列表布局
        rvTradeMsg.layoutManager = LinearLayoutManager(this)

        //设置加载更多相关回调
        mAdapter.setOnLoadMoreListener({
            // No increment here: mPageNo already holds the next page, because every success
            // callback increments it.
            presenter?.loadMoreMessages(this, mMsgType, mPageNo)
        }, rvTradeMsg)

        //设置点击回调
        mAdapter.setOnItemClickListener { _, _, position ->

            //获取点击的数据项
            val bean: SystemMsgBean? = mAdapter.getItem(position) as SystemMsgBean?

            //找到数据项
            bean ?. let {

                //数据项标记为已读
                if (!it.isRead()) {

                    //标记成功之后刷新
                    it.setRead(true)
                    // The row is redrawn before the presenter is told, so the read mark shows at
                    // once without waiting for a reload.
                    mAdapter.notifyItemChanged(position)

                    //标记成功后更新数据
                    presenter?.onMessageClick(mMsgType, it.getMsgId())
                }
            }
        }

        //设置适配器
        rvTradeMsg.adapter = mAdapter

        //检查账号登录状态
        checkAccountLoginStatus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        // Codes 101 and 102 both run the same check, so the page loads data or shows the login
        // prompt according to the current login state.
        when(event.getCode()) {
            101 -> checkAccountLoginStatus()
            102 -> checkAccountLoginStatus()
        }
    }

    /**
     * 检查用户账号状态
     * 用户登录才会进行数据请求
     * 否则提示用户登录
     */
    private fun checkAccountLoginStatus() {

        //初始化ui
        if(AccountHelper.isLoggedIn()) {

            //设置成功状态
            setState(IStateView.ViewState.SUCCESS)

            //请求数据
            onLoadData()
        }
        else {

            //设置显示额外的ui
            setState(IStateView.ViewState.EXTRA)
            // The prompt fragment takes the place of the state view's content, so it is shown only
            // in the EXTRA state set just above.
            var fragment: NeedLoginFragment = NeedLoginFragment.newInstance()
            // commitNowAllowingStateLoss runs the transaction at once and does not throw if the
            // activity state has already been saved.
            supportFragmentManager.beginTransaction().replace(getHelper().stateViewId, fragment).commitNowAllowingStateLoss()
        }
    }

    //更新消息列表成功
    override fun onNewMessageListSuccess(messageList: MutableList<SystemMsgBean>?) {
        // The page counter only moves on success, so a failed first load is retried from the same
        // page.
        mPageNo++
        mAdapter.setNewData(messageList)
    }

    //加载更多消息
    override fun onMoreMessageListSuccess(messageList: MutableList<SystemMsgBean>?) {
        // After this, the next load-more requests the page after the one just appended.
        mPageNo++
        messageList?.let {
            mAdapter.addData(it)
            mAdapter.loadMoreComplete()
        }
    }

    //更新消息列表为空
    override fun onNewMessageListEmpty() {
        // An empty first page switches the whole screen to the EMPTY state.
        setState(IStateView.ViewState.EMPTY)
    }

    //加载更多为空
    override fun onNoMoreMessage() {
        mAdapter.loadMoreEnd()
    }

    //更新失败
    override fun onNewMessageListError(e: Throwable?) {
        setState(IStateView.ViewState.ERROR)
    }

    //加载更多失败
    override fun onMoreMessageListError(e: Throwable?) {
        mAdapter.loadMoreFail()
    }

    override fun finish() {
        super.finish()

        //退出时以空消息id通知presenter
        presenter?.onMessageClick(mMsgType, "")
    }

    override fun getLayoutResource(): Int = com.bs.trade.R.layout.activity_msg_trade

    override fun getRootViewBackgroundColorResId(): Int = com.bs.trade.R.color.ui_bg_window

    override fun isRefreshEnable(): Boolean = true

    override fun useEventBus(): Boolean {
        return true
    }

    override fun useNewArchitecture(): Boolean {
        return true
    }

    /**
     * 启动交易消息列表页面
     */
    companion object {

        /**
         * 静态启动交易消息列表页面
         *
         * @param context
         */
        @JvmStatic
        fun startActivity(context: Context) {
            // The Intent is only started from inside the callback passed to requireLogin.
            TradeLoginHelper(context).requireLogin(object : LoadCallback {
                override fun onLoad() {
                    context.startActivity(Intent(context, TradeMsgListActivity::class.java))
                }
            })
        }
    }

}
