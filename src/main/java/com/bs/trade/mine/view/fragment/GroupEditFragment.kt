/*
 * Shows the user's follow groups as a list they can reorder, add to, delete from and rename,
 * working with FollowGroupPresenter, which reports back through the FollowGroupView methods here.
 * initLayout builds the list, its "add group" footer and drag helper and shows the loading state,
 * while onLoadData asks the presenter for the groups. After a drag, isSortChanged makes any later
 * add, delete or finish send the new order first, with a condition code (1 add, 2 delete, 4
 * finish), and onSortGroupSuccess then runs the pending action. isGroupsChanged records any edit
 * so that finishing (event 1004) tells other screens to refresh, and results are broadcast over
 * EventBus, some as sticky events.
 */
package com.bs.trade.mine.view.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.tellabex.common.ui.stateview.IStateView
import com.tellabex.common.utils.JsonUtils
import com.tellabex.common.utils.KeyboardUtils
import com.bs.trade.R
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.LinearDividerDecoration
import com.bs.trade.main.bean.FollowGroup
import com.bs.trade.main.callback.SwipeCallback
import com.bs.trade.main.event.OrderInfo
import com.bs.trade.main.helper.DragTouchHelper
import com.bs.trade.main.helper.ToastUtil
import com.bs.trade.main.helper.UserPrefs
import com.bs.trade.main.view.widget.CustomDialogBuilder
import com.bs.trade.main.view.widget.InputEditView
import com.bs.trade.mine.event.FollowGroupHolder
import com.bs.trade.mine.event.Marker
import com.bs.trade.mine.event.ValueHolder
import com.bs.trade.mine.helper.StockGroupHelper
import com.bs.trade.mine.presenter.FollowGroupPresenter
import com.bs.trade.mine.view.FollowGroupView
import com.bs.trade.mine.view.adapter.FollowGroupAdapter
import kotlinx.android.synthetic.main.fragment_group_edit.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk25.coroutines.onClick

class GroupEditFragment : BaseFragment<FollowGroupPresenter>(), FollowGroupAdapter.GroupActionListener, FollowGroupView {
    override fun onFollowGroupSuccess(groups: List<FollowGroup>) {
        setState(IStateView.ViewState.SUCCESS)

        // Takes the first group with groupType 1 as the "all" group, used as the fallback when the
        // selected group is deleted; if none matches, mAllGroup keeps its earlier value.
        for (group in groups) {
            if (group.groupType == 1) {
                mAllGroup = group
                break
            }
        }

        // Groups flagged 3 are hidden from the edit list; event 1008 applies the same filter to
        // cached data.
        val filterGroupFollows = ArrayList<FollowGroup>()
        for (item in groups) {
            if (item.flag == 3) {
                continue
            }
            filterGroupFollows.add(item)
        }
        mAdapter.setNewData(filterGroupFollows)
    }

    override fun onFollowGroupFailed() {
        setState(IStateView.ViewState.ERROR)
    }

    /**
     * A non-numeric groupId makes Integer.parseInt throw. When opened from the drawer, the new
     * group is also posted sticky with flag 2.
     */
    override fun onAddGroupSuccessNew(groupId: String, groupName: String) {
        isGroupsChanged = true
        onLoadData()
        EventBus.getDefault().postSticky(Marker())
        if (mIsFromDrawerLayout) {
            var followGroup = FollowGroup()
            followGroup.group_name = groupName
            followGroup.group_id = Integer.parseInt(groupId)
            followGroup.flag = 2
            EventBus.getDefault().postSticky(FollowGroupHolder(followGroup))
        }
    }

    override fun onSortGroupSuccess(condition: Int, groupId: Int, groupName: String) {
        // Cleared first, so the add or delete run below does not trigger another sort.
        isSortChanged = false
        dealUserOperation(condition, groupId, groupName)

    }

    /**
     * Called by the adapter after a drag; the new order is not yet saved and is sent before the
     * next add, delete or finish.
     */
    override fun onSortChanged() {
        isGroupsChanged = true
        isSortChanged = true

    }

