/*
 * Shows stock movement records in a load-more list. Each row gets a reformatted date, the code
 * with a market suffix, the business name, a signed share change coloured by direction and the
 * shares held afterwards.
 */
package com.bs.trade.trade.view.adapter;

import com.tellabex.common.utils.DateUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.R;
import com.bs.trade.main.bean.StockRecord;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class StockRecordAdapter extends LoadMoreBaseAdapter<StockRecord> {

    public StockRecordAdapter() {
        super(R.layout.item_record_of_stock, new ArrayList<StockRecord>());
    }

    @Override
    protected void convert(BaseViewHolder holder, StockRecord item) {
        String init_date = DateUtils.formatDate(DateUtils.getCurrentDate(), DateUtils.parseDate(item.getInit_date(), "yyyyMMdd"), "yyyy-MM-dd");
        // Only K gets the HK suffix; every other exchange type, null included, is treated as US.
        String name = TradeFormatUtils.appendMarketSuffix("K".equals(item.getExchange_type()) ? MarketType.HK : MarketType.US, item.getStock_code());
        String occur_amount = ObjectConverter.toStringSafe(item.getOccur_amount());
        String post_amount = ObjectConverter.toStringSafe(item.getPost_amount());
        // An amount without "-" gets a "+" prefix and the primary colour, e.g. "200" shows as "+"
        // plus its integer form, while "-200" keeps its minus and gets the assist colour.
        holder.setText(R.id.tvTime, init_date)
                .setText(R.id.tvName, name)
                .setText(R.id.tvBusiness, item.getBusiness_name())
                .setText(R.id.tvAmount, (occur_amount.contains("-") ? "" : "+") + NumberFormatter.formatInteger(occur_amount))
                .setTextColor(R.id.tvAmount, ColorHelper.getSkinColor(occur_amount.contains("-") ? R.color.ui_assist : R.color.ui_primary))
                .setText(R.id.tvLeft, NumberFormatter.formatInteger(post_amount))

        ;
    }
}
