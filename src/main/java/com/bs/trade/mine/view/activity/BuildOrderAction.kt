/*
 * Opens ConditionOrderBuildActivity when the load callback fires, passing only the orientation
 * string, with build_or_modify set to "0", where ModifyOrderAction sends "1".
 */
package com.bs.trade.mine.view.activity

import android.content.Context
import android.content.Intent
import com.bs.trade.main.callback.LoadCallback

class BuildOrderAction(private val mContext: Context, private val mIsLong: String) : LoadCallback {

    override fun onLoad() {
        val intent = Intent(mContext, ConditionOrderBuildActivity::class.java)
        intent.putExtra("order_orientation", mIsLong)
        intent.putExtra("build_or_modify", "0")
        mContext.startActivity(intent)
    }

}
