/*
 * Binds each triggered conditional order into a row of item_condition_order_triggered. The convert
 * method fills the stock name and code, the entrust status, an optional failure message, and the
 * filled quantity, which also picks the status background. It then fills the order type, the two
 * price views, the quantity and the trigger time. toChineseLevel turns a price-level code into the
 * Chinese numeral used in the price label. Any exception thrown while binding a row is reported to
 * Bugly instead of crashing the list.
 */
package com.bs.trade.mine.view.adapter;

import com.bs.trade.R;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.bs.trade.mine.model.bean.ConditionOrderTodayData;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.bugly.crashreport.CrashReport;

public class ConditionOrderTriggeredAdapter2 extends LoadMoreBaseAdapter<ConditionOrderTodayData.TodayTriggerListBean> {
    public ConditionOrderTriggeredAdapter2() {
        // No starting list is passed; rows come from whatever data the base adapter is given
        // later.
        super(R.layout.item_condition_order_triggered, null);
    }


    @Override
    protected void convert(BaseViewHolder helper, ConditionOrderTodayData.TodayTriggerListBean item) {
        // A null entrustInfo or a null type field throws here and jumps to the catch, so the views
        // after the failing call keep whatever the recycled holder last showed.
        try {

            helper.setText(R.id.tv_stock_name, item.getStockName());
            helper.setText(R.id.tv_stock_code, item.getStockCode());
            helper.setText(R.id.tv_buy_sale, item.getEntrustInfo().getEntrustStatusName());

            // The empty-string test runs first but is null-safe. A null or empty errMsg falls to
            // the else branch and hides both failure views.
            if (!"".equals(item.getEntrustInfo().getErrMsg()) && item.getEntrustInfo().getErrMsg() != null) {
                helper.setVisible(R.id.tv_fail_message, true);
                helper.setVisible(R.id.tv_fail_message_, true);
                helper.setText(R.id.tv_fail_message_, item.getEntrustInfo().getErrMsg());
            } else {
                // setGone with false removes the views from layout (GONE) so the row collapses,
                // while the show branch uses setVisible.
                helper.setGone(R.id.tv_fail_message, false);
                helper.setGone(R.id.tv_fail_message_, false);
            }

            // Only the exact string "0" counts as nothing filled. A value such as "0.00" takes the
            // else branch and is shown as the filled quantity.
            if ("0".equals(item.getEntrustInfo().getBusinessQty())) {
                helper.setGone(R.id.tv_business_qty, false);
                helper.setGone(R.id.tv_business_qty_, false);
                helper.getView(R.id.tv_buy_sale).setBackgroundResource(R.drawable.bg_condition_order_01);
            } else {
                helper.setVisible(R.id.tv_business_qty, true);
                helper.setVisible(R.id.tv_business_qty_, true);
                helper.setText(R.id.tv_business_qty_, item.getEntrustInfo().getBusinessQty());
                helper.getView(R.id.tv_buy_sale).setBackgroundResource(R.drawable.bg_condition_order_02);
            }
//  条件单类型：1-定价买入，其余为定价卖出
            helper.setText(R.id.tv_order_type, item.getConditionalOrderType().equals("1") ? "定价买入" : "定价卖出");
            //委托价格类型为1时显示委托价，否则按档位显示
            helper.setText(R.id.tv_entrust_price, item.getTriggerPrice());
            // The view with id tv_trigger_price shows the entrust price for type "1"; for any
            // other type it shows a level label.
            if (item.getEntrustPriceType().equals("1")) {
                helper.setText(R.id.tv_trigger_price, item.getEntrustPrice());
            } else {
                // A "B" prefix gives a buy label and an "A" prefix a sell label. For example "B3"
                // becomes 即时买三价, and any other level value shows 即时现价.
                if (item.getEntrustPriceLvl().startsWith("B")) {
                    helper.setText(R.id.tv_trigger_price, "即时买" + toChineseLevel(item.getEntrustPriceLvl()) + "价");
                } else if (item.getEntrustPriceLvl().startsWith("A")) {
                    helper.setText(R.id.tv_trigger_price, "即时卖" + toChineseLevel(item.getEntrustPriceLvl()) + "价");
                } else {
                    helper.setText(R.id.tv_trigger_price, "即时现价");
                }
            }
            helper.setText(R.id.tv_entrust_qty, item.getEntrustQty());
            helper.setText(R.id.tv_touch_off_time_, item.getTriggerTime());
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Maps the codes A1 to A10 and B1 to B10 to 一 through 十, so "A10" gives 十. Any other string,
     * such as "C2" or "A11", returns 一.
     */
    private static String toChineseLevel(String level) {
        switch (level) {
            case "A1":
            case "B1":
                return "一";
            case "A2":
            case "B2":
                return "二";
            case "A3":
            case "B3":
                return "三";
            case "A4":
            case "B4":
                return "四";
            case "A5":
            case "B5":
                return "五";
            case "A6":
            case "B6":
                return "六";
            case "A7":
            case "B7":
                return "七";
            case "A8":
            case "B8":
                return "八";
            case "A9":
            case "B9":
                return "九";
            case "A10":
            case "B10":
                return "十";
            default:
                return "一";
        }
    }
}
