/*
 * Makes SlidingTabLayout follow skin changes for five colors (indicator, underline, divider,
 * selected text and unselected text) and for its background. Each color is kept as a normalized
 * resource id read once from the layout. applySkinColors resolves each nonzero id through the skin
 * library's shared instance and passes it to the matching setter. The constructor runs this before
 * creating the background helper, and applySkin repeats it before the helper reapplies the
 * background. notifyDataSetChanged can also make the current tab title bold.
 */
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

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinSlidingTabLayout extends SlidingTabLayout implements SkinCompatSupportable {

    private int indicatorColorResId = 0;
    private int underlineColorResId = 0;
    private int dividerColorResId = 0;
    private int textSelectColorResId = 0;
    private int textUnselectColorResId = 0;
    /**
     * This flag is read as an int with a default of 0. A value of 0 skips the extra step in
     * notifyDataSetChanged, and 1 makes the current title fake-bold.
     */
    private int tabTitleStyle = 0;

    private SkinCompatBackgroundHelper skinHelper;

    public SkinSlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
        skinHelper = new SkinCompatBackgroundHelper(this);
        skinHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    public SkinSlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout);
        indicatorColorResId = a.getResourceId(3, 0);
        // The id is normalized once here, so applySkinColors can test it against 0 directly. Each
        // color below follows the same read-then-normalize pattern.
        indicatorColorResId = SkinCompatHelper.checkResourceId(indicatorColorResId);

        underlineColorResId = a.getResourceId(22, 0);
        underlineColorResId = SkinCompatHelper.checkResourceId(underlineColorResId);

        dividerColorResId = a.getResourceId(0, 0);
        dividerColorResId = SkinCompatHelper.checkResourceId(dividerColorResId);

        textSelectColorResId = a.getResourceId(19, 0);
        textSelectColorResId = SkinCompatHelper.checkResourceId(textSelectColorResId);

        textUnselectColorResId = a.getResourceId(20, 0);
        textUnselectColorResId = SkinCompatHelper.checkResourceId(textUnselectColorResId);

        tabTitleStyle = a.getInt(18, 0);

        // The TypedArray is recycled only after every value has been read, because a recycled
        // TypedArray must not be read again.
        a.recycle();

        applySkinColors();
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        if (skinHelper != null) {
            skinHelper.onSetBackgroundResource(resId);
        }
    }

    private void applySkinColors() {
        // Calling getColor on the shared instance resolves each id against the skin that is
        // loaded, so running this again after a switch picks up the new colors. An id of 0 leaves
        // that color untouched.
        SkinCompatResources manager = SkinCompatResources.getInstance();
        if (indicatorColorResId != 0) {
            setIndicatorColor(manager.getColor(indicatorColorResId));
        }
        if (underlineColorResId != 0) {
            setUnderlineColor(manager.getColor(underlineColorResId));
        }
        if (dividerColorResId != 0) {
            setDividerColor(manager.getColor(dividerColorResId));
        }
        if (textSelectColorResId != 0) {
            setTextSelectColor(manager.getColor(textSelectColorResId));
        }
        if (textUnselectColorResId != 0) {
            setTextUnselectColor(manager.getColor(textUnselectColorResId));
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // The styling below runs after the superclass call, so it acts on the tab views as they
        // stand once the update is done.
        super.notifyDataSetChanged();

        if (tabTitleStyle != 0) {
            try {
                // Only the title of the current tab is styled here. Any exception from the lookup
                // or the cast is logged through BuglyLog instead of being thrown.
                View tabView = getTitleView(getCurrentTab());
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
    public void applySkin() {
        applySkinColors();
        if (skinHelper != null) {
            skinHelper.applySkin();
        }
    }
}
