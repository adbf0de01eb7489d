/*
 * Shows the signed-in user's system message list for one fixed message type, or a login prompt
 * when no account is signed in. checkAccountLoginStatus decides between the two: signed in, it
 * sets the SUCCESS state and asks the presenter for the first page. The adapter's load-more
 * listener asks for later pages. The presenter is handed this activity as a SysStockRemindMsgView,
 * and those callbacks either fill the adapter or switch the page state. Login events run the same
 * check again, so the page can switch between the list and the prompt while it stays open.
 */
package com.bs.trade.mine.view.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.tellabex.common.ui.stateview.IStateView.ViewState
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.event.LoginEvent
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.main.view.fragment.NeedLoginFragment
import com.bs.trade.mine.model.bean.SystemMsgBean
import com.bs.trade.mine.presenter.SysStockRemindMsgPresenter
import com.bs.trade.mine.view.SysStockRemindMsgView
import com.bs.trade.mine.view.adapter.SystemMsgAdapter
import com.bs.trade.remind.view.activity.StockRemindListActivity
import com.chad.library.adapter.base.BaseQuickAdapter

import kotlinx.android.synthetic.main.activity_sys_stock_remind_msg.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 涨跌警告系统提示信息列表
 */
class SysStockRemindMsgActivity : BaseActivity<SysStockRemindMsgPresenter>(), SysStockRemindMsgView {

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            // No extras are put on the intent, because the message type is fixed in mMsgType.
            val intent = Intent(context, SysStockRemindMsgActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getEmptyText(): CharSequence? {
        return getString(R.string.empty_sys_msg)
    }

    /**
     * Created lazily on first use in initLayout, then kept for the activity's lifetime; every
     * callback below writes into this one instance.
     */
    private val mAdapter: SystemMsgAdapter by lazy { SystemMsgAdapter() }

    /**
     * Sent with every presenter call (first page, next page, destroy), so all three must see the
     * same value.
     */
    private val mMsgType = "3"

    override fun getLayoutResource(): Int {
        return R.layout.activity_sys_stock_remind_msg
    }

    override fun onLoadData() {
        // Only reached from checkAccountLoginStatus in this file, so a first-page request happens
        // only while an account is logged in.
        presenter?.loadNewMessageList(this, mMsgType)
    }

    override fun initLayout(view: View?) {
        super.initLayout(view)
        // The right-hand nav text opens the remind list screen.
        appNavBar.setRightText(getString(R.string.remind_msg_list),
                View.OnClickListener { StockRemindListActivity.starter(this) })

        appNavBar.setTvRightColor(R.color.ui_primary)
        rvRemindMsg.layoutManager = LinearLayoutManager(this)
        // Registered against rvRemindMsg so the adapter can fire it when the list is scrolled near
        // its end; each request is closed by loadMoreComplete, loadMoreEnd or loadMoreFail in the
        // callbacks below.
        mAdapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
            presenter?.loadMoreMessageList(this, mMsgType)
        }, rvRemindMsg)
        rvRemindMsg.adapter = mAdapter
        // Runs after the adapter is attached, so a first page loaded from here already has a place
        // to go.
        checkAccountLoginStatus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        when (event.code) {
            // Codes 101 and 102 both re-check the login state; any other code is ignored.
            101 -> checkAccountLoginStatus()
            102 -> checkAccountLoginStatus()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter gets the same type on destroy, matching the type it was asked to load.
        presenter?.onPageDestroy(mMsgType)
    }

    override fun isRefreshEnable(): Boolean {
        return true
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun useNewArchitecture(): Boolean {
        return true
    }

    /**
     * Runs on layout and on each handled login event, so it may run several times in one activity.
     */
    private fun checkAccountLoginStatus() {
        if (AccountHelper.isLoggedIn()) {
            setState(ViewState.SUCCESS)
            onLoadData()
        } else {
            // In the EXTRA state the state view's container holds NeedLoginFragment;
            // commitAllowingStateLoss lets this replace succeed even if an event arrives after the
            // activity state was saved.
            setState(ViewState.EXTRA)
            //显示未登录
            supportFragmentManager.beginTransaction()
                    .replace(helper.stateViewId, NeedLoginFragment.newInstance())
                    .commitAllowingStateLoss()
        }
    }

    override fun onNewMessageListSuccess(messageList: MutableList<SystemMsgBean>?,
                                         latestRemindContent: String?) {
        // setNewData replaces whatever was shown before, so a reload after login does not append
        // to stale items.
        mAdapter.setNewData(messageList)
    }

    override fun onMoreMessageListSuccess(messageList: MutableList<SystemMsgBean>?,
                                          latestRemindContent: String?) {
        // If the list is null, neither addData nor loadMoreComplete runs.
        messageList?.apply {
            mAdapter.addData(messageList)
            mAdapter.loadMoreComplete()
        }
    }

    override fun onMessageListEmpty(latestRemindContent: String?) {
        // The whole page switches to EMPTY, whose text comes from getEmptyText.
        setState(ViewState.EMPTY)
    }

    override fun onNoMoreMessage() {
        mAdapter.loadMoreEnd()
    }

    override fun onMessageListError(e: Throwable?) {
        // A first-page failure replaces the whole page with the error state.
        setState(ViewState.ERROR)
    }

    override fun onMoreMessageListError(e: Throwable?) {
        // A next-page failure only marks the load-more footer as failed and keeps the loaded
        // items.
        mAdapter.loadMoreFail()
    }
}
