/*
 * Renders one holding row from a Position: the constructor inflates the row layout into this view
 * and finds its text views, and setPosition formats the position's fields into them. Exchange type
 * P uses the US suffix and price formatting, K the HK ones. The profit amount and ratio are
 * coloured from their numeric values through PriceColorHelper.
 */
package com.bs.trade.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellabex.common.utils.DecimalParser;
import com.tellabex.common.utils.TextUtil;
import com.bs.trade.R;
import com.bs.trade.main.bean.Position;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.AmountFormatter;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.PriceColorHelper;
import com.bs.trade.main.helper.TradeFormatUtils;

/**
 * 持仓列表的item
 */
public class TradePositionItem extends LinearLayout {
    TextView stockName;
    TextView assetId;
    TextView currentAmount;
    TextView avBuyPrice;
    TextView marketValue;
    TextView lastPrice;
    TextView incomeBalance;
    TextView incomeBalancePercent;

    public TradePositionItem(Context context) {
        this(context, null);
    }

    public TradePositionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_trade_tab_position, this);
        stockName = findViewById(R.id.tvStockName);
        assetId = findViewById(R.id.tvAssetId);
        currentAmount = findViewById(R.id.tvCurrentAmount);
        avBuyPrice = findViewById(R.id.tvAvBuyPrice);
        marketValue = findViewById(R.id.tvMarketValue);
        lastPrice = findViewById(R.id.tvLastPrice);
        incomeBalance = findViewById(R.id.tvIncomeBalance);
        incomeBalancePercent = findViewById(R.id.tvIncomeBalancePercent);
    }

    /**
     * Prices are written only for exchange types P and K; for any other type the cost and last
     * price views keep their previous text, and the name and asset id are empty.
     */
    public void setPosition(Position position) {
        // pl is read once as a double, so the same value drives both the displayed profit text and
        // its colour.
        double pl = position.getIncome_balance();
        String pl_ratio = position.getIncome_balance_percent();

        String stockCode = DecimalParser.toSafeString(position.getStock_code());
        String stockname = "";
        String assetIdStr = "";
        if (position.getExchange_type().equals("P")) {
            assetIdStr = TradeFormatUtils.appendMarketSuffix(MarketType.US, stockCode);
            // The namegb name wins when present; otherwise the plain stock name is used.
            stockname = !TextUtil.isEmpty(position.getStock_namegb()) ? DecimalParser.toSafeString(position.getStock_namegb())
                    : DecimalParser.toSafeString(position.getStock_name());
            avBuyPrice.setText(AmountFormatter.formatUsPrice((Object) position.getKeep_cost_price()));
            lastPrice.setText(AmountFormatter.formatUsPrice((Object) position.getLast_price()));
        } else if (position.getExchange_type().equals("K")) {
            assetIdStr = TradeFormatUtils.appendMarketSuffix(MarketType.HK, stockCode);
            stockname = !TextUtil.isEmpty(position.getStock_namegb()) ? DecimalParser.toSafeString(position.getStock_namegb())
                    : DecimalParser.toSafeString(position.getStock_name());
            avBuyPrice.setText(DecimalParser.toSafeString(AmountFormatter.formatPrice((Object) position.getKeep_cost_price())));
            lastPrice.setText(DecimalParser.toSafeString(AmountFormatter.formatPrice((Object) position.getLast_price())));
        }

        stockname = TextUtil.formatName(stockname);
        stockName.setText(stockname);
        assetId.setText(assetIdStr);
        currentAmount.setText(DecimalParser.toSafeString(AmountFormatter.formatAmount((Object) position.getCurrent_amount(), false)));
        marketValue.setText(DecimalParser.toSafeString(AmountFormatter.formatAmount((Object) position.getMarket_value(), true)));
        incomeBalance.setText(DecimalParser.toSafeString(AmountFormatter.formatAmount(pl, true)));
        incomeBalancePercent.setText(DecimalParser.toSafeString(pl_ratio) + "%");
        PriceColorHelper.applyPriceColor(incomeBalancePercent, DecimalParser.toDouble(pl_ratio), true);
        PriceColorHelper.applyPriceColor(incomeBalance, pl, true);
    }
}
