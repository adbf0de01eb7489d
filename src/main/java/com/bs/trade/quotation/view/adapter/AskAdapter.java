/*
 * Binds one ask-side order-book level per row: the level number, ask price, ask quantity and a
 * change figure, each formatted and coloured from the row's bean. The price format depends on the
 * market type. Both amounts switch between two formatters on the abbreviated flag, and
 * setAbbreviated rebinds the list at once. When built as clickable, tapping the price or quantity
 * posts a TradeParams event on the default EventBus and flashes that view's background.
 * setMarketType and setDecimalDigits only store their value, so they show only at the next bind.
 */
package com.bs.trade.quotation.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tellabex.common.utils.BigDecimalUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.R;
import com.bs.trade.main.bean.AskBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.AnimationHelper;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.bs.trade.trade.events.TradeParams;
import com.chad.library.adapter.base.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class AskAdapter extends LoadMoreBaseAdapter<AskBean>  {

    private MarketType marketType;
    private Context context;
    /** 是否可以点击获取到价格 */
    private boolean clickable;
    /** 是否显示缩略单位 */
    private boolean abbreviated = true;
    /**
     * Passed to NumberFormatter.divideToInt for quantity and change in abbreviated mode; it stays
     * 0 until setDecimalDigits is called.
     */
    private int decimalDigits;

    public AskAdapter(Context context, MarketType marketType, boolean clickable, boolean abbreviated) {
        super(R.layout.item_sell, new ArrayList<AskBean>());
        this.marketType = marketType;
        this.context = context;
        this.clickable = clickable;
        this.abbreviated = abbreviated;
    }

    public void setAbbreviated(boolean abbreviated) {
        this.abbreviated = abbreviated;
        notifyDataSetChanged();
    }

    public void setMarketType(MarketType marketType) {
        this.marketType = marketType;
    }

    public void setDecimalDigits(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    @Override
    protected void convert(BaseViewHolder holder, final AskBean bean) {
        int position = holder.getAdapterPosition();
        String notAvailable = ResUtils.getString2(R.string.number_place_holder);
        // The level shown is the adapter position plus one, so the first row reads 1.
        holder.setText(R.id.tvLevelNumber, position + 1 + "");
        // A price that converts to exactly 0 shows the placeholder instead of a formatted zero.
        if (Double.compare(ObjectConverter.toDouble(bean.getAsk()), 0) == 0) {
            holder.setText(R.id.list_price, notAvailable);
        }else {
            if (marketType == MarketType.HK) {
                holder.setText(R.id.list_price, NumberFormatter.formatThreeDecimals(bean.getAsk()));
            } else {
                holder.setText(R.id.list_price, NumberFormatter.formatUsPrice(bean.getAsk()));
            }
        }
        if ("+".equals(bean.getSign())) {
            holder.setTextColor(R.id.list_price, ColorHelper.getUpColor());
        } else if ("-".equals(bean.getSign())) {
            holder.setTextColor(R.id.list_price, ColorHelper.getDownColor());
        } else {
            holder.setTextColor(R.id.list_price, ColorHelper.getSecondaryTextColor());
        }
        // The quantity is converted to int for the zero test and the abbreviated path, while the
        // other path formats the original string as a double.
        int volume = ObjectConverter.toInt(bean.getAskQty());
        if (volume == 0) {
            holder.setText(R.id.tvAmount, notAvailable);
        } else if (abbreviated) {
            String volStr = NumberFormatter.divideToInt(volume, decimalDigits) + "";
            holder.setText(R.id.tvAmount, volStr);
        } else {
            String volStr = NumberFormatter.formatAbbrevDefault(ObjectConverter.toDouble(bean.getAskQty()));
            holder.setText(R.id.tvAmount, volStr);
        }

        // The leading plus is removed before the int conversion; any change of 0 or more gets a
        // "+" prefix, but 0 itself blanks the cell.
        int change = ObjectConverter.toInt(NumberFormatter.removePlusSign(bean.getChange()));
        String newTxt = change >= 0 ? "+" : "";
        if (change == 0) {
            holder.setText(R.id.three_sell_amount, "");
        }else {
            String newTxtvol;
            if (abbreviated) {
                newTxtvol = newTxt + (NumberFormatter.divideToInt(change, decimalDigits) + "");
            }else {
                newTxtvol = newTxt + NumberFormatter.formatAbbrevDefault(ObjectConverter.toDouble(change));
            }
            holder.setText(R.id.three_sell_amount, newTxtvol);
        }
        // Colour is set only when the change string is not null; because newTxt is "+" for every
        // change of 0 or more, a zero change still takes the up colour while its text is empty.
        if (bean.getChange() != null) {
            if (TextUtils.equals(newTxt, "+")) {
                holder.setTextColor(R.id.three_sell_amount, ColorHelper.getUpColor());
            } else if (bean.getChange().startsWith("-")) {
                holder.setTextColor(R.id.three_sell_amount, ColorHelper.getDownColor());
            } else {
                holder.setTextColor(R.id.three_sell_amount, ColorHelper.getSecondaryTextColor());
            }
        }

        // Captured as finals so the click listeners below can flash them.
        final TextView priceView = (TextView) holder.getView(R.id.list_price);
        final TextView amountView = (TextView) holder.getView(R.id.tvAmount);

        if (clickable) {
            holder.setOnClickListener(R.id.list_price, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView view1 = (TextView) v;
                    String price = view1.getText().toString();
                    // Posts the price as displayed, already formatted, not the raw bean value;
                    // empty text or text containing '-' posts nothing.
                    if (!TextUtils.isEmpty(price) && !price.contains("-")) {
                        EventBus.getDefault().post(new TradeParams(1103, price));
                        AnimationHelper.flashBackgroundColor(priceView);
                    }
                }
            });
            holder.setOnClickListener(R.id.tvAmount, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts the raw quantity string from the bean rather than the displayed one,
                    // and does nothing when it equals zero.
                    String amount = bean.getAskQty();
                    if (BigDecimalUtils.isEqual(amount, "0")) {
                        return;
                    }
                    EventBus.getDefault().post(new TradeParams(1104, amount));
                    AnimationHelper.flashBackgroundColor(amountView);
                }
            });
        }
    }

}