    override fun onGroupDelete(group: FollowGroup) {
        CustomDialogBuilder(activity!!)
                .setMessageRes(R.string.confirm_remove_gorup)
                .setNegativeActionRes(R.string.cancel, null)
                .setPositiveActionRes(R.string.ok) { _, _ ->
                    if (isSortChanged) {
                        // Unsaved order is sent first with condition 2 and the group id; the
                        // delete itself then runs from onSortGroupSuccess.
                        presenter?.sortGroups(this!!.activity!!, mAdapter.getGroupIds(), 2, group.group_id, "") // 先排序再删除
                        return@setPositiveActionRes
                    }
                    presenter?.deleteGroup(this!!.activity!!, group.group_id)
                }
                .show()

    }

    /**
     * Reloads without posting the events that onAddGroupSuccessNew sends.
     */
    fun onAddGroupSuccess() {
        isGroupsChanged = true
        onLoadData()
    }

    override fun onDeleteGroupSuccess(groupId: Int) {
        isGroupsChanged = true
        // If the deleted group was selected, selection moves to the stored "group_all_id" and the
        // "all" group is saved as last viewed; 1006 announces the switch, with id -1 when no "all"
        // group was found. mGroupId itself is not updated.
        if (groupId == mGroupId) { // 删除的是当前分组
            mAdapter.setSelectedGroupId(UserPrefs.getUserInt("group_all_id", -1))
            UserPrefs.saveCommonString("LAST_SKIM_FOLLOW_GROUP_ID", mAllGroup?.group_id?.toString())
            EventBus.getDefault().post(OrderInfo(1006, mAllGroup?.group_id
                    ?: -1, mAllGroup?.group_name))
        }
        EventBus.getDefault().postSticky(ValueHolder(groupId))
        onLoadData() // 删除需要刷新列表

    }

    /**
     * Only codes 1 (add) and 2 (delete) act; e.g. condition 4 from finishing does nothing here.
     */
    private fun dealUserOperation(toDo: Int, groupId: Int, groupName: String) {
        when (toDo) {
            1 -> {                               //新增分组
                presenter?.addGroup(this!!.activity!!, groupName)
            }
            2 -> {                            //删除分组
                presenter?.deleteGroup(this!!.activity!!, groupId)
            }
        }
    }

    /**
     * True from a drag until the next successful sort.
     */
    private var isSortChanged = false
    private var mIsFromDrawerLayout = false

    override fun onLoadData() {
        super.onLoadData()
        presenter?.loadFollowGroups(activity!!)
    }

    override fun initLayout(view: View?) {
        super.initLayout(view)
        // Uses arguments!!, so the fragment must be created through newFragment or it throws here.
        mGroupId = arguments!!.getInt(GROUP_ID, -1)
        mIsFromDrawerLayout = arguments!!.getBoolean(IS_FROM_DRAWERLAYOUT, false)
        rvGroup.layoutManager = LinearLayoutManager(activity)
        val footer: View = LayoutInflater.from(activity)
                .inflate(R.layout.footer_self_edit, rvGroup, false)
        val tvFooter = footer.findViewById<TextView>(R.id.tvFooter)
        val rlFooter = footer.findViewById<RelativeLayout>(R.id.rlFooter)
        tvFooter.text = getString(R.string.add_follow_group)
        rlFooter.onClick {
            val inputView = InputEditView(activity, "", getString(R.string.rename_hint))
            // Group names are capped at 8 characters.
            inputView.setEtMaxLength(8)
            CustomDialogBuilder(activity!!)
                    .setTitleRes(R.string.add_follow_group)
                    .setCustomView(inputView)
                    .setNegativeActionRes(R.string.cancel) { _, _ -> KeyboardUtils.hideSoftInput(inputView) }
                    .setPositiveActionRes(R.string.ok) { _, _ ->
                        val groupName = inputView.getInputContent()
                        if (TextUtils.isEmpty(groupName)) {
                            ToastUtil.showToast(getString(R.string.group_name_empty))
                            return@setPositiveActionRes
                        }
                        KeyboardUtils.hideSoftInput(inputView)
                        // With unsaved order, condition 1 carries the name; the add runs later
                        // through dealUserOperation.
                        if (isSortChanged) {
                            //先排序，在执行用户要做的事
                            presenter?.sortGroups(activity!!, mAdapter.getGroupIds(), 1, -1, groupName!!)
                            return@setPositiveActionRes
                        }
                        presenter?.addGroup(activity!!, groupName!!)
                    }
                    .show()
        }
        mAdapter = FollowGroupAdapter()
        mAdapter.addFooterView(footer)
        rvGroup.addItemDecoration(LinearDividerDecoration.Builder()
                .setDividerColor(R.color.light_divider_assist)
                .setBackgroundColor(R.color.light_bg_content)
                .setShowLastDivider(true)
                .build())
        // The header count is read once here; the helper is attached to the list and also handed
        // to the adapter.
        val swipeCallback = SwipeCallback(mAdapter, mAdapter.headerLayoutCount)
        val touchHelper = DragTouchHelper(swipeCallback)
        touchHelper.attachToRecyclerView(rvGroup)
        mAdapter.setItemTouchHelper(touchHelper)
        mAdapter.setCallback(this)
        mAdapter.setSelectedGroupId(mGroupId)
        rvGroup.adapter = mAdapter
        // Stays in loading until onFollowGroupSuccess or onFollowGroupFailed sets the state.
        setState(IStateView.ViewState.LOADING)
    }

