package com.bs.trade.mine.view

import com.tellabex.common.baseclass.LoadingView

/**
 * Desc:修改自选组名称
 */
interface RenameGroupView : LoadingView {

    /**
     * 修改成功
     */
    fun onRenameSuccess(newGroupName: String)

}
