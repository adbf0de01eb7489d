/*
 * Shows the user's groups as checkboxes, keeping each group's checked state in a map keyed by
 * groupId rather than by row. Ticking a box clears the previously ticked row's view and every
 * other map entry, so the adapter behaves as single-select. Each tick posts the new position on
 * EventBus. checkedGroupIds then reports the ticked groups as strings.
 */
package com.bs.trade.main.view.photo

import android.support.v7.widget.RecyclerView
import android.widget.CheckBox
import com.bs.trade.R
import com.bs.trade.main.bean.SelfGroupListNoTitle
import com.bs.trade.main.event.PositionHolder
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.chad.library.adapter.base.BaseViewHolder
import org.greenrobot.eventbus.EventBus

class SelfGroupAdapter(rvGroup: RecyclerView)
    : LoadMoreBaseAdapter<SelfGroupListNoTitle.ResultBean>(R.layout.self_group_item, arrayListOf()) {

    /**
     * Used to find the previously ticked row's on-screen view through the layout manager.
     */
    private val recyclerView: RecyclerView = rvGroup
    //  判断是哪个被选中的位置
    private var checkedPosition = -1
    // 记录是否被选中
    private val checkedMap = hashMapOf<Int, Boolean>()

    /**
     * Replacing the data resets every group to unchecked, and an empty or null list leaves the map
     * empty.
     */
    override fun setNewData(data: MutableList<SelfGroupListNoTitle.ResultBean>?) {
        super.setNewData(data)
        checkedMap.clear()
        if (data != null && data.isNotEmpty()) {
            for (i in data.indices) {
                checkedMap.put(data[i].groupId, false)
            }
        }
    }

    /**
     * Walks mData in list order, so the result follows the displayed order.
     */
    fun checkedGroupIds(): List<String> {
        val groupIds = arrayListOf<String>()
        mData.forEach { data ->
            if (checkedMap[data.groupId] == true) {
                groupIds.add(data.groupId.toString())
            }
        }
        return groupIds
    }

    override fun convert(helper: BaseViewHolder?, item: SelfGroupListNoTitle.ResultBean) {
        if (helper != null) {
            val checkBox = helper.getView<CheckBox>(R.id.cbGroupName)

            checkBox.text = item.groupName

            // 默认未选中
            if (checkedMap[item.groupId] == null) {
                checkedMap[item.groupId] = false
            }
            // The listener is detached before restoring the state, so binding a recycled view does
            // not fire the previous row's listener and overwrite the map.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = checkedMap[item.groupId] ?: false
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                //在checkbox选中和未选中的时候分别保存数据
                checkedMap[item.groupId] = isChecked
                // The previous row's view is found only if it is currently laid out, and the map
                // reset below covers rows that are off screen.
                if (checkedPosition != -1) {
                    // 获取上一个被选中的CheckBox，然后去掉它
                    val view = recyclerView.layoutManager!!.findViewByPosition(checkedPosition)
                    val cb = view?.findViewById<CheckBox>(R.id.cbGroupName)
                    // Ticking or unticking the same row skips the clearing, so only that group's
                    // own entry changes.
                    if (helper.position != checkedPosition) {
                        cb?.isChecked = false
                        checkedMap.keys.filter { it != item.groupId }.forEach { checkedMap[it] = false }
                    }
                }
                // The position is recorded and posted on both check and uncheck.
                checkedPosition = helper.position
                EventBus.getDefault().post(PositionHolder(checkedPosition))
            }

        }
    }

    fun selectedPosition(): Int {
        return checkedPosition
    }


}
