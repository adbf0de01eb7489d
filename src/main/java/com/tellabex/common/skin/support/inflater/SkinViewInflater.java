/*
 * Maps a view class name from layout inflation to a skin-aware replacement, so that those views
 * can be re-coloured when the skin changes. Each case builds the replacement with the same context
 * and attributes, and any name not listed yields null. Several source names can map to one
 * replacement class.
 */
package com.tellabex.common.skin.support.inflater;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.tellabex.common.skin.support.widget.SkinAppBarLayout;
import com.tellabex.common.skin.support.widget.SkinAppCompatTextView;
import com.tellabex.common.skin.support.widget.SkinBluestoneRefreshView;
import com.tellabex.common.skin.support.widget.SkinBstImageView;
import com.tellabex.common.skin.support.widget.SkinCompatCardView;
import com.tellabex.common.skin.support.widget.SkinCustomViewPager;
import com.tellabex.common.skin.support.widget.SkinFontTextView;
import com.tellabex.common.skin.support.widget.SkinGradeRateView;
import com.tellabex.common.skin.support.widget.SkinLongClickButton;
import com.tellabex.common.skin.support.widget.SkinPageStateView;
import com.tellabex.common.skin.support.widget.SkinPieChart;
import com.tellabex.common.skin.support.widget.SkinRadioButton;
import com.tellabex.common.skin.support.widget.SkinRecyclerRefreshLayout;
import com.tellabex.common.skin.support.widget.SkinRecyclerView;
import com.tellabex.common.skin.support.widget.SkinSlidingTabLayout;
import com.tellabex.common.skin.support.widget.SkinSmartRefreshLayout;
import com.tellabex.common.skin.support.widget.SkinStateButton;
import com.tellabex.common.skin.support.widget.SkinStateFrameLayout;

import skin.support.app.SkinLayoutInflater;

public class SkinViewInflater implements SkinLayoutInflater {
    @Override
    public View createView(@NonNull Context context, String name, @NonNull AttributeSet attrs) {
        View v = null;
        // Matching is exact and case-sensitive on the name as passed. A name that differs in any
        // character, such as a short tag without its package, falls through to default.
        switch (name) {
            case "com.tellabex.common.view.BstImageView":
                v = new SkinBstImageView(context, attrs);
                break;
            case "android.widget.RadioButton":
                v = new SkinRadioButton(context, attrs);
                break;
            case "com.flyco.tablayout.SlidingTabLayout":
                v = new SkinSlidingTabLayout(context, attrs);
                break;
            // The layout name is the plain card subclass; the replacement adds the skin hooks on
            // top of it.
            case "com.tellabex.common.skin.support.widget.BsCardView":
                v = new SkinCompatCardView(context, attrs);
                break;
            // This name and the support AppCompatTextView below both produce the same replacement
            // class.
            case "com.bs.trade.main.view.widget.FontAppCompatTextView":
                v = new SkinAppCompatTextView(context, attrs);
                break;
            // The font text view gets the font subclass, which carries both a background helper
            // and a text helper.
            case "com.bs.trade.main.view.widget.FontTextView":
                v = new SkinFontTextView(context, attrs);
                break;
            case "com.tellabex.common.view.LongClickButton":
                v = new SkinLongClickButton(context, attrs);
                break;
            case "com.bs.trade.main.view.widget.StateButton":
                v = new SkinStateButton(context, attrs);
                break;
            case "com.bs.trade.main.view.widget.StateFrameLayout":
                v = new SkinStateFrameLayout(context, attrs);
                break;
            case "com.bs.trade.quotation.view.widget.GradeRateView":
                v = new SkinGradeRateView(context, attrs);
                break;
            case "com.bs.trade.quotation.view.widget.PieChart":
                v = new SkinPieChart(context, attrs);
                break;
            case "com.dinuscxj.refresh.RecyclerRefreshLayout":
                v = new SkinRecyclerRefreshLayout(context, attrs);
                break;
            case "com.bs.trade.main.view.widget.PageStateView":
                v = new SkinPageStateView(context, attrs);
                break;
            // The app bar class from the helper package is replaced by its skin subclass, which
            // re-applies only the background.
            case "com.bs.trade.main.helper.appbar.AppBarLayout":
                v = new SkinAppBarLayout(context, attrs);
                break;
            case "android.support.v7.widget.AppCompatTextView":
                v = new SkinAppCompatTextView(context, attrs);
                break;
            // The layout name differs from the parent class of the replacement, which extends the
            // refresh header view and passes false for its activity flag.
            case "com.bs.trade.main.view.widget.BluestoneRefreshView":
                v = new SkinBluestoneRefreshView(context, attrs);
                break;
            case "android.support.v7.widget.RecyclerView":
                v = new SkinRecyclerView(context, attrs);
                break;
            case "com.tellabex.common.view.CustomViewPager":
                v = new SkinCustomViewPager(context, attrs);
                break;
            case "com.scwang.smartrefresh.layout.SmartRefreshLayout":
                v = new SkinSmartRefreshLayout(context, attrs);
                break;
            // Unlisted names, including the plain platform TextView and ImageView, leave v null.
            default:
                break;
        }
        return v;
    }
}
