/*
 * Each cell holds an ExpandableRankView configured from one MarketOtherItem: its label, display
 * mode, market and rows. A row tap turns the whole rank into IndividualBean entries and opens the
 * detail list at the tapped row. The More button goes through MarketOtherMoreListener, which
 * routes by the item id. The id therefore decides both the security type passed to the detail
 * screen and which full list More opens.
 */
package com.bs.trade.quotation.view.adapter;

import android.view.View;

import com.tellabex.common.listener.ItemClickListener;
import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.R;
import com.bs.trade.main.bean.IndividualBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.event.CountHolder;
import com.bs.trade.main.navigation.IndividualNavigator;
import com.bs.trade.main.view.widget.ExpandableRankView;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.bs.trade.quotation.view.activity.EtfListActivity;
import com.bs.trade.quotation.view.activity.HkStockListActivity;
import com.bs.trade.quotation.view.activity.QuotationListActivity;
import com.chad.library.adapter.base.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 港股市场排行榜（主板、创业板、窝轮、牛熊证、ETF…）：每一项是一个可展开的排行榜
 */
public class MarketOtherAdapter extends LoadMoreBaseAdapter<MarketOtherAdapter.MarketOtherItem> {

    public MarketOtherAdapter(List<MarketOtherItem> data) {
        super(R.layout.quotes_item_market_other, data);
    }

    @Override
    public void replaceData(List<MarketOtherItem> data) {
        super.replaceData(data);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final MarketOtherItem item) {
        final ExpandableRankView rankView = helper.getView(R.id.ervRank);
        rankView.setTopic(item.label);
        rankView.setOnMoreClickListener(new MarketOtherMoreListener(item.id));
        // count 为显示模式：4 涨跌幅，5 成交额
        rankView.updateData(item.count, item.marketType, item.value);
        rankView.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A rank with no rows yet ignores taps instead of opening an empty list.
                if (item.value == null) return;
                // ETF 榜为 3，窝轮/牛熊榜为 4，其余为股票 1
                int secType = item.id == 3 ? 3 : (item.id >= 4 && item.id <= 7) ? 4 : 1;
                ArrayList<IndividualBean> beans = new ArrayList<>();
                for (List<String> row : item.value) {
                    // Every row needs at least two cells, index 0 for the asset id and index 1 for
                    // the name. A shorter row throws IndexOutOfBoundsException.
                    beans.add(new IndividualBean(ObjectConverter.toStringSafe(row.get(0)),
                            ObjectConverter.toStringSafe(row.get(1)), item.marketType, secType));
                }
                IndividualNavigator.openIndividualDetailList(view.getContext(), beans, position);
            }
        });
    }

    /**
     * Plain public fields filled by whoever builds the list. label, count, marketType and value
     * are read in convert, and id drives the routing.
     */
    public static class MarketOtherItem {
        public String label;
        public MarketType marketType;
        public int id;
        public int count;
        public int spanSize;
        public List<List<String>> value;
    }

    /**
     * "更多"：按榜单 id 打开对应的完整列表
     */
    public static class MarketOtherMoreListener implements View.OnClickListener {
        private int id;

        public MarketOtherMoreListener(int id) {
            this.id = id;
        }

        @Override
        public void onClick(View v) {
            // Ids 0 to 2 pass the id on and always open the HK market, whatever the item's
            // marketType. Ids not listed here, such as 4 to 7, make More do nothing.
            switch (id) {
                case 0:
                case 1:
                case 2:
                    QuotationListActivity.startActivity(v.getContext(), id, MarketType.HK);
                    break;
                case 3:
                    EtfListActivity.startActivity(v.getContext());
                    break;
                // 8..12：主板、创业板、上市股票、蓝筹、红筹 → 列表页第 0..4 个标签
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                    HkStockListActivity.starter(v.getContext(), id - 8, true);
                    break;
                case 18:
                    // Posts CountHolder(310) on the default EventBus instead of opening a screen,
                    // so a subscriber decides what happens.
                    EventBus.getDefault().post(new CountHolder(310));
                    break;
            }
        }
    }
}
