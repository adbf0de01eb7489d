/*
 * A ranked quote list under a collapsible header. Tapping the header toggles its state, shows or
 * hides the list and the divider line, and tells the optional expand listener. updateData passes a
 * display mode, a market and raw rows to the inner adapter; each row is a List read by fixed index
 * into code, name, price and a change column. The caller's item click listener is handed to the
 * adapter and fired with the row's current adapter position.
 */
package com.bs.trade.main.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellabex.common.app.ApplicationHolder;
import com.tellabex.common.listener.ItemClickListener;
import com.tellabex.common.utils.ListUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.R;
import com.bs.trade.main.LinearDividerDecoration;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.PriceColorHelper;

import java.util.ArrayList;
import java.util.List;

public class ExpandableRankView extends RelativeLayout {

    /**
     * All three are created once in the constructor and never replaced.
     */
    private final ExpandableHeader header;
    private final RecyclerView recyclerView;
    private final RankAdapter adapter;

    private OnExpandChangeListener expandListener;

    public ExpandableRankView(Context context) {
        this(context, null);
    }

    public ExpandableRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_expandable_rank_view, this, true);
        header = (ExpandableHeader) findViewById(R.id.expandableHeader);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new RankAdapter(context);
        // Draws dividers with a start inset of 17 and one after the last row as well.
        LinearDividerDecoration decoration = new LinearDividerDecoration.Builder()
                .setDividerColor(R.color.ui_divider_assist)
                .setBackgroundColor(R.color.ui_bg_content)
                .setShowLastDivider(true)
                .setStartInset(17)
                .build();
        recyclerView.addItemDecoration(decoration);
        // Turning off nested scrolling lets the list scroll with an outer scrolling parent;
        // turning off focus stops it from taking focus.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setFocusable(false);
        // Reads header.expanded after toggle, so it acts on the new state. The divider is hidden
        // while the list is shown and shown while the list is hidden.
        header.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                header.toggle();
                if(header.expanded){
                    header.hideLine();
                    recyclerView.setVisibility(View.VISIBLE);
                }else{
                    header.showLine();
                    recyclerView.setVisibility(View.GONE);
                }
                if(expandListener != null){
                    expandListener.onExpandChanged(header.expanded);
                }
            }
        });
    }

    public ExpandableHeader getExpandableHeader(){
        return header;
    }

    /**
     * modeType picks the change column: 4 shows percent change, 5 shows a short-form number, and
     * any other value leaves that column as it was. An empty data list leaves the current rows in
     * place.
     */
    public void updateData(int modeType, MarketType market, List data){
        adapter.setDisplayMode(modeType);
        adapter.setItems(data);
        adapter.setMarketType(market);
    }

    public void setOnMoreClickListener(View.OnClickListener listener){
        header.setMoreOnclickListener(listener);
    }

    public void setExpandClickListener(OnExpandChangeListener listener){
        this.expandListener = listener;
    }

    /**
     * Sets the state without calling the expand listener; only a header tap calls it.
     */
    public void setExpanded(boolean expanded){
        header.setExpanded(expanded);
        recyclerView.setVisibility(expanded ? VISIBLE : GONE);
    }

    public void setTopic(String topic){
        header.setTopic(topic);
    }

    public void setOnItemClickListener(ItemClickListener listener){
        adapter.setItemClickListener(listener);
    }

    /**
     * Receives the new state after each header tap.
     */
    public interface OnExpandChangeListener{
        void onExpandChanged(boolean expanded);
    }

    /**
     * rank adapter
     */
    private class RankAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        private int displayMode;
        private MarketType marketType;
        private Context context;
        /**
         * Adapter-owned copy; setItems replaces the contents, so the list is never null.
         */
        private List items = new ArrayList();

        /**
         * Read each time a row is bound; rows bound while it was null get no click handler.
         */
        ItemClickListener itemClickListener;

        RankAdapter(Context context){
            this.context = context;
        }

        void setDisplayMode(int displayMode){
            this.displayMode = displayMode;
        }
        public void setMarketType(MarketType marketType){
            this.marketType = marketType;
        }

        void setItemClickListener(ItemClickListener listener){
            this.itemClickListener = listener;
        }


        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return newItemViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
            bindItem(holder, position);
        }

        public ItemViewHolder newItemViewHolder(ViewGroup viewGroup, int viewType){
            View item = LayoutInflater.from(context).inflate(R.layout.item_quotation_list, viewGroup, false);
            return new ItemViewHolder(item);
        }


        /**
         * Row layout: index 0 is the code, 1 the name, 2 the price, 4 the percent change and 5 the
         * number shown in mode 5; index 3 is not read. HK prices use three decimals; every other
         * market uses the US price format.
         */
        public void bindItem(final ItemViewHolder holder, int position) {
            if (items == null || items.size() <= position) {
                return;
            }
            List item = (List) items.get(position);
            String model = ObjectConverter.toStringSafe((item.get(0)));
            String name = ObjectConverter.toStringSafe((item.get(1)));
            holder.codeView.setText(model);
            holder.nameView.setText(name);

            if (marketType == MarketType.HK) {
                String price4 = ObjectConverter.toStringSafe(item.get(2));
                holder.priceView.setText(NumberFormatter.formatThreeDecimals(price4));
            } else {
                String priceUS = ObjectConverter.toStringSafe(item.get(2));
                holder.priceView.setText(NumberFormatter.formatUsPrice(priceUS));
            }

            String percent = ObjectConverter.toStringSafe(item.get(4));
            String num = ObjectConverter.toStringSafe(item.get(5));
            switch (displayMode) {
                // The percent text and its color come from the percent value, and the returned
                // color code is reused so the price matches it.
                case 4:
                    holder.changeView.setText(NumberFormatter.formatPercent2(percent));
                    int priceChangeColor = PriceColorHelper.applyPriceColor(holder.changeView, ObjectConverter.toDouble(percent), true);
                    PriceColorHelper.applyPriceColor(holder.priceView, priceChangeColor, false);
                    break;
                // The number is shown in the short format in a fixed grey, and the price color
                // follows the sign of the percent: for example, -1.2 gives -1, 0 gives 0 and 0.5
                // gives 1.
                case 5:
                    holder.changeView.setText(NumberFormatter.formatShort(ObjectConverter.toDouble(num), false));
                    holder.changeView.setTextColor(ContextCompat.getColor(ApplicationHolder.getApplication(), R.color.ui_text_3));
                    double dPercent = ObjectConverter.toDouble(percent);
                    int numPriceColor = dPercent > 0 ? 1 : dPercent < 0 ? -1 : 0;
                    PriceColorHelper.applyPriceColor(holder.priceView, numPriceColor, false);
                    break;
            }
            if (itemClickListener != null) {
                // The position is read at click time, since rows may have moved since binding; -1
                // means no position and the click is dropped.
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (holder.getAdapterPosition() != -1) {
                            itemClickListener.onItemClick(v, holder.getAdapterPosition());
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Rows are copied into the adapter's own list before the refresh; no later change to the
         * caller's list alters what is shown.
         */
        public void setItems(List items){

            if (!ListUtils.isNotEmpty(items)) {
                return;
            }
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * The view ids in item_quotation_list map to code, name, price and the change column.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView codeView;
        TextView priceView;
        TextView changeView;
        View rootView;

        ItemViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            nameView = (TextView) itemView.findViewById(R.id.ssfz_name);
            codeView = (TextView) itemView.findViewById(R.id.ssfz_model);
            priceView = (TextView) itemView.findViewById(R.id.ssfz_price);
            changeView = (TextView) itemView.findViewById(R.id.ssfz_cjl);
        }
    }
}
