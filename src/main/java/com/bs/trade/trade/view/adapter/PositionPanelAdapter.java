/*
 * Fills a two-way scrolling table of stock positions. Row 0 holds headerTitles, column 0 holds the
 * stock name and code, and every other cell shows two values chosen by its column. setPositionList
 * stores the rows and builds individualList from the positions that have a stock code. On a click,
 * individualIndex maps the row to its entry in that list and the stock detail list is opened
 * there. The third scrolling cell of each data row uses a share layout, whose button draws a
 * summary card offscreen and hands it to ShareHelper as a bitmap. Header titles and positions must
 * be set before the panel creates and binds holders.
 */
package com.bs.trade.trade.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellabex.common.utils.BigDecimalUtils;
import com.tellabex.common.utils.DateUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.tellabex.common.view.widge.scrollerpanel.ScrollPanelAdapter;
import com.bs.trade.R;
import com.bs.trade.main.bean.IndividualBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.PriceColorHelper;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.ShareHelper;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.navigation.IndividualNavigator;
import com.bs.trade.trade.model.bean.AssetBean;
import com.qiniu.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class PositionPanelAdapter extends ScrollPanelAdapter {
    private final Context context;

    /**
     * Only the share card reads this. "1" picks the US target label and any other value picks the
     * HK label.
     */
    private String marketCode;
    private List<String> headerTitles = new ArrayList<>();
    /**
     * Rebuilt in setPositionList without the positions that have no stock code, so its indices
     * fall behind positionList's once such a position appears.
     */
    private ArrayList<IndividualBean> individualList = new ArrayList<>();
    private List<AssetBean.PositionsBean> positionList = new ArrayList<>();

    public PositionPanelAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Adds one row for the header at row 0.
        return positionList.size() + 1;
    }

    @Override
    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        // Types 1 and 3 are single cells that are added to parent here. Any other type yields a
        // value holder that is not attached.
        switch (viewType) {
            case 1: { // 左上角标题
                PositionTitleHolder titleHolder = new PositionTitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_first_item_title, parent, false));
                parent.addView(titleHolder.itemView);
                return titleHolder;
            }
            case 3: { // 固定列
                View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_stock_name, parent, false);
                PositionNameHolder nameHolder = new PositionNameHolder(rootView);
                parent.addView(nameHolder.itemView);
                return nameHolder;
            }
            default:
                return new PositionValueHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_stock_name, parent, false));
        }
    }
    @Override
    public List<ViewHolder> createHolders(ViewGroup parent, int viewType) {
        List<ViewHolder> holders = new ArrayList<>();
        switch (viewType) {

            case 2: // 表头
                for (int i = 0; i < headerTitles.size(); i++) {
                    View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_stock_head_title_info, parent, false);
                    // Header cell 2 sits above the share-layout data cell, so it gets a fixed
                    // width and height from dimens and right padding of space_small.
                    if (i == 2) {
                        // 分享列标题固定大小
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ResUtils.getDimenPixelOffset(R.dimen.position_scrollable_share_item_title_width), ResUtils.getDimenPixelOffset(R.dimen.position_scrollablepanel_head_title_height));
                        rootView.setLayoutParams(layoutParams);
                        rootView.setPadding(0,0,ResUtils.getDimenPixelOffset(R.dimen.space_small),0);
                    }
                    PositionDateHolder childHolder = new PositionDateHolder(rootView);
                    parent.addView(childHolder.itemView);
                    holders.add(childHolder);
                }
                break;
            case 4: // 数据
                for (int i = 0; i < headerTitles.size(); i++) {
                    View rootView;
                    // Data cell 2, which is data column 3, gets the layout with the share button
                    // that bindValueColumns wires up.
                    if (i == 2) {
                        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_stock_info_share, parent, false);
                    }else {
                        rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_stock_info, parent, false);
                    }
                    PositionValueHolder childHolder = new PositionValueHolder(rootView);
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
                bindNameColumns(rowIndex, (PositionNameHolder)holder);
                break;
        }
    }

    @Override
    public void bindItems(List<ViewHolder> holders, int position, int rowIndex, int columnIndex) {


        int viewType = getItemType(rowIndex, columnIndex);
        switch (viewType) {
            case 2: // 表头
                for (int index = 0; index < holders.size(); index++) {
                    // Holders without a matching title keep whatever text they had.
                    if (index <= headerTitles.size() - 1) {
                        ((PositionDateHolder)holders.get(index)).dateView.setText(headerTitles.get(index));
                    }
                }
                break;
            case 4: // 数据
                for (int index = 0; index < holders.size(); index++) {
                    // The index+1 skips the fixed name column, so the first scrolling cell is data
                    // column 1.
                    bindValueColumns(rowIndex, index + 1, (PositionValueHolder)holders.get(index));
                }
                break;
        }
    }

    private void bindNameColumns(int rowIndex, PositionNameHolder holder) {
        // Row r reads positionList entry r-1 because row 0 is the header.
        AssetBean.PositionsBean positionsBean = positionList.get(rowIndex - 1);
        // Row r opens the detail list at the individualList entry for position r-1, which accounts
        // for positions skipped for an empty stock code in setPositionList.
        if (positionsBean != null && rowIndex > 0) {
            holder.stockNameView.setText(ObjectConverter.toStringSafe(positionsBean.getStock_name()));
            holder.stockCodeView.setText(ObjectConverter.toStringSafe(positionsBean.getStock_code()));
            holder.itemView.setClickable(true);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (individualIndex(rowIndex - 1) >= 0) {
                        IndividualNavigator.openIndividualDetailList(context, individualList, individualIndex(rowIndex - 1));
                    }
                }
            });
        }
    }
    /**
     * Counts the earlier positions that have a stock code, which is the same test setPositionList
     * uses to skip entries, so the two tests must stay in step. Example: positions [A, no code, B]
     * give individualList [A, B]. B at position 2 returns 1, and the codeless position returns -1,
     * which both click handlers treat as nothing to open.
     */
    private int individualIndex(int positionIndex) {
        AssetBean.PositionsBean bean = positionList.get(positionIndex);
        if (bean == null || TextUtils.isEmpty(bean.getStock_code())) {
            return -1;
        }
        int index = 0;
        for (int i = 0; i < positionIndex; i++) {
            if (!TextUtils.isEmpty(positionList.get(i).getStock_code())) {
                index++;
            }
        }
        return index;
    }

    private void bindValueColumns(int rowIndex, int columnIndex, PositionValueHolder holder) {
        AssetBean.PositionsBean positionsBean = positionList.get(rowIndex - 1);
        if (positionsBean != null) {
            boolean haveProfit = false;
            // An empty last price, or one equal to 0, counts as no quote, so market value and last
            // price show "--" and column 3 shows the no-profit text.
            if (!TextUtils.isEmpty(positionsBean.getLast_price()) &&
                    !BigDecimalUtils.isEqual(positionsBean.getLast_price(), "0")) {
                haveProfit = true;
            }
            // Case 3 recolours and the later columns hide the second line, so visibility and
            // colours are set back to their defaults before each bind.
            holder.currentAmountView.setVisibility(View.VISIBLE);
            holder.marketValueView.setTextColor(ColorHelper.getSkinColor(R.color.ui_text_2));
            holder.currentAmountView.setTextColor(ColorHelper.getSkinColor(R.color.ui_text_3));
            switch (columnIndex) {// 0是PositionNameHolder，这里从1开始
                case 1:
                    // Shows the market value, or "--" without a quote, above the held quantity.
                    holder.marketValueView.setText(haveProfit ? ObjectConverter.toStringSafe(NumberFormatter.formatShort(positionsBean.getMark_value(), true)) : "--");
                    holder.currentAmountView.setText(ObjectConverter.toStringSafe(NumberFormatter.formatShort(positionsBean.getCurrent_amount(), false)));
                    break;
                case 2:
                    // Formats cost and last price with formatUsPrice for exchange type "P" and
                    // formatShort for "K". Any other type leaves both lines as they were.
                    if (positionsBean.getExchange_type().equals("P")) {
                        holder.currentAmountView.setText(NumberFormatter.formatUsPrice(positionsBean.getKeep_cost_price()));
                        holder.marketValueView.setText(haveProfit ? NumberFormatter.formatUsPrice(positionsBean.getLast_price()) : "--");
                    } else if (positionsBean.getExchange_type().equals("K")) {
                        holder.currentAmountView.setText(ObjectConverter.toStringSafe(NumberFormatter.formatShort(positionsBean.getKeep_cost_price(), true)));
                        holder.marketValueView.setText(haveProfit ? ObjectConverter.toStringSafe(NumberFormatter.formatShort(positionsBean.getLast_price(), true)) : "--");
                    }
                    break;
                case 3:
                    if (haveProfit) {
                        String clearBalance;
                        String clearBalancePercent;
                        // A current amount of 0 selects the clear-balance fields, and any other
                        // amount selects the income fields.
                        if (BigDecimalUtils.isEqual(positionsBean.getCurrent_amount(), "0")) {
                            //已清仓
                            clearBalance = positionsBean.getClear_balance();
                            clearBalancePercent = positionsBean.getClear_balance_percent();
                        } else {
                            //持仓
                            clearBalance = positionsBean.getIncome_balance();
                            clearBalancePercent = positionsBean.getIncome_balance_percent();
                        }
                        holder.marketValueView.setText(ObjectConverter.toStringSafe(NumberFormatter.formatShort(clearBalance, true)));
                        holder.currentAmountView.setText(ResUtils.getFormattedString(R.string.string_two_param, ObjectConverter.toStringSafe(clearBalancePercent), "%"));
                        PriceColorHelper.applyPriceColor(holder.currentAmountView, ObjectConverter.toDouble(clearBalancePercent), true);
                        // Both lines are coloured by the sign of their values. The balance is
                        // converted the same way as the percent.
                        PriceColorHelper.applyPriceColor(holder.marketValueView, ObjectConverter.toDouble(clearBalance), true);
                        // Each branch sets its own text size: 15 for a profit figure and 13 for
                        // the no-profit text.
                        holder.marketValueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                    } else {
                        holder.marketValueView.setText(ResUtils.getString2(R.string.has_no_profit));
                        holder.marketValueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                        holder.marketValueView.setTextColor(ColorHelper.getSecondaryTextColor());
                        // Empties the second line so an earlier percent does not remain under the
                        // no-profit text.
                        holder.currentAmountView.setText("");
                    }
                    break;
                // Column 4 and any later column show only the current day's income, coloured
                // through applyPriceColor, and hide the second line.
                case 4: {
                    String clearBalance;
                    clearBalance = positionsBean.getCurr_day_income_balance();
                    holder.marketValueView.setText(ObjectConverter.toStringSafe(NumberFormatter.formatShort(clearBalance, true)));
                    PriceColorHelper.applyPriceColor(holder.marketValueView, ObjectConverter.toDouble(clearBalance), true);
                    holder.currentAmountView.setVisibility(View.GONE);
                }
                break;
                default: {
                    String clearBalance;
                    clearBalance = positionsBean.getCurr_day_income_balance();
                    holder.marketValueView.setText(ObjectConverter.toStringSafe(NumberFormatter.formatShort(clearBalance, true)));
                    PriceColorHelper.applyPriceColor(holder.marketValueView, ObjectConverter.toDouble(clearBalance), true);
                    holder.currentAmountView.setVisibility(View.GONE);
                }
                break;
            }
            // Both the fixed column and the data cells open the same detail entry through
            // individualIndex.
            holder.itemView.setClickable(true);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (individualIndex(rowIndex - 1) >= 0) {
                        IndividualNavigator.openIndividualDetailList(context, individualList, individualIndex(rowIndex - 1));
                    }
                }
            });

            // Set on each data cell's share container. On a click it reads this row's
            // positionsBean, so it shares the position bound last.
            holder.shareContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //分享图片
                    View shareImageLayout = LayoutInflater.from(context).inflate(R.layout.share_stock_position_image_layout, null);
                    TextView tvName = shareImageLayout.findViewById(2131757528);
                    TextView tvValue = shareImageLayout.findViewById(R.id.share_position_earnings_tv);
                    TextView tvTime = shareImageLayout.findViewById(R.id.share_position_time_tv);
                    TextView tvType = shareImageLayout.findViewById(R.id.share_position_stock_type_target_tv);

                    String stockType;
                    if ("1".equals(marketCode)) {
                        //美股
                        stockType = ResUtils.getString2(R.string.holding_stock_us_target);
                    } else {
                        //港股
                        stockType = ResUtils.getString2(R.string.holding_stock_hk_target);
                    }
                    String clearBalancePercent;
                    // Uses the same cleared-or-held test as column 3 to pick the percent on the
                    // card.
                    if (BigDecimalUtils.isEqual(positionsBean.getCurrent_amount(), "0")) {
                        //已清仓
                        clearBalancePercent = positionsBean.getClear_balance_percent();
                    } else {
                        //持仓
                        clearBalancePercent = positionsBean.getIncome_balance_percent();
                    }

                    tvName.setText(ResUtils.getFormattedString(R.string.holding_stock_name, positionsBean.getStock_code(), positionsBean.getStock_name()));
                    tvValue.setText(ResUtils.getFormattedString(R.string.string_two_param, PriceColorHelper.formatSigned(ObjectConverter.toDouble(clearBalancePercent)), "%"));
                    // Formats the time with the pattern in the zone from
                    // TradeFormatUtils.getTimeZone().
                    tvTime.setText(DateUtils.format(TradeFormatUtils.getTimeZone(), "yyyy.MM.dd HH:mm:ss"));
                    tvType.setText(ResUtils.getFormattedString(R.string.holding_stock_target_type, positionsBean.getStock_name(), positionsBean.getStock_code(), stockType));

                    // measure(0, 0) passes UNSPECIFIED specs, so the card takes its natural size,
                    // and that size sets the bitmap dimensions.
                    shareImageLayout.measure(0, 0);
                    final Bitmap bitmap = UIUtil.captureView(shareImageLayout, shareImageLayout.getMeasuredWidth(), shareImageLayout.getMeasuredHeight());
                    // The millisecond time keeps the file names of repeated shares of one stock
                    // apart.
                    String fileName = positionsBean.getStock_name() + System.currentTimeMillis() + ".png";
                    ShareHelper.shareBitmap(context, holder.itemView, bitmap, fileName, positionsBean.getStock_name(), true);
                }
            });
        }
    }

    public void setMarketCode(String marketCode) {
        this.marketCode = marketCode;
    }

    public void setHeaderTitles(List<String> headerTitles) {
        this.headerTitles = headerTitles;
    }

    public void setPositionList(List<AssetBean.PositionsBean> positionList) {
        // Keeps the caller's list and rebuilds individualList in the same order, so
        // individualIndex can count its way to the matching entry.
        this.positionList = positionList;
        individualList.clear();
        for (AssetBean.PositionsBean positionsBean : positionList) {
            if (TextUtils.isEmpty(positionsBean.getStock_code())) {
                continue;
            }
            // Derives the market type from the stock code for the detail navigation.
            MarketType marketType = MarketType.fromSymbol(positionsBean.getStock_code());
            IndividualBean individualBean = new IndividualBean(positionsBean.getStock_code(), positionsBean.getStock_name(), marketType, -1);
            individualList.add(individualBean);
        }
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


    private static class PositionNameHolder extends ViewHolder {
        public TextView stockNameView;
        public TextView stockCodeView;

        public PositionNameHolder(View itemView) {
            super(itemView);
            stockNameView = itemView.findViewById(R.id.tv_stock_name);
            stockCodeView = itemView.findViewById(R.id.tv_asset_id);
        }
    }

    private static class PositionTitleHolder extends ViewHolder {
        public TextView titleView;

        public PositionTitleHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
        }
    }

    public static class PositionValueHolder extends ViewHolder {
        public View rootView;
        public TextView currentAmountView;
        public TextView marketValueView;
        /**
         * bindValueColumns attaches the share click to this container.
         */
        public FrameLayout shareContainer;
        public ImageView shareIcon;

        public PositionValueHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            currentAmountView = itemView.findViewById(R.id.tv_current_amount);
            marketValueView = itemView.findViewById(R.id.tv_market_value);
            shareContainer = itemView.findViewById(R.id.position_share_fl);
            shareIcon = itemView.findViewById(R.id.position_share_iv);
        }
    }

    private static class PositionDateHolder extends ViewHolder {
        public TextView dateView;

        public PositionDateHolder(View itemView) {
            super(itemView);
            dateView = itemView.findViewById(R.id.date);
        }
    }
}
