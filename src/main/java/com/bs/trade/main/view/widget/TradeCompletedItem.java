/*
 * Renders one row of a trade query list, inflated from widget_trade_complete_item. bindOrder fills
 * the row from an Order and bindHisEntrust from a HisEntrust. Both reformat the date and time,
 * pick the price formatting by exchange type, map the buy or sell code to a label and color, and
 * mark a status of 废单 in red with a click handler. That click calls cancelOrder, which queries the
 * order's details and passes the returned error message to showWasteReason for a dialog.
 */
package com.bs.trade.main.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellabex.common.utils.ObjectConverter;
import com.tellabex.common.utils.StringUtils;
import com.bs.trade.R;
import com.bs.trade.main.bean.EntrustInfo;
import com.bs.trade.main.bean.HisEntrust;
import com.bs.trade.main.bean.Order;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.trade.net.TradeApi;
import com.bs.trade.trade.net.TradeBaseObserver;
import com.qiniu.format.PriceFormatter;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 交易_查询_完整成交Item
 */

public class TradeCompletedItem extends LinearLayout {
    /**
     * Kept for the query observer and the reason dialog, which are both built only after a click.
     */
    Context context;

    TextView nameView;
    TextView marketView;
    TextView orderPriceView;
    TextView orderCountView;
    TextView tradePriceView;
    TextView tradeCountView;
    TextView typeView;
    TextView statusView;
    TextView dateView;
    TextView timeView;
    TextView entrustNoView;//委托编号
    RelativeLayout statusLayout;

    public TradeCompletedItem(Context context) {
        this(context, null);
    }

