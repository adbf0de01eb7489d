/*
 * Adapter for completed orders. Each row is a TradeCompletedItem bound to its history entry and to
 * the market set through setMarket. After binding, two of the row's text views are read back, and
 * their texts are captured for a click handler. That handler opens the individual detail screen.
 */
package com.bs.trade.trade.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.main.bean.HisEntrust;
import com.bs.trade.main.navigation.IndividualNavigator;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.bs.trade.main.view.widget.TradeCompletedItem;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class CompletedEntrustAdapter extends LoadMoreBaseAdapter<HisEntrust> {

    /**
     * Passed to every bind. It stays null until setMarket is called, and a change only affects
     * rows bound afterward.
     */
    private String market;
    Context context;

    public CompletedEntrustAdapter(Context context) {
        super(R.layout.item_trade_completed, new ArrayList<>());
        this.context = context;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HisEntrust hisEntrust) {
        TradeCompletedItem finalInfoItem = helper.getView(R.id.finalOrderItem);
        finalInfoItem.bindHisEntrust(hisEntrust, market);

        TextView entrustNoTv = finalInfoItem.findViewById(R.id.tvName);
        TextView openEntrustNoTv = finalInfoItem.findViewById(R.id.tvMarket);
        // The texts are read after bindHisEntrust fills the item, so they hold what that binding
        // wrote. The tvMarket text is passed as the second argument to openIndividualDetail and
        // the tvName text as the third.
        final String openEntrustNo = openEntrustNoTv.getText().toString();
        final String entrustNo = entrustNoTv.getText().toString();
        finalInfoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IndividualNavigator.openIndividualDetail(context, openEntrustNo, entrustNo, null);
            }
        });
    }
}
