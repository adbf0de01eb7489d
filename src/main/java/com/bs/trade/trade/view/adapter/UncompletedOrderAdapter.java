/*
 * Lists open orders in a load-more list where one order at a time is marked as expanded to show
 * its action bar. selectedEntrustNo records that order, convert applies it on each bind and the
 * row click toggles it. bindOrder fills price, count, side and status fields by exchange type and
 * wires the detail, modify and cancel buttons. Modify and cancel go to the OrderActionListener
 * given to the constructor, and modify is greyed and detached while modifyDisabled is set.
 */
package com.bs.trade.trade.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellabex.common.utils.ObjectConverter;
import com.tellabex.common.utils.StringUtils;
import com.bs.trade.R;
import com.bs.trade.main.bean.Order;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.navigation.IndividualNavigator;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class UncompletedOrderAdapter extends LoadMoreBaseAdapter<Order> {

    /**
     * May be null; both button handlers check it before calling.
     */
    private OrderActionListener listener;

    /**
     * Entrust number of the expanded row; empty means none is expanded. It is matched by value, so
     * the expansion survives rebinding and scrolling.
     */
    private String selectedEntrustNo = "";

    //是否禁用修改入口
    private boolean modifyDisabled = false;

    public UncompletedOrderAdapter(OrderActionListener listener) {
        super(R.layout.item_trade_uncomplete, new ArrayList<Order>());
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final Order item) {
        if (holder.getAdapterPosition() == getItemCount() - 1) {
            holder.setGone(R.id.vDivider, false);
        } else {
            holder.setVisible(R.id.vDivider, true);
        }
        bindOrder(holder, item, listener);
        // Re-evaluated on every bind so a recycled view shows the action bar only for the selected
        // order.
        setActionVisible(holder, TextUtils.equals(selectedEntrustNo, item.getEntrust_no()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three cases: tapping the expanded row collapses it in place; tapping another row
                // while one is expanded moves the selection and redraws every row so the old one
                // collapses; tapping with none expanded expands this row in place.
                if (TextUtils.equals(selectedEntrustNo, item.getEntrust_no())) {
                    selectedEntrustNo = "";
                    setActionVisible(holder, false);
                } else if (!TextUtils.isEmpty(selectedEntrustNo)) {
                    selectedEntrustNo = item.getEntrust_no();
                    notifyDataSetChanged();
                } else {
                    selectedEntrustNo = item.getEntrust_no();
                    setActionVisible(holder, true);
                }
            }
        });
    }

    /**
     * The action bar and divider are shown opposite each other, so an expanded row hides its
     * divider.
     */
    private void setActionVisible(BaseViewHolder holder, boolean isVisible) {
        holder.getView(R.id.llAction).setVisibility(isVisible ? View.VISIBLE : View.GONE);
        holder.getView(R.id.vDivider).setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    private void bindOrder(BaseViewHolder holder, final Order finalItem, final OrderActionListener listener) {
        TextView tvCode = holder.getView(R.id.tvCode);
        TextView tvName = holder.getView(R.id.tvName);
        TextView tvOrderPrice = holder.getView(R.id.tvOrderPrice);
        TextView tvOrderCount = holder.getView(R.id.tvOrderCount);
        TextView tvTradePrice = holder.getView(R.id.tvTradePrice);
        TextView tvTradeCount = holder.getView(R.id.tvTradeCount);
        TextView tvType = holder.getView(R.id.tvType);
        TextView tvModify = holder.getView(R.id.tvModify);
        TextView tvStatus = holder.getView(R.id.tvStatus);
        RelativeLayout rlDetail = holder.getView(R.id.rlDetail);
        RelativeLayout rlModify = holder.getView(R.id.rlModify);
        RelativeLayout rlCancel = holder.getView(R.id.rlCancel);

        String code = ObjectConverter.toStringSafe(finalItem.getStock_code());
        String businessPrice = "";
        // The stock_namegb start value is replaced in the P and K branches; other exchange types
        // keep it and get an empty symbol and prices.
        String name = ObjectConverter.toStringSafe(finalItem.getStock_namegb());
        String orderPrice = "";
        String symbol = "";
        String exchange_type = finalItem.getExchange_type();
        String truePrice = "";
        if (exchange_type.equals("P")) {
            symbol = TradeFormatUtils.appendMarketSuffix(MarketType.US, code);
            if (!StringUtils.isBlank(finalItem.getStock_namegb())) {
                name = ObjectConverter.toStringSafe(finalItem.getStock_namegb());
            } else {
                name = ObjectConverter.toStringSafe(finalItem.getStock_name());
            }
            orderPrice = ObjectConverter.toStringSafe(NumberFormatter.formatUsPrice(finalItem.getEntrust_price()));
            businessPrice = finalItem.getBusiness_price();
            // US orders format the traded price with PriceFormatter, while HK orders below use
            // three decimals after substituting "0" for an empty price.
            truePrice = com.qiniu.format.PriceFormatter.format(businessPrice, 57);
        } else if (exchange_type.equals("K")) {
            symbol = TradeFormatUtils.appendMarketSuffix(MarketType.HK, code);
            if (!StringUtils.isBlank(finalItem.getStock_namegb())) {
                name = ObjectConverter.toStringSafe(finalItem.getStock_namegb());
            } else {
                name = ObjectConverter.toStringSafe(finalItem.getStock_name());
            }
            orderPrice = ObjectConverter.toStringSafe(NumberFormatter.formatThreeDecimals(finalItem.getEntrust_price()));
            businessPrice = finalItem.getBusiness_price();
            truePrice = ObjectConverter.toStringSafe(NumberFormatter.formatThreeDecimals((TextUtils.isEmpty(businessPrice) ? "0" : businessPrice)));
        }
        String orderCount = ObjectConverter.toStringSafe(NumberFormatter.formatShort(finalItem.getEntrust_amount(), true));
        String tradeCount = ObjectConverter.toStringSafe(NumberFormatter.formatShort(finalItem.getBusiness_amount(), true));
        final String type = ObjectConverter.toStringSafe(finalItem.getEntrust_bs());
        String trueType = type;
        final String status = finalItem.getStatus_name();


        // Side 1 is buy and 2 is sell, each with its own label and colour; other values are shown
        // raw and keep the current text colour.
        if (type.equals("1")) {
            trueType = ResUtils.getString(R.string.entrust_bs_buy_2);
            tvType.setTextColor(ColorHelper.getSkinColor(R.color.ui_primary));
        } else if (type.equals("2")) {
            trueType = ResUtils.getString(R.string.entrust_bs_sell_2);
            tvType.setTextColor(ColorHelper.getSkinColor(R.color.ui_assist));
        }


        name = StringUtils.toHalfWidthString(name);
        tvCode.setText(name);
        tvName.setText(symbol);
        tvOrderPrice.setText(orderPrice);
        tvOrderCount.setText(orderCount);
        tvTradePrice.setText(truePrice);
        tvTradeCount.setText(tradeCount);
        tvType.setText(trueType);
        tvStatus.setText(status);

        // The detail button reads the symbol from tvName and the name from tvCode at click time,
        // matching where they were placed above.
        final TextView finalTvCode = tvCode;
        final TextView finalTvName = tvName;
        rlDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IndividualNavigator.openIndividualDetail(mContext, finalTvName.getText().toString(), finalTvCode.getText().toString(), null);
            }
        });

        // When modify is disabled the text is greyed out and any earlier listener is cleared.
        if (modifyDisabled) {
            tvModify.setTextColor(ResUtils.getColor(R.color.ui_text_4));
            rlModify.setOnClickListener(null);
        } else {
            rlModify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onModifyClick(finalItem);
                    }
                }
            });
        }
        // Cancel stays active whatever modifyDisabled is.
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCancelClick(finalItem);
                }
            }
        });
    }

    /**
     * Applies only to rows bound after the call, since no refresh is triggered here.
     */
    public void setModifyDisabled(boolean modifyDisabled) {
        this.modifyDisabled = modifyDisabled;
    }

    /**
     * Receives the Order bound to the row whose modify or cancel button was tapped.
     */
    public interface OrderActionListener {
        void onModifyClick(Order order);

        void onCancelClick(Order order);
    }
}
