/*
 * Grid cells of recently browsed SearchItem entries, each showing a name and an id. replaceData
 * adds a full notifyDataSetChanged after the base replace, so every visible cell rebinds.
 */
package com.bs.trade.quotation.view.adapter;

import com.bs.trade.R;
import com.bs.trade.main.bean.SearchItem;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近浏览：名称和代码的格子
 */
public class BrowseAdapter extends LoadMoreBaseAdapter<SearchItem> {

    public BrowseAdapter() {
        super(R.layout.quotes_item_browse, new ArrayList<SearchItem>());
    }

    @Override
    public void replaceData(List<SearchItem> data) {
        super.replaceData(data);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchItem item) {
        // The id goes into tvCode as is, with no formatting.
        helper.setText(R.id.tvName, item.getName())
                .setText(R.id.tvCode, item.getId());
    }
}
