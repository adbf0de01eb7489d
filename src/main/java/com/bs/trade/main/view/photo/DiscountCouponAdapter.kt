/*
 * Binds coupon rows with a name, type and days-until-expiry label, and tracks a single selection
 * for DialogTradeCoupon. Selection is held two ways: checkedPosition, set when a box is clicked,
 * and selectedExtData, a previously chosen coupon's data used only while no position is set. A
 * click records the row position and then calls dialog.makeChoose(), so the dialog reads the
 * choice afterwards through selectedPosition.
 */
package com.bs.trade.main.view.photo

import android.annotation.SuppressLint
import android.widget.CheckBox
import android.widget.TextView
import com.tellabex.common.utils.DateUtils
import com.bs.trade.R
import com.bs.trade.main.bean.DiscountCouponListBean
import com.bs.trade.main.view.widget.DialogTradeCoupon
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.util.Date

class DiscountCouponAdapter(private val dialog: DialogTradeCoupon)
    : LoadMoreBaseAdapter<DiscountCouponListBean.ListBean>(R.layout.discount_coupon_item, arrayListOf()) {

    /**
     * -1 means nothing has been clicked yet, which enables the ext-data match below.
     */
    private var checkedPosition = -1

    /**
     * An empty string here would match any item whose ticketExtData is also empty.
     */
    private var selectedExtData = ""

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder?, item: DiscountCouponListBean.ListBean) {
        if (helper != null) {
            val cb = helper.getView<CheckBox>(R.id.checkBox)
            val couponName = helper.getView<TextView>(R.id.tv_coupon_name)
            val couponStyle = helper.getView<TextView>(R.id.tv_style)
            val expireTime = helper.getView<TextView>(R.id.tv_time)
            val diffDay = DateUtils.daysBetween(Date(), DateUtils.parseDate(item.expireTime, "yyyy-MM-dd"))
            // A diffDay of 0 uses the first label. A diffDay of 3 fills 3 into the second label.
            val expire = if (diffDay == 0) "(今天过期)" else "(${diffDay}天后过期)"
            couponName.text = item.ticketName
            couponStyle.text = item.ticketTypeName
            expireTime.text = expire
            // A recycled row is cleared first, then checked only when it matches the selection.
            cb.isChecked = false
            if (helper.position == checkedPosition) {
                // 勾选当前选中的位置
                cb.isChecked = true
            }
            // 尚未选择位置时，按已选优惠券数据恢复勾选
            if (checkedPosition == -1
                    && item.ticketExtData == selectedExtData) {
                cb.isChecked = true
            }
            cb.setOnClickListener {
                // The position is read at click time, so it reflects where the row sits when
                // tapped.
                checkedPosition = helper.position
                dialog.makeChoose()
            }
        }
    }

    fun selectedPosition(): Int {
        return checkedPosition
    }

    fun setSelectedPosition(position: Int) {
        checkedPosition = position
    }

    fun setCouponExtData(data: String) {
        selectedExtData = data
    }

    fun couponExtData(): String {
        return selectedExtData
    }

}
