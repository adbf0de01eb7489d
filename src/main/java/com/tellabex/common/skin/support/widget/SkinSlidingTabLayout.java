package com.tellabex.common.skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bs.trade.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.tencent.bugly.crashreport.BuglyLog;

import skin.support.b.a.d;
import skin.support.widget.a;
import skin.support.widget.c;
import skin.support.widget.g;

public class SkinSlidingTabLayout extends SlidingTabLayout implements g {

    private int indicatorColorResId = 0;
    private int underlineColorResId = 0;
    private int dividerColorResId = 0;
    private int textSelectColorResId = 0;
    private int textUnselectColorResId = 0;
    private int tabTitleStyle = 0;

    private a skinHelper;

    public SkinSlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are loaded before skinHelper exists, so any setBackgroundResource reached
        // from here skips the helper.
        loadAttributes(context, attrs);
        skinHelper = new a(this);
        skinHelper.a(attrs, defStyleAttr);
    }

    public SkinSlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout);
        // The ids are mapped through c.b once here; applySkinColors reuses them without mapping
        // again. Absent attributes stay 0 and their colours are left at the superclass defaults.
        indicatorColorResId = a.getResourceId(3, 0);
        indicatorColorResId = c.b(indicatorColorResId);

        underlineColorResId = a.getResourceId(22, 0);
        underlineColorResId = c.b(underlineColorResId);

        dividerColorResId = a.getResourceId(0, 0);
        dividerColorResId = c.b(dividerColorResId);

        textSelectColorResId = a.getResourceId(19, 0);
        textSelectColorResId = c.b(textSelectColorResId);

        textUnselectColorResId = a.getResourceId(20, 0);
        textUnselectColorResId = c.b(textUnselectColorResId);

        // Index 18 is read as an int, not a resource; 1 makes the current tab title bold, any
        // other non-zero value does nothing.
        tabTitleStyle = a.getInt(18, 0);

        a.recycle();

        applySkinColors();
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        if (skinHelper != null) {
            skinHelper.a(resId);
        }
    }

    private void applySkinColors() {
        d manager = d.a();
        if (indicatorColorResId != 0) {
            setIndicatorColor(manager.a(indicatorColorResId));
        }
        if (underlineColorResId != 0) {
            setUnderlineColor(manager.a(underlineColorResId));
        }
        if (dividerColorResId != 0) {
            setDividerColor(manager.a(dividerColorResId));
        }
        if (textSelectColorResId != 0) {
            setTextSelectColor(manager.a(textSelectColorResId));
        }
        if (textUnselectColorResId != 0) {
            setTextUnselectColor(manager.a(textUnselectColorResId));
        }
    }

    @Override
    public void b() {
        super.b();

        if (tabTitleStyle != 0) {
            try {
                // Only the current tab is bolded; a tab view or title missing from the layout is
                // skipped, and any exception is logged instead of thrown.
                View tabView = a(getCurrentTab());
                if (tabView != null) {
                    TextView tvTab = (TextView) tabView.findViewById(com.tellabex.common.R.id.tv_tab_title);
                    if (tvTab != null) {
                        if (tabTitleStyle == 1) {
                            TextPaint paint = tvTab.getPaint();
                            paint.setFakeBoldText(true);//加粗
                        }
                    }
                }
            } catch (Exception e) {
                BuglyLog.e("Exception", e.getMessage());
            }
        }
    }

    @Override
    public void a() {
        // Colours are re-read from the manager each time, so a skin change updates the tabs before
        // the helper refreshes the background.
        applySkinColors();
        if (skinHelper != null) {
            skinHelper.a();
        }
    }
}
