/*
 * Binds each reminder rule of one stock to a StockRemindSettingView row. setStockRemindBean must
 * run before any row is bound, because convert reads the lateinit stockRemindBean for the fallback
 * asset id and the security type. That call also replaces the list with the bean's items.
 */
package com.bs.trade.remind.view.adapter

import android.text.TextUtils
import com.bs.trade.R
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.bs.trade.remind.model.bean.RemindItemBean
import com.bs.trade.remind.model.bean.StockRemindBean
import com.bs.trade.remind.view.widget.StockRemindSettingView
import com.chad.library.adapter.base.BaseViewHolder

class RemindItemSettingAdapter : LoadMoreBaseAdapter<RemindItemBean>(R.layout.item_stock_remind_setting, arrayListOf()) {

    private lateinit var stockRemindBean: StockRemindBean

    override fun convert(helper: BaseViewHolder?, item: RemindItemBean?) {
        if (item == null || helper == null) return

        val stockRemindSettingView = helper.getView<StockRemindSettingView>(R.id.stockRemindSettingView)
        // The bean is attached whenever the view holds a different one, so a recycled view
        // follows the item it is bound to.
        if (stockRemindSettingView.remindItemBean !== item) {
            if (TextUtils.isEmpty(item.assetId)) {
                // An item with a null or empty asset id takes the parent stock's id. This writes
                // to the item itself, so later binds find it already filled.
                item.assetId = stockRemindBean.assetId
            }
            stockRemindSettingView.remindItemBean = item
            stockRemindSettingView.secType = stockRemindBean.secType
        }

        stockRemindSettingView.setDescription(item.desc)
        // Only status 1 shows the switch as on; 0 or any other value shows it off.
        stockRemindSettingView.setSwitchChecked(item.status == 1)
        stockRemindSettingView.setValue(item.value)
    }

    fun setStockRemindBean(stockRemindBean: StockRemindBean) {
        this.stockRemindBean = stockRemindBean
        setNewData(this.stockRemindBean.items)
    }

}
