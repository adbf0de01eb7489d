/*
 * Lists the accounts saved on this device and lets the user switch to one or remove one. The saved
 * list is a JSON array of UserBean stored under the common pref "LOGGED_IN_USERS". onResume reads
 * and sorts it again each time the screen shows. Tapping a row either sends the user to
 * LoginActivity or logs in with the row's stored session through AccountApi, then records that
 * user's prefs. A failed session login with code 1004 clears the row's session, and a confirmed
 * long press removes the row. Both changes rewrite the same pref.
 */
package com.bs.trade.mine.view.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import com.tellabex.common.baseclass.BasePresenter
import com.tellabex.common.net.ApiException
import com.tellabex.common.ui.stateview.IStateView
import com.tellabex.common.utils.JsonUtils
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.BaseApplication
import com.bs.trade.main.ErrorSubscriber
import com.bs.trade.main.LinearDividerDecoration
import com.bs.trade.main.bean.UserBean
import com.bs.trade.main.helper.AccountHelper
import com.bs.trade.main.helper.DialogHelper
import com.bs.trade.main.helper.LoginHelper
import com.bs.trade.main.helper.UserPrefs
import com.bs.trade.main.view.widget.CustomDialogBuilder
import com.bs.trade.mine.event.Sentinel
import com.bs.trade.mine.login.api.AccountApi
import com.bs.trade.mine.view.adapter.UserSwitchAdapter
import com.bs.trade.trade.net.asset.AssetManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_switch_user.*
import org.greenrobot.eventbus.EventBus
import rx.android.schedulers.AndroidSchedulers
import java.util.Collections

/**
 * There is no screen-specific presenter; data comes from prefs and from AccountApi calls made
 * inside the item listeners.
 */
class SwitchUserActivity : BaseActivity<BasePresenter<*>>() {

    override fun getLayoutResource(): Int = R.layout.activity_switch_user

    override fun useNewArchitecture(): Boolean = true

    /**
     * Created on first access and shared by initRecycleView, onResume and both listeners, so
     * setNewData and notifyDataSetChanged always act on the attached adapter.
     */
    private val mAdapter by lazy { UserSwitchAdapter() }

    override fun initLayout(view: View?) {
        super.initLayout(view)
        appNavBar.setRightIcon(R.drawable.icon_nav_help, View.OnClickListener {
            CustomDialogBuilder(this@SwitchUserActivity)
                    .setTitleText(getString(R.string.switch_user))
                    .setMessageRes(R.string.add_user_tip)
                    .setPositiveActionRes(R.string.ok, null)
                    .show()
        })
        tvAddUser.setOnClickListener {
            // The click is ignored unless BaseApplication reports this activity as the current
            // one.
            if (this == BaseApplication.getApp().currentActivity) {
                LoginActivity.startActivity(this)
            }
        }
        initRecycleView()
    }

    override fun onResume() {
        super.onResume()
        // Reading here, not once at creation, means users added or removed on other screens appear
        // whenever this screen returns.
        val userData: String? = UserPrefs.getCommonString("LOGGED_IN_USERS")
        // A null or empty string both give the EMPTY state, and the adapter keeps whatever data it
        // already had.
        if (TextUtils.isEmpty(userData)) {
            setState(IStateView.ViewState.EMPTY)
        } else {
            // The result is cast unchecked to MutableList<UserBean>, and Collections.sort requires
            // UserBean to be Comparable, so the display order is whatever its compareTo defines.
            val list = JsonUtils.fromJson(userData, MutableList::class.java, UserBean::class.java) as MutableList<UserBean>
            Collections.sort(list)
            mAdapter.setNewData(list)
            setState(IStateView.ViewState.SUCCESS)
        }

    }

