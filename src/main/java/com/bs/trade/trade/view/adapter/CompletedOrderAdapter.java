/*
 * Shows completed orders in a load-more list, each row drawn by a TradeCompletedItem view that
 * receives the order and the current highlight number. After binding, the row reads back the
 * market and name texts that view displayed and opens the stock detail page with them when the row
 * is tapped.
 */
package com.bs.trade.trade.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.main.bean.Order;
import com.bs.trade.main.navigation.IndividualNavigator;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.bs.trade.main.view.widget.TradeCompletedItem;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class CompletedOrderAdapter extends LoadMoreBaseAdapter<Order> {

    private Context context;
    /**
     * Passed to every bind; changing it through setHighlightNo affects only rows bound afterwards,
     * since the setter triggers no refresh.
     */
    private String highlightNo;

    public CompletedOrderAdapter(Context context) {
        super(R.layout.item_trade_completed, new ArrayList<Order>());
        this.context = context;
    }

    public void setHighlightNo(String highlightNo) {
        this.highlightNo = highlightNo;
    }

    @Override
    protected void convert(BaseViewHolder holder, final Order item) {
        if (holder.getAdapterPosition() == 0) {
            holder.setGone(R.id.topSpace, false);
        } else {
            holder.setVisible(R.id.topSpace, true);
        }
        TradeCompletedItem finalOrderItem = holder.getView(R.id.finalOrderItem);
        finalOrderItem.bindOrder(item, highlightNo);
        // These reads must come after bindOrder, or the click would capture the texts left from
        // the order previously bound to this recycled view.
        TextView tvCode=finalOrderItem.findViewById(R.id.tvMarket);
        TextView tvName=finalOrderItem.findViewById(R.id.tvName);
        final String name=tvName.getText().toString();
        final String code=tvCode.getText().toString();

        finalOrderItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IndividualNavigator.openIndividualDetail(context, code, name, null);
            }
        });
    }


}
