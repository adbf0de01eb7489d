/*
 * Lists stock positions in a load-more list and routes taps either to a stock detail pager or to a
 * trade event. bindPosition fills each row by exchange type, P with a US suffix and US price
 * format, K with an HK suffix and three decimals. When a row has no last price it shows "--" for
 * last price and market value and a no-profit text. replaceData rebuilds individualBeans, detail
 * entries for the P and K rows in list order, which the click handler indexes when mode is 2 or 4.
 * In other modes a tap fetches a quotation summary for the row's symbol and posts a TradeParams
 * event on the main thread.
 */
package com.bs.trade.trade.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.tellabex.common.utils.BigDecimalUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.R;
import com.bs.trade.main.bean.IndividualBean;
import com.bs.trade.main.bean.Position;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.MarketUtils;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.PriceColorHelper;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.navigation.IndividualNavigator;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.bs.trade.quotation.net.QuotationApi;
import com.bs.trade.quotation.net.QuotationSubscriber;
import com.bs.trade.trade.events.TradeParams;
import com.tellabex.common.utils.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class PositionAdapter extends LoadMoreBaseAdapter<Position> {
    /**
     * Chooses the click behaviour: 2 and 4 open the detail list, any other value posts a trade
     * event.
     */
    private int mode;

    private Context context;
    /**
     * Holds one entry per P or K position, in data order; in this class it is rebuilt only in
     * replaceData.
     */
    private ArrayList<IndividualBean> individualBeans = new ArrayList<IndividualBean>();
    public PositionAdapter(Context context, int mode) {
        super(R.layout.item_trade_position, new ArrayList<Position>());

        this.context=context;
        this.mode = mode;

    }

    @Override
    protected void convert(final BaseViewHolder holder, final Position item) {
        bindPosition(holder, item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(2== mode || 4 == mode){
                    // Rows with exchange types other than "P" or "K" are skipped when the list is
                    // built, so the index counts only the earlier rows that have a detail entry.
                    int index = 0;
                    for (int i = 0; i < holder.getAdapterPosition() && i < getData().size(); i++) {
                        String type = getData().get(i).getExchange_type();
                        if ("P".equals(type) || "K".equals(type)) {
                            index++;
                        }
                    }
                    // If the index falls outside the list the tap does nothing. Example: rows P,
                    // X, K with the K row tapped give index 1, the second detail entry.
                    if(index < individualBeans.size()){
                        IndividualNavigator.openIndividualDetailList(context,individualBeans,index);
                    }
                }else{
                    // The symbol is read from tvName and the name from tvCode, matching where
                    // bindPosition placed them.
                    TextView tvCode = holder.getView(R.id.tvCode);
                    final String symbol = ((TextView) holder.getView(R.id.tvName)).getText().toString();
                    final String name = tvCode.getText().toString();
                    // The current amount is truncated to an int, so 150.7 becomes "150".
                    final String volume = String.valueOf((int) ObjectConverter.toDouble(item.getCurrent_amount()));
                    QuotationApi.getInstance().getQuotationSummary(MarketType.fromSymbol(symbol), symbol).observeOn(AndroidSchedulers.mainThread()).subscribe(new QuotationSubscriber<String>() {
                        @Override
                        public void onSuccess(String data) {
                            // The market type is looked up from the text before the first colon of
                            // the summary string; the event carries the code 1105 with symbol,
                            // name and volume.
                            EventBus.getDefault().post(new TradeParams(1105,symbol,name,volume,MarketUtils.getMarketTypeByCode(data.split(":")[0])));
                        }
                    });
                }
            }
        });
    }

    private void bindPosition(BaseViewHolder holder, Position item) {
        TextView tvCode = holder.getView(R.id.tvCode);
        TextView tvName = holder.getView(R.id.tvName);
        TextView tvCurrentAmount = holder.getView(R.id.tvCurrentAmount);
        TextView tvAvBuyPrice = holder.getView(R.id.tvAvBuyPrice);
        TextView tvMarketValue = holder.getView(R.id.tvMarketValue);
        TextView tvLastPrice = holder.getView(R.id.tvLastPrice);
        TextView income_balance = holder.getView(R.id.tvIncomeBalance);
        TextView income_percent = holder.getView(R.id.tvIncomeBalancePercent);
        double income = item.getIncome_balance();
        String incomePercent = NumberFormatter.formatTwoDecimals(item.getIncome_balance_percent());

        String code = ObjectConverter.toStringSafe(item.getStock_code());
        // No last price means an empty value or one equal to 0; the later steps then show "--" and
        // the no-profit text instead of figures.
        boolean hasLastPrice = !TextUtils.isEmpty(item.getLast_price())
                && !BigDecimalUtils.isEqual(item.getLast_price(), "0");
        String name="";
        String exchange_type =item.getExchange_type();
        String symbol = "";
        // Prefers stock_namegb unless it is blank, else stock_name. Other exchange types leave
        // name and symbol empty and do not touch either price cell.
        if(exchange_type.equals("P")) {
            symbol = TradeFormatUtils.appendMarketSuffix(MarketType.US, code);
            if(!StringUtils.isBlank(item.getStock_namegb())) {
                name = ObjectConverter.toStringSafe(item.getStock_namegb());
            }else{
                name = ObjectConverter.toStringSafe(item.getStock_name());
            }
            tvAvBuyPrice.setText(NumberFormatter.formatUsPrice(item.getKeep_cost_price()));
            tvLastPrice.setText(hasLastPrice ? NumberFormatter.formatUsPrice(item.getLast_price()) : "--");
        }else  if(exchange_type.equals("K")) {
            symbol = TradeFormatUtils.appendMarketSuffix(MarketType.HK, code);
            if(!StringUtils.isBlank(item.getStock_namegb())) {
                name =ObjectConverter.toStringSafe(item.getStock_namegb());
            }else {
                name =ObjectConverter.toStringSafe(item.getStock_name());
            }
            tvAvBuyPrice.setText(ObjectConverter.toStringSafe(NumberFormatter.formatThreeDecimals(item.getKeep_cost_price())));
            tvLastPrice.setText(hasLastPrice ? ObjectConverter.toStringSafe(NumberFormatter.formatThreeDecimals(item.getLast_price()) )  : "--");
        }
        name= StringUtils.toHalfWidthString(name);

        // tvCode holds the name and tvName the symbol; the click handler relies on this pairing.
        tvCode.setText(name);
        tvName.setText(symbol);
        tvCurrentAmount.setText(ObjectConverter.toStringSafe(NumberFormatter.formatShort(item.getCurrent_amount(),false)));
        tvMarketValue.setText(hasLastPrice ? ObjectConverter.toStringSafe(NumberFormatter.formatShort(item.getMarket_value(),true)) : "--");
        // Each branch sets text size and colour itself, so a recycled row does not keep the style
        // of the other branch.
        if (hasLastPrice)
        {
            income_balance.setText(ObjectConverter.toStringSafe(NumberFormatter.formatShort(income,true)));
            income_percent.setText(ResUtils.getFormattedString(R.string.string_two_param,ObjectConverter.toStringSafe(incomePercent),"%"));
            // The colour uses the formatted percent parsed back to a double, e.g. "-3.27" gives
            // -3.27, so its sign decides the colour.
            PriceColorHelper.applyPriceColor(income_percent, ObjectConverter.toDouble(incomePercent),true);
            PriceColorHelper.applyPriceColor(income_balance, income,true);
            income_balance.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15.0f);
        }else{
            income_balance.setText(ResUtils.getString(R.string.has_no_profit));
            income_balance.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13.0f);
            income_balance.setTextColor(ColorHelper.getSecondaryTextColor());
            income_percent.setText("");
        }
    }

    @Override
    public void replaceData(List<Position> data) {
        super.replaceData(data);
        individualBeans.clear();
        // Walks the new data with the same P/K rules as bindPosition, so the entries line up with
        // the index the click handler counts; a row whose symbol stays empty gets no entry.
        for (Position item : data) {
            String code = ObjectConverter.toStringSafe(item.getStock_code());
            String name="";
            String exchange_type =item.getExchange_type();
            String symbol = "";
            if(exchange_type.equals("P")) {
                symbol = TradeFormatUtils.appendMarketSuffix(MarketType.US, code);
                if(!StringUtils.isBlank(item.getStock_namegb())) {
                    name = ObjectConverter.toStringSafe(item.getStock_namegb());
                }else{
                    name = ObjectConverter.toStringSafe(item.getStock_name());
                }
            }else  if(exchange_type.equals("K")) {
                symbol = TradeFormatUtils.appendMarketSuffix(MarketType.HK, code);
                if(!StringUtils.isBlank(item.getStock_namegb())) {
                    name =ObjectConverter.toStringSafe(item.getStock_namegb());
                }else {
                    name =ObjectConverter.toStringSafe(item.getStock_name());
                }
            }
            name= StringUtils.toHalfWidthString(name);
            if (!TextUtils.isEmpty(symbol)) {
                MarketType marketType = MarketType.fromSymbol(symbol);
                IndividualBean bean = new IndividualBean(symbol, name, marketType,-1);
                individualBeans.add(bean);
            }
        }
    }
}
