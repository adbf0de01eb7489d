/*
 * Binds rows that pair a concept or industry category with one stock: the category name and change
 * rate, and the stock's name, market-formatted price and change rate, coloured and signed through
 * PriceColorHelper. Tapping a row builds an IndividualBean for every loaded item and opens the
 * individual detail list at the tapped position. The detail screen therefore receives the whole
 * loaded list rather than a single entry.
 */
package com.bs.trade.quotation.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.R;
import com.bs.trade.main.bean.ConceptIndustryBean;
import com.bs.trade.main.bean.IndividualBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.PriceColorHelper;
import com.bs.trade.main.navigation.IndividualNavigator;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class ConceptIndustryAdapter extends LoadMoreBaseAdapter<ConceptIndustryBean>{
    private MarketType marketType;
    private Context context;

    public ConceptIndustryAdapter(Context context, MarketType marketType) {
        super(R.layout.item_concept_industry, new ArrayList<ConceptIndustryBean>());
        this.context = context;
        this.marketType = marketType;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ConceptIndustryBean item) {
        String initStkPrice;
        if (marketType == MarketType.HK) {
            initStkPrice = NumberFormatter.formatThreeDecimals(item.getPrice());
        } else {
            initStkPrice = NumberFormatter.formatUsPrice(item.getPrice());
        }

        helper.setText(R.id.tvCategory, item.getName())
                .setText(R.id.tvCategoryChangePct, NumberFormatter.formatPercent2(item.getChangeRate()))
                .setText(R.id.list_stk_name, item.getStockName())
                .setText(R.id.list_price, initStkPrice)
                .setText(R.id.list_chg_pct, NumberFormatter.formatPercent2(item.getStockChangeRate()));

        // mListChgChgPctView and mListChgChgView are looked up from the same id, so both the
        // colour and the sign below go to the stock change percent view.
        final TextView mCategoryChangePctView = (TextView) helper.getView(R.id.tvCategoryChangePct);
        final TextView mListChgChgPctView = (TextView) helper.getView(R.id.list_chg_pct);
        final TextView mListChgChgView = (TextView) helper.getView(R.id.list_chg_pct);
        final TextView mListPriceView = (TextView) helper.getView(R.id.list_price);

        PriceColorHelper.applyPriceColor(mCategoryChangePctView, ObjectConverter.toDouble(item.getChangeRate()), true);
        // The price view is coloured from the price value itself, passed with false as the flag,
        // while the category change passes true.
        PriceColorHelper.applyPriceColor(mListPriceView, ObjectConverter.toDouble(item.getPrice()), false);
        PriceColorHelper.applyPriceColor(mListChgChgView, ObjectConverter.toDouble(item.getStockChangeRate()), false);
        PriceColorHelper.prependSign(mListChgChgPctView, ObjectConverter.toDouble(item.getStockChangeRate()));

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<IndividualBean> individualBeans = new ArrayList<>();

                for (ConceptIndustryBean stk : getData()) {
                    // Each entry's type is 8 when its flag equals "lab" and 7 otherwise; the id
                    // comes from the asset id and the title from the category name.
                    int type = "lab".equals(stk.getFlag()) ? 8: 7;
                    IndividualBean individualBean = new IndividualBean(ObjectConverter.toStringSafe(stk.getAssetId()), stk.getName(), marketType, type);
                    individualBeans.add(individualBean);
                }
                // The position is read at click time rather than at bind time, so it reflects any
                // moves since the row was bound.
                int index = helper.getAdapterPosition();
                IndividualNavigator.openIndividualDetailList(context, individualBeans, index);
            }
        });
    }
}
