/*
 * Binds each monitored condition order into a list row showing stock name, code, latest price
 * coloured by its percent change, trigger price, entrust price, quantity, expiry date and buy/sell
 * type. The entrust price is either the literal price or a text built from a price-level code
 * through toChineseLevel. Tapping a row shows or hides its action bar. The four action buttons are
 * reported as child clicks for the adapter's owner to handle. updateItem copies a fresh bean's
 * fields onto the stored bean and redraws only that row.
 */
package com.bs.trade.mine.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.R;
import com.bs.trade.main.helper.PriceColorHelper;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.bs.trade.mine.model.bean.ConditionOrderTodayData;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * @desc: 条件单列表-监控中列表适配器
 */

public class ConditionOrderMonitorAdapter extends LoadMoreBaseAdapter<ConditionOrderTodayData.MonitorListBean> {
    private String placeholder;

    public ConditionOrderMonitorAdapter() {
        super(R.layout.item_condition_order_monitor, null);
        placeholder = "";
    }

    @Override
    protected void convert(final BaseViewHolder holder, final ConditionOrderTodayData.MonitorListBean dataBean) {
        // Any exception thrown while binding goes to Bugly instead of crashing the list. Binding
        // of the row stops at the line that threw.
        try {
            holder.setText(R.id.tv_StockName, dataBean.getStockName());//股票名称
            holder.setText(R.id.tv_StockCode, dataBean.getStockCode());//股票数字代码
            holder.setText(R.id.tv_Price, dataBean.getLastPrice());//最新价
            if (dataBean.getLastPricePct() != null && !"".equals(dataBean.getLastPricePct())) {
                PriceColorHelper.applyPriceColor((TextView) holder.getView(R.id.tv_Price), ObjectConverter.toDouble(dataBean.getLastPricePct()), false);
            }
            holder.setText(R.id.tv_TriggerPrice, dataBean.getTriggerPrice()); //触发价格
            // Entrust price type "1" shows the literal entrust price. Any other value, including
            // null, builds level text instead: "B3" gives "即时买三价", "A10" gives "即时卖十价", and null
            // or "C1" gives "即时现价".
            if ("1".equals(dataBean.getEntrustPriceType())) {
                holder.setText(R.id.tv_EntrustPrice, dataBean.getEntrustPrice());//委托价格
            } else {
                // Checking for null before startsWith keeps a missing level out of toChineseLevel,
                // whose switch would throw on null.
                if (dataBean.getEntrustPriceLvl() != null && dataBean.getEntrustPriceLvl().startsWith("B")) {
                    holder.setText(R.id.tv_EntrustPrice, "即时买" + toChineseLevel(dataBean.getEntrustPriceLvl()) + "价");//委托价格
                } else if (dataBean.getEntrustPriceLvl() != null && dataBean.getEntrustPriceLvl().startsWith("A")) {
                    holder.setText(R.id.tv_EntrustPrice, "即时卖" + toChineseLevel(dataBean.getEntrustPriceLvl()) + "价");//委托价格
                } else {
                    holder.setText(R.id.tv_EntrustPrice, "即时现价");//委托价格
                }

            }
            holder.setText(R.id.tv_EntrustQty, dataBean.getEntrustQty());//委托数量
            holder.setText(R.id.tv_ExpiredDate, dataBean.getExpiredDate());//到期时间
            // Only "1" reads as a fixed-price buy; any other value, null included, is shown as a
            // fixed-price sell.
            holder.setText(R.id.tv_ConditionalOrderType, "1".equals(dataBean.getConditionalOrderType()) ? "定价买入" : "定价卖出");//条件单类型(1-定价买入)
            // Clicks on these four buttons are not handled here; they reach whatever item-child
            // click listener is set on the adapter.
            holder.addOnClickListener(R.id.tv_change)//变更
                    .addOnClickListener(R.id.tv_end)//立即结束
                    .addOnClickListener(R.id.tv_quotation)//报价
                    .addOnClickListener(R.id.tv_details)//交易详情
            ;
            // Each bind sets a fresh listener, which replaces the one from the row this view
            // showed before, so recycled views never stack listeners.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleActionVisibility(holder);
                }
            });
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Maps level codes A1–A10 and B1–B10 to the numerals one to ten. Any other code, such as "B11"
     * or "A0", matches no case and keeps the default "一". A null argument throws inside the
     * switch.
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

    /**
     * 显示或隐藏交易按钮
     */
    private void toggleActionVisibility(BaseViewHolder holder) {
        // Only GONE switches to VISIBLE; both VISIBLE and INVISIBLE switch to GONE.
        int visibility = holder.getView(R.id.ll_action).getVisibility();
        holder.getView(R.id.ll_action).setVisibility(visibility == View.GONE ? View.VISIBLE : View.GONE);
    }

    /**
     * 更新某个item的数据
     */
    public void updateItem(int position, ConditionOrderTodayData.MonitorListBean dataBean) {
        // The position must index getData(), or get throws. lastPricePct is not among the copied
        // fields, so the stored bean keeps its old percent and colour.
        ConditionOrderTodayData.MonitorListBean bean = getData().get(position);
        bean.setOrderNo(dataBean.getOrderNo());
        bean.setStockCode(dataBean.getStockCode());
        bean.setStockName(dataBean.getStockName());
        bean.setLastPrice(dataBean.getLastPrice());
        bean.setConditionalOrderStatus(dataBean.getConditionalOrderStatus());
        bean.setConditionalOrderType(dataBean.getConditionalOrderType());
        bean.setTriggerPrice(dataBean.getTriggerPrice());
        bean.setExpiredDate(dataBean.getExpiredDate());
        bean.setEntrustPriceType(dataBean.getEntrustPriceType());
        bean.setEntrustPriceLvl(dataBean.getEntrustPriceLvl());
        bean.setEntrustPrice(dataBean.getEntrustPrice());
        bean.setEntrustQty(dataBean.getEntrustQty());
        notifyItemChanged(position);
    }


}
