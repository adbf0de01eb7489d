/*
 * Lists the system messages of one type, read from the MSG_TYPE extra, through SystemMsgPresenter
 * and a load-more SystemMsgAdapter. After setup, and on LoginEvent actions 101 and 102, it checks
 * the login state. Signed-in users get the first page, and everyone else gets a NeedLoginFragment
 * in the state view. mPageNo counts pages: a refresh resets it to 1 and each successful load
 * raises it, so load-more asks for the next page. Tapping a message opens its link and, if the
 * message is unread, marks it read and tells the presenter.
 */
package com.bs.trade.mine.view.activity

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import com.tellabex.common.ui.stateview.IStateView
import com.tellabex.common.utils.PrefsUtil
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.BaseApplication
import com.bs.trade.main.event.LoginEvent
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.main.helper.NavigationHelper
import com.bs.trade.main.view.activity.PdfActivity
import com.bs.trade.main.view.fragment.NeedLoginFragment
import com.bs.trade.mine.model.bean.MsgTypeBean
import com.bs.trade.mine.model.bean.SystemMsgBean
import com.bs.trade.mine.presenter.SystemMsgPresenter
import com.bs.trade.mine.view.SystemMsgView
import com.bs.trade.mine.view.adapter.SystemMsgAdapter
import com.bs.trade.remind.view.activity.StockRemindListActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MsgListActivity : BaseActivity<SystemMsgPresenter>(), SystemMsgView {
    /**
     * Stays empty until initLayout reads the intent, and an empty value closes the screen.
     */
    private var mMsgType: String = ""
    /**
     * Holds the next page to request. Example: a refresh asks for page 1 and then sets this to 2,
     * so the first load-more asks for page 2 and then sets it to 3.
     */
    private var mPageNo = 1
    private val mAdapter: SystemMsgAdapter by lazy { SystemMsgAdapter() }

    override fun getEmptyText(): CharSequence {
        return getString(R.string.empty_sys_msg)
    }

    override fun onLoadData() {
        // Reset before the request so that a pull to refresh always starts from the first page.
        mPageNo = 1
        if (presenter != null) {
            presenter!!.loadNewMessages(this, mMsgType, mPageNo)
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_msg_list
    }

    override fun getRootViewBackgroundColorResId(): Int {
        return R.color.ui_bg_window
    }

    override fun isRefreshEnable(): Boolean {
        return true
    }

    override fun initLayout(rootView: View) {
        super.initLayout(rootView)
        // A missing extra becomes "" and is then treated as empty.
        mMsgType = intent.getStringExtra(MSG_TYPE) ?: ""
        if (TextUtils.isEmpty(mMsgType)) {
            finish()
            // The return skips the rest of setup, including the login check and the first load.
            return
        }
        appNavBar.setTitle(MsgTypeBean.getMsgTypeTitle(mMsgType))
        // Only type "3" gets the right-hand button that opens the stock remind list.
        if ("3" == mMsgType){
            appNavBar.setTvRight(getString(R.string.remind_msg_list), View.OnClickListener {
                StockRemindListActivity.starter(this)
            })
            appNavBar.setTvRightColor(R.color.ui_primary)
            appNavBar.setTvRightTextSize(15f)
        }

        findViewById<RecyclerView>(R.id.rvRemindMsg)!!.setLayoutManager(
            LinearLayoutManager(this)
        )
        mAdapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                if (presenter != null) {
                    // mPageNo is read when the request is made, so load-more asks for whatever
                    // page the last successful load left.
                    presenter!!.loadMoreMessages(this@MsgListActivity, mMsgType, mPageNo)
                }
            }
        }, findViewById<RecyclerView>(R.id.rvRemindMsg))
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>?,
                view: View?,
                position: Int
            ) {
                val messageBean = mAdapter.getItem(position)
                if (!TextUtils.isEmpty(messageBean?.msgLinkUrl)) {
                    // A link ending in ".pdf" (case-sensitive) opens in PdfActivity, and any other
                    // non-empty link opens as a web page.
                    if(messageBean!!.msgLinkUrl.endsWith(".pdf")){
                        PdfActivity.startActivity(this@MsgListActivity,messageBean.msgTitle,messageBean.msgLinkUrl)
                    }else{
                        // Reads the stored up/down color setting from the common_info prefs,
                        // defaulting to COLOR_RED_UP_GREEN_DOWN.
                        val colorStr = PrefsUtil.get(this@MsgListActivity, "COLOR_UP_DOWN", String::class.java, "COLOR_RED_UP_GREEN_DOWN","common_info")

                        // colorType is 1 for COLOR_RED_UP_GREEN_DOWN, which includes the case
                        // where nothing is stored, and 2 for any other value.
                        val colorType = if(colorStr as? String=="COLOR_RED_UP_GREEN_DOWN") 1 else 2
                        // Appends with & when the link already has a query, and otherwise starts
                        // one. Example: page?id=7 becomes page?id=7&colorType=1, and page becomes
                        // page?colorType=1.
                        val finalLink = if(messageBean.msgLinkUrl?.contains("?") == true){
                            messageBean.msgLinkUrl+"&colorType="+colorType}
                        else{
                            messageBean.msgLinkUrl+"?colorType="+colorType}
                        // The link is opened from the application's current activity rather than
                        // from this one.
                        NavigationHelper.openWebLink(BaseApplication.getApp().getCurrentActivity(), null, finalLink, messageBean.msgLinkTitle)
                    }
                }
                // This runs after any navigation. An unread item is marked read in place and
                // redrawn before the presenter is told, so a second tap on it skips this block.
                if (messageBean != null && !messageBean.isRead()) {
                    messageBean.setRead(true)
                    mAdapter.notifyItemChanged(position)
                    if (presenter != null) {
                        presenter!!.onMessageClick(mMsgType, messageBean.msgId)
                    }
                }
            }
        })
        findViewById<RecyclerView>(R.id.rvRemindMsg)!!.setAdapter(mAdapter)
        // The first load starts here only when the user is signed in.
        checkAccountLoginStatus()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        // Actions 101 and 102 both re-run the login check, and all other actions are ignored.
        when (event.action) {
            101 -> {
                checkAccountLoginStatus()
            }
            102 -> {
                checkAccountLoginStatus()
            }
        }
    }

    override fun finish() {
        super.finish()
        if (presenter != null) {
            // On every exit the presenter is given the type with an empty message id, after
            // super.finish() has run.
            presenter!!.onMessageClick(mMsgType, "")
        }
    }

    private fun checkAccountLoginStatus() {
        if (AccountHelper.isLoggedIn()) {
            setState(IStateView.ViewState.SUCCESS)
            onLoadData()
        } else {
            setState(IStateView.ViewState.EXTRA)
            // commitNow places the login prompt at once, and allowing state loss lets the commit
            // go through even after the state has been saved.
            supportFragmentManager.beginTransaction()
                .replace(getHelper().stateViewId, NeedLoginFragment.newInstance())
                .commitNowAllowingStateLoss()
        }
    }

    override fun onNewMessageListSuccess(messageList: MutableList<SystemMsgBean>?) {
        // Counts the delivered page so the next load-more requests the page after it.
        mPageNo++
        mAdapter.setNewData(messageList)
    }

    override fun onMoreMessageListSuccess(messageList: MutableList<SystemMsgBean>?) {
        // Counts this page before appending it, so the next request moves on by one.
        mPageNo++
        if (messageList != null) {
            mAdapter.addData(messageList as Collection<SystemMsgBean>)
            mAdapter.loadMoreComplete()
        }
    }

    override fun onNewMessageListEmpty() {
        setState(IStateView.ViewState.EMPTY)
    }

    override fun onNoMoreMessage() {
        // Tells the adapter there are no more pages, so it stops asking for more.
        mAdapter.loadMoreEnd()
    }

    override fun onNewMessageListError(e: Throwable?) {
        // Only a failed first page shows the error state, while load-more failures are handled in
        // the adapter.
        setState(IStateView.ViewState.ERROR)
    }

    override fun onMoreMessageListError(e: Throwable?) {
        // Shows the adapter's failed load-more footer. mPageNo is unchanged, so a retry asks for
        // the same page.
        mAdapter.loadMoreFail()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun useNewArchitecture(): Boolean {
        return true
    }

    companion object {
        /**
         * Private key for the type extra; other code reads it through getMsgTypeKey.
         */
        private var MSG_TYPE = "MSG_TYPE"

        fun getMsgTypeKey(): String {
            return MSG_TYPE
        }

        @JvmStatic
        fun startActivity(context: Context, msgType: String) {
            val intent = Intent(context, MsgListActivity::class.java)
            intent.putExtra(getMsgTypeKey(), msgType)
            context.startActivity(intent)
        }
    }
}
