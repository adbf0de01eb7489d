/*
 * Lists quote panels as rows plus one trailing row that holds the view given to setHeaderView.
 * Each panel's assetType picks a stock layout (type 0) or a fund layout (type 2). Stock rows show
 * price and change percent, an optional US pre- or after-market line, and intraday line and volume
 * charts. Fund rows show price text formatted by formatPercentRaw and open a fund detail screen.
 * setPanels copies the panels and builds the individuals list that stock-row clicks pass to the
 * detail navigator. updatePanel, appendPanelData and replaceLastPanelData change single panels in
 * place and rebind that row.
 */
package com.bs.trade.quotation.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellabex.common.skin.support.widget.BsCardView;
import com.tellabex.common.utils.BigDecimalUtils;
import com.tellabex.common.utils.DensityUtils;
import com.tellabex.common.utils.ListUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.R;
import com.bs.trade.financial.view.activity.publicfund.FundPublicDetailActivity;
import com.bs.trade.main.bean.IndividualBean;
import com.bs.trade.main.bean.PanelBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.MarketStatusHelper;
import com.bs.trade.main.helper.MarketUtils;
import com.bs.trade.main.helper.NightModeHelper;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.PriceColorHelper;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.navigation.IndividualNavigator;
import com.bs.trade.quotation.view.widget.onedayLine.BarChart;
import com.bs.trade.quotation.view.widget.onedayLine.LineChartView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QuotationPanelAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    /**
     * Receives clicks on panels whose subStatus is "4"; it may be null, in which case those clicks
     * do nothing.
     */
    private OnUnknownStockClickListener clickListener;
    public interface OnUnknownStockClickListener {
        void onNotKnowStockClick(String assetId);
    }

    /**
     * Shown as the last row, not the first; it must be set before that row's holder is created,
     * since a RecyclerView ViewHolder cannot wrap a null view.
     */
    private View headerView;
    private final Context context;
    private List<PanelBean> panels = new ArrayList<>();
    /**
     * Navigation list for the detail screen: the panels minus those with subStatus "4", so its
     * indices do not match adapter positions.
     */
    private ArrayList<IndividualBean> individuals = new ArrayList<>();

    public QuotationPanelAdapter(Context context, OnUnknownStockClickListener clickListener) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * viewType 0 inflates the stock layout and 2 the fund layout; anything else, in practice type
     * 1, wraps headerView.
     */
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_self_stock, parent, false);
            return new ItemViewHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.item_self_fund, parent, false);
            return new ItemViewHolder(view);
        }
       return new ItemViewHolder(headerView);
    }

    @Override
    @SuppressLint("ResourceType")
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((ItemViewHolder)viewHolder, position);
    }

    @SuppressLint("ResourceType")
    public void bindItem(final ItemViewHolder viewHolder, int position) {
        // The trailing row has no data to bind; its holder's view fields are null and must not be
        // touched.
        if (getItemViewType(position) == 1) {
            return;
        }
        if (getItemViewType(position) == 0) {
            final PanelBean panel = panels.get(position);
            // A recycled row may still show an earlier US stock's session line, taller height and
            // charts; they are cleared here and set again below only where this panel has them.
            viewHolder.extraPriceView.setVisibility(View.GONE);
            viewHolder.extraChangePctView.setVisibility(View.GONE);
            viewHolder.extraCardView.setVisibility(View.GONE);
            // 49dp is the plain row height; the extended-hours branch below raises it to 56dp.
            viewHolder.itemLayout.getLayoutParams().height = DensityUtils.dp2px(context, 49);
            viewHolder.lineChartView.setData(null, 0);
            viewHolder.barChartView.setData(null, false);
            // A panel with neither price nor change percent is drawn with "--" placeholders in
            // grey and returns early, so the status suffix, the extended-hours line and the charts
            // are skipped.
            if(TextUtils.isEmpty(panel.getPrice()) && TextUtils.isEmpty(panel.getChangePct())) {
                viewHolder.codeView.setText(panel.getAssetId());
                viewHolder.nameView.setText(panel.getName());
                viewHolder.codeView.setCompoundDrawablesWithIntrinsicBounds(getLogoResId(panel.getAssetId()), 0, 0, 0);
                viewHolder.priceView.setText("--");
                viewHolder.priceView.setTextColor(ColorHelper.getSecondaryTextColor());
                viewHolder.changePctView.setText("--");
                viewHolder.changeCardView.setCardBackgroundColorRes(ColorHelper.getSecondaryTextColorRes());
                viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Falls back to index 0 when the asset is not found in individuals.
                        int curPosition = 0;
                        for (int i = 0; i < individuals.size(); i++) {
                            if (TextUtils.equals(individuals.get(i).getAssetId(), ObjectConverter.toStringSafe(panel.getAssetId()))) {
                                curPosition = i;
                                break;
                            }
                        }
                        IndividualNavigator.openIndividualDetailList(context,individuals, curPosition);
                    }
                });
                return;
            }
            // Panels with subStatus "4" show price and change text unformatted and in grey;
            // buildIndividuals leaves them out, so their click goes to clickListener instead of
            // the detail list.
            if ("4".equals(panel.getSubStatus())) {
                viewHolder.codeView.setText(panel.getAssetId());
                viewHolder.nameView.setText(panel.getName());
                viewHolder.codeView.setCompoundDrawablesWithIntrinsicBounds(getLogoResId(panel.getAssetId()), 0, 0, 0);
                viewHolder.changePctView.setText(panel.getChangePct());
                viewHolder.changeCardView.setCardBackgroundColorRes(ColorHelper.getSecondaryTextColorRes());
                viewHolder.priceView.setText(panel.getPrice());
                viewHolder.priceView.setTextColor(ColorHelper.getSecondaryTextColor());
                viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onNotKnowStockClick(panel.getAssetId());
                        }
                    }
                });
            } else {
                final String assetId = ObjectConverter.toStringSafe(panel.getAssetId());
                final String assetName = ObjectConverter.toStringSafe(panel.getName());
                final double changePct = ObjectConverter.toDouble(panel.getChangePct());
                final String subStatus = ObjectConverter.toStringSafe(panel.getSubStatus());
                final String statusText = MarketStatusHelper.getStockStatusText(subStatus);
                ObjectConverter.toStringSafe(panel.getStype());
                // Status "0" shows the code alone; any other status appends its status text after
                // a space.
                if ("0".equals(panel.getSubStatus())) {
                    viewHolder.codeView.setText(assetId);
                } else {
                    viewHolder.codeView.setText(assetId+" "+statusText);
                }
                viewHolder.nameView.setText(assetName);
                viewHolder.codeView.setCompoundDrawablesWithIntrinsicBounds(getLogoResId(assetId), 0, 0, 0);
                // The price format depends on the security type derived from stype.
                viewHolder.priceView.setText(MarketUtils.formatStockValue(panel.getPrice(), assetId, MarketUtils.getMarketTypeByCode(panel.getStype())));
                viewHolder.changePctView.setText(NumberFormatter.formatPercent2(changePct));
                // Must run before the line chart color is read from changeCardView below, since
                // that color is the card background set here.
                PriceColorHelper.applyChangeCardColor(viewHolder.changeCardView, viewHolder.changePctView, ObjectConverter.toDouble(changePct), true);
                PriceColorHelper.applyPriceColor(viewHolder.priceView, ObjectConverter.toDouble(changePct), false);
                viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Looked up by asset id because individuals skips subStatus "4" panels, so
                        // its positions differ from adapter positions; if the asset is not found,
                        // index 0 opens.
                        int curPosition = 0;
                        for (int i = 0; i < individuals.size(); i++) {
                            if (TextUtils.equals(individuals.get(i).getAssetId(), assetId)) {
                                curPosition = i;
                                break;
                            }
                        }
                        IndividualNavigator.openIndividualDetailList(context,individuals, curPosition);
                    }
                });
                //盘前盘后处理
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) viewHolder.itemLayout.getLayoutParams();
                // The extra line needs session status -1 with a before price, or -2 with an after
                // price, that is non-empty and not equal to zero; both cannot hold at once.
                // Example: status -2 with after price "12.5" makes afterLoad true and shows the
                // after-hours price, percent and label in a 56dp row.
                final boolean beforeLoad = panel.getSessionStatus() == -1 && !TextUtils.isEmpty(panel.getBeforePrice()) && !BigDecimalUtils.isEqual(panel.getBeforePrice(), "0");
                final boolean afterLoad = panel.getSessionStatus() == -2 && !TextUtils.isEmpty(panel.getAfterPrice()) && !BigDecimalUtils.isEqual(panel.getAfterPrice(), "0");
                // Only symbols that MarketType.fromSymbol maps to US can get the extra line; other
                // markets always take the else branch.
                if (MarketType.fromSymbol(assetId) == MarketType.US && (beforeLoad || afterLoad)) {
                    viewHolder.extraPriceView.setVisibility(View.VISIBLE);
                    viewHolder.extraChangePctView.setVisibility(View.VISIBLE);
                    viewHolder.extraCardView.setVisibility(View.VISIBLE);
                    if (beforeLoad) {
                        viewHolder.extraPriceView.setText(MarketUtils.formatStockValue(panel.getBeforePrice(), assetId, MarketUtils.getMarketTypeByCode(panel.getStype())));
                        viewHolder.extraChangePctView.setText(NumberFormatter.formatPercent2(ObjectConverter.toDouble(panel.getBeforeChangePct())));
                        viewHolder.extraStatusView.setText(ResUtils.getString2(com.bs.trade.R.string.status_before_opening));
                    } else if (afterLoad) {
                        viewHolder.extraPriceView.setText(MarketUtils.formatStockValue(panel.getAfterPrice(), assetId, MarketUtils.getMarketTypeByCode(panel.getStype())));
                        viewHolder.extraChangePctView.setText(NumberFormatter.formatPercent2(ObjectConverter.toDouble(panel.getAfterChangePct())));
                        viewHolder.extraStatusView.setText(ResUtils.getString2(com.bs.trade.R.string.status_after_opening));
                    }
                    params.height = DensityUtils.dp2px(context, 56);
                } else {
                    viewHolder.extraPriceView.setVisibility(View.GONE);
                    viewHolder.extraChangePctView.setVisibility(View.GONE);
                    viewHolder.extraCardView.setVisibility(View.GONE);
                    params.height = DensityUtils.dp2px(context, 49);
                }
                // Reassigning the params makes the view request a new layout, so the changed
                // height takes effect.
                viewHolder.itemLayout.setLayoutParams(params);
                //盘前盘后处理

                List<List<Double>> data = panel.getData();
                String preClosePrice = panel.getOpen();
                viewHolder.lineChartView.setDefaultDataLineColor(viewHolder.changeCardView.getCardBackgroundColor().getDefaultColor());
                // The bar chart's default line color is a fixed color chosen by night mode.
                if(NightModeHelper.isNightMode()){
                    viewHolder.barChartView.setDefaultLineColor(Color.parseColor("#6D6D72"));
                }else{
                    viewHolder.barChartView.setDefaultLineColor(Color.parseColor("#C2C3C8"));
                }
                // With no intraday data the charts stay empty from the reset above.
                if(data == null || data.isEmpty()){
                    return;
                }
                List<Double> price = new ArrayList<>();
                List<Double> priceFinal = new ArrayList<>();
                List<Double> volume = new ArrayList<>();
                price.clear();
                volume.clear();
                priceFinal.clear();
                // Each data point is a list whose index 1 is the price and index 2 the volume, so
                // every point needs at least three entries.
                for(int i = 0; i<data.size(); i++){
                    price.add(data.get(i).get(1));
                    volume.add(data.get(i).get(2));
                }
                // The data is non-empty here, so the list has a minimum.
                Double min = Collections.min(price);
                for (int i = 0; i < price.size(); i++) {
                    double judge = price.get(i) - min;
                    // Prices are shifted so the lowest one sits 0.001 above zero. Example: prices
                    // 10.2, 10.5 and 10.1 give min 10.1 and chart values of about 0.101, 0.401 and
                    // 0.001.
                    priceFinal.add(judge + 0.001);
                }
                // Without an open price the base line sits at the lowest price.
                double openPrice = (TextUtils.isEmpty(preClosePrice) ? min : Float.parseFloat(preClosePrice)) - min + 0.001;
                // The base line is the getOpen() value shifted the same way: with open "10.3" and
                // min 10.1 it is about 0.201. A non-empty open that is not a number makes
                // Float.parseFloat throw.
                viewHolder.lineChartView.setData(priceFinal, (float) openPrice);
                viewHolder.barChartView.setData(volume, false);
            }
        } else {
            // Fund rows come from their own holders, because RecyclerView recycles per view type,
            // so no stock-row state needs clearing here; a click opens the fund detail screen for
            // the asset id.
            final PanelBean panel = panels.get(position);
            final String assetId = ObjectConverter.toStringSafe(panel.getAssetId());
            final String assetName = ObjectConverter.toStringSafe(panel.getName());
            final double changePct = ObjectConverter.toDouble(panel.getChangePct());
            final String subStatus = ObjectConverter.toStringSafe(panel.getSubStatus());
            final String statusText = MarketStatusHelper.getStockStatusText(subStatus);
            ObjectConverter.toStringSafe(panel.getStype());
            if ("0".equals(panel.getSubStatus())) {
                viewHolder.codeView.setText(assetId);
            } else {
                viewHolder.codeView.setText(assetId+" "+statusText);
            }
            viewHolder.nameView.setText(assetName);
            viewHolder.codeView.setCompoundDrawablesWithIntrinsicBounds(getLogoResId(assetId), 0, 0, 0);
            viewHolder.priceView.setText(NumberFormatter.formatPercentRaw(panel.getPrice()));
            viewHolder.changePctView.setText(NumberFormatter.formatPercent2(changePct));
            PriceColorHelper.applyChangeCardColor(viewHolder.changeCardView, viewHolder.changePctView, ObjectConverter.toDouble(changePct), true);
            PriceColorHelper.applyPriceColor(viewHolder.priceView, ObjectConverter.toDouble(changePct), false);
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FundPublicDetailActivity.startActivity(context, panel.getAssetId());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One more row than there are panels, for the trailing view, so an empty list still yields
        // one row.
        return panels.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the trailing row; other positions take type 0 for assetType
        // 1 and type 2 for any other assetType.
        if (position == getItemCount() - 1) {
            return 1;
        } else {
            if (panels.get(position).getAssetType() == 1) {
                return 0;
            }
            return 2;
        }
    }

    @DrawableRes
    private int getLogoResId(String assetId){
        // HK symbols get the HK logo; every other market type gets the US logo.
        MarketType pType = MarketType.fromSymbol(assetId);
        int drawable = pType == MarketType.HK ? R.drawable.ic_hk_logo : R.drawable.ic_us_logo;
        return drawable;
    }

    public void setPanels(List<PanelBean> panels) {
        // Copies into the adapter's own list, so later changes to the caller's list object do not
        // affect rows; the PanelBean objects themselves are shared.
        this.panels.clear();
        this.panels.addAll(panels);
        buildIndividuals(panels);
        notifyDataSetChanged();
    }

    /**
     * Rebuilds only for a non-empty list; a null or empty list leaves the previous individuals in
     * place. Order follows the panels, minus those with subStatus "4".
     */
    public void buildIndividuals(List<PanelBean> panels){
        if(ListUtils.isNotEmpty(panels)){
            individuals.clear();
            for (PanelBean panel:panels){
                //排除未知名股票
                if(!TextUtils.equals(panel.getSubStatus(), "4")){
                    IndividualBean individualBean = new IndividualBean();
                    individualBean.setAssetId(panel.getAssetId());
                    individualBean.setStockName(panel.getName());
                    individualBean.setMarketType(MarketType.fromSymbol(panel.getAssetId()));
                    individualBean.setSecType(MarketUtils.getMarketTypeByCode(ObjectConverter.toStringSafe(panel.getStype())));
                    individuals.add(individualBean);
                }
            }
        }
    }

    public List<PanelBean> getPanels() {
        // Returns the live list; changes made through it need a notify call to reach the rows.
        return panels;
    }

    /**
     * Only the quote and extended-hours fields are copied onto the stored bean; name, id,
     * subStatus and chart data keep their values. position is a panel index and never the trailing
     * row.
     */
    public void updatePanel(int position, PanelBean newPanel) {
        PanelBean panelBean = panels.get(position);
        panelBean.setChangePct(newPanel.getChangePct());
        panelBean.setPrice(newPanel.getPrice());
        //盘前盘后处理
        panelBean.setSessionStatus(newPanel.getSessionStatus());
        panelBean.setBeforePrice(newPanel.getBeforePrice());
        panelBean.setBeforeChange(newPanel.getBeforeChange());
        panelBean.setBeforeChangePct(newPanel.getBeforeChangePct());
        panelBean.setAfterPrice(newPanel.getAfterPrice());
        panelBean.setAfterChangePct(newPanel.getAfterChangePct());
        panelBean.setAfterChange(newPanel.getAfterChange());
        //盘前盘后处理
        notifyItemChanged(position);
    }

    /**
     * Appends to the bean's existing data list in place, so getData must not return null here.
     */
    public void appendPanelData(int position, List<List<Double>> data) {
        PanelBean panelBean = panels.get(position);
        List<List<Double>> oldData = panelBean.getData();
        oldData.addAll(data);
        panelBean.setData(oldData);
        notifyItemChanged(position);
    }

    public void replaceLastPanelData(int position, List<List<Double>> data) {
        PanelBean panelBean = panels.get(position);
        List<List<Double>> oldData = panelBean.getData();
        // Drops the last stored point before appending, so the newest point is replaced rather
        // than duplicated; at least one point must already be stored.
        oldData.remove(oldData.get(oldData.size() - 1));
        oldData.addAll(data);
        panelBean.setData(oldData);
        notifyItemChanged(position);
    }

    /**
     * Wraps either a panel row or the trailing view; for the trailing view every field except
     * headerView stays null.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public View headerView;

        public ImageView logoView;
        public TextView nameView;
        public TextView codeView;
        public TextView priceView;
        public BsCardView changeCardView;
        public TextView changePctView;
        public LineChartView lineChartView;
        public View itemLayout;

        public TextView extraPriceView;
        public TextView extraChangePctView;
        public BsCardView extraCardView;
        public TextView extraStatusView;

        public BarChart barChartView;

        ItemViewHolder(View itemView) {
            super(itemView);
            // An identity check against the adapter's current headerView decides which kind of
            // holder this is.
            if (itemView == QuotationPanelAdapter.this.headerView) {
                headerView = QuotationPanelAdapter.this.headerView;
                return;
            }
            logoView = (ImageView) itemView.findViewById(R.id.ivBackground);
            nameView = (TextView) itemView.findViewById(R.id.tvAssetName);
            codeView = (TextView) itemView.findViewById(R.id.tvCode);
            priceView = (TextView) itemView.findViewById(R.id.tvPrice);
            changeCardView = (BsCardView) itemView.findViewById(R.id.cardViewChangePct);
            changePctView = (TextView) itemView.findViewById(R.id.tvChangePct);
            itemLayout = itemView.findViewById(R.id.llItems);

            extraPriceView = (TextView) itemView.findViewById(R.id.tvPanPrice);
            extraChangePctView = (TextView) itemView.findViewById(R.id.tvPanChangePct);
            extraCardView = (BsCardView) itemView.findViewById(R.id.cvPanStatus);
            extraStatusView = (TextView) itemView.findViewById(R.id.tvPanStatus);

            lineChartView = (LineChartView) itemView.findViewById(R.id.lineView);

            barChartView = (BarChart)itemView.findViewById(R.id.vol);
        }
    }
}
