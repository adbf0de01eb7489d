/*
 * Shows bid-side rows from a QuoteRow list that updateData replaces wholesale, together with the
 * previous close price, before a full refresh. getItemViewType maps row type 0 to the full layout
 * and every other type to the compact one. onCreateViewHolder inflates a layout per view type, and
 * onBindViewHolder fills the holder according to its class. Full rows show the level, a
 * market-formatted price coloured against the previous close, the quantity and the count. Compact
 * rows show the raw text and value, with a colour chosen from the text.
 */
package com.bs.trade.quotation.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.NumberFormatter;

import java.util.ArrayList;
import java.util.List;

public class BuyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter; updateData copies rows into it rather than keeping the caller's list.
     */
    private ArrayList<QuoteRow> items;
    private final LayoutInflater inflater;
    private Context context;
    private MarketType marketType;
    /**
     * Previous close as a string, compared with each full row's price; only updateData sets it.
     */
    private String prevClose;

    public BuyAdapter(Context context, MarketType marketType) {
        this.items = new ArrayList<>();
        this.context = context;
        this.marketType = marketType;
        this.inflater = LayoutInflater.from(context);
    }

    public void updateData(List<QuoteRow> rs,String prevClose) {
        items.clear();
        items.addAll(rs);
        this.prevClose=prevClose;
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, so changes made through it are drawn only after a notify
     * call.
     */
    public ArrayList<QuoteRow> getItems() {
        return items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 gets the full layout, 1 the compact one, and any other value the minimal
        // holder, which onBindViewHolder leaves untouched.
        if (viewType == 0) {
            return new FullHolder(inflater.inflate(R.layout.item_eco_buy, parent, false));
        } else if (viewType == 1) {
            return new CompactHolder(inflater.inflate(R.layout.item_eco_buy_01, parent, false));
        } else {
            return new MinimalHolder(inflater.inflate(R.layout.item_eco_buy_02, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        QuoteRow item = items.get(position);
        if (holder instanceof FullHolder) {
            FullHolder vh = (FullHolder) holder;
            vh.levelNumber.setText(item.getText());
            if (marketType == MarketType.HK) {
                vh.priceText.setText(NumberFormatter.formatThreeDecimals(item.getValue()));
            } else {
                vh.priceText.setText(NumberFormatter.formatUsPrice(item.getValue()));
            }
            // Compares the raw value, not the formatted text, with prevClose; both must parse as
            // doubles, since a null or non-numeric string throws here. For example, 10.5 against a
            // previous close of 10.2 takes the up colour, and equal values take the secondary
            // colour.
            if(Double.parseDouble(item.getValue())>Double.parseDouble(prevClose)){
                vh.priceText.setTextColor(ColorHelper.getUpColor());
            }else if(Double.parseDouble(item.getValue())<Double.parseDouble(prevClose)){
                vh.priceText.setTextColor(ColorHelper.getDownColor());
            }else {
                vh.priceText.setTextColor(ColorHelper.getSecondaryTextColor());
            }
            vh.amountText.setText(item.getQuantity());
            vh.numberText.setText(item.getCount());
        } else if (holder instanceof CompactHolder) {
            CompactHolder vh = (CompactHolder) holder;
            vh.numberText.setText(item.getText());
            vh.priceText.setText(item.getValue());

            // Compact rows whose text is exactly "588" or "589" use the primary skin colour for
            // both views; all others use ui_text_2.
            if (!item.getText().equals("588") && !item.getText().equals("589")) {
                vh.numberText.setTextColor(ColorHelper.getSkinColor(R.color.ui_text_2));
                vh.priceText.setTextColor(ColorHelper.getSkinColor(R.color.ui_text_2));
            } else {
                vh.numberText.setTextColor(ColorHelper.getSkinColor(R.color.ui_primary));
                vh.priceText.setTextColor(ColorHelper.getSkinColor(R.color.ui_primary));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        QuoteRow item = items.get(position);
        // Any row type other than 0, negatives included, maps to the compact layout.
        return item.getType() == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Holds the views of the full row layout, looked up once when the holder is created.
     */
    public class FullHolder extends RecyclerView.ViewHolder {
        public ImageView background;
        public TextView levelNumber;
        public TextView priceText;
        public TextView amountText;
        public TextView numberText;

        FullHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.ivBackground);
            levelNumber = itemView.findViewById(R.id.tvLevelNumber);
            priceText = itemView.findViewById(R.id.list_price);
            numberText = itemView.findViewById(R.id.tvNum);
            amountText = itemView.findViewById(R.id.tvAmount);
        }
    }

    public class CompactHolder extends RecyclerView.ViewHolder {
        public TextView numberText;
        public TextView priceText;
        public ImageView background;

        CompactHolder(View v) {
            super(v);

            background = v.findViewById(R.id.ivBackground);
            numberText = v.findViewById(R.id.tvNum);
            priceText = v.findViewById(R.id.three_sell_price);
        }
    }

    public class MinimalHolder extends RecyclerView.ViewHolder {
        public MinimalHolder(View v) {
            super(v);
        }
    }
}
