/*
 * Opens ConditionOrderBuildActivity with the ten strings held by the constructor, each copied into
 * its own intent extra when onLoad runs. build_or_modify is set to "1", where BuildOrderAction
 * sends "0" and only the orientation.
 */
package com.bs.trade.mine.view.activity

import android.content.Context
import android.content.Intent
import com.bs.trade.main.callback.LoadCallback

class ModifyOrderAction(
    private val mContext: Context,
    private val mIsLong: String,
    private val mAlertCode: String,
    private val mAssetid: String,
    private val mStockName: String,
    private val mAlertPrice: String,
    private val mEntrustPrice: String,
    private val mEntrustNum: String,
    private val mTaskEntrustNo: String,
    private val mTaskExpiredDate: String,
    private val mEntrustPriceLv: String
) :
    LoadCallback {

    override fun onLoad() {
        val intent = Intent(mContext, ConditionOrderBuildActivity::class.java)
        intent.putExtra("order_orientation", mIsLong)
        // Field and key names differ here: mAlertCode goes under entrust_price_type and
        // mAlertPrice under touchPrice.
        intent.putExtra("entrust_price_type", mAlertCode)
        intent.putExtra("assetid", mAssetid)
        intent.putExtra("stockName", mStockName)
        intent.putExtra("touchPrice", mAlertPrice)
        intent.putExtra("entrustPrice", mEntrustPrice)
        intent.putExtra("entrustNum", mEntrustNum)
        // Key casing is mixed (EntrustNo versus entrustNum), so the receiving activity must read
        // these exact strings.
        intent.putExtra("EntrustNo", mTaskEntrustNo)
        intent.putExtra("expiredDate", mTaskExpiredDate)
        intent.putExtra("entrustPriceLv", mEntrustPriceLv)
        intent.putExtra("build_or_modify", "1")
        mContext.startActivity(intent)
    }
}
