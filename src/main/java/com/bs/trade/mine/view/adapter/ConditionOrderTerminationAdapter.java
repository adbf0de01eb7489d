/*
 * Binds each terminated condition order from history into a row showing stock name, code, buy/sell
 * type, trigger price, entrust price or price-level text, quantity and close time. The
 * entrust-price rule is the same as in the monitor list: type "1" shows the literal price, and any
 * other type shows level text from this file's own toChineseLevel.
 */
package com.bs.trade.mine.view.adapter;

import com.bs.trade.R;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.bs.trade.mine.model.bean.ConditionOrderHistoryData;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * @desc: 条件单历史-已终止列表适配器
 */

public class ConditionOrderTerminationAdapter extends LoadMoreBaseAdapter<ConditionOrderHistoryData.DataBean> {

    public ConditionOrderTerminationAdapter() {
        super(R.layout.item_condition_order_termination, null);
    }

    @Override
    protected void convert(BaseViewHolder holder, ConditionOrderHistoryData.DataBean dataBean) {
        try {
            holder.setText(R.id.tv_StockName, dataBean.getStockName());//股票名称
            holder.setText(R.id.tv_StockCode, dataBean.getStockCode());//股票数字代码
            // equals is called on the getter result, so a null type throws a NullPointerException.
            // The catch below reports it, and the remaining fields of this row are left unbound.
            holder.setText(R.id.tv_ConditionalOrderType, dataBean.getConditionalOrderType().equals("1") ? "定价买入" : "定价卖出");//条件单类型
            holder.setText(R.id.tv_TriggerPrice, dataBean.getTriggerPrice());//触发价格
            // A null price type throws here. A null price level also throws at startsWith, because
            // unlike the monitor list there is no null check.
            if (dataBean.getEntrustPriceType().equals("1")) {
                holder.setText(R.id.tv_EntrustPrice, dataBean.getEntrustPrice());//委托价格
            } else {
                // Example: "B2" gives "即时买二价", "A5" gives "即时卖五价", and a level starting with any
                // other letter gives "即时现价".
                if (dataBean.getEntrustPriceLvl().startsWith("B")) {
                    holder.setText(R.id.tv_EntrustPrice, "即时买" + toChineseLevel(dataBean.getEntrustPriceLvl()) + "价");//委托价格
                } else if (dataBean.getEntrustPriceLvl().startsWith("A")) {
                    holder.setText(R.id.tv_EntrustPrice, "即时卖" + toChineseLevel(dataBean.getEntrustPriceLvl()) + "价");//委托价格
                } else {
                    holder.setText(R.id.tv_EntrustPrice, "即时现价");//委托价格
                }

            }
            holder.setText(R.id.tv_EntrustQty, dataBean.getEntrustQty());//委托数量
            holder.setText(R.id.tv_CloseTime, dataBean.getCloseTime());//关闭时间
        } catch (Exception e) {
            // Fields set before the failing line keep their new text. Fields after it keep
            // whatever the recycled view showed last.
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Unknown codes fall through every case and return "一". Callers here have already called
     * startsWith on the same value, so a null never reaches the switch.
     */
    private static String toChineseLevel(String priceLvl) {
        String rtn = "一";
        switch (priceLvl) {
            case "A1":
            case "B1":
                rtn = "一";
                break;
            case "A2":
            case "B2":
                rtn = "二";
                break;
            case "A3":
            case "B3":
                rtn = "三";
                break;
            case "A4":
            case "B4":
                rtn = "四";
                break;
            case "A5":
            case "B5":
                rtn = "五";
                break;
            case "A6":
            case "B6":
                rtn = "六";
                break;
            case "A7":
            case "B7":
                rtn = "七";
                break;
            case "A8":
            case "B8":
                rtn = "八";
                break;
            case "A9":
            case "B9":
                rtn = "九";
                break;
            case "A10":
            case "B10":
                rtn = "十";
                break;
        }
        return rtn;
    }
}
