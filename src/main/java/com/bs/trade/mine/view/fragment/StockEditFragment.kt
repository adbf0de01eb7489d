/*
 * Shows the stocks of one follow group in an editable list with a swipe helper attached, and runs
 * bulk operations on the checked rows: adding through search, removing from the group, deleting,
 * moving to other groups and submitting a new order. The group id and type come from the arguments
 * set by newFragment, and EventBus OrderInfo events can replace them and reload the list. Every
 * user operation passes through judgeSortBeforeOperation: while isOrderChange is set, the current
 * order is sent to the presenter first and the operation is replayed from onSortStockSuccess;
 * otherwise dealUserOperation runs at once. Presenter results come back through the StockGroupView
 * callbacks, which switch the state view or reload the data.
 */
package com.bs.trade.mine.view.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.tellabex.common.ui.stateview.IStateView
import com.tellabex.common.utils.DensityUtils
import com.tellabex.common.utils.JsonUtils
import com.tellabex.common.utils.KeyboardUtils
import com.bs.trade.R
import com.bs.trade.main.BaseFragment
import com.bs.trade.main.LinearDividerDecoration
import com.bs.trade.main.bean.FollowGroup
import com.bs.trade.main.bean.PanelBean
import com.bs.trade.main.callback.TrailingSwipeCallback
import com.bs.trade.main.event.OrderInfo
import com.bs.trade.main.helper.SwipeTouchHelper
import com.bs.trade.main.helper.ToastUtil
import com.bs.trade.main.helper.UserPrefs
import com.bs.trade.main.view.widget.CustomDialogBuilder
import com.bs.trade.main.view.widget.InputEditView
import com.bs.trade.mine.helper.StockGroupHelper
import com.bs.trade.mine.presenter.GroupStockPresenter
import com.bs.trade.mine.view.StockGroupView
import com.bs.trade.mine.view.adapter.GroupSelectAdapter
import com.bs.trade.mine.view.adapter.PanelEditAdapter
import com.bs.trade.quotation.view.activity.StockSearchActivity
import com.qiniu.util.UIUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * 描述：股票编辑UI
 */
class StockEditFragment : BaseFragment<GroupStockPresenter>(), PanelEditAdapter.SelectionCallback, StockGroupView {

    /**
     * Holds the group's stock rows and reports check and order changes back through
     * SelectionCallback.
     */
    private lateinit var mAdapter: PanelEditAdapter
    /**
     * Stays -1 when the fragment was not built by newFragment. It is sent to the presenter as a
     * string, so -1 becomes "-1".
     */
    private var mGroupId: Int = -1
    /**
     * Decides two things: whether tvRemove is shown (only for 2) and which presenter call
     * operation 2 uses (deleteStocks only for 1). For example, the default -1 hides tvRemove and
     * sends operation 2 to removeStocks.
     */
    private var mGroupType: Int = -1
    /**
     * Assigned only when the join-other dialog is first built. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mGroupAdatper: GroupSelectAdapter

    /**
     * The join-other dialog body. It is inflated on the first open and reused on later opens,
     * together with its adapter and header.
     */
    private var llGroup: LinearLayout? = null

    /**
     * Set by onSortChanged and cleared only in onSortStockSuccess. If a sort submit does not
     * succeed, it stays true and the next operation submits the order again first.
     */
    private var isOrderChange = false

    override fun getLayoutResource(): Int {
        return R.layout.fragment_group_stock
    }

    override fun onResume() {
        // Each resume puts the state view back into LOADING until onGroupStockSuccess or
        // onGroupStockFailed sets SUCCESS or ERROR.
        super.onResume()
        setState(IStateView.ViewState.LOADING)
    }

