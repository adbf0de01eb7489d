/*
 * Shows market indices as cells and opens a swipeable detail list when one is tapped. Price,
 * change and change percent all take their color from the sign of the change amount, not from the
 * percent. Each click rebuilds the detail list from the adapter's current data. The indices and
 * the starting position therefore match what is on screen when the tap happens.
 */
package com.bs.trade.quotation.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.R;
import com.bs.trade.main.bean.IndexBean;
import com.bs.trade.main.bean.IndividualBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.PriceColorHelper;
import com.bs.trade.main.navigation.IndividualNavigator;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 大盘指数格子：名称、点位、涨跌额和涨跌幅；点击进入指数详情（可左右切换全部指数）
 */
public class MarketIndexAdapter extends LoadMoreBaseAdapter<IndexBean> {
    private Context context;

    public MarketIndexAdapter(Context context) {
        super(R.layout.quotes_item_market_index, new ArrayList<IndexBean>());
        this.context = context;
    }

    public void setData(List<IndexBean> data) {
        replaceData(data);
        notifyDataSetChanged();
    }

    @Override
    public void replaceData(List<IndexBean> data) {
        super.replaceData(data);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(final BaseViewHolder helper, IndexBean item) {
        double change = ObjectConverter.toDouble(item.getChange());
        helper.setText(R.id.tvIndexName, item.getStkName())
                .setText(R.id.tvIndexPrice, NumberFormatter.formatTwoDecimals(item.getPrice()))
                .setText(R.id.tvIndexChange, NumberFormatter.formatTwoDecimals(item.getChange()))
                .setText(R.id.tvIndexChangePct, NumberFormatter.formatPercent2(item.getChangePct()));
        PriceColorHelper.applyPriceColor((TextView) helper.getView(R.id.tvIndexPrice), change, false);
        PriceColorHelper.applyPriceColor((TextView) helper.getView(R.id.tvIndexChange), change, true);
        PriceColorHelper.applyPriceColor((TextView) helper.getView(R.id.tvIndexChangePct), change, false);
        // The listener is replaced on every bind, so it always captures the holder currently
        // showing the cell.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<IndividualBean> beans = new ArrayList<>();
                for (IndexBean index : getData()) {
                    // Each entry gets its market from the asset id through MarketType.fromSymbol
                    // and a fixed 5 as its last argument, for every index alike.
                    beans.add(new IndividualBean(index.getAssetId(), index.getStkName(), MarketType.fromSymbol(index.getAssetId()), 5));
                }
                // getAdapterPosition is read at click time, so moves since the bind are counted.
                // The position lines up with the bean list because both follow the order of
                // getData.
                IndividualNavigator.openIndividualDetailList(context, beans, helper.getAdapterPosition());
            }
        });
    }
}
