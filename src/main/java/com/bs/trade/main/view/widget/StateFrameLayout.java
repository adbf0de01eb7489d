/*
 * Applies the StateButton helper wiring to a FrameLayout: the helper is built from the XML
 * attributes in the constructor, refreshed after each measure pass, and given fill colors by three
 * setters.
 */
package com.bs.trade.main.view.widget;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bs.trade.main.helper.StateButtonHelper;

/**
 * 带圆角边框状态的 FrameLayout
 */
public class StateFrameLayout extends FrameLayout{

    public StateButtonHelper stateHelper;

    public StateFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public StateFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setup(attrs);
    }

    /**
     * Public, so calling it again replaces the helper with a fresh one from attrs, and colors set
     * earlier through the setters are dropped.
     */
    public void setup(AttributeSet attrs){
        stateHelper = new StateButtonHelper();
        stateHelper.init(this, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        stateHelper.updateRound();
    }

    /**
     * Unlike StateButton's setters, these do not call invalidate themselves.
     */
    public void setNormalBackgroundColorRes(@ColorRes int color) {
        stateHelper.setNormalFillColorRes(color);
    }

    public void setPressedBackgroundColorRes(@ColorRes int color) {
        stateHelper.setPressedFillColorRes(color);
    }

    public void setUnableBackgroundColorRes(@ColorRes int color) {
        stateHelper.setDisabledFillColorRes(color);
    }
}
