/*
 * Inflates ui_order_view_pager into this RelativeLayout and looks up its ViewPager and page-number
 * row; in the shown code only the pager is configured, and neither view is exposed.
 */
package com.bs.trade.main.view.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bs.trade.R;

public class OrderViewPager extends RelativeLayout {
    private ViewPager viewPager;
    private LinearLayout pageNumLayout;

    public OrderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.ui_order_view_pager, this, true);

        pageNumLayout = (LinearLayout)findViewById(R.id.llPageNum);
        viewPager = (ViewPager)findViewById(R.id.vpContent);

        // Keeps two pages on each side of the current one alive, rather than the default one.
        viewPager.setOffscreenPageLimit(2);
    }
}
