/*
 * Drives a two-axis scrolling table of newly listed IPO stocks. Row 0 holds sortable titles,
 * column 0 is a fixed name-and-code column, and the other cells show date, prices, percentage
 * changes and total value. getItemType classifies each cell, createHolder and createHolders build
 * holders for that type, and bindItem and bindItems fill them from ipoList, where data row r reads
 * entry r-1. setIpoList also builds a parallel stocks list that row taps open. Header taps cycle
 * the sort state and report it to a SortListener instead of reordering the data here.
 */
package com.bs.trade.trade.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellabex.common.utils.ObjectConverter;
import com.tellabex.common.view.widge.scrollerpanel.ScrollPanelAdapter;
import com.bs.trade.R;
import com.bs.trade.main.bean.IndividualBean;
import com.bs.trade.main.bean.IpoListedStockBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.PriceColorHelper;
import com.bs.trade.main.navigation.IndividualNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 打新 Adapter
 */
public class IpoListedPanelAdapter extends ScrollPanelAdapter {
    /**
     * Used only to open the detail list when a row is tapped.
     */
    private final Context context;
    /**
     * Header titles. Their count sets how many scrolling cells createHolders builds per row.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Derived from ipoList in setIpoList. It holds only entries with a non-empty stock code, in
     * the same order, and stockIndex depends on that order.
     */
    private ArrayList<IndividualBean> stocks = new ArrayList<>();
    private List<IpoListedStockBean.DataBean> ipoList = new ArrayList<>();
    /**
     * Column of the active sort. The value 0 means no sort, because sortable header columns are
     * numbered from 1.
     */
    private int sortColumn = 0;
    /**
     * The value is 0 before any tap, then 1 for high-to-low and 2 for low-to-high, matching the
     * icon on the active header.
     */
    private int sortOrder = 0;
    /**
     * Invoked without a null check on every header tap, so it must be set before a header can be
     * clicked.
     */
    public SortListener sortListener;

    @Override
    public int getCount() {
        // One extra row holds the header. With 5 IPO entries the panel has rows 0 to 5, and data
        // row r reads ipoList entry r-1.
        return ipoList.size() + 1;
    }