    override fun initLayout(view: View) {
        super.initLayout(view)

        // A missing bundle and a missing key both give -1.
        mGroupId = arguments?.getInt(GROUP_ID, -1) ?: -1
        mGroupType = arguments?.getInt(GROUP_TYPE, -1) ?: -1

        view!!.findViewById<RecyclerView>(R.id.rvGroupStock).layoutManager = LinearLayoutManager(activity)
        val footerView = LayoutInflater.from(activity)
                .inflate(R.layout.footer_self_edit, view!!.findViewById<RecyclerView>(R.id.rvGroupStock), false)
        val tvFooter: TextView = footerView.findViewById(R.id.tvFooter)
        val rlFooter: RelativeLayout = footerView.findViewById(R.id.rlFooter)
        tvFooter.text = getString(R.string.add_group_stock)
        // Adding stocks is not guarded by checkChooseStock, because it needs no checked rows.
        rlFooter.onClick { judgeSortBeforeOperation(1) }

        mAdapter = PanelEditAdapter()
        mAdapter.addFooterView(footerView)

        view!!.findViewById<RecyclerView>(R.id.rvGroupStock).addItemDecoration(
                LinearDividerDecoration.Builder().setDividerColor(R.color.light_divider_primary)
                        .setBackgroundColor(R.color.light_bg_content).setShowLastDivider(true)
                        .build())

        // The footer count is read after addFooterView, so it includes the footer just added.
        val callback = TrailingSwipeCallback(mAdapter as TrailingSwipeCallback.TrailingSwipeListener, mAdapter.getFooterLayoutCount())
        val helper = SwipeTouchHelper(callback)
        helper.attachToRecyclerView(view!!.findViewById(R.id.rvGroupStock))
        mAdapter.setTouchHelper(helper)
        mAdapter.setCallback(this)
        view!!.findViewById<RecyclerView>(R.id.rvGroupStock).adapter = mAdapter

        // This lambda is also reattached in onSelectAllOrCancel, so any change here must be made
        // there too.
        view!!.findViewById<CheckBox>(R.id.cbSelectAll).setOnCheckedChangeListener { _, isChecked -> mAdapter.setAllChecked(isChecked) }

        val tvRemove = view!!.findViewById<TextView>(R.id.tvRemove)
        // Only type 2 groups offer "remove from group". The other types get only delete and
        // join-other.
        if (mGroupType == 2) {
            tvRemove.visibility = View.VISIBLE
            tvRemove.onClick {
                if (checkChooseStock()) {
                    // The operation runs only from the dialog's positive button, so cancelling
                    // leaves both the selection and the pending order unchanged.
                    CustomDialogBuilder(activity!!)
                            .setMessageRes(R.string.comfirm_remove_group_stock)
                            .setNegativeActionRes(R.string.cancel, null)
                            .setPositiveActionRes(R.string.ok, android.content.DialogInterface.OnClickListener { _, _ ->
                                judgeSortBeforeOperation(5)
                            }).show()
                }
            }
        } else {
            tvRemove.visibility = View.GONE
        }

        // The confirm dialog leads to operation 2, and dealUserOperation turns that into
        // deleteStocks or removeStocks depending on mGroupType.
        val tvDelete = view!!.findViewById<TextView>(R.id.tvDelete)
        tvDelete.onClick {
            if (checkChooseStock()) {
                CustomDialogBuilder(activity!!)
                        .setTitleRes(R.string.comfirm_delete_follow_stock)
                        .setMessageRes(R.string.delete_follow_stock_tip)
                        .setNegativeActionRes(R.string.cancel, null)
                        .setPositiveActionRes(R.string.ok, android.content.DialogInterface.OnClickListener { _, _ ->
                            judgeSortBeforeOperation(2)
                        }).show()
            }
        }

        val tvJoinOther = view!!.findViewById<TextView>(R.id.tvJoinOther)
        tvJoinOther.onClick {
            if (checkChooseStock()) {
                // The group list is read from user preferences on every open. The same filter is
                // repeated in onAddGroupSuccess.
                val followGroups: List<FollowGroup> = JsonUtils.fromJson(UserPrefs.getUserString(StockGroupHelper.groupsSignature()), List::class.java, FollowGroup::class.java)
                val groups: ArrayList<FollowGroup> = ArrayList()
                // Keeps only flag 2 groups and leaves out the current one. For example, flag 2
                // groups 3, 5 and 7 viewed from group 5 list as 3 and 7.
                followGroups.forEach {
                    if (it.flag == 2) {
                        if (it.group_id != mGroupId) {
                            groups.add(it)
                        }
                    }
                }

                if (llGroup == null) {
                    llGroup = LayoutInflater.from(activity).inflate(R.layout.body_join_other_dialog, null) as LinearLayout
                    llGroup?.findViewById<RecyclerView>(R.id.rv_data)?.layoutManager = LinearLayoutManager(activity)
                    mGroupAdatper = GroupSelectAdapter()
                    val headerView = LayoutInflater.from(activity).inflate(R.layout.header_item_dialog_group, null, false)
                    // The header that creates a new group is added only while fewer than 20 groups
                    // are listed. This check runs only on the first build, so later opens keep
                    // whatever was decided then.
                    if (groups.size < 20) {
                        mGroupAdatper.addHeaderView(headerView)
                    }
                    headerView.onClick {
                        val editGroupView = InputEditView(activity, "", getString(R.string.rename_hint))
                        // New group names are capped at 5 characters by the input view.
                        editGroupView.setEtMaxLength(5)
                        CustomDialogBuilder(activity!!)
                                .setTitleRes(R.string.add_follow_group)
                                .setCustomView(editGroupView as View)
                                .setNegativeActionRes(R.string.cancel, android.content.DialogInterface.OnClickListener { _, _ ->
                                    KeyboardUtils.hideKeyboard(editGroupView)
                                })
                                .setPositiveActionRes(R.string.ok, android.content.DialogInterface.OnClickListener { _, _ ->
                                    val groupName = editGroupView.getInputContent()
                                    // An empty name shows a toast and never reaches the presenter.
                                    if (TextUtils.isEmpty(groupName)) {
                                        ToastUtil.showToast(getString(R.string.group_name_empty))
                                    } else {
                                        // On success the presenter's result arrives in
                                        // onAddGroupSuccess, which refreshes this dialog's list.
                                        presenter?.addGroup(activity!!, groupName)
                                    }
                                }).show()
                    }
                    llGroup?.findViewById<RecyclerView>(R.id.rv_data)?.adapter = mGroupAdatper
                } else {
                    // On later opens, the cached layout is passed to UIUtil.removeFromParent
                    // before it becomes the custom view of a new dialog, since an Android view can
                    // have only one parent.
                    UIUtil.removeFromParent(llGroup)
                }
                // The list is refreshed on every open, even when the layout is reused.
                mGroupAdatper.replaceData(groups)
                CustomDialogBuilder(activity!!)
                        .setTitleRes(R.string.choose_group_title)
                        .setCustomView(llGroup as View)
                        .setNegativeActionRes(R.string.cancel, null)
                        .setDialogWidth(DensityUtils.dp2px(activity, 260f))
                        .setPositiveActionRes(R.string.ok, android.content.DialogInterface.OnClickListener { _, _ ->
                            if (!TextUtils.isEmpty(mGroupAdatper.getSelectedIdsString())) {
                                // If no target group is selected, confirming does nothing.
                                judgeSortBeforeOperation(7)
                            }
                        }).show()
            }
        }
    }

