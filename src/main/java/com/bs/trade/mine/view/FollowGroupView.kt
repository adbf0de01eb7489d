package com.bs.trade.mine.view

import com.tellabex.common.baseclass.LoadingView
import com.bs.trade.main.bean.FollowGroup

/**
 * Desc:关注组view
 */
interface FollowGroupView : LoadingView {

    /**
     * 获取到自选组数据
     */
    fun onFollowGroupSuccess(groups: List<FollowGroup>)

    /**
     * 获取自选组失败
     */
    fun onFollowGroupFailed()

    /**
     * 删除自选组成功
     */
    fun onDeleteGroupSuccess(groupId: Int)

    /**
     * 排序成功
     */
    fun onSortGroupSuccess(condition: Int, groupId: Int, groupName: String)

    /**
     * 新建自选组成功
     */
    fun onAddGroupSuccessNew(groupId: String, groupName: String)

}
