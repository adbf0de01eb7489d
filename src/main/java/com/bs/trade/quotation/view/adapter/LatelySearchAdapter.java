/*
 * Rows of past search strings. replaceData forces a full redraw after the base replace. The delete
 * icon is registered as a child click, so the host's child-click listener, not the row click,
 * receives taps on it.
 */
package com.bs.trade.quotation.view.adapter;

import com.bs.trade.R;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近搜索：搜索词，右侧删除按钮（子控件点击）
 */
public class LatelySearchAdapter extends LoadMoreBaseAdapter<String> {

    public LatelySearchAdapter() {
        super(R.layout.quotes_item_lately_search, new ArrayList<String>());
    }

    @Override
    public void replaceData(List<String> data) {
        super.replaceData(data);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tvSearchText, item)
                .addOnClickListener(R.id.ivDelete);
    }
}
