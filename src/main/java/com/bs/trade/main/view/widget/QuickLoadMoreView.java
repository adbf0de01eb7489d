package com.bs.trade.main.view.widget;

import com.bs.trade.R;
import com.chad.library.adapter.base.c.a;

/**
 * Load-more footer for the quick adapter. fullStyle picks the full layout, and false picks the
 * light layout. Both layouts must contain the three view ids returned below.
 */
public class QuickLoadMoreView extends a {
    private boolean fullStyle;

    public QuickLoadMoreView(boolean fullStyle) {
        this.fullStyle = fullStyle;
    }

    @Override
    public int a() {
        return fullStyle ? R.layout.layout_quick_adapter_load_more : R.layout
                .layout_quick_adapter_load_more_light;
    }

    @Override
    protected int b() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int c() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int d() {
        return R.id.load_more_load_end_view;
    }
}
