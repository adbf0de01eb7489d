/*
 * Renders one trade or entrust row, filled either from an Order through bindOrder or from a
 * HisEntrust through bindHisEntrust. Both binders take the same path: reshape the raw date and
 * time, choose a market suffix and price formatting by exchange type, map the entrust_bs code to a
 * label and colour, then write everything to the views found in the constructor. When the status
 * name is 废单, the status area becomes clickable and cancelOrder fetches the entrust info for that
 * order, whose error message showWasteDialog displays. The context kept in a field is what the
 * subscriber and the dialog are built with.
 */
package com.bs.trade.main.view.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellabex.common.utils.DecimalParser;
import com.tellabex.common.utils.TextUtil;
import com.bs.trade.R;
import com.bs.trade.main.bean.EntrustInfo;
import com.bs.trade.main.bean.HisEntrust;
import com.bs.trade.main.bean.Order;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.AmountFormatter;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.trade.net.EntrustInfoSubscriber;
import com.bs.trade.trade.net.TradeService;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 成交对象列表项
 */
public class TradeCompleteItem extends LinearLayout {
    TextView stockName;
    TextView assetId;
    TextView orderPrice;
    TextView orderCount;
    TextView tradePrice;
    TextView tradeCount;
    TextView typeText;
    TextView statusText;
    TextView dateText;
    TextView timeText;
    RelativeLayout statusLayout;
    TextView entrustNoText;
    /**
     * The construction context, reused later to create the network subscriber and the WasteDialog
     * and to read strings.
     */
    Context context;

    public TradeCompleteItem(Context context) {
        this(context, null);
    }

