/*
 * Fills a two-way scrolling table of option holdings. getItemType sorts each cell by its row and
 * column, the panel creates holders for that type through createHolder or createHolders, and
 * bindItem or bindItems fill them from headerTitles and holdingList. Row 0 is the header and row r
 * shows holdingList entry r-1. Column 0 is the fixed name column, and data column c is drawn by
 * holder c-1 of its row. Headers 3 and 4 keep a sort state that is only reported to sortListener.
 * setHeaderTitles must run before holders are created, because each row gets one scrolling cell
 * per title.
 */
package com.bs.trade.trade.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellabex.common.utils.ObjectConverter;
import com.tellabex.common.view.widge.scrollerpanel.ScrollPanelAdapter;
import com.bs.trade.R;
import com.bs.trade.main.bean.OptionAssetBean;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.PriceColorHelper;
import com.bs.trade.trade.view.activity.OptionDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class OptionAssetPanelAdapter extends ScrollPanelAdapter {
    private final Context context;

    /**
     * The number of titles sets how many scrolling cells each header row and data row gets.
     */
    private List<String> headerTitles = new ArrayList<>();
    private List<OptionAssetBean.HoldingListBean> holdingList = new ArrayList<>();
    /**
     * Chooses the second line of data column 1: notional principal when true, total buy cost when
     * false.
     */
    private boolean showRemainingScale = true;
    /**
     * Text view of the first scrolling header cell. It is captured in bindItems so that
     * setShowRemainingScale can retitle it.
     */
    private TextView valueHeaderView;

    /**
     * Data column of the active sort. It is 0 before any click and 4 or 5 after one, and
     * bindSortClick compares it to decide between toggling the order and starting a new sort.
     */
    private int sortColumn = 0; // 排序列
    /**
     * 0 before any click, then 1 for descending and 2 for ascending, matching the arrow drawables
     * set in bindSortClick.
     */
    private int sortOrder = 0;  // 排序顺序

    public OptionSortListener sortListener;

    public OptionAssetPanelAdapter(Context context) {
        this.context = context;
    }

    /**
     * Retitles the header through valueHeaderView, so the header row must have been bound first.
     * Data cells switch to the other amount only when bindValueColumns runs for them again.
     */
    public void setShowRemainingScale(boolean showRemainingScale) {
        this.showRemainingScale = showRemainingScale;
        if (showRemainingScale) {
            valueHeaderView.setText("　　现价\n存续规模");
        } else {
            valueHeaderView.setText("　　现价\n投入成本");
        }
    }

    @Override
    public int getCount() {
        // Adds one row for the header at row 0.
        return holdingList.size() + 1;
    }

    @Override
    public ViewHolder createHolder(ViewGroup parent, int itemType) {
        // Types 1 and 3 are single cells that are added to parent here. Any other type yields a
        // value holder that is not attached.
        switch (itemType) {
            case 1: { // 左上角标题
                OptionTitleHolder titleHolder = new OptionTitleHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_first_item_title_option, parent, false));
                parent.addView(titleHolder.itemView);
                return titleHolder;
            }
            case 3: { // 固定列
                View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_stock_name_option, parent, false);
                OptionNameHolder nameHolder = new OptionNameHolder(rootView);
                parent.addView(nameHolder.itemView);
                return nameHolder;
            }
            default:
                return new OptionValueHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_stock_name_option, parent, false));
        }
    }
    @Override
    public List<ViewHolder> createHolders(ViewGroup parent, int itemType) {
        List<ViewHolder> holders = new ArrayList<>();
        switch (itemType) {

            case 2: // 表头
                // Cells 3 and 4 use the sortable layout because bindItems attaches the sort click
                // to exactly those two indices.
                for (int i = 0; i < headerTitles.size(); i++) {
                    View rootView;
                    if (i == 3 || i == 4){
                        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_stock_head_title_info_option_sort, parent, false);
                    }else {
                        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_stock_head_title_info_option, parent, false);
                    }
                    OptionDateHolder childHolder = new OptionDateHolder(rootView);
                    parent.addView(childHolder.itemView);
                    holders.add(childHolder);
                }
                break;
            case 4: // 数据
                // One data cell per header title, so holder i later shows data column i+1.
                for (int i = 0; i < headerTitles.size(); i++) {
                    View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_stock_info_option, parent, false);
                    OptionValueHolder childHolder = new OptionValueHolder(rootView);
                    parent.addView(childHolder.itemView);
                    holders.add(childHolder);
                }
                break;
        }
        return holders;
    }

    @Override
    public void bindItem(ViewHolder holder, int position, int rowIndex, int columnIndex) {
        int viewType = getItemType(rowIndex, columnIndex);
        switch (viewType) {
            case 3: // 固定列
                bindNameColumns(rowIndex, (OptionNameHolder)holder);
                break;
        }
    }

    @Override
    public void bindItems(List<ViewHolder> holders, int position, int rowIndex, int columnIndex) {
        int viewType = getItemType(rowIndex, columnIndex);
        switch (viewType) {
            case 2: // 表头
                for (int index = 0; index < holders.size(); index++) {
                    if (index == 0){
                        valueHeaderView = ((OptionDateHolder)holders.get(index)).dateView;
                    }

                    // Holders without a matching title keep whatever text they had.
                    if (index <= headerTitles.size() - 1) {
                        ((OptionDateHolder)holders.get(index)).dateView.setText(headerTitles.get(index));
                        if (index == 3 || index == 4){
                            // Passes the data column number: header 3 sorts by column 4 (net
                            // profit) and header 4 by column 5 (start and end dates).
                            bindSortClick(index + 1, ((OptionDateHolder)holders.get(index)),holders);
                        }
                    }
                }
                break;
            case 4: // 数据
                for (int index = 0; index < holders.size(); index++) {
                    // The index+1 skips the fixed name column, so the first scrolling cell is data
                    // column 1.
                    bindValueColumns(rowIndex, index + 1, (OptionValueHolder)holders.get(index));
                }
                break;
        }
    }

    private void bindSortClick(int index, OptionDateHolder optionDateHolder, List<ViewHolder> holders) {
        optionDateHolder.dateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the arrows on both sortable headers before the clicked one gets its new
                // arrow.
                for (int i = 3; i < 5; i++) {
                    if (i <= headerTitles.size() - 1) {
                        ((OptionDateHolder)holders.get(i)).dateView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_no_order, 0);
                    }
                }
                // Example: a first click on header 3 takes the else branch and reports (4, 1). A
                // second click on it finds sortColumn 4 and reports (4, 2). A click on header 4
                // then reports (5, 1).
                if (sortColumn == index){
                    if (sortOrder == 1) { // 降序->升序
                        sortOrder = 2;
                        optionDateHolder.dateView.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_low_to_high,0);
                    } else if (sortOrder == 2) { // 升序->降序
                        sortOrder = 1;
                        optionDateHolder.dateView.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_high_to_low,0);
                    }
                }else {
                    // 默认降序
                    optionDateHolder.dateView.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_high_to_low,0);
                    sortOrder = 1;
                }
                sortColumn = index;
                // Called on every click, so setSortListener must have been called before the user
                // can tap a header.
                sortListener.changeSort(sortColumn, sortOrder);
            }
        });
    }

    private void bindNameColumns(int rowIndex, OptionNameHolder holder) {
        // Row r reads holdingList entry r-1 because row 0 is the header.
        OptionAssetBean.HoldingListBean holding = holdingList.get(rowIndex - 1);
        if (holding != null && rowIndex > 0) {
            holder.stockNameView.setText(ObjectConverter.toStringSafe(holding.getStockName()));

            holder.assetIdView.setText(ObjectConverter.toStringSafe(holding.getStructureName()));
            holder.itemView.setClickable(true);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The holding is captured at bind time, so the click opens the option this row
                    // showed when it was last bound.
                    OptionDetailActivity.startActivity(context, holding.getOptionNo());
                }
            });
        }
    }
    private void bindValueColumns(int rowIndex, int columnIndex, OptionValueHolder holder) {
        OptionAssetBean.HoldingListBean holding = holdingList.get(rowIndex - 1);

        if (holding != null) {
            switch (columnIndex) {// 0是OptionNameHolder，这里从1开始
                case 1:
                    holder.marketValueView.setText(ObjectConverter.toStringSafe(NumberFormatter.formatShort(Double.valueOf(holding.getLastPrice()), true)));

                    if (showRemainingScale) {
                        // The amount is turned into a two-decimal plain string, divided by 10000
                        // and shown with the 万 suffix. For example, 1500000 becomes 150 before
                        // formatTwoDecimals.
                        String format1 = NumberFormatter.toPlainString2(
                                com.qiniu.format.PriceFormatter.format(ObjectConverter.toStringSafe(Double.valueOf(holding.getNotionalPrincipalHolding())), 2, true));
                        holder.currentAmountView.setText(NumberFormatter.formatTwoDecimals(Double.valueOf(format1) / 10000) + "万");
                    } else {
                        String format2 = NumberFormatter.toPlainString2(
                                com.qiniu.format.PriceFormatter.format(ObjectConverter.toStringSafe(Double.valueOf(holding.getBuyCostTotal())), 2, true));
                        holder.currentAmountView.setText(NumberFormatter.formatTwoDecimals(Double.valueOf(format2) / 10000) + "万");
                    }
                    break;
                case 2:
                    holder.marketValueView.setText(ObjectConverter.toStringSafe(NumberFormatter.formatShort(Double.valueOf(holding.getStrikePrice()), true)));
                    holder.currentAmountView.setText(ObjectConverter.toStringSafe(holding.getStrikePriceDistanceStr()));
                    // A distance such as "-3.5%" loses its percent sign and is divided by 100,
                    // giving -0.035 for the colour helper. The displayed text stays as received.
                    double strikePriceDistance = ObjectConverter.toDouble(ObjectConverter.toStringSafe(Double.parseDouble(holding.getStrikePriceDistanceStr().replace("%","")) / 100));
                    PriceColorHelper.applyPriceColor(holder.currentAmountView, strikePriceDistance, false);
                    break;
                case 3:
                    holder.marketValueView.setText(ObjectConverter.toStringSafe(NumberFormatter.formatShort(Double.valueOf(holding.getBreakevenPrice()), true)));
                    holder.currentAmountView.setText(ObjectConverter.toStringSafe(holding.getBreakevenPriceDistanceStr()));
                    // Parses the breakeven distance the same way as the strike distance in column
                    // 2.
                    double breakevenPriceDistance = ObjectConverter.toDouble(ObjectConverter.toStringSafe(Double.parseDouble(holding.getBreakevenPriceDistanceStr().replace("%","")) / 100));
                    PriceColorHelper.applyPriceColor(holder.currentAmountView, breakevenPriceDistance, false);
                    break;
                case 4:
                    // 规范化且保留前两位
                    String format = NumberFormatter.toPlainString2(com.qiniu.format.PriceFormatter.format(ObjectConverter.toStringSafe(Double.valueOf(holding.getNetProfit())), 2, true));
                    // The two-decimal net profit string from the step above is shortened by
                    // formatShortString for display.
                    String priceDistance = NumberFormatter.formatShortString(format);
                    holder.marketValueView.setText(priceDistance);
                    holder.currentAmountView.setText(ObjectConverter.toStringSafe(holding.getNetProfitRateStr()));
                    // Parses the net profit rate like the distances in columns 2 and 3, so "12%"
                    // reaches the colour helper as 0.12.
                    double netProfitRate = ObjectConverter.toDouble(ObjectConverter.toStringSafe(Double.parseDouble(holding.getNetProfitRateStr().replace("%","")) / 100));
                    PriceColorHelper.applyPriceColor(holder.currentAmountView, netProfitRate, false);
                    break;
                case 5:
                    // Shows the dates as received, start date on the top line and end date on the
                    // second.
                    holder.marketValueView.setText(holding.getStartDate());
                    holder.currentAmountView.setText(holding.getEndDate());
                    break;
            }
            // Set for every data cell, including column numbers outside 1 to 5, which keep their
            // old text.
            holder.itemView.setClickable(true);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OptionDetailActivity.startActivity(context, holding.getOptionNo());
                }
            });
        }
    }

    public void setHeaderTitles(List<String> headerTitles) {
        // Only holders created after this call get one cell per new title.
        this.headerTitles = headerTitles;
    }

    public void setHoldingList(List<OptionAssetBean.HoldingListBean> holdingList) {
        // getCount follows this list from now on. Rows already bound are not redrawn here.
        this.holdingList = holdingList;
    }

    public void setSortListener(OptionSortListener sortListener) {
        this.sortListener = sortListener;
    }

    /** The panel asks for the cell type of (row, column) here and passes it to createHolder(s). */
    @Override
    public int getItemWidth(int rowIndex, int columnIndex) {
        return getItemType(rowIndex, columnIndex);
    }

    /**
     * Example: (0,0) is type 1, (2,0) is type 3, (0,2) is type 2 and (2,2) is type 4. The switches
     * in createHolder, createHolders, bindItem and bindItems depend on these numbers.
     */
    public int getItemType(int rowIndex, int columnIndex) {
        if (columnIndex == 0 && rowIndex == 0) {
            return 1; // 左上角标题
        } else if (columnIndex == 0) {
            return 3; // 固定列
        } else if (rowIndex == 0) {
            return 2; // 表头
        } else {
            return 4; // 数据
        }
    }


    private static class OptionNameHolder extends ViewHolder {
        public TextView stockNameView;
        public TextView assetIdView;

        public OptionNameHolder(View itemView) {
            super(itemView);
            stockNameView = itemView.findViewById(R.id.tv_stock_name);
            assetIdView = itemView.findViewById(R.id.tv_asset_id);
        }
    }
    private static class OptionTitleHolder extends ViewHolder {
        public TextView titleView;

        public OptionTitleHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
        }
    }

    /**
     * Each data cell shows two values: marketValueView holds the price or amount, and
     * currentAmountView holds the second amount, distance, rate or end date.
     */
    public static class OptionValueHolder extends ViewHolder {
        public View rootView;
        public TextView currentAmountView;
        public TextView marketValueView;
        public ImageView shareIcon;

        public OptionValueHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            currentAmountView = itemView.findViewById(R.id.tv_current_amount);
            marketValueView = itemView.findViewById(R.id.tv_market_value);
            shareIcon = itemView.findViewById(R.id.position_share_iv);
        }
    }

    private static class OptionDateHolder extends ViewHolder {
        public TextView dateView;

        public OptionDateHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.date);
        }
    }

    /**
     * sortTag is the data column number (4 or 5). sortOrder is 1 for descending or 2 for
     * ascending.
     */
    public interface OptionSortListener{
        void changeSort(int sortTag, int sortOrder);
    }
}