    override fun onLoadData() {
        // The result arrives in onGroupStockSuccess or onGroupStockFailed.
        presenter?.loadGroupStocks(activity!!, mGroupId.toString())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(info: OrderInfo) {
        when (info.id) {
            1004 -> {
                // Operation 4 matches no branch in dealUserOperation, so this only submits a
                // pending order.
                judgeSortBeforeOperation(4)
            }
            1006 -> {
                // info.type carries the new group id. The group type is forced to 1, so the remove
                // action is hidden and delete uses deleteStocks.
                mGroupId = info.type
                mGroupType = 1
                view!!.findViewById<TextView>(R.id.tvRemove).visibility = View.GONE
                onLoadData()
            }
            1011 -> {
                mGroupId = info.type
                // Here info.status carries the group type, and the remove action's visibility is
                // recomputed from it.
                mGroupType = info.status
                if (mGroupType == 2) {
                    view!!.findViewById<TextView>(R.id.tvRemove).visibility = View.VISIBLE
                } else {
                    view!!.findViewById<TextView>(R.id.tvRemove).visibility = View.GONE
                }
                onLoadData()
            }
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    private fun checkChooseStock(): Boolean {
        // The joined string of checked ids is empty when no row is checked. The user then gets a
        // message dialog and the caller stops.
        if (TextUtils.isEmpty(mAdapter.joinCheckedAssetIds())) {
            CustomDialogBuilder(activity!!)
                    .setMessageRes(R.string.must_choose_stock)
                    .setPositiveActionRes(R.string.ok, null).show()
            return false
        }
        return true
    }

    private fun judgeSortBeforeOperation(operationType: Int) {
        // The operation type travels with the sort request, so it can be replayed by
        // dealUserOperation once onSortStockSuccess receives it.
        if (isOrderChange) {
            // 排序有变动时先提交排序
            presenter?.sortStocks(activity!!, mAdapter.getAllAssetIds(), mGroupId.toString(), operationType)
        } else {
            // 未进行排序直接进行对应操作
            dealUserOperation(operationType)
        }
    }

    // 1 添加股票，5 移出分组，2 删除自选，7 加入其他分组
    private fun dealUserOperation(operationType: Int) {
        // Unlisted types such as 4 and 8 fall through and do nothing.
        when (operationType) {
            1 -> {
                if (mGroupType == 2) {
                    // Only type 2 groups pass their id and type to the search screen.
                    StockSearchActivity.startActivity(activity!!, mGroupId, mGroupType)
                } else {
                    StockSearchActivity.startActivity(activity!!)
                }
            }
            5 -> {
                presenter?.removeStocks(context!!, mGroupId.toString(), mAdapter.getSelectedAssetIds())
            }
            2 -> {
                if (mGroupType == 1) {
                    presenter?.deleteStocks(context!!, mGroupId.toString(), mAdapter.getSelectedAssetIds())
                } else {
                    presenter?.removeStocks(context!!, mGroupId.toString(), mAdapter.getSelectedAssetIds())
                }
            }
            7 -> {
                // The target groups come from the dialog adapter, and the stocks come from
                // getCheckedAssetIds rather than getSelectedAssetIds.
                presenter?.moveStocks(activity!!, mGroupAdatper.getSelectedIdList(), mAdapter.getCheckedAssetIds())
            }
        }
    }

    override fun onAddGroupSuccess() {
        // Posts OrderInfo(1008) before rebuilding the dialog's group list from preferences, using
        // the same flag 2 filter as the join-other dialog.
        EventBus.getDefault().post(OrderInfo(1008))
        val followGroups: List<FollowGroup> = JsonUtils.fromJson(UserPrefs.getUserString(StockGroupHelper.groupsSignature()), List::class.java, FollowGroup::class.java)
        val groups: ArrayList<FollowGroup> = ArrayList()
        followGroups.forEach {
            if (it.flag == 2) {
                if (it.group_id != mGroupId) {
                    groups.add(it)
                }
            }
        }
        mGroupAdatper.replaceData(groups)
    }

    override fun onGroupStockSuccess(panelList: List<PanelBean>) {
        setState(IStateView.ViewState.SUCCESS)
        // Replacing the data does not touch isOrderChange, so a reload keeps any pending order
        // flag.
        mAdapter.replaceData(panelList as MutableList<PanelBean>)
    }

    override fun onGroupStockFailed() {
        setState(IStateView.ViewState.ERROR)
    }

    override fun onSortStockSuccess(type: Int) {
        // The flag is cleared before the replayed operation runs, so that operation's own sort
        // check cannot loop back into another submit.
        isOrderChange = false
        dealUserOperation(type)
    }

    override fun onSortStockFailed(type: Int) {

    }

    fun onRemoveStockSuccess() {
        // Reloads the group so removed stocks disappear.
        onLoadData()
    }

    override fun onDeleteStockSuccess() {
        onLoadData()
    }

    override fun onSortChanged() {
        // 记录排序已变动
        isOrderChange = true
        // Because the flag was just set, this always submits the new order. Type 8 has no branch
        // in dealUserOperation, so nothing else follows.
        judgeSortBeforeOperation(8)
    }

    override fun onSelectAllOrCancel(isChecked: Boolean) {
        // 更新全选框前先移除监听，避免触发回调
        view!!.findViewById<CheckBox>(R.id.cbSelectAll).setOnCheckedChangeListener(null)
        // With the listener detached, this only updates the box and does not call setAllChecked on
        // the adapter.
        view!!.findViewById<CheckBox>(R.id.cbSelectAll).isChecked = isChecked
        view!!.findViewById<CheckBox>(R.id.cbSelectAll).setOnCheckedChangeListener { _, isChecked -> mAdapter.setAllChecked(isChecked) }
    }

    companion object {
        private const val GROUP_ID = "GROUP_ID"
        /**
         * This is the bundle key that initLayout reads back as the group type.
         */
        private const val GROUP_TYPE = "GROUP_FLAG"
        @JvmStatic
        fun newFragment(groupId: Int, groupType: Int): StockEditFragment {
            val fragment = StockEditFragment()
            val bundle = Bundle()
            bundle.putInt(GROUP_ID, groupId)
            bundle.putInt(GROUP_TYPE, groupType)
            fragment.arguments = bundle
            return fragment
        }
    }
}
