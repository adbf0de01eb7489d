/*
 * Binds one trade per row: the time, the price split into integer and decimal views, the volume,
 * and colours chosen from the trade's change symbol. Up and down trades also get a view tag built
 * from a colour name and whether the trade id equals selectedId. Time and price formatting depend
 * on the market type, and volume formatting on abbreviateVolume, which setAbbreviateVolume changes
 * with a full rebind. setVolumeDecimals and setSelectedId only store their values, so they take
 * effect at the next bind.
 */
package com.bs.trade.quotation.view.adapter;

import com.tellabex.common.utils.DateUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.R;
import com.bs.trade.main.bean.TradeByTradeBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class TradeByTradeAdapter extends LoadMoreBaseAdapter<TradeByTradeBean> {
    /**
     * 交易币种
     */
    private MarketType marketType;

    //缩略显示
    private boolean abbreviateVolume = true;
    //缩略单位，默认没有
    private int volumeDecimals = 1;

    /**
     * Compared with each trade's id to choose the _1 or _0 tag suffix.
     */
    private int selectedId = 0;

    public TradeByTradeAdapter(MarketType marketType, boolean abbreviateVolume) {
        super(R.layout.item_trade_by_trade, new ArrayList<TradeByTradeBean>());
        this.marketType = marketType;
        this.abbreviateVolume = abbreviateVolume;
    }

    public void setAbbreviateVolume(boolean abbreviateVolume) {
        this.abbreviateVolume = abbreviateVolume;
        notifyDataSetChanged();
    }

    public void setVolumeDecimals(int volumeDecimals) {
        // Used as the divisor setting for divideToInt when abbreviating; it starts at 1.
        this.volumeDecimals = volumeDecimals;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    protected void convert(BaseViewHolder helper, TradeByTradeBean item) {
        String price = item.getPrice();
        String formatTime;
        if (marketType == MarketType.HK) {
            price = NumberFormatter.formatThreeDecimals(price);
            formatTime = DateUtils.formatDate(item.getTimestamp(), "HH:mm");
        } else {//美股
            price = NumberFormatter.formatUsPrice(price);
            formatTime = DateUtils.formatDateAlt(item.getTimestamp(), "HH:mm");
        }

        helper.setText(R.id.tvTime, formatTime);
        // The integer view keeps the dot, so "12.345" becomes "12." and "345". With no dot,
        // indexOf gives -1, which leaves the integer view empty and puts the whole string in the
        // decimal view.
        helper.setText(R.id.tvPriceInteger, price.substring(0, price.indexOf(".") + 1))
                .setText(R.id.tvPriceDecimal, price.substring(price.indexOf(".") + 1));

        // Abbreviated mode passes the int volume through divideToInt with volumeDecimals before
        // formatting; otherwise the full int volume is formatted.
        int volume = ObjectConverter.toInt(item.getVolume());
        String vol;
        if (abbreviateVolume) {
            vol = NumberFormatter.formatAbbrevDefault(NumberFormatter.divideToInt(volume, volumeDecimals));
        } else {
            vol = NumberFormatter.formatAbbrevDefault(volume);
        }

        helper.setText(R.id.tvTotalVolume, vol);

        // Rows with any other sign are neutral and get no tag, so a recycled view drops the
        // previous trade's colours and flash.
        if ("+".equals(item.getChangeSymbol())) {//大于0
            helper.setTextColor(R.id.tvPriceInteger, ColorHelper.getUpColor());
            helper.setTextColor(R.id.tvPriceDecimal, ColorHelper.getUpColor());
            helper.setTextColor(R.id.tvTotalVolume, ColorHelper.getUpColor());
            // The tag is "red_1" for the selected trade and "red_0" for any other.
            helper.itemView.setTag("red_" + (selectedId == item.getId() ? 1 : 0));
        } else if ("-".equals(item.getChangeSymbol())) {//小于0
            helper.setTextColor(R.id.tvPriceInteger, ColorHelper.getDownColor());
            helper.setTextColor(R.id.tvPriceDecimal, ColorHelper.getDownColor());
            helper.setTextColor(R.id.tvTotalVolume, ColorHelper.getDownColor());
            helper.itemView.setTag("green_" + (selectedId == item.getId() ? 1 : 0));
        } else {
            helper.setTextColor(R.id.tvPriceInteger, ColorHelper.getSecondaryTextColor());
            helper.setTextColor(R.id.tvPriceDecimal, ColorHelper.getSecondaryTextColor());
            helper.setTextColor(R.id.tvTotalVolume, ColorHelper.getSecondaryTextColor());
            helper.itemView.setTag(null);
        }
    }
}
