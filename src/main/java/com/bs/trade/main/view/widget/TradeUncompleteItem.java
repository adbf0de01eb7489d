/*
 * Renders one open order as a list row and hands its action taps back to the caller. The
 * constructor inflates the row layout into this LinearLayout and caches its child views. bind then
 * formats an Order into those views by exchange type and buy/sell code, and installs the click
 * handlers, so the buttons do nothing until bind has run. setActionVisible switches between the
 * action row and a divider, and modify and cancel taps reach the caller through
 * TradeUncompleteItemListener with the bound order.
 */
package com.bs.trade.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellabex.common.utils.CommonUtils;
import com.tellabex.common.utils.DecimalParser;
import com.bs.trade.R;
import com.bs.trade.main.bean.Order;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.AmountFormatter;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.navigation.IndividualNavigator;
import com.qiniu.format.PriceFormatter;

public class TradeUncompleteItem extends LinearLayout {
    TextView tvStockName;
    TextView tvAssetId;
    //两列
    TextView tvOrderPrice;
    TextView tvOrderCount;
    TextView tvTradePrice;
    TextView tvTradeCount;

    TextView tvType;
    //状态
    TextView tvStatus;
    //操作
    LinearLayout llAction;
    RelativeLayout rlDetail;
    RelativeLayout rlModify;
    RelativeLayout rlCancel;
    View vDivider;

    /**
     * Kept for the detail tap, which needs a Context to open the detail screen.
     */
    Context context;

    /**
     * For rows built in code: delegates with no XML attributes.
     */
    public TradeUncompleteItem(Context context) {
        this(context, null);
    }

    public TradeUncompleteItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with this as root attaches the layout's views as children of the row, so every
        // findViewById below must come after this call.
        LayoutInflater.from(context).inflate(R.layout.item_trade_uncomplete, this);
        tvStockName = (TextView) findViewById(R.id.tvStockName);
        tvAssetId = (TextView) findViewById(R.id.tvAssetId);
        tvOrderPrice = (TextView) findViewById(R.id.tvOrdrePrice);
        tvOrderCount = (TextView) findViewById(R.id.tvOrderCount);
        tvTradePrice = (TextView) findViewById(R.id.tvTradePrice);
        tvTradeCount = (TextView) findViewById(R.id.tvTradeCount);
        tvType = (TextView) findViewById(R.id.tvType);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        llAction = (LinearLayout) findViewById(R.id.llAction);
        rlDetail = (RelativeLayout) findViewById(R.id.rlDetail);
        rlModify = (RelativeLayout) findViewById(R.id.rlModify);
        rlCancel = (RelativeLayout) findViewById(R.id.rlCancel);
        vDivider = findViewById(R.id.vDivider);
    }

    /**
     * The action row and the divider are always in opposite states: true shows the actions and
     * removes the divider, false does the reverse.
     */
    public void setActionVisible(boolean visible) {
        llAction.setVisibility(visible ? VISIBLE : GONE);
        vDivider.setVisibility(!visible ? VISIBLE : GONE);
    }

    /**
     * Rebinds every text view and replaces all three click handlers, so a row reused for another
     * order keeps no handler from the earlier one.
     */
    public void bind(final Order order, final TradeUncompleteItemListener listener) {
        String stockId = DecimalParser.nullToEmpty(order.getStock_code());
        String exchangeType = "";
        String stockName = DecimalParser.nullToEmpty(order.getStock_namegb());
        String orderPrice = "";
        String orderCount = "";
        String tradePrice = "";
        String tradeCount = "";
        String type = "";
        String status = "";
        // Expects a non-null exchange type. Only "P" and "K" are handled, and any other code
        // leaves the asset id, order price and trade price empty and shows stock_namegb as it is.
        if (order.getExchange_type().equals("P")) {
            //美股
            exchangeType = TradeFormatUtils.appendMarketSuffix(MarketType.US, stockId);
            // Falls back to stock_name when stock_namegb is empty.
            stockName = !CommonUtils.isEmpty(order.getStock_namegb()) ? DecimalParser.nullToEmpty(order.getStock_namegb()) : DecimalParser.nullToEmpty(order.getStock_name());
            orderPrice = DecimalParser.nullToEmpty(AmountFormatter.formatUsPrice(Double.valueOf(order.getEntrust_price())));
            tradePrice = PriceFormatter.formatPrice(order.getBusiness_price(), 57);
        } else if (order.getExchange_type().equals("K")) {
            //港股
            exchangeType = TradeFormatUtils.appendMarketSuffix(MarketType.HK, stockId);
            stockName = !CommonUtils.isEmpty(order.getStock_namegb()) ?  DecimalParser.nullToEmpty(order.getStock_namegb()) : DecimalParser.nullToEmpty(order.getStock_name());
            orderPrice = DecimalParser.nullToEmpty(AmountFormatter.formatHkPrice(Double.valueOf(order.getEntrust_price())));
            // Unlike the US branch, the Hong Kong trade price goes through formatRawValue rather
            // than a price formatter.
            tradePrice = DecimalParser.nullToEmpty(AmountFormatter.formatRawValue(order.getBusiness_price()));
        }
        // Quantities are formatted the same way for every exchange type, so they are done outside
        // the branch.
        orderCount = DecimalParser.nullToEmpty(AmountFormatter.formatAmount(Double.valueOf(order.getEntrust_amount()), true));
        tradeCount = DecimalParser.nullToEmpty(AmountFormatter.formatAmount(Double.valueOf(order.getBusiness_amount()), true));
        type = DecimalParser.nullToEmpty(order.getEntrust_bs());
        // Only codes "1" and "2" are swapped for a string resource and a colour. Any other code is
        // shown raw and keeps the text colour set by an earlier bind of this row.
        if (type.equals("1")) {
            type = ResUtils.getString(R.string.entrust_bs_buy_2);
            tvType.setTextColor(ColorHelper.getColor(R.color.ui_primary));
        } else if (type.equals("2")) {
            type = ResUtils.getString(R.string.entrust_bs_sell_2);
            tvType.setTextColor(ColorHelper.getColor(R.color.ui_assist));
        }
        // The status name is shown as given, without the nullToEmpty step the other fields get.
        status = order.getStatus_name();
        final String name = CommonUtils.formatName(stockName);
        tvStockName.setText(name);
        tvAssetId.setText(exchangeType);
        tvOrderPrice.setText(orderPrice);
        tvOrderCount.setText(orderCount);
        tvTradePrice.setText(tradePrice);
        tvTradeCount.setText(tradeCount);
        tvType.setText(type);
        tvStatus.setText(status);

        // Reads the two text views at tap time, so it opens whatever asset id and formatted name
        // the latest bind wrote.
        rlDetail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                IndividualNavigator.openIndividualDetail(context, tvAssetId.getText().toString(), tvStockName.getText().toString(), null);
            }
        });

        // Captures this call's order and listener. With a null listener, a tap on modify or cancel
        // does nothing.
        rlModify.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener !=null){
                    listener.onModifyClick(order);
                }
            }
        });

        rlCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener !=null){
                    listener.onCancelClick(order);
                }
            }
        });
    }

    /**
     * Callback for the row's modify and cancel buttons, each given the Order passed to the latest
     * bind.
     */
    public interface TradeUncompleteItemListener{
        void onModifyClick(Order order);

        void onCancelClick(Order order);
    }
}
