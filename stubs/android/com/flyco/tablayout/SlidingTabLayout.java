// Stand-in for FlycoTabLayout (not served by Maven Central): only the members this app calls.
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bs.trade.R;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Tabs (titles from the pager adapter or given) over a ViewPager: a click switches the page, the pager moves the indicator. */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout mTabsContainer;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private List<String> mTitles;
    private OnTabSelectListener mListener;
    private int mCurrentTab;
    private float mCurrentPositionOffset;
    private int mIndicatorColor, mUnderlineColor, mDividerColor, mTextSelectColor, mTextUnselectColor;
    private float mIndicatorHeight, mIndicatorWidth, mUnderlineHeight, mDividerWidth, mTextSize, mTabPadding, mTabWidth;
    private boolean mTabSpaceEqual;
    private int mTextBold;

    public SlidingTabLayout(Context context) {
        this(context, null, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        float dp = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout);
        mIndicatorColor = a.getColor(R.styleable.SlidingTabLayout_tl_indicator_color, Color.WHITE);
        mIndicatorHeight = a.getDimension(R.styleable.SlidingTabLayout_tl_indicator_height, 2 * dp);
        mIndicatorWidth = a.getDimension(R.styleable.SlidingTabLayout_tl_indicator_width, -1);
        mUnderlineColor = a.getColor(R.styleable.SlidingTabLayout_tl_underline_color, Color.WHITE);
        mUnderlineHeight = a.getDimension(R.styleable.SlidingTabLayout_tl_underline_height, 0);
        mDividerColor = a.getColor(R.styleable.SlidingTabLayout_tl_divider_color, Color.WHITE);
        mDividerWidth = a.getDimension(R.styleable.SlidingTabLayout_tl_divider_width, 0);
        mTextSize = a.getDimension(R.styleable.SlidingTabLayout_tl_textsize, 14 * context.getResources().getDisplayMetrics().scaledDensity);
        mTextSelectColor = a.getColor(R.styleable.SlidingTabLayout_tl_textSelectColor, Color.WHITE);
        mTextUnselectColor = a.getColor(R.styleable.SlidingTabLayout_tl_textUnselectColor, Color.argb(0xAA, 0xFF, 0xFF, 0xFF));
        mTextBold = a.getInt(R.styleable.SlidingTabLayout_tl_textBold, 0);
        mTabSpaceEqual = a.getBoolean(R.styleable.SlidingTabLayout_tl_tab_space_equal, false);
        mTabWidth = a.getDimension(R.styleable.SlidingTabLayout_tl_tab_width, -1);
        mTabPadding = a.getDimension(R.styleable.SlidingTabLayout_tl_tab_padding, mTabSpaceEqual || mTabWidth > 0 ? 0 : 20 * dp);
        a.recycle();
    }

    public void setViewPager(ViewPager vp) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        mViewPager = vp;
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        if (titles == null || titles.length == 0 || titles.length != vp.getAdapter().getCount()) {
            throw new IllegalStateException("Titles length must be the same as the page count !");
        }
        mTitles = new ArrayList<>(Arrays.asList(titles));
        setViewPager(vp);
    }

    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = mTitles == null ? adapter.getCount() : mTitles.size();
        for (int i = 0; i < count; i++) {
            CharSequence title = mTitles == null ? adapter.getPageTitle(i) : mTitles.get(i);
            // Each tab is a bare TextView carrying the tv_tab_title id, so getTitleView returns
            // the tab itself. The library inflates a tab layout that holds that TextView plus a
            // message badge, which this stub lacks.
            TextView tab = new TextView(getContext());
            tab.setId(R.id.tv_tab_title);
            tab.setGravity(Gravity.CENTER);
            tab.setText(title == null ? "" : title);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentTab != position) {
                        mViewPager.setCurrentItem(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            LinearLayout.LayoutParams lp = mTabSpaceEqual
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (mTabWidth > 0) {
                lp = new LinearLayout.LayoutParams((int) mTabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            mTabsContainer.addView(tab, lp);
        }
        mCurrentTab = Math.min(mViewPager.getCurrentItem(), Math.max(count - 1, 0));
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setPadding((int) mTabPadding, 0, (int) mTabPadding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            tab.getPaint().setFakeBoldText(mTextBold == 2);
        }
        updateTabSelection(mCurrentTab);
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextColor(i == position ? mTextSelectColor : mTextUnselectColor);
            if (mTextBold == 1) {
                tab.getPaint().setFakeBoldText(i == position);
            }
        }
        invalidate();
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        mViewPager.setCurrentItem(currentTab);
    }

    public void setCurrentTab(int currentTab, boolean smoothScroll) {
        mCurrentTab = currentTab;
        mViewPager.setCurrentItem(currentTab, smoothScroll);
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public int getTabCount() {
        return mTabsContainer.getChildCount();
    }

    public TextView getTitleView(int tab) {
        return (TextView) mTabsContainer.getChildAt(tab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /** Horizontal padding of each tab, in dp. */
    public void setTabPadding(float padding) {
        // Only the tabs present now are padded, and mTabPadding is left unchanged, so a later
        // rebuild through notifyDataSetChanged restores the old padding. The library stores the
        // converted value and restyles. For example, 10 at density 2 gives 20 px.
        int px = (int) (padding * getResources().getDisplayMetrics().density);
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            mTabsContainer.getChildAt(i).setPadding(px, 0, px, 0);
        }
    }

    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        mTabSpaceEqual = tabSpaceEqual;
        if (mViewPager != null) {
            notifyDataSetChanged();
        }
    }

    public void setTabWidth(float tabWidth) {
        // Taken as pixels and cast to int in notifyDataSetChanged, while the library's setTabWidth
        // takes dp and converts it.
        mTabWidth = tabWidth;
        if (mViewPager != null) {
            notifyDataSetChanged();
        }
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        invalidate();
    }

    public void setUnderlineColor(int color) {
        mUnderlineColor = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        mDividerColor = color;
        invalidate();
    }

    public void setTextSelectColor(int color) {
        mTextSelectColor = color;
        updateTabSelection(mCurrentTab);
    }

    public void setTextUnselectColor(int color) {
        mTextUnselectColor = color;
        updateTabSelection(mCurrentTab);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            // Centres the whole tab at position and ignores positionOffset, so the strip moves per
            // page rather than tracking a partial swipe as the library's scrolling does.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mTabsContainer.getChildCount();
        int height = getHeight();
        if (mDividerWidth > 0) {
            mPaint.setColor(mDividerColor);
            mPaint.setStrokeWidth(mDividerWidth);
            for (int i = 0; i < count - 1; i++) {
                View tab = mTabsContainer.getChildAt(i);
                // Dividers run over the middle half of the height, from height/4 to 3*height/4.
                // The library insets them by a divider padding attribute instead.
                canvas.drawLine(tab.getRight(), height / 4f, tab.getRight(), height * 3 / 4f, mPaint);
            }
        }
        if (mUnderlineHeight > 0) {
            mPaint.setColor(mUnderlineColor);
            canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mPaint);
        }
        View current = mTabsContainer.getChildAt(mCurrentTab);
        if (current == null || mIndicatorHeight <= 0) {
            return;
        }
        float left = current.getLeft(), right = current.getRight();
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        if (next != null && mCurrentPositionOffset > 0) {
            left += mCurrentPositionOffset * (next.getLeft() - left);
            right += mCurrentPositionOffset * (next.getRight() - right);
        }
        if (mIndicatorWidth > 0) {
            float center = (left + right) / 2;
            left = center - mIndicatorWidth / 2;
            right = center + mIndicatorWidth / 2;
        }
        mPaint.setColor(mIndicatorColor);
        // Always a flat bar on the bottom edge here. The library's indicator styles, corner
        // radius, margins and gravity are not supported.
        canvas.drawRect(left, height - mIndicatorHeight, right, height, mPaint);
    }
}
