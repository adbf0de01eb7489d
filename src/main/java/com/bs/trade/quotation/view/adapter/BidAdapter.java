/*
 * Binds one bid depth level per row: the level number comes from the row position, followed by the
 * bid price, the quantity and the quantity change, each with placeholder handling and up/down
 * coloring. The formats come from adapter state: marketType picks the price format, and
 * abbreviateAmount with lotSize picks how quantities show. Of the setters, only
 * setAbbreviateAmount rebinds rows at once. When clicks are enabled, tapping the price or the
 * quantity posts a TradeParams event on the default EventBus.
 */
package com.bs.trade.quotation.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.main.bean.BidBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.AnimationHelper;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.bs.trade.trade.events.TradeParams;
import com.tellabex.common.utils.BigDecimalUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class BidAdapter extends LoadMoreBaseAdapter<BidBean> {

    private MarketType marketType;

    private Context context;

    /**
     * When true, quantities are shown divided by lotSize; when false, they go through
     * formatAbbrevDefault. The constructor always overwrites the initial value.
     */
    private boolean abbreviateAmount = true;
    /**
     * Stays 0 until setLotSize is called; it is the divisor for quantities and changes while
     * abbreviateAmount is true.
     */
    private int lotSize;
    /**
     * Set only in the constructor, so either every bound row gets the click listeners or none
     * does.
     */
    private boolean clickEnabled;

    public BidAdapter(Context context, MarketType marketType, boolean clickEnabled, boolean abbreviateAmount) {
        super(R.layout.item_buy, new ArrayList<>());
        this.marketType = marketType;
        this.context = context;
        this.clickEnabled = clickEnabled;
        this.abbreviateAmount = abbreviateAmount;
    }

    public void setAbbreviateAmount(boolean abbreviateAmount) {
        this.abbreviateAmount = abbreviateAmount;
        // Rebinds all rows so the new quantity format appears at once.
        notifyDataSetChanged();
    }

    public void setMarketType(MarketType marketType) {
        // No rebind here: rows already shown keep the old price format until they are bound again.
        this.marketType = marketType;
    }

    /**
     * 设置手数
     */
    public void setLotSize(int lotSize) {
        // Like setMarketType, this does not rebind; shown rows keep the old divisor until they are
        // bound again.
        this.lotSize = lotSize;
    }

    @Override
    protected void convert(BaseViewHolder holder, BidBean item) {
        // The level shown is the adapter position plus one, so the first row reads 1.
        final int position = holder.getAdapterPosition();
        String placeHolder = ResUtils.getString2(R.string.number_place_holder);
        holder.setText(R.id.tvLevelNumber, String.valueOf(position + 1));
        // A bid that converts to zero shows the placeholder; HK prices use three decimals and
        // every other market uses the US price format.
        if (ObjectConverter.toDouble(item.getBid()) == 0) {
            holder.setText(R.id.tvPrice, placeHolder);
        } else if (marketType == MarketType.HK) {
            holder.setText(R.id.tvPrice, NumberFormatter.formatThreeDecimals(item.getBid()));
        } else {
            holder.setText(R.id.tvPrice, NumberFormatter.formatUsPrice(item.getBid()));
        }
        // Price color follows the sign field alone, not the price value; any sign other than "+"
        // or "-", including null, gets the secondary color.
        if ("+".equals(item.getSign())) {
            holder.setTextColor(R.id.tvPrice, ColorHelper.getUpColor());
        } else if ("-".equals(item.getSign())) {
            holder.setTextColor(R.id.tvPrice, ColorHelper.getDownColor());
        } else {
            holder.setTextColor(R.id.tvPrice, ColorHelper.getSecondaryTextColor());
        }

        int buyVolume = ObjectConverter.toInt(item.getBidQty());
        if (buyVolume == 0) {
            holder.setText(R.id.tvAmount, placeHolder);
        } else if (abbreviateAmount) {
            // With abbreviateAmount on, the quantity shows as divideToInt(quantity, lotSize);
            // otherwise the raw quantity goes through the abbreviated format.
            holder.setText(R.id.tvAmount, NumberFormatter.divideToInt(buyVolume, lotSize) + "");
        } else {
            holder.setText(R.id.tvAmount, NumberFormatter.formatAbbrevDefault(ObjectConverter.toDouble(item.getBidQty())));
        }

        // The change string passes through removePlusSign before integer conversion; 0 or more
        // gets a "+" prefix and negatives get none.
        int changeVolume = ObjectConverter.toInt(NumberFormatter.removePlusSign(item.getChange()));
        String changeVolumePrefix = changeVolume >= 0 ? "+" : "";
        // A zero change leaves the cell blank rather than showing the placeholder.
        if (changeVolume == 0) {
            holder.setText(R.id.tvChange, "");
        } else {
            holder.setText(R.id.tvChange, changeVolumePrefix + (abbreviateAmount ? NumberFormatter.divideToInt(changeVolume, lotSize) : NumberFormatter.formatAbbrevDefault(ObjectConverter.toDouble(changeVolume))));
        }

        // Color is set only when a change string exists; a value of 0 or more takes the up color
        // through the "+" prefix, and a string starting with "-" takes the down color.
        if (item.getChange() != null) {
            if (TextUtils.equals(changeVolumePrefix, "+")) {
                holder.setTextColor(R.id.tvChange, ColorHelper.getUpColor());
            } else if (item.getChange().startsWith("-")) {
                holder.setTextColor(R.id.tvChange, ColorHelper.getDownColor());
            } else {
                holder.setTextColor(R.id.tvChange, ColorHelper.getSecondaryTextColor());
            }
        }

        TextView tvBuyPrice = (TextView) holder.getView(R.id.tvPrice);
        TextView tvAmount = (TextView) holder.getView(R.id.tvAmount);
        if (clickEnabled) {
            holder.setOnClickListener(R.id.tvPrice, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    TextView textView = (TextView) v;
                    String price = textView.getText().toString();
                    // The price is read from the cell's shown text, not the bean; empty text or
                    // text containing "-" is not posted.
                    if (!TextUtils.isEmpty(price) && !price.contains("-")) {
                        EventBus.getDefault().post(new TradeParams(1103, price));
                        AnimationHelper.flashBackgroundColor(tvBuyPrice);
                    }
                }
            });

            holder.setOnClickListener(R.id.tvAmount, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Unlike the price click, this posts the raw bidQty from the bean, not the
                    // shown lot count; a quantity equal to 0 posts nothing.
                    String qty = item.getBidQty();
                    if (BigDecimalUtils.isEqual(qty, "0")) {
                        return;
                    }
                    EventBus.getDefault().post(new TradeParams(1104, qty));
                    AnimationHelper.flashBackgroundColor(tvAmount);
                }
            });
        }
    }

}
