/*
 * Binds one row of a position's revenue history. It shows the unit NAV grouped to four decimals
 * and the change percentage with a sign prefix and a colour from its value. It also shows the NAV
 * date and the day's profit with its sign and a colour from the profit.
 */
package com.bs.trade.financial.view.adapter;

import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.R;
import com.bs.trade.financial.model.bean.PositionRevenue;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.PriceColorHelper;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class PositionRevenueAdapter extends LoadMoreBaseAdapter<PositionRevenue.DataBean> {
    public PositionRevenueAdapter( ) {
        super(R.layout.item_position_revenue, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, PositionRevenue.DataBean item) {

        helper.setText(R.id.tv_nav, NumberFormatter.formatGroupedFourDp(item.currentUnitNav));

        // Appending "" turns changePct into a string for signPrefix, and the formatted percentage
        // follows the prefix directly.
        helper.setText(R.id.tv_change_pct, NumberFormatter.signPrefix(item.changePct + "") + NumberFormatter.formatPercent2(item.changePct));
        // The colour comes from changePct converted to a double, so the prefix and the colour both
        // follow the same value.
        helper.setTextColor(R.id.tv_change_pct, ColorHelper.getChangeColor(ObjectConverter.toDouble(item.changePct)));

        helper.setText(R.id.tv_nav_date, item.currentNavDate);

        helper.setText(R.id.tv_today_profit, NumberFormatter.formatWithSign(item.profit, true));
        helper.setTextColor(R.id.tv_today_profit, PriceColorHelper.getColorByChange(item.profit));
    }
}
