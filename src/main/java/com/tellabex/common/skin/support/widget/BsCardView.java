/*
 * A CardView with one extra setter that resolves a colour resource through the skin resources, so
 * the colour comes from the skin active at the time of the call.
 */
package com.tellabex.common.skin.support.widget;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

import skin.support.content.res.SkinCompatResources;

public class BsCardView extends CardView {

    public BsCardView(Context context) {
        super(context);
    }

    public BsCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BsCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCardBackgroundColorRes(@ColorRes int colorRes) {
        // Resolved once; this class does not read the colour again when the skin changes.
        setCardBackgroundColor(SkinCompatResources.getColor(getContext(), colorRes));
    }


}