    private fun initRecycleView() {
        rvUsers.layoutManager = LinearLayoutManager(this)
        rvUsers.addItemDecoration(LinearDividerDecoration.Builder()
                .setDividerColor(R.color.ui_bg_window).build())
        rvUsers.adapter = mAdapter
        mAdapter.setOnItemClickListener(
                BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                    (adapter as UserSwitchAdapter).getItem(position)?.let { bean ->
                        val curUserId: String = AccountHelper.getUserId()
                        // Tapping a different user with no stored session saves that name for the
                        // login screen and closes this one, so the user signs in there again.
                        if (curUserId != bean.userId && TextUtils.isEmpty(bean.session)) {
                            //切换用户
                            UserPrefs.saveCommonString("last_user_name", bean.loginUserName)
                            LoginActivity.startActivity(this)
                            finish()
                        } else {
                            // Any other tap reloads the session, then checks the id again; the
                            // session call runs only if the reloaded id differs from the row.
                            AccountHelper.getLoginSession()
                            if (AccountHelper.getUserId() != bean.userId) {
                                UserPrefs.saveCommonString("last_user_name", bean.loginUserName)
                                AccountHelper.setRememberPassword(false)
                                // The subscription is registered through addSubscription, and
                                // results are delivered on the main thread because onNext and
                                // onError touch the adapter and start activities.
                                addSubscription(
                                        AccountApi.getInstance().loginBySession(bean.session, bean.loginUserName)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(object : ErrorSubscriber<UserBean?>() {
                                                    override fun onNext(userBean: UserBean?) {
                                                        // The asset cache and trade token are cleared before
                                                        // LoginHelper.onLogin records the row's bean and
                                                        // login name.
                                                        AssetManager.getInstance().reset()
                                                        AccountHelper.clearTradeToken()
                                                        LoginHelper.onLogin(this@SwitchUserActivity, bean, bean.loginUserName)
                                                        // A null response body stores 0 for is_double_check.
                                                        UserPrefs.saveUserInt("is_double_check", if (userBean != null) userBean.isDoubleCheck else 0)
                                                        UserPrefs.saveUserString("is_show_option", bean.trade_opt)
                                                        val tabList = bean.tab_list
                                                        // The row's tab_list is serialized with a new Gson
                                                        // instance and kept per user as "tab_list_json".
                                                        val json = Gson().toJson(tabList)
                                                        UserPrefs.saveUserString("tab_list_json", json)
                                                        AccountHelper.refreshUserInfo()
                                                        mAdapter.notifyDataSetChanged()
                                                        // DoubleCheckActivity opens only for an opened
                                                        // account whose double check is not yet set. The
                                                        // Sentinel is posted sticky in every case, so
                                                        // subscribers that register later still receive it.
                                                        if (AccountHelper.isAccountOpened() && !AccountHelper.isDoubleCheck()) {
                                                            DoubleCheckActivity.startActivity(this@SwitchUserActivity)
                                                        }
                                                        EventBus.getDefault().postSticky(Sentinel())
                                                    }

                                                    override fun onError(e: Throwable) {
                                                        // Code 1004 blanks the row's session and rewrites
                                                        // the whole saved list, so the next tap on that row
                                                        // takes the login-screen branch. Any other error
                                                        // goes to ErrorSubscriber's default handling.
                                                        if (e is ApiException && e.code == 1004) {
                                                            bean.session = ""
                                                            // bean is the element that getItem returned from
                                                            // adapter.data, so this JSON already carries the
                                                            // blanked session.
                                                            UserPrefs.saveCommonString("LOGGED_IN_USERS", JsonUtils.toJson(adapter.data))
                                                            mAdapter.notifyDataSetChanged()
                                                            DialogHelper.showLoginTipDialog(this@SwitchUserActivity, e.message, bean.loginUserName)
                                                        } else {
                                                            super.onError(e)
                                                        }
                                                    }
                                                })
                                )
                            }
                        }
                    }
                })

        mAdapter.setOnItemLongClickListener(
                BaseQuickAdapter.OnItemLongClickListener { adapter, _, position ->
                    (adapter as UserSwitchAdapter).getItem(position)?.let {bean ->
                        val curUserId: String = AccountHelper.getUserId()
                        // A long press on the signed-in user shows no dialog; the event is still
                        // consumed below.
                        if (curUserId != bean.userId) {
                            CustomDialogBuilder(this@SwitchUserActivity)
                                    .setTitleText(getString(R.string.common_dialog_title))
                                    .setMessageText(getString(R.string.logout_user_dialog_tip,
                                            bean.nickName,
                                            adapter.getMaskedUserName(
                                                    bean.loginUserName,
                                                    bean.phone,
                                                    bean.email)))
                                    .setNegativeActionRes(R.string.cancel, null)
                                    .setPositiveAction(getString(R.string.exit),
                                            DialogInterface.OnClickListener { _, _ ->
                                        adapter.data.removeAt(position)
                                        // The row is removed by the position captured at long
                                        // press, and the shortened list is persisted so the next
                                        // onResume does not bring it back.
                                        UserPrefs.saveCommonString("LOGGED_IN_USERS", JsonUtils.toJson(adapter.data))
                                        adapter.notifyDataSetChanged()
                                    }).show()
                        }
                    }
                    // Returning true marks the long press as handled, so the normal item click
                    // does not also fire for it.
                    return@OnItemLongClickListener true
                })
    }

    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            // The activity starts with no extras and no login check.
            context.startActivity(Intent(context, SwitchUserActivity::class.java))
        }
    }
}
