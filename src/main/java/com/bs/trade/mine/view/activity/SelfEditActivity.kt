/*
 * An Android screen for editing one watchlist group, with a two-page pager: the group's stocks,
 * then the group list. getNavBar reads the group id, name and type from the launch intent and
 * builds the top bar. initLayout then creates both fragments from those fields, so getNavBar must
 * run first. OrderInfo events from EventBus can switch the group being shown. A rename goes
 * through the presenter, and its result comes back in onRenameSuccess, which posts id 1007.
 * Leaving the screen by the back icon or back handler posts 1004.
 */
package com.bs.trade.mine.view.activity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.tellabex.common.utils.KeyboardUtils
import com.tellabex.common.view.FragmentListPagerAdapter
import com.bs.trade.R
import com.bs.trade.main.BaseActivity
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.event.OrderInfo
import com.bs.trade.main.helper.ToastUtil
import com.bs.trade.main.view.widget.CustomDialogBuilder
import com.bs.trade.main.view.widget.InputEditView
import com.bs.trade.mine.presenter.GroupRenamePresenter
import com.bs.trade.mine.view.RenameGroupView
import com.bs.trade.mine.view.fragment.GroupEditFragment
import com.bs.trade.mine.view.fragment.StockEditFragment
import com.flyco.tablayout.SlidingTabLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk25.coroutines.onClick

class SelfEditActivity : BaseActivity<GroupRenamePresenter>(), RenameGroupView {
    /**
     * Stays -1 when the intent carries no group id. That -1 is then passed on to both fragments.
     */
    private var mGroupId: Int = -1
    private var mGroupName: String? = ""
    private var mGroupType: Int = -1
    /**
     * True only when the group type is 2. Together with the pager page, it decides whether the
     * tvRename label is visible.
     */
    private var isCustomGroup: Boolean = false
    private var mIsFromDrawerLayout: Boolean = false
    private var tvChildTitle: TextView? = null
    /**
     * Built on the first rename tap and reused after that. Later taps show the same dialog, so its
     * input was seeded from the group name at first build, not the current one.
     */
    private var mDialog: AlertDialog? = null

