/*
 * Shows the signed-in user's stock reminders in a RecyclerView and lets each entry be edited or
 * cancelled. Every load goes through checkAccountLoginStatus: a logged-in user triggers
 * fetchRemindList, otherwise the state area is replaced with a login prompt fragment. The check
 * runs on resume, on login events and after a successful cancel. The presenter's callbacks then
 * switch the screen between success, empty and error states.
 */
package com.bs.trade.remind.view.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.event.LoginEvent
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.main.view.fragment.NeedLoginFragment
import com.bs.trade.main.view.widget.CustomDialogBuilder
import com.bs.trade.remind.model.bean.StockRemindBean
import com.bs.trade.remind.presenter.StockRemindListPresenter
import com.bs.trade.remind.view.StockRemindListView
import com.bs.trade.remind.view.adapter.RemindStockAdapter
import com.tellabex.common.ui.stateview.IStateView
import kotlinx.android.synthetic.main.activity_stock_remind.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 我的提醒列表 Activity
 */
class StockRemindListActivity : BaseActivity<StockRemindListPresenter>(), StockRemindListView, RemindStockAdapter.RemindActionListener {

    companion object {
        @JvmStatic
        fun starter(context: Context) {
            context.startActivity(Intent(context, StockRemindListActivity::class.java))
        }
    }

    /**
     * The activity is passed for both constructor arguments; it implements RemindActionListener,
     * whose remindEdit and remindCancel handle row actions.
     */
    private val mAdapter by lazy { RemindStockAdapter(this, this) }

    override fun initLayout(rootView: View?) {
        super.initLayout(rootView)

        rvStockRemind.layoutManager = LinearLayoutManager(this)
        rvStockRemind.adapter = mAdapter
    }

    /**
     * Rerunning the login check on every resume reloads the list, for example after returning from
     * the settings screen, with the waiting dialog shown.
     */
    override fun onResume() {
        super.onResume()

        // 登录检测
        checkAccountLoginStatus(true)
    }

    override fun onLoadData() {
        presenter?.fetchRemindList(this)
    }

    override fun getLayoutResource() = R.layout.activity_stock_remind

    override fun getRootViewBackgroundColorResId() = R.color.ui_bg_window

    override fun isRefreshEnable() = true

    override fun useEventBus() = true

    override fun useNewArchitecture() = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        // Types 101 and 102 both rerun the login check without a waiting dialog; any other type is
        // ignored.
        when (event.type) {
            101 -> {
                checkAccountLoginStatus(false)
            }

            102 -> {
                checkAccountLoginStatus(false)
            }
        }
    }

    /**
     * 设置登录检测。
     *
     * @param showWaiting 是否显示加载对话框。
     */
    private fun checkAccountLoginStatus(showWaiting: Boolean) {
        // The state becomes SUCCESS at once and data is reloaded; the presenter's callbacks then
        // pick the final state.
        if (AccountHelper.isLoggedIn()) {
            setState(IStateView.ViewState.SUCCESS)

            if (showWaiting) {
                showWaiting("", true)
            }

            onLoadData()
        } else {
            setState(IStateView.ViewState.EXTRA)

            // commitNowAllowingStateLoss places the login prompt synchronously and does not throw
            // if the activity state was already saved.
            supportFragmentManager.beginTransaction()
                    .replace(helper.stateViewId, NeedLoginFragment.newInstance())
                    .commitNowAllowingStateLoss()
        }
    }

    override fun onRemindListError() {
        setState(IStateView.ViewState.ERROR)
    }

    override fun onRemindListSuccess(stockRemindList: List<StockRemindBean>?) {
        setState(IStateView.ViewState.SUCCESS)

        mAdapter.replaceData(stockRemindList)
        // LoadMoreBaseAdapter.replaceData refills the list without refreshing the view
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Reloading through the login check refreshes the list after a delete, without a waiting
     * dialog.
     */
    override fun onCancelSuccess() {
        checkAccountLoginStatus(false)
    }

    override fun onRemindListEmpty() {
        setState(IStateView.ViewState.EMPTY)
    }

    override fun remindEdit(assetId: String) {
        StockRemindSettingActivity.startActivity(this, assetId)
    }

    override fun remindCancel(assetId: String) {
        // Deletion starts only after confirmation; the negative button has no listener.
        CustomDialogBuilder(this)
                .setMessageRes(R.string.confirm_cancel_subscribe)
                .setNegativeActionRes(R.string.btn_cancel, null)
                .setPositiveActionRes(R.string.btn_ok, DialogInterface.OnClickListener { _, _ ->
                    presenter?.cancelRemind(this, assetId)
                    // This waiting dialog is closed by either cancelRemind callback.
                    showWaiting(getString(R.string.watting), false)
                })
                .show()
    }
}
