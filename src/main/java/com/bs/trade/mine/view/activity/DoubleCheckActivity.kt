/*
 * Shows two tabs, one CheckTypeFragment for type "1" and one for type "0", fed by the list that
 * AuthListPresenter loads on every onResume. The first successful load adds a blank bean for each
 * missing type, builds the pager and stores the list in mAuthList. Each later load instead
 * compares userName per type against the stored list and posts CheckTypeHolder(1401, bean) for
 * each one that differs. The cancel text and the back key both post CheckTypeHolder(1403) and then
 * finish.
 */
package com.bs.trade.mine.view.activity

import android.content.Context
import android.content.Intent
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.View
import com.tellabex.common.ui.stateview.IStateView
import com.tellabex.common.utils.CollectionUtils
import com.tellabex.common.view.FragmentListPagerAdapter
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.event.LoginEvent
import com.bs.trade.mine.event.CheckTypeHolder
import com.bs.trade.mine.model.bean.CheckTypeBean
import com.bs.trade.mine.presenter.AuthListPresenter
import com.bs.trade.mine.view.AuthTypeView
import com.bs.trade.mine.view.fragment.CheckTypeFragment
import com.flyco.tablayout.SlidingTabLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DoubleCheckActivity : BaseActivity<AuthListPresenter>(), AuthTypeView {

    /**
     * These hold the pages for type "1" and type "0". They are lateinit, so onAuthListSuccess must
     * assign both before the pager is built from them.
     */
    private lateinit var mPhoneCheckFragment: CheckTypeFragment
    private lateinit var mEmailCheckFragment: CheckTypeFragment
    /**
     * Holds the list from the last successful load. It stays empty until the first load, which is
     * how onAuthListSuccess tells a first build from a refresh.
     */
    private var mAuthList: MutableList<CheckTypeBean> = arrayListOf()

    override fun onResume() {
        super.onResume()
        // Reloading on every resume means coming back from another screen refreshes the list and
        // can post the userName change events below.
        onLoadData()
    }

    override fun getLayoutResource(): Int {
        return R.layout.activity_double_check
    }

    override fun isRefreshEnable(): Boolean {
        return false
    }

    override fun initLayout(rootView: View) {
        super.initLayout(rootView)
        // The default left icon is replaced by a cancel text, so leaving through the bar or
        // through the back key posts the same event.
        appNavBar.setIvLeftVisibility(View.GONE)
        appNavBar.setTvLeft(getString(R.string.cancel), View.OnClickListener {
            // The event is posted before finish(), the same order as in the back handler below.
            EventBus.getDefault().post(CheckTypeHolder(1403))
            finish()
        })
        setOnBackPressedListener(object : BaseActivity.OnBackPressedListener {

            override fun doBack(): Boolean {
                EventBus.getDefault().post(CheckTypeHolder(1403))
                finish()
                return false
            }
        })
    }

    override fun onLoadData() {
        // With no presenter attached the load is skipped and the view state is left as it is.
        if (presenter != null) {
            presenter!!.loadAuthList(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LoginEvent) {
        // Only action 104 closes this screen; any other LoginEvent is ignored.
        if (event.action == 104) {
            finish()
        }
    }

    override fun onAuthListSuccess(authList: MutableList<CheckTypeBean>) {
        setState(IStateView.ViewState.SUCCESS)
        // The single type that came back keeps its bean. The other type gets a blank bean with
        // only its type set, which is also appended to authList so it ends up in mAuthList.
        // Example: [bean of type "0"] becomes [that bean, blank type "1"].
        if (CollectionUtils.sizeOf(authList) == 1) {
            if (authList[0].type == "1") {
                mPhoneCheckFragment = CheckTypeFragment.newFragment(authList[0])
                //need add email
                val emailAuth = CheckTypeBean()
                emailAuth.type = "0"
                authList.add(emailAuth)
                mEmailCheckFragment = CheckTypeFragment.newFragment(emailAuth)

            } else if (authList[0].type == "0") {
                //need add phone
                mEmailCheckFragment = CheckTypeFragment.newFragment(authList[0])
                val phoneAuth = CheckTypeBean()
                phoneAuth.type = "1"
                authList.add(phoneAuth)
                mPhoneCheckFragment = CheckTypeFragment.newFragment(phoneAuth)
            }

        }else if(CollectionUtils.sizeOf(authList) == 2){
            // Beans with type "1" go to the phone field, and every other type goes to the email
            // field.
            authList.forEach {
                if(it.type == "1"){
                    mPhoneCheckFragment = CheckTypeFragment.newFragment(it)
                }else{
                    mEmailCheckFragment = CheckTypeFragment.newFragment(it)
                }
            }
        }else if(CollectionUtils.sizeOf(authList) == 0){//都没有认证
            // With nothing returned, both pages get blank beans, phone first, so authList becomes
            // [type "1", type "0"].
            val phoneAuth = CheckTypeBean()
            phoneAuth.type = "1"
            authList.add(phoneAuth)
            mPhoneCheckFragment = CheckTypeFragment.newFragment(phoneAuth)

            val emailAuth = CheckTypeBean()
            emailAuth.type = "0"
            authList.add(emailAuth)
            mEmailCheckFragment = CheckTypeFragment.newFragment(emailAuth)
        }

        // Only the first successful load builds the pager. Later loads leave the existing
        // fragments in place and only report changes.
        if (CollectionUtils.isNullOrEmpty(mAuthList)) {
            mAuthList = authList
            val tlAuthType = findViewById<SlidingTabLayout>(R.id.tlAuthType)!!
            // Spreads the two tabs evenly across the width of the strip.
            tlAuthType.setTabSpaceEqual(true)
            // Both the phone and the email fragments are put in the pager.
            val adapter = FragmentListPagerAdapter(
                supportFragmentManager,
                listOf(mPhoneCheckFragment, mEmailCheckFragment)
            )
            findViewById<ViewPager>(R.id.vpAuthType)!!
                .setAdapter(adapter)
            // The adapter must be set first, because the tab strip builds its tabs from the
            // pager's adapter.
            findViewById<SlidingTabLayout>(R.id.tlAuthType)!!.setViewPager(
                findViewById<ViewPager>(
                    R.id.vpAuthType
                )
            )
        } else {
            // notify when the account bound to a check type has changed
            authList.forEach { authBean ->
                mAuthList.forEach {
                    // Beans are matched by type, so a type that was absent before posts nothing.
                    // Example: stored type "1" with userName a and new type "1" with userName b
                    // posts one 1401 event carrying the new bean.
                    if (TextUtils.equals(authBean.type, it.type)) {
                        if (!TextUtils.equals(authBean.userName, it.userName)) {
                            EventBus.getDefault().post(CheckTypeHolder(1401, authBean))
                        }
                    }

                }
            }
            // The list is replaced after the comparison, so the next load is compared against this
            // one.
            mAuthList = authList
        }
    }

    override fun onAuthListError() {
        // Only the state view changes; mAuthList keeps the last good list.
        setState(IStateView.ViewState.ERROR)
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun useNewArchitecture(): Boolean {
        return true
    }

    companion object {

        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, DoubleCheckActivity::class.java)
            context.startActivity(intent)
        }
    }
}