    private lateinit var mAdapter: FollowGroupAdapter
    private var mAllGroup: FollowGroup? = null
    private var isGroupsChanged: Boolean = false
    private var mGroupId = -1

    /**
     * Handles OrderInfo events on the main thread, switching on event.id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEventMainThread(event: OrderInfo) {
        when (event.id) {
            // 完成分组排序
            1004 -> if (isSortChanged) {
                // Finishing with unsaved order only sends the sort (condition 4), and 1001 is not
                // posted on this path.
                presenter?.sortGroups(this!!.activity!!, mAdapter.getGroupIds(), 4, -1, "")
            } else if (isGroupsChanged) {// 判断之前有没有进行了重命名或者编辑分组的排序
                EventBus.getDefault().post(OrderInfo(1001)) // 通知关注的列表刷新
            }
            1011 -> isGroupsChanged = true
            // 分组重命名
            1007 -> {
                isGroupsChanged = true
                // For 1007, event.type carries the group id and event.label the new name; every
                // matching row is updated and redrawn in place.
                for (index in mAdapter.data.indices) {
                    if (mAdapter.data[index].group_id == event.type) {
                        mAdapter.data[index].group_name = event.label
                        mAdapter.notifyItemChanged(index)
                    }
                }
            }

            // 从本地缓存重新读取分组列表
            1008 -> {
                isGroupsChanged = true
                // Reads the cached group list JSON stored under
                // StockGroupHelper.groupsSignature(); a null parse result makes groups!! throw.
                val groupStr = UserPrefs.getUserString(StockGroupHelper.groupsSignature())
                val groups = JsonUtils.fromJson<FollowGroup>(groupStr, List::class.java, FollowGroup::class.java)
                val filterGroupFollows = ArrayList<FollowGroup>()
                for (item in groups!!) {
                    if (item.flag == 3) {
                        continue
                    }
                    filterGroupFollows.add(item)
                }
                mAdapter.setNewData(filterGroupFollows)
            }
        }
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_group_edit
    }

    override fun useEventBus(): Boolean {
        return true
    }

    companion object {

        private const val GROUP_ID = "GROUP_ID"
        private const val IS_FROM_DRAWERLAYOUT = "IS_FROM_DRAWERLAYOUT"

        @JvmStatic
        fun newFragment(id: Int): GroupEditFragment {
            // Defaults isFromDrawerLayout to false.
            return newFragment(id, false)
        }

        @JvmStatic
        fun newFragment(id: Int, isFromDrawerLayout: Boolean): GroupEditFragment {
            // Stores both values in the arguments bundle read back in initLayout.
            val fragment = GroupEditFragment()
            val bundle = Bundle()
            bundle.putInt(GROUP_ID, id)
            bundle.putBoolean(IS_FROM_DRAWERLAYOUT, isFromDrawerLayout)
            fragment.arguments = bundle
            return fragment
        }
    }

}
