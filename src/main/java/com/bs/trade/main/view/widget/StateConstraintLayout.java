/*
 * Gives a ConstraintLayout the same StateButtonHelper styling as StateButton: the helper is set up
 * from the XML attributes in the constructor.
 */
package com.bs.trade.main.view.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;

import com.bs.trade.main.helper.StateButtonHelper;

public class StateConstraintLayout extends ConstraintLayout {

    public StateButtonHelper stateHelper;

    public StateConstraintLayout(Context context) {
        this(context, null);
    }

    public StateConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(attrs);
    }

    private void setup(AttributeSet attrs) {
        stateHelper = new StateButtonHelper();
        stateHelper.init(this, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Called after super.onMeasure, so the helper sees the newly measured size.
        stateHelper.updateRound();
    }
}
