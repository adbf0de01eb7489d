/*
 * Binds follow groups to checkboxes in a selection dialog and reports which groups are checked.
 * Check state lives in a map keyed by group id, separate from the views, so recycled rows show the
 * right state. setNewData resets every group to unchecked, convert reads and writes the map while
 * binding, and the two getters walk mData in list order and return the checked ids.
 */
package com.bs.trade.mine.view.adapter

import android.widget.CheckBox
import android.widget.CompoundButton
import com.bs.trade.R
import com.bs.trade.main.bean.FollowGroup
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 选择分组弹窗适配器
 */
class GroupSelectAdapter : LoadMoreBaseAdapter<FollowGroup>(R.layout.item_dialog_group, ArrayList()) {

    //选择状态
    private val checkedStates = HashMap<Int, Boolean>()

    /**
     * Clearing first drops the state of the previous list, so every group in the new list starts
     * unchecked.
     */
    override fun setNewData(newData: MutableList<FollowGroup>?) {
        super.setNewData(newData)
        //设置全部为非选中状态
        checkedStates.clear()
        newData?.let { list ->
            if(list.isNotEmpty()) {
                for (index in list.indices) {
                    checkedStates.put(list[index].getGroup_id(), false)
                }
            }
        }
    }

    /**
     * 获取选中的分组id, 以逗号分隔
     */
    fun getSelectedIdsString(): String {
        // Example: groups 3 and 7 checked gives "3,7," here, trimmed to "3,7" below; with nothing
        // checked the result is "".
        val buffer = StringBuffer("")
        mData.forEach { follow_group ->
            if(checkedStates[follow_group.getGroup_id()] == true) {
                buffer.append(follow_group.getGroup_id()).append(",")
            }
        }
        //剔除最后一个逗号
        if(buffer.endsWith(",")) {
            return buffer.substring(0, buffer.length - 1)
        }
        return buffer.toString()
    }

    fun getSelectedIdList() : MutableList<String> {
        val group_ids = mutableListOf<String>()
        mData.forEach { follow_group ->
            if (checkedStates[follow_group.getGroup_id()] == true) {
                // Ids are turned into strings in list order, one per checked group.
                group_ids.add(follow_group.getGroup_id().toString())
            }
        }
        return group_ids
    }

    override fun convert(helper: BaseViewHolder?, item: FollowGroup?) {
        helper?.let {
            item?.let { follow_group ->
                val checkBox = it.getView<CheckBox>(R.id.cbGroupName)
                checkBox.text = follow_group.group_name
                //设置选中
                var checked = checkedStates[follow_group.group_id]
                // Covers groups that never went through setNewData, such as ones added later, by
                // giving them a stored default of false.
                if(null == checked) {
                    checked = false
                    checkedStates.put(follow_group.group_id, false)
                }
                // The old listener is removed before the check state is set, so a recycled view
                // never writes this value under its previous group id.
                checkBox.setOnCheckedChangeListener(null)
                checkBox.isChecked = checked
                //设置选中状态监听器
                checkBox.setOnCheckedChangeListener({ _, isChecked ->
                    checkedStates.put(follow_group.group_id, isChecked)
                })
            }
        }
    }
}
