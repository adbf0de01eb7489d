/*
 * Load-more footer for the quick adapter; fullStyle picks its layout, while the loading, failed
 * and end views use the same ids in either layout.
 */
package com.bs.trade.main.view.widget;

import com.bs.trade.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

public class QuickLoadMoreView extends LoadMoreView {
    private boolean fullStyle;

    public QuickLoadMoreView(boolean fullStyle) {
        this.fullStyle = fullStyle;
    }

    @Override
    public int getLayoutId() {
        // true picks the full layout and false the light one; both layouts must contain the three
        // ids returned below.
        return fullStyle ? R.layout.layout_quick_adapter_load_more : R.layout
                .layout_quick_adapter_load_more_light;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
