/*
 * Binds editable follow-group rows: each row shows top, drag-handle and delete controls unless its
 * flag is 1, and the selected group gets an editing icon. Rows are reordered in two ways. The top
 * button moves an item to index 4. The drag handle starts an ItemTouchHelper drag that ends in
 * moveItem swapping two entries. Both ways call onSortChanged and post a GroupMoveEvent whose
 * positions are reduced by 4. Dragging does nothing until setItemTouchHelper has been called.
 */
package com.bs.trade.mine.view.adapter

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bs.trade.R
import com.bs.trade.main.bean.FollowGroup
import com.bs.trade.main.callback.SwipeCallback
import com.bs.trade.main.event.GroupMoveEvent
import com.bs.trade.main.event.OrderInfo
import com.bs.trade.main.helper.UserPrefs
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk25.coroutines.onClick
import java.util.Collections

class FollowGroupAdapter : LoadMoreBaseAdapter<FollowGroup>(R.layout.item_self_edit, ArrayList()), SwipeCallback.SwipeListener {

    private var itemTouchHelper: ItemTouchHelper? = null
    private var callback: GroupActionListener? = null
    /**
     * A value of -1 means no group has been picked yet; convert then highlights the row whose
     * groupType is 1.
     */
    private var selectedGroupId = -1

    fun setItemTouchHelper(itemTouchHelper: ItemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper
    }

    fun setCallback(callback: GroupActionListener) {
        this.callback = callback
    }

    fun setSelectedGroupId(selectedGroupId: Int) {
        this.selectedGroupId = selectedGroupId
    }

    /**
     * Ids come out in the current row order, so they include any swaps or top moves made so far.
     */
    fun getGroupIds(): List<String> {
        val ids = mutableListOf<String>()
        mData.forEach {
            ids.add("${it.group_id}")
        }
        return ids
    }

    override fun convert(helper: BaseViewHolder?, item: FollowGroup?) {
        if (item == null) return
        helper?.apply {
            val tvGroupName = getView<TextView>(R.id.tvGroupName)
            val tvSystemFlag = getView<TextView>(R.id.tvSystemFlag)
            val ivTop = getView<ImageView>(R.id.ivTop)
            val ivSort = getView<ImageView>(R.id.ivSort)
            val ivDelete = getView<ImageView>(R.id.ivDelete)
            // Rows with flag 1 cannot be moved with these controls, and further down they show the
            // system flag instead of a delete button.
            if (item.flag == 1) {
                ivTop.visibility = View.GONE
                ivSort.visibility = View.GONE
            } else {
                ivTop.visibility = View.VISIBLE
                ivSort.visibility = View.VISIBLE
            }
            tvGroupName.visibility = View.VISIBLE
            tvGroupName.text = item.group_name
            // For example, with selectedGroupId -1, a row with groupType 1 is highlighted. A flag
            // 2 row puts the icon on its name; any other flag puts it on the system flag label.
            // Both drawables are cleared in every other case because rows are recycled.
            if (item.group_id == selectedGroupId || (selectedGroupId == -1 && item.groupType == 1)) {
                //编辑图标的展示
                if (item.flag == 2) {
                    tvGroupName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_editting, 0)
                } else {
                    tvGroupName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    tvSystemFlag.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_editting, 0)
                }
            } else {
                tvGroupName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                tvSystemFlag.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
            // Returning false lets other handlers still receive the touch, and the drag starts as
            // soon as the finger goes down.
            ivSort.setOnTouchListener({ v, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    itemTouchHelper?.startDrag(this)
                }
                false
            })
            ivTop.onClick {
                callback?.onSortChanged()
                // The item leaves its old index and is inserted at 4. The event reports its old
                // layout position minus 4 as the source and 0 as the target, so a row at position
                // 7 posts (3, 0). A full refresh is used because every row in between shifts.
                mData.remove(item)
                mData.add(4, item)
                EventBus.getDefault().post(GroupMoveEvent(helper.layoutPosition - 4, 0))
                notifyDataSetChanged()
            }
            if (item.flag == 1) {
                tvSystemFlag.visibility = View.VISIBLE
                ivDelete.visibility = View.GONE
            } else {
                tvSystemFlag.visibility = View.GONE
                ivDelete.visibility = View.VISIBLE
                ivDelete.onClick {
                    callback?.onGroupDelete(item)
                }
            }
            // A tap makes this group the selected one and redraws all rows so the old highlight is
            // cleared. It then stores the id under a preference key and posts an OrderInfo with
            // code 1011.
            itemView.onClick {
                this@FollowGroupAdapter.selectedGroupId = item.group_id

                notifyDataSetChanged()
                UserPrefs.saveCommonString("LAST_SKIM_FOLLOW_GROUP_ID", "${item.group_id}")
                EventBus.getDefault().post(OrderInfo(1011, item.group_id, item.group_name, item.flag))
            }
        }
    }

    /**
     * The two entries are swapped rather than shifting the range between them. Both indices are
     * reduced by 4 in the event, so a move from 5 to 6 posts (1, 2). Returning true accepts the
     * move.
     */
    override fun moveItem(source: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        callback?.onSortChanged()
        val fromIndex = source.adapterPosition
        val toIndex = target.adapterPosition
        Collections.swap(mData, fromIndex, toIndex)
        notifyItemMoved(fromIndex, toIndex)
        EventBus.getDefault().post(GroupMoveEvent(fromIndex - 4, toIndex - 4))
        return true
    }

    override fun swipeItem(position: Int) {
    }

    interface GroupActionListener {
        fun onGroupDelete(group: FollowGroup)
        fun onSortChanged()
    }
}