    override fun getNavBar(): View {
        mGroupId = intent.getIntExtra(GROUP_ID, -1)
        mGroupName = intent.getStringExtra(GROUP_NAME)
        // The key constant for the group type holds the text "GROUP_FLAG".
        mGroupType = intent.getIntExtra(GROUP_TYPR, -1)
        val barView = LayoutInflater.from(this)
                .inflate(R.layout.topbar_self_edit, null)

        val ivBack = barView.findViewById<ImageView>(R.id.ivBack)
        tvChildTitle = barView.findViewById(R.id.tvChildTitle)
        val tvRename = barView.findViewById<TextView>(R.id.tvRight)
        
        // Posts 1004 before finishing, the same event BackPressedHandler posts on a system back.
        ivBack.onClick {
            EventBus.getDefault().post(OrderInfo(1004))
            finish()
        }
        setOnBackPressedListener(BackPressedHandler)
        // Puts the group name into the bracket_format string resource; the same formatting is
        // repeated wherever the name changes.
        tvChildTitle?.text = String.format(getString(R.string.bracket_format), mGroupName)
        isCustomGroup = mGroupType == 2

        tvRename.onClick {
            if (mDialog == null) {
                val inputView = InputEditView(this@SelfEditActivity,
                        mGroupName, getString(R.string.rename_hint))
                // The new name is capped at 5 characters.
                inputView.setEtMaxLength(5)
                mDialog = CustomDialogBuilder(this@SelfEditActivity)
                        .setTitleRes(R.string.follow_group_rename)
                        .setCustomView(inputView)
                        .setPositiveActionRes(R.string.ok, object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface?, which: Int) {
                                val inputContent = inputView.getInputContent()
                                // Empty input only shows a toast; the presenter is not called.
                                if (TextUtils.isEmpty(inputContent)) {
                                    ToastUtil.showToast(getString(R.string.group_name_empty))
                                } else {
                                    KeyboardUtils.hideKeyboard(inputView)
                                    // The group id is sent as a string; on success the presenter
                                    // reports back through onRenameSuccess.
                                    presenter?.renameGroup(this@SelfEditActivity, mGroupId.toString(), inputContent)
                                }
                            }

                        })
                        .setNegativeActionRes(R.string.cancel, object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface?, which: Int) {
                                KeyboardUtils.hideKeyboard(inputView)
                            }

                        })
                        .show()
            } else {
                mDialog?.show()
            }
        }
        return barView
    }

    /**
     * Delivered on the main thread because the handler updates views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: OrderInfo) {
        // For 1006, the event's type field carries the new group id and its label carries the
        // name. The group type is forced to 1, so renaming is hidden.
        if (event.id == 1006) {
            mGroupId = event.type
            mGroupType = 1
            isCustomGroup = false
            mGroupName = event.label
            tvChildTitle?.text = String.format(getString(R.string.bracket_format), mGroupName)
            // tvRename lives in the activity layout; it is a different view from the tvRight
            // rename button in the top bar.
            val tvRename = findViewById<TextView>(R.id.tvRename)
            tvRename.visibility = View.GONE
        } else if (event.id == 1011) {
            mGroupId = event.type
            // For 1011, the event's status field is the group type. For example, status 2 makes
            // the group custom.
            mGroupType = event.status
            mGroupName = event.label
            tvChildTitle?.text = String.format(getString(R.string.bracket_format), mGroupName)
            isCustomGroup = event.status == 2
            val tvRename = findViewById<TextView>(R.id.tvRename)
            // Shown only for a custom group while the pager is on page 1, the group tab.
            tvRename.visibility = if (isCustomGroup && findViewById<ViewPager>(R.id.vpSelfEdit).currentItem == 1) View.VISIBLE else View.GONE
        }
    }

    override fun onRenameSuccess(newGroupName: String) {
        mGroupName = newGroupName
        tvChildTitle?.text = String.format(getString(R.string.bracket_format), mGroupName)
        // Tells other subscribers the group id and its new name, so they can refresh.
        EventBus.getDefault().post(OrderInfo(1007, mGroupId, newGroupName))
    }

    override fun initLayout(view: View) {
        super.initLayout(view)
        mIsFromDrawerLayout = intent.getBooleanExtra(IS_FROM_DRAWERLAYOUT, false)
        val vpSelfEdit = findViewById<ViewPager>(R.id.vpSelfEdit)
        // Page 0 is stock editing, page 1 is group editing. Both pages are built from the fields
        // getNavBar has already filled.
        val pagerAdapter = FragmentListPagerAdapter(supportFragmentManager,
                listOf<BaseFragment<*>>(
                        StockEditFragment.newFragment(mGroupId, mGroupType),
                        GroupEditFragment.newFragment(mGroupId, mIsFromDrawerLayout)))
        vpSelfEdit.adapter = pagerAdapter
        findViewById<ViewPager>(R.id.vpSelfEdit).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Updated during scrolling, not only on selection, so the label toggles mid-drag.
                // For example, a custom group dragged onto page 1 shows it at once.
                findViewById<TextView>(R.id.tvRename).visibility = if (isCustomGroup && position == 1) View.VISIBLE else View.GONE
            }

            override fun onPageSelected(position: Int) {

            }

        })
        val tlSelfEdit = findViewById<SlidingTabLayout>(R.id.tlSelfEdit)
        // The tab titles must match the adapter's page order.
        tlSelfEdit.setViewPager(findViewById<ViewPager>(R.id.vpSelfEdit),
                arrayOf<String>(getString(R.string.group_stock_edit), getString(R.string.self_group_edit)))
        val tvRename = findViewById<TextView>(R.id.tvRename)
        // At setup the label is shown for a custom group while the pager is on page 0.
        tvRename.visibility = if (isCustomGroup && findViewById<ViewPager>(R.id.vpSelfEdit).currentItem == 0) View.VISIBLE else View.GONE
        if (mIsFromDrawerLayout) {
            // Opening from the drawer jumps straight to the group tab.
            findViewById<ViewPager>(R.id.vpSelfEdit).currentItem = 1
        }

    }

    override fun getLayoutResource(): Int {
       return R.layout.activity_self_edit
    }

    override fun useEventBus(): Boolean {
        return true
    }

    companion object {
        private const val GROUP_ID = "GROUP_ID"
        private const val GROUP_NAME = "GROUP_NAME"
        private const val GROUP_TYPR = "GROUP_FLAG"
        private const val IS_FROM_DRAWERLAYOUT = "IS_FROM_DRAWERLAYOUT"
        @JvmStatic
        fun startActivity(context: Context, groupId: Int?, groupName: String?, groupType: Int?) {
            val intent = Intent(context, SelfEditActivity::class.java)
            intent.putExtra(GROUP_ID, groupId)
            intent.putExtra(GROUP_NAME, groupName)
            intent.putExtra(GROUP_TYPR, groupType)
            context.startActivity(intent)
        }

                /**
                 * Same as the overload above, plus the flag initLayout reads to open on page 1.
                 */
                @JvmStatic fun startActivity(context: Context, groupId: Int?, groupName: String?, groupType: Int?, isFromDrawerLayout: Boolean) {
                    val intent = Intent(context, SelfEditActivity::class.java)
                    intent.putExtra(GROUP_ID, groupId)
                    intent.putExtra(GROUP_NAME, groupName)
                    intent.putExtra(GROUP_TYPR, groupType)
                    intent.putExtra(IS_FROM_DRAWERLAYOUT,isFromDrawerLayout)
                    context.startActivity(intent)
                }
    }

    override fun useNewArchitecture(): Boolean {
        return true
    }

    /**
     * A singleton object with no reference to the activity. doBack posts 1004 and returns true.
     */
    object BackPressedHandler:BaseActivity.OnBackPressedListener{

        override fun doBack(): Boolean = finishWithEvent()

        fun finishWithEvent():Boolean {
            EventBus.getDefault().post(OrderInfo(1004))
            return true
        }
    }
}