    public TradeCompletedItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.widget_trade_complete_item, this);

        nameView = (TextView) findViewById(R.id.tvName);
        marketView = (TextView) findViewById(R.id.tvMarket);
        orderPriceView = (TextView) findViewById(R.id.tvOrderPrice);
        orderCountView = (TextView) findViewById(R.id.tvOrderCount);
        tradePriceView = (TextView) findViewById(R.id.tvTradePrice);
        tradeCountView = (TextView) findViewById(R.id.tvTradeCount);
        typeView = (TextView) findViewById(R.id.tvType);
        statusView = (TextView) findViewById(R.id.tvStatus);
        dateView = (TextView) findViewById(R.id.tvDate);
        timeView = (TextView) findViewById(R.id.tvTime);
        entrustNoView = (TextView) findViewById(R.id.tvEntrustNo);
        statusLayout = (RelativeLayout) findViewById(R.id.rlStatus);
    }

    //完整成交list
    public void bindOrder(Order bean, final String accountNum) {

        String sDate = ObjectConverter.toStringSafe(bean.getInit_date());
        // An 8-character date keeps characters 5 to 8 as month.day, so a yyyyMMdd value becomes
        // MM.dd; any other length is shown unchanged.
        if (sDate.length() == 8) {
            sDate = sDate.substring(4, 6) + "." + sDate.substring(6, 8);
        }
        /*交易时间*/
        String sTime = ObjectConverter.toStringSafe(bean.getEntrust_time());
        // Six digits become hh:mm:ss. Five digits are treated as a time missing its leading zero,
        // so 93005 becomes 093005 and then 09:30:05. Other lengths pass through unchanged.
        if (sTime.length() == 6) {
            sTime = sTime.substring(0, 2) + ":" + sTime.substring(2, 4) + ":" + sTime.substring(4, 6);
        } else if (sTime.length() == 5) {
            //时间长度异常判断
            sTime = "0" + sTime;
            sTime = sTime.substring(0, 2) + ":" + sTime.substring(2, 4) + ":" + sTime.substring(4, 6);
        }
        /*证券代码*/
        String stockCode = ObjectConverter.toStringSafe(bean.getStock_code());
        /*证券名称*/
        String stockName = ObjectConverter.toStringSafe(bean.getStock_namegb());

        // These stay empty when the exchange type is neither P nor K, which leaves the price and
        // market cells blank.
        String orderPrice = "";
        String tradePrice = "";
        String marketName = "";

        /*如果交易市场P则美股，为K则港股*/
        if (bean.getExchange_type().equals("P")) {
            marketName = TradeFormatUtils.appendMarketSuffix(MarketType.US, stockCode);
            // Prefers stock_namegb and falls back to stock_name when it is blank.
            stockName = !StringUtils.isBlank(bean.getStock_namegb()) ?
                    ObjectConverter.toStringSafe(bean.getStock_namegb()) : ObjectConverter.toStringSafe(bean.getStock_name());
            // The entrust price is parsed with Double.valueOf before formatting, so it has to be
            // numeric text.
            orderPrice = ObjectConverter.toStringSafe(NumberFormatter.formatUsPrice(Double.valueOf(bean.getEntrust_price())));
            // The US trade price is formatted with PriceFormatter, not with formatUsPrice as the
            // order price is.
            tradePrice = PriceFormatter.format(bean.getBusiness_price(), 57);

        } else if (bean.getExchange_type().equals("K")) {
            marketName = TradeFormatUtils.appendMarketSuffix(MarketType.HK, stockCode);
            stockName = !StringUtils.isBlank(bean.getStock_namegb()) ?
                    ObjectConverter.toStringSafe(bean.getStock_namegb()) : ObjectConverter.toStringSafe(bean.getStock_name());
            orderPrice = ObjectConverter.toStringSafe(NumberFormatter.formatThreeDecimals(Double.valueOf(bean.getEntrust_price())));
            /*成交价*/
            String businessPrice = bean.getBusiness_price();
            // An empty or null trade price is formatted as 0.
            businessPrice = TextUtils.isEmpty(businessPrice) ? "0" : businessPrice;
            tradePrice = ObjectConverter.toStringSafe(NumberFormatter.formatThreeDecimals(businessPrice));
        }

        // Both amounts are parsed with Double.valueOf before formatShort, so they have to be
        // numeric text.
        String orderCount = ObjectConverter.toStringSafe(NumberFormatter.formatShort(Double.valueOf(bean.getEntrust_amount()), false));
        String tradeCount = ObjectConverter.toStringSafe(NumberFormatter.formatShort(Double.valueOf(bean.getBusiness_amount()), false));
        String type = ObjectConverter.toStringSafe(bean.getEntrust_bs());
        // Code 1 becomes the buy label in the primary color and 2 the sell label in the assist
        // color; any other code is shown as is, and the view keeps its previous text color.
        if (type.equals("1")) {
            type = ResUtils.getString2(R.string.entrust_bs_buy_2);
            typeView.setTextColor(ColorHelper.getSkinColor(R.color.ui_primary));
        } else if (type.equals("2")) {
            type = ResUtils.getString2(R.string.entrust_bs_sell_2);
            typeView.setTextColor(ColorHelper.getSkinColor(R.color.ui_assist));
        }

        String status = bean.getStatus_name();
        // Captured as finals so the click handler can send them to the query; initDate is the raw
        // value, not the MM.dd text shown.
        final String entrustNo = ObjectConverter.toStringSafe(bean.getEntrust_no());
        final String initDate = ObjectConverter.toStringSafe(bean.getInit_date());
        stockName = StringUtils.toHalfWidthString(stockName);
        nameView.setText(stockName);
        marketView.setText(marketName);
        orderPriceView.setText(orderPrice);
        orderCountView.setText(orderCount);
        tradePriceView.setText(tradePrice);
        tradeCountView.setText(tradeCount);
        typeView.setText(type);
        statusView.setText(status);
        // entrustNoView is not touched here; only bindHisEntrust fills it.
        dateView.setText(sDate);
        timeView.setText(sTime);

        // Only this status gets the arrow, the red color and the click. The else branch resets the
        // color and the listener, so a row bound earlier to 废单 does not keep them.
        if ("废单".equals(status)) {
            statusView.setText(ResUtils.getFormattedString(R.string.string_two_param, "废单", " >"));// 废单后面加一个右箭头
            statusView.setTextColor(ColorHelper.getSkinColor(R.color.ui_red));
            statusLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击废单弹出原因
                    cancelOrder(entrustNo, accountNum, initDate);
                }
            });
        } else {
            statusView.setTextColor(ColorHelper.getSkinColor(R.color.ui_text_3));
            statusLayout.setOnClickListener(null);
        }
    }

    //历史成交list
    public void bindHisEntrust(HisEntrust bean, final String accountNum) {

        // Same date and time rules as bindOrder, but the displayed date comes from entrust_date
        // while the query below still sends init_date.
        String sDate = ObjectConverter.toStringSafe(bean.getEntrust_date());
        if (sDate.length() == 8) {
            sDate = sDate.substring(4, 6) + "." + sDate.substring(6, 8);
        }
        /*交易时间*/
        String sTime = ObjectConverter.toStringSafe(bean.getEntrust_time());
        if (sTime.length() == 6) {
            sTime = sTime.substring(0, 2) + ":" + sTime.substring(2, 4) + ":" + sTime.substring(4, 6);
        } else if (sTime.length() == 5) {
            //时间长度异常判断
            sTime = "0" + sTime;
            sTime = sTime.substring(0, 2) + ":" + sTime.substring(2, 4) + ":" + sTime.substring(4, 6);
        }
        /*证券代码*/
        String stockCode = ObjectConverter.toStringSafe(bean.getStock_code());

        String orderPrice = "";
        String tradePrice = "";
        // Unlike bindOrder, the name stays empty for exchange types other than P and K.
        String stockName = "";
        String marketName = "";

        /*如果交易市场P则美股，为K则港股*/
        if (bean.getExchange_type().equals("P")) {
            marketName = TradeFormatUtils.appendMarketSuffix(MarketType.US, stockCode);
            stockName = !StringUtils.isBlank(bean.getStock_namegb()) ?
                    ObjectConverter.toStringSafe(bean.getStock_namegb()) : ObjectConverter.toStringSafe(bean.getStock_name());
            // Prices and amounts are passed to the formatters as they come, without the
            // Double.valueOf parsing that bindOrder does.
            orderPrice = NumberFormatter.formatUsPrice(bean.getEntrust_price());
            tradePrice = NumberFormatter.formatUsPrice(bean.getBusiness_price());

        } else if (bean.getExchange_type().equals("K")) {
            marketName = TradeFormatUtils.appendMarketSuffix(MarketType.HK, stockCode);
            stockName = !StringUtils.isBlank(bean.getStock_namegb()) ?
                    ObjectConverter.toStringSafe(bean.getStock_namegb()) : ObjectConverter.toStringSafe(bean.getStock_name());
            orderPrice = ObjectConverter.toStringSafe(NumberFormatter.formatThreeDecimals(bean.getEntrust_price()));
            /*成交价*/
            tradePrice = ObjectConverter.toStringSafe(NumberFormatter.formatThreeDecimals(bean.getBusiness_price()));
        }

        String orderCount = ObjectConverter.toStringSafe(NumberFormatter.formatShort(bean.getEntrust_amount(), false));
        String tradeCount = ObjectConverter.toStringSafe(NumberFormatter.formatShort(bean.getBusiness_amount(), false));
        String type = ObjectConverter.toStringSafe(bean.getEntrust_bs());
        if (type.equals("1")) {
            type = ResUtils.getString2(R.string.entrust_bs_buy_2);
            typeView.setTextColor(ColorHelper.getSkinColor(R.color.ui_primary));
        } else if (type.equals("2")) {
            type = ResUtils.getString2(R.string.entrust_bs_sell_2);
            typeView.setTextColor(ColorHelper.getSkinColor(R.color.ui_assist));
        }

        String status = bean.getStatus_name();
        final String entrustNo = ObjectConverter.toStringSafe(bean.getEntrust_no());
        final String initDate = ObjectConverter.toStringSafe(bean.getInit_date());

        stockName = StringUtils.toHalfWidthString(stockName);
        dateView.setText(sDate);
        timeView.setText(sTime);
        nameView.setText(stockName);
        marketView.setText(marketName);
        orderPriceView.setText(orderPrice);
        orderCountView.setText(orderCount);
        tradePriceView.setText(tradePrice);
        tradeCountView.setText(tradeCount);
        typeView.setText(type);
        statusView.setText(status);

        entrustNoView.setText(entrustNo);

        // Same 废单 handling as bindOrder, including the reset in the else branch.
        if ("废单".equals(status)) {
            statusView.setText(ResUtils.getFormattedString(R.string.string_two_param, "废单", " >"));// 废单后面加一个右箭头
            statusView.setTextColor(ColorHelper.getSkinColor(R.color.ui_red));
            statusLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击废单弹出原因
                    cancelOrder(entrustNo, accountNum, initDate);
                }
            });
        } else {
            statusView.setTextColor(ColorHelper.getSkinColor(R.color.ui_text_3));
            statusLayout.setOnClickListener(null);
        }
    }

    /**
     * 查询委托信息并弹出废单原因
     */
    private void cancelOrder(String entrustNo, String accountNum, String initDate) {
        // Results are delivered on the main thread because both callbacks build a dialog.
        TradeApi.getInstance().queryEntrustInfo(accountNum, entrustNo, initDate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeBaseObserver<EntrustInfo>(context, null, true) {
                    @Override
                    public void onErrorHandled(Throwable e) {
                        // A failed query still shows the dialog, with the fallback text chosen in
                        // showWasteReason.
                        showWasteReason("");
                    }

                    @Override
                    public void onNext(EntrustInfo response) {
                        // The reason shown is the error_message field of the returned entrust
                        // details.
                        showWasteReason(response.getError_message());
                    }
                });
    }

    /**
     * 弹出 废单原因 弹窗
     */
    private void showWasteReason(String errorMessage) {
        // Null or empty text is replaced by the not_get_waste_reason string; the OK button has no
        // action of its own.
        new CustomDialogBuilder(context)
                .setTitleRes(R.string.btn_waste_reason)
                .setMessageText(TextUtils.isEmpty(errorMessage) ? ResUtils.getString2(R.string.not_get_waste_reason)
                        : errorMessage)
                .setPositiveActionRes(R.string.ok, null)
                .show();
    }
}
