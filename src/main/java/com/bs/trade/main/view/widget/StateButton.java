/*
 * A button whose fill, stroke, text color and rounded corners are handled by a StateButtonHelper
 * built in the constructor; the setters forward resource colors to it. The normal, pressed and
 * disabled fill setters call invalidate, and the stroke and text setters do not.
 */
package com.bs.trade.main.view.widget;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.bs.trade.R;
import com.bs.trade.main.helper.StateButtonHelper;

public class StateButton extends AppCompatButton {

    public StateButtonHelper stateHelper;

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        // Without an explicit style, borderlessButtonStyle is used as the default style attribute.
        this(context, attrs, R.attr.borderlessButtonStyle);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup(attrs);
    }

    /**
     * Runs from the constructor, so the helper exists before any setter or measure pass reaches
     * it; it is protected so subclasses can change the setup.
     */
    protected void setup(AttributeSet attrs) {
        stateHelper = new StateButtonHelper();
        stateHelper.init(this, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // updateRound runs after super.onMeasure, so the helper works from this pass's measured
        // size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        stateHelper.updateRound();
    }

    public void setNormalBackgroundColorRes(@ColorRes int color) {
        stateHelper.setNormalFillColorRes(color);
        invalidate();
    }

    public void setPressedBackgroundColorRes(@ColorRes int color) {
        stateHelper.setPressedFillColorRes(color);
        invalidate();
    }

    public void setUnableBackgroundColorRes(@ColorRes int color) {
        stateHelper.setDisabledFillColorRes(color);
        invalidate();
    }

    public void setNormalStrokeColorRes(@ColorRes int color) {
        stateHelper.setNormalStrokeColorRes(color);
    }

    public void setNormalTextColorRes(@ColorRes int color) {
        stateHelper.setNormalTextColorRes(color);
    }
}