    public TradeCompleteItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The layout is inflated into this view itself, so the findViewById calls below search its
        // children; an id missing from item_trade_complete leaves that field null.
        LayoutInflater.from(context).inflate(R.layout.item_trade_complete, this);
        stockName = findViewById(R.id.tvStockName);
        assetId = findViewById(R.id.tvAssetId);
        orderPrice = findViewById(R.id.tvOrdrePrice);
        orderCount = findViewById(R.id.tvOrderCount);
        tradePrice = findViewById(R.id.tvTradePrice);
        tradeCount = findViewById(R.id.tvTradeCount);
        typeText = findViewById(R.id.tvType);
        statusText = findViewById(R.id.tvStatus);
        dateText = findViewById(R.id.tvDate);
        timeText = findViewById(R.id.tvTime);
        entrustNoText = findViewById(R.id.tvEntrustNo);
        statusLayout = findViewById(R.id.rlStatus);
    }

    /**
     * accountId is used only if the status row is tapped, where it goes to the entrust info
     * request. Unlike bindHisEntrust, this binder leaves the entrust number view untouched.
     */
    public void bindOrder(final Order order, final String accountId) {
        String date = DecimalParser.toSafeString(order.getInit_date());
        // Only an 8-character date is reshaped, keeping characters 4–5 and 6–7, so yyyyMMdd
        // becomes MM.dd; any other length is shown as it came.
        if (date.length() == 8) {
            date = date.substring(4, 6) + "." + date.substring(6, 8);
        }
        String time = DecimalParser.toSafeString(order.getEntrust_time());
        // A 6-digit time becomes HH:mm:ss; a 5-digit one has lost its leading zero, so 93015 is
        // padded to 093015 and shown as 09:30:15. Other lengths pass through unchanged.
        if (time.length() == 6) {
            time = time.substring(0, 2) + ":" + time.substring(2, 4) + ":" + time.substring(4, 6);
        } else if (time.length() == 5) {
            time = "0" + time;
            time = time.substring(0, 2) + ":" + time.substring(2, 4) + ":" + time.substring(4, 6);
        }
        String stockCode = DecimalParser.toSafeString(order.getStock_code());
        String stockname = DecimalParser.toSafeString(order.getStock_namegb());
        String assetIdStr = "";
        String orderPricesStr = "";
        String traderPrice = "";
        // P selects the US suffix and US price formatting, K the HK suffix and plain price
        // formatting; for any other exchange type the asset id and both prices stay empty. Both
        // branches use the namegb name when present, else the plain stock name.
        if (order.getExchange_type().equals("P")) {
            assetIdStr = TradeFormatUtils.appendMarketSuffix(MarketType.US, stockCode);
            stockname = !TextUtil.isEmpty(order.getStock_namegb()) ? DecimalParser.toSafeString(order.getStock_namegb()) : DecimalParser.toSafeString(order.getStock_name());
            orderPricesStr = DecimalParser.toSafeString(AmountFormatter.formatUsPrice(order.getEntrust_price()));
            // The traded price goes through PriceFormatter.format with the argument 57, not
            // through AmountFormatter.formatUsPrice as the order price does.
            traderPrice = com.qiniu.format.PriceFormatter.format(order.getBusiness_price(), 57);
        } else if (order.getExchange_type().equals("K")) {
            assetIdStr = TradeFormatUtils.appendMarketSuffix(MarketType.HK, stockCode);
            stockname = !TextUtil.isEmpty(order.getStock_namegb()) ? DecimalParser.toSafeString(order.getStock_namegb()) : DecimalParser.toSafeString(order.getStock_name());
            orderPricesStr = DecimalParser.toSafeString(AmountFormatter.formatPrice(order.getEntrust_price()));
            traderPrice = DecimalParser.toSafeString(AmountFormatter.formatPrice((Object) order.getBusiness_price()));
        }
        String orderCountStr = DecimalParser.toSafeString(AmountFormatter.formatAmount(order.getEntrust_amount(), false));
        String traderCountStr = DecimalParser.toSafeString(AmountFormatter.formatAmount(order.getBusiness_amount(), false));
        String type = DecimalParser.toSafeString(order.getEntrust_bs());
        // Code 1 maps to the entrust_bs_buy_2 label in ui_primary and code 2 to entrust_bs_sell_2
        // in ui_assist; any other code is shown raw and the text colour is left as it was.
        if (type.equals("1")) {
            type = ResUtils.getString(R.string.entrust_bs_buy_2);
            typeText.setTextColor(ColorHelper.getColor(R.color.ui_primary));
        } else if (type.equals("2")) {
            type = ResUtils.getString(R.string.entrust_bs_sell_2);
            typeText.setTextColor(ColorHelper.getColor(R.color.ui_assist));
        }
        final String status = order.getStatus_name();
        final String entrustNo = DecimalParser.toSafeString(order.getEntrust_no());
        // The init date doubles as the request id for the entrust info lookup.
        final String reqId = DecimalParser.toSafeString(order.getInit_date());
        // formatName runs last so both the namegb name and the fallback name pass through it.
        stockname = TextUtil.formatName(stockname);
        stockName.setText(stockname);
        assetId.setText(assetIdStr);
        orderPrice.setText(orderPricesStr);
        orderCount.setText(orderCountStr);
        tradePrice.setText(traderPrice);
        tradeCount.setText(traderCountStr);
        typeText.setText(type);
        statusText.setText(status);
        dateText.setText(date);
        timeText.setText(time);
        // The literal comparison means only that exact status name gets the red " >" suffix and a
        // click handler; every other status clears the listener, so a reused row never keeps a
        // handler from an earlier order.
        if ("废单".equals(status)) {
            statusText.setText("废单 >");
            statusText.setTextColor(ColorHelper.getColor(R.color.ui_red));
            statusLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelOrder(entrustNo, accountId, reqId);
                }
            });
        } else {
            statusText.setTextColor(ColorHelper.getColor(R.color.ui_text_3));
            statusLayout.setOnClickListener(null);
        }
    }

    /**
     * Same flow as bindOrder, but the shown date comes from entrust_date instead of init_date, the
     * name starts empty so an unknown exchange type shows no name, and the entrust number is
     * written to its own view.
     */
    public void bindHisEntrust(final HisEntrust entrust, final String accountId) {
        String date = DecimalParser.toSafeString(entrust.getEntrust_date());
        if (date.length() == 8) {
            date = date.substring(4, 6) + "." + date.substring(6, 8);
        }
        String time = DecimalParser.toSafeString(entrust.getEntrust_time());
        if (time.length() == 6) {
            time = time.substring(0, 2) + ":" + time.substring(2, 4) + ":" + time.substring(4, 6);
        } else if (time.length() == 5) {
            time = "0" + time;
            time = time.substring(0, 2) + ":" + time.substring(2, 4) + ":" + time.substring(4, 6);
        }
        String stockCode = DecimalParser.toSafeString(entrust.getStock_code());
        String stockname = "";
        String assetIdStr = "";
        String orderPricesStr = "";
        String traderPrice = "";
        if (entrust.getExchange_type().equals("P")) {
            assetIdStr = TradeFormatUtils.appendMarketSuffix(MarketType.US, stockCode);
            stockname = !TextUtil.isEmpty(entrust.getStock_namegb()) ? DecimalParser.toSafeString(entrust
                    .getStock_namegb()) : DecimalParser.toSafeString(entrust.getStock_name());
            // For P both prices use formatUsPrice, unlike bindOrder, which formats the traded
            // price differently.
            orderPricesStr = AmountFormatter.formatUsPrice((Object) entrust.getEntrust_price());
            traderPrice = AmountFormatter.formatUsPrice((Object) entrust.getBusiness_price());
        } else if (entrust.getExchange_type().equals("K")) {
            assetIdStr = TradeFormatUtils.appendMarketSuffix(MarketType.HK, stockCode);
            stockname = !TextUtil.isEmpty(entrust.getStock_namegb()) ? DecimalParser.toSafeString(entrust
                    .getStock_namegb()) : DecimalParser.toSafeString(entrust.getStock_name());
            orderPricesStr = DecimalParser.toSafeString(AmountFormatter.formatPrice((Object) entrust.getEntrust_price()));
            traderPrice = DecimalParser.toSafeString(AmountFormatter.formatPrice((Object) entrust.getBusiness_price()));
        }

        String orderCountStr = DecimalParser.toSafeString(AmountFormatter.formatAmount((Object) entrust.getEntrust_amount(), false));
        String traderCountStr = DecimalParser.toSafeString(AmountFormatter.formatAmount((Object) entrust.getBusiness_amount(), false));
        String type = DecimalParser.toSafeString(entrust.getEntrust_bs());
        if (type.equals("1")) {
            type = ResUtils.getString(R.string.entrust_bs_buy_2);
            typeText.setTextColor(ColorHelper.getColor(R.color.ui_primary));
        } else if (type.equals("2")) {
            type = ResUtils.getString(R.string.entrust_bs_sell_2);
            typeText.setTextColor(ColorHelper.getColor(R.color.ui_assist));
        }
        final String status = entrust.getStatus_name();
        final String entrustNo = DecimalParser.toSafeString(entrust.getEntrust_no());
        // As in bindOrder the request id is the init date, while the date shown came from
        // entrust_date.
        final String reqId = DecimalParser.toSafeString(entrust.getInit_date());
        stockname = TextUtil.formatName(stockname);
        dateText.setText(date);
        timeText.setText(time);
        stockName.setText(stockname);
        assetId.setText(assetIdStr);
        orderPrice.setText(orderPricesStr);
        orderCount.setText(orderCountStr);
        tradePrice.setText(traderPrice);
        tradeCount.setText(traderCountStr);
        typeText.setText(type);
        statusText.setText(status);
        entrustNoText.setText(entrustNo);
        if ("废单".equals(status)) {
            statusText.setText("废单 >");
            statusText.setTextColor(ColorHelper.getColor(R.color.ui_red));
            statusLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelOrder(entrustNo, accountId, reqId);
                }
            });
        } else {
            statusText.setTextColor(ColorHelper.getColor(R.color.ui_text_3));
            statusLayout.setOnClickListener(null);
        }
    }

    // Fetches the entrust info and shows its error message as the waste reason
    private void cancelOrder(String entrustNo, String accountId, String reqId) {
        // The response is observed on the main thread because both callbacks build and show a
        // dialog. A failure passes an empty message, which showWasteDialog replaces with the
        // not_get_waste_reason string, so the user gets a dialog either way.
        TradeService.getInstance().getEntrustInfo(accountId, entrustNo, reqId).observeOn(AndroidSchedulers.mainThread()).subscribe(new EntrustInfoSubscriber<EntrustInfo>(context, null, true) {
            @Override
            public void onFailure(Throwable e) {
                showWasteDialog("");
            }

            @Override
            public void onSuccess(EntrustInfo entrustInfo) {
                showWasteDialog(entrustInfo.getError_message());
            }
        });
    }

    /**
     * The dialog is shown first and then given its title, message and single button; an empty or
     * null message falls back to not_get_waste_reason.
     */
    private void showWasteDialog(String message) {
        WasteDialog wasteDialog = new WasteDialog(context);
        wasteDialog.show();
        wasteDialog.setTitleText(context.getResources().getString(R.string.btn_waste_reason));
        wasteDialog.setMessageText(TextUtils.isEmpty(message) ? context.getResources().getString(R.string.not_get_waste_reason) : message);
        wasteDialog.showSingleButton();
        // The positive button only dismisses the dialog.
        wasteDialog.setPositiveButton(context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }
}