    @Override
    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        View rowLayout;
        // Types 1 and 3 are single cells per row and are built here. Types 2 and 4 are built as a
        // group by createHolders.
        switch (viewType) {
            case 1: // top-left title cell
                viewHolder = new TitleViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listitem_first_item_title_ipo_listed, parent, false));
                parent.addView(viewHolder.itemView);
                break;
            case 3: // fixed stock name column
                rowLayout = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listitem_stock_name_ipo_listed, parent, false);
                viewHolder = new AssetNameViewHolder(rowLayout);
                parent.addView(viewHolder.itemView);
                break;
            default:
                viewHolder = new ValueViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listitem_stock_info_ipo_listed, parent, false));
        }

        return viewHolder;
    }

    @Override
    public List<ViewHolder> createHolders(ViewGroup parent, int viewType) {
        List<ViewHolder> scrollerViews = new ArrayList<>();
        View rowLayout;
        switch (viewType) {
            case 2: // scrolling header row
                // Builds one header cell per title and attaches each to parent as it is created.
                for (int i = 0; i < titles.size(); i++) {
                    rowLayout = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.listitem_stock_head_title_info_ipo_listed, parent, false);
                    ViewHolder viewHolder = new DateViewHolder(rowLayout);
                    parent.addView(viewHolder.itemView);
                    scrollerViews.add(viewHolder);
                }
                break;
            case 4: // scrolling value cells
                for (int i = 0; i < titles.size(); i++) {
                    rowLayout = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.listitem_stock_info_ipo_listed, parent, false);
                    ViewHolder viewHolder = new ValueViewHolder(rowLayout);
                    parent.addView(viewHolder.itemView);
                    scrollerViews.add(viewHolder);
                }
                break;
        }
        // Types other than 2 and 4 produce an empty list.
        return scrollerViews;
    }

    @Override
    public void bindItem(ViewHolder holder, int section, int row, int column) {
        // Only the fixed name column is bound here; the top-left title cell of type 1 receives no
        // data from this method.
        int itemType = getItemType(row, column);
        switch (itemType) {
            case 3:
                bindStockRow(row, (AssetNameViewHolder) holder);
                break;
        }
    }

    @Override
    public void bindItems(final List<ViewHolder> scrollerViews, int section, final int row, final int column) {
        int itemType = getItemType(row, column);
        switch (itemType) {
            case 2:
                // The column index is i + 1 because column 0 is the fixed name column.
                for (int i = 0; i < scrollerViews.size(); i++) {
                    // Holders beyond the current title count are skipped, so a title list that
                    // shrank after the holders were built does not cause an out-of-range read.
                    if (i <= titles.size() - 1) {
                        ((DateViewHolder) scrollerViews.get(i)).dateText.setText(titles.get(i));
                        bindSortHeader(i + 1, ((DateViewHolder) scrollerViews.get(i)), scrollerViews);
                    }
                }
                break;
            case 4:
                for (int i = 0; i < scrollerViews.size(); i++) {
                    // Unlike the header case, every holder is bound without a title-count check.
                    // If there are more than 7 holders, the higher columns fall to the default
                    // case.
                    bindValueRow(row, i + 1, (ValueViewHolder) scrollerViews.get(i));
                }
                break;
        }
    }

    /**
     * Registers one click handler per header cell. The column is 1-based to match sortColumn and
     * bindValueRow.
     */
    private void bindSortHeader(final int column, final DateViewHolder holder, final List<ViewHolder> scrollerViews) {
        holder.dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All header icons are reset to the unsorted drawable before the clicked one is
                // set below, so after a tap only that header shows a direction.
                for (int i = 0; i < scrollerViews.size(); i++) {
                    if (i <= titles.size() - 1) {
                        ((DateViewHolder) scrollerViews.get(i)).dateText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_no_order, 0);
                    }
                }
                // Tapping the active column flips the order between 1 and 2, and tapping another
                // column starts at 1. For example, tapping column 3 gives (3,1), tapping it again
                // gives (3,2), and then tapping column 5 gives (5,1).
                if (sortColumn == column) {
                    if (sortOrder == 1) {
                        sortOrder = 2;
                        holder.dateText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_low_to_high, 0);
                    } else if (sortOrder == 2) {
                        sortOrder = 1;
                        holder.dateText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_high_to_low, 0);
                    }
                } else {
                    holder.dateText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_high_to_low, 0);
                    sortOrder = 1;
                }
                sortColumn = column;
                // Only the new column and order are reported; the adapter itself does not reorder
                // ipoList.
                sortListener.changeSort(sortColumn, sortOrder);
            }
        });
    }

    public void setSortListener(SortListener sortListener) {
        this.sortListener = sortListener;
    }

    /**
     * Holder for the fixed first column, holding the stock name and code views.
     */
    private static class AssetNameViewHolder extends ViewHolder {
        public TextView nameText;
        public TextView codeText;

        public AssetNameViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_asset_name);
            codeText = (TextView) itemView.findViewById(R.id.tv_asset_id);
        }
    }

    /**
     * Fills the name cell for a data row and makes the whole cell open the stock detail list.
     */
    private void bindStockRow(final int row, final AssetNameViewHolder holder) {
        final IpoListedStockBean.DataBean item = ipoList.get(row - 1);
        if (item == null || row <= 0) return;
        holder.nameText.setText(ObjectConverter.toStringSafe(item.getStkName()));
        holder.codeText.setText(ObjectConverter.toStringSafe(item.getStkCode()));
        holder.itemView.setClickable(true);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the detail list at the stocks index of this row, counting only entries
                // kept in setIpoList.
                int index = stockIndex(row);
                // A row whose entry has no stock code yields -1, and the tap does nothing.
                if (stocks.size() > 0 && index >= 0) {
                    IndividualNavigator.openIndividualDetailList(context, stocks, index);
                }
            }
        });
    }

    /**
     * Fills one scrolling value cell. Columns 1 to 7 select trading date, price, first-day change,
     * dark change, accumulated change, final price and total value.
     */
    private void bindValueRow(final int row, final int column, final ValueViewHolder holder) {
        IpoListedStockBean.DataBean item = ipoList.get(row - 1);
        if (item == null) return;
        // The default color is applied first. As a result, columns 1, 6 and 7, which set no price
        // color, show the default even if the holder was colored for another cell.
        holder.valueText.setTextColor(ColorHelper.getSkinColor(R.color.light_text_3));
        switch (column) {
            case 1:
                holder.valueText.setText(item.getTradingDate());
                break;
            case 2:
                holder.valueText.setText(NumberFormatter.formatGroupedThreeDp(item.getPrice()));
                // The price cell is colored by the entry's changePct rather than by the price, and
                // it passes false where the percentage columns below pass true.
                PriceColorHelper.applyPriceColor(holder.valueText, ObjectConverter.toDouble(item.getChangePct()), false);
                break;
            case 3:
                holder.valueText.setText(NumberFormatter.formatPercent2(item.getFirstDayChangePct()));
                PriceColorHelper.applyPriceColor(holder.valueText, ObjectConverter.toDouble(item.getFirstDayChangePct()), true);
                break;
            case 4:
                holder.valueText.setText(NumberFormatter.formatPercent2(item.getDarkChangePct()));
                PriceColorHelper.applyPriceColor(holder.valueText, ObjectConverter.toDouble(item.getDarkChangePct()), true);
                break;
            case 5:
                holder.valueText.setText(NumberFormatter.formatPercent2(item.getAccumulateChangePct()));
                PriceColorHelper.applyPriceColor(holder.valueText, ObjectConverter.toDouble(item.getAccumulateChangePct()), true);
                break;
            case 6:
                holder.valueText.setText(NumberFormatter.formatGroupedThreeDp(item.getFinalPrice()));
                break;
            case 7:
                holder.valueText.setText(NumberFormatter.formatShort(item.getTotalVal(),true));
                break;
            // Columns above 7 set no text.
            default:
                break;
        }
        // Value cells open the same detail list as the name cell, so the whole row is tappable.
        holder.itemView.setClickable(true);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = stockIndex(row);
                if (stocks.size() > 0 && index >= 0) {
                    IndividualNavigator.openIndividualDetailList(context, stocks, index);
                }
            }
        });
    }

    /**
     * Maps a data row to its index in stocks, or -1 when the row's entry has no stock code.
     */
    private int stockIndex(int row) {
        // Entries with an empty code are left out of stocks, so they have no index.
        if (TextUtils.isEmpty(ipoList.get(row - 1).getStkCode())) return -1;
        int index = 0;
        // Counts the earlier entries that were kept in stocks. With codes [A, empty, B], row 3
        // gives index 1, which is B's position in stocks.
        for (int i = 0; i < row - 1; i++) {
            if (!TextUtils.isEmpty(ipoList.get(i).getStkCode())) index++;
        }
        return index;
    }

    /**
     * Holder for the top-left corner cell; nothing in this adapter sets its text.
     */
    private static class TitleViewHolder extends ViewHolder {
        public TextView titleText;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title);
        }
    }

    /**
     * Holder for a scrolling header cell. Its text is the title, and its right-hand drawable is
     * the sort icon.
     */
    private static class DateViewHolder extends ViewHolder {
        public TextView dateText;

        public DateViewHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.date);
        }
    }

    /**
     * Holder for a value cell. The view field keeps the inflated item view alongside its value
     * text.
     */
    public static class ValueViewHolder extends ViewHolder {
        public TextView valueText;
        public View view;

        public ValueViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            valueText = (TextView) itemView.findViewById(R.id.tv_value);
        }
    }

    /**
     * Stores the list as given. The holder count per row is fixed when createHolders runs, so a
     * later change only changes the texts bound into existing holders.
     */
    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    /**
     * Keeps a reference to the given list and rebuilds stocks from it. Clearing stocks first stops
     * entries from an earlier list from lingering.
     */
    public void setIpoList(List<IpoListedStockBean.DataBean> ipoList) {
        this.ipoList = ipoList;
        this.stocks.clear();
        for (IpoListedStockBean.DataBean bean : ipoList) {
            // Skips entries without a stock code, which is the same rule stockIndex uses to count
            // positions.
            if (TextUtils.isEmpty(bean.getStkCode())) {
                continue;
            }
            // The detail bean and its market type come from the quote code, whereas the skip test
            // above checks the stock code.
            MarketType marketType = MarketType.fromSymbol(bean.getQuoteStkCode());
            this.stocks.add(new IndividualBean(bean.getQuoteStkCode(), bean.getStkName(), marketType, 1));
        }
    }

    /**
     * The panel passes this value as the "width" argument of createHolder/createHolders, so it
     * carries the view type.
     */
    public int getItemWidth(int row, int column) {
        return getItemType(row, column);
    }

    /**
     * 1: top-left title, 3: fixed name column, 2: scrolling header row, 4: scrolling value cells
     */
    public int getItemType(int row, int column) {
        // For example, (0,0) gives 1, (4,0) gives 3, (0,2) gives 2, and (4,2) gives 4.
        if (column == 0 && row == 0) {
            return 1;
        } else if (column == 0) {
            return 3;
        } else if (row == 0) {
            return 2;
        }
        return 4;
    }

    /**
     * Receives the 1-based column and the order, 1 or 2, after each header tap.
     */
    public interface SortListener {
        void changeSort(int sortColumn, int sortOrder);
    }

    public IpoListedPanelAdapter(Context context) {
        this.context = context;
    }
}
