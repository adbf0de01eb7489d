/*
 * Drop-down that offers preset order quantities (all, half and a quarter) for buying and selling.
 * showAmounts or showAmountsForSide stores an OrderAmountBean, writes its amounts with their unit
 * into the labels, and shows the popup under a parent view with the right edges aligned. Tapping a
 * row passes the matching amount string to AmountCallback, logs a TCAgent event, highlights the
 * row and dismisses; each dismissal then reaches OnDismissCallback. Clicks read the bean stored by
 * the last show call.
 */
package com.bs.trade.main.view.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bs.trade.R;
import com.tendcloud.tenddata.TCAgent;
import com.bs.trade.main.bean.OrderAmountBean;
import com.bs.trade.main.helper.AccountHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class OrderAmountPopup extends PopupWindow {

    /**
     * Receives the chosen quantity as the bean's raw string, without the unit.
     */
    public interface AmountCallback {
        void populateAmount(String amount);
    }

    /**
     * Called on every dismissal, whether from a row tap or a touch outside.
     */
    public interface OnDismissCallback {
        void onDismissed();
    }

    private View contentView;
    Context context;
    AmountCallback amountCallback;

    private LinearLayout buyAllLayout;
    private LinearLayout buyHalfLayout;
    private LinearLayout buyQuarterLayout;
    private LinearLayout sellAllLayout;
    private LinearLayout sellHalfLayout;
    private LinearLayout sellQuarterLayout;

    private LinearLayout buyContainer;
    private LinearLayout sellContainer;

    private TextView buyAllText;
    private TextView buyHalfText;
    private TextView buyQuarterText;
    private TextView sellAllText;
    private TextView sellHalfText;
    private TextView sellQuarterText;

    /**
     * Set only by the show methods when given data; clicks read amounts from it, so a show call
     * with data must come before any row is tapped.
     */
    OrderAmountBean orderAmount;

    public OrderAmountPopup(Context context, AmountCallback amountCallback, final
    OnDismissCallback dissCallback) {
        super(context);

        // Used for string lookups in the show methods and as the context of logged events.
        this.context = context;
        this.amountCallback = amountCallback;
        contentView = LayoutInflater.from(context).inflate(R.layout
                .popup_window_order_amount, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Together with focusable and outside-touchable, a non-null background lets a touch
        // outside the popup dismiss it.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                if (dissCallback != null) {
                    dissCallback.onDismissed();
                }
            }
        });

        buyAllText = (TextView) contentView.findViewById(R.id.tv_buy_all);
        buyHalfText = (TextView) contentView.findViewById(R.id.tv_buy_half);
        buyQuarterText = (TextView) contentView.findViewById(R.id.tv_buy_quarter);
        sellAllText = (TextView) contentView.findViewById(R.id.tv_sell_all);
        sellHalfText = (TextView) contentView.findViewById(R.id.tv_sell_half);
        sellQuarterText = (TextView) contentView.findViewById(R.id.tv_sell_quarter);

        buyAllLayout = (LinearLayout) contentView.findViewById(R.id.ll_buy_all);
        buyHalfLayout = (LinearLayout) contentView.findViewById(R.id.ll_buy_half);
        buyQuarterLayout = (LinearLayout) contentView.findViewById(R.id.ll_buy_quarter);
        sellAllLayout = (LinearLayout) contentView.findViewById(R.id.ll_sell_all);
        sellHalfLayout = (LinearLayout) contentView.findViewById(R.id.ll_sell_half);
        sellQuarterLayout = (LinearLayout) contentView.findViewById(R.id.ll_sell_quarter);

        buyContainer = (LinearLayout) contentView.findViewById(R.id.ll_buy);
        sellContainer = (LinearLayout) contentView.findViewById(R.id.ll_sell);

        // Positions 1 to 3 are buy all, half and quarter; 4 to 6 are the same fractions for
        // selling. The switch and highlightSelected both rely on this numbering.
        buyAllLayout.setOnClickListener(new AmountClickListener(1));
        buyHalfLayout.setOnClickListener(new AmountClickListener(2));
        buyQuarterLayout.setOnClickListener(new AmountClickListener(3));
        sellAllLayout.setOnClickListener(new AmountClickListener(4));
        sellHalfLayout.setOnClickListener(new AmountClickListener(5));
        sellQuarterLayout.setOnClickListener(new AmountClickListener(6));
    }

    /**
     * One instance per row, fixed to that row's position.
     */
    private class AmountClickListener implements View.OnClickListener {

        private int position;

        public AmountClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            Date time = new Date();
            // A SimpleDateFormat built without a pattern formats with the default locale's
            // pattern.
            String dateStr = new java.text.SimpleDateFormat().format(time);
            Map map = null;

            switch (position) {
                case 1:
                    amountCallback.populateAmount(orderAmount.getBuyAll());

                    // TD 统计 全买点击
                    map = new HashMap();
                    map.put("time", dateStr);
                    map.put("custNo", AccountHelper.getStockAccount());
                    map.put("num", orderAmount.getBuyAll());
                    map.put("describe", AccountHelper.getStockAccount() + "  " + dateStr +
                            "全买[" + orderAmount.getBuyAll() + "]");
                    TCAgent.onEvent(context,"点击全买",map);

                    break;
                case 2:
                    amountCallback.populateAmount(orderAmount.getBuyHalf());

                    // TD 统计 买1/2点击
                    map = new HashMap();
                    map.put("time", dateStr);
                    map.put("custNo", AccountHelper.getStockAccount());
                    map.put("num", orderAmount.getBuyHalf());
                    map.put("describe", AccountHelper.getStockAccount() + "  " + dateStr +
                            "买1/2[" + orderAmount.getBuyHalf() + "]");
                    TCAgent.onEvent(context,"点击买1/2",map);

                    break;
                case 3:
                    amountCallback.populateAmount(orderAmount.getBuyQuarter());

                    // TD 统计 买1/4点击
                    map = new HashMap();
                    map.put("time", dateStr);
                    map.put("custNo", AccountHelper.getStockAccount());
                    map.put("num", orderAmount.getBuyQuarter());
                    map.put("describe", AccountHelper.getStockAccount() + "  " + dateStr +
                            "买1/4[" + orderAmount.getBuyQuarter() + "]");
                    TCAgent.onEvent(context,"点击买1/4",map);

                    break;
                case 4:
                    amountCallback.populateAmount(orderAmount.getSellAll());

                    // TD 统计 全卖点击
                    map = new HashMap();
                    map.put("time", dateStr);
                    map.put("custNo", AccountHelper.getStockAccount());
                    map.put("num", orderAmount.getSellAll());
                    map.put("describe", AccountHelper.getStockAccount() + "  " + dateStr +
                            "全卖[" + orderAmount.getSellAll() + "]");
                    TCAgent.onEvent(context,"点击全卖",map);

                    break;
                case 5:
                    amountCallback.populateAmount(orderAmount.getSellHalf());

                    // TD 统计 卖1/2点击
                    map = new HashMap();
                    map.put("time", dateStr);
                    map.put("custNo", AccountHelper.getStockAccount());
                    map.put("num", orderAmount.getSellHalf());
                    map.put("describe", AccountHelper.getStockAccount() + "  " + dateStr +
                            "卖1/2[" + orderAmount.getSellHalf() + "]");
                    TCAgent.onEvent(context,"点击卖1/2",map);

                    break;
                case 6:
                    amountCallback.populateAmount(orderAmount.getSellQuarter());

                    // TD 统计 卖1/4点击
                    map = new HashMap();
                    map.put("time", dateStr);
                    map.put("custNo", AccountHelper.getStockAccount());
                    map.put("num", orderAmount.getSellQuarter());
                    map.put("describe", AccountHelper.getStockAccount() + "  " + dateStr +
                            "卖1/4[" + orderAmount.getSellQuarter() + "]");
                    TCAgent.onEvent(context,"点击卖1/4",map);

                    break;

                default:
                    break;
            }
            // The highlight is applied before dismissing, so it is still there when the same popup
            // is shown again.
            highlightSelected(position);
            dismiss();
        }

        /**
         * Exactly one row gets ui_bg_window and the other five get ui_bg_content; a position
         * outside 1 to 6 clears all highlights.
         */
        private void highlightSelected(int selectedPos) {
            buyAllLayout.setBackgroundResource(selectedPos == 1 ? R.color.ui_bg_window : R.color
                    .ui_bg_content);
            buyHalfLayout.setBackgroundResource(selectedPos == 2 ? R.color.ui_bg_window : R.color
                    .ui_bg_content);
            buyQuarterLayout.setBackgroundResource(selectedPos == 3 ? R.color.ui_bg_window : R
                    .color.ui_bg_content);
            sellAllLayout.setBackgroundResource(selectedPos == 4 ? R.color.ui_bg_window : R.color
                    .ui_bg_content);
            sellHalfLayout.setBackgroundResource(selectedPos == 5 ? R.color.ui_bg_window : R.color
                    .ui_bg_content);
            sellQuarterLayout.setBackgroundResource(selectedPos == 6 ? R.color.ui_bg_window : R
                    .color.ui_bg_content);
        }
    }

    /**
     * Null data shows nothing and keeps the earlier state. Both containers are made visible
     * because showAmountsForSide may have hidden one.
     */
    public void showAmounts(OrderAmountBean data, View parentView) {
        if (data != null) {
            buyContainer.setVisibility(View.VISIBLE);
            sellContainer.setVisibility(View.VISIBLE);
            orderAmount = data;
            buyAllText.setText(String.format(context.getString(R.string.trade_amount_format),
                    data.getBuyAll(), data.getUnit()));
            buyHalfText.setText(String.format(context.getString(R.string.trade_amount_format),
                    data.getBuyHalf(), data.getUnit()));
            buyQuarterText.setText(String.format(context.getString(R.string.trade_amount_format),
                    data.getBuyQuarter(), data.getUnit()));
            sellAllText.setText(String.format(context.getString(R.string.trade_amount_format),
                    data.getSellAll(), data.getUnit()));
            sellHalfText.setText(String.format(context.getString(R.string.trade_amount_format),
                    data.getSellHalf(), data.getUnit()));
            sellQuarterText.setText(String.format(context.getString(R.string.trade_amount_format),
                    data.getSellQuarter(), data.getUnit()));
            // Measuring with 0 (MeasureSpec.UNSPECIFIED) gives the popup's natural width before it
            // is shown.
            contentView.measure(0, 0);
            // The x offset right-aligns the popup with the parent: a 300px parent and a 120px
            // popup give an offset of 180. parentView must already be measured.
            showAsDropDown(parentView, parentView.getMeasuredWidth() - contentView
                    .getMeasuredWidth(), 0);
        }
    }

    /**
     * Side "1" shows only the buy rows; any other side, including null, shows only the sell rows.
     * Unlike showAmounts, the popup is shown even with null data, keeping the earlier bean and
     * labels.
     */
    public void showAmountsForSide(String side, OrderAmountBean data, View parentView) {
        // TextUtils.equals accepts a null side without throwing.
        if (TextUtils.equals(side, "1")) {
            buyContainer.setVisibility(View.VISIBLE);
            sellContainer.setVisibility(View.GONE);
            if (data != null) {
                orderAmount = data;
                buyAllText.setText(String.format(context.getString(R.string.trade_amount_format),
                        data.getBuyAll(), data.getUnit()));
                buyHalfText.setText(String.format(context.getString(R.string.trade_amount_format),
                        data.getBuyHalf(), data.getUnit()));
                buyQuarterText.setText(String.format(context.getString(R
                        .string.trade_amount_format), data.getBuyQuarter(), data.getUnit()));
            }
        } else {
            buyContainer.setVisibility(View.GONE);
            sellContainer.setVisibility(View.VISIBLE);
            if (data != null) {
                orderAmount = data;
                sellAllText.setText(String.format(context.getString(R
                        .string.trade_amount_format), data.getSellAll(), data.getUnit()));
                sellHalfText.setText(String.format(context.getString(R
                        .string.trade_amount_format), data.getSellHalf(), data.getUnit()));
                sellQuarterText.setText(String.format(context.getString(R
                        .string.trade_amount_format), data.getSellQuarter(), data.getUnit()));
            }
        }
        // Same measuring and right alignment as in showAmounts.
        contentView.measure(0, 0);
        showAsDropDown(parentView, parentView.getMeasuredWidth() - contentView.getMeasuredWidth
                (), 0);

    }

}
