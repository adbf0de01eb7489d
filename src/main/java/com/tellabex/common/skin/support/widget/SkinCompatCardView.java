/*
 * Card view whose background colour follows the skin. At construction it records the card
 * background colour resource from the attributes or, if none is given, the theme's colorBackground
 * resource, and applyBackground then resolves the recorded one. applySkin repeats that resolution,
 * and setCardBackgroundColorRes replaces the recorded resource.
 */
package com.tellabex.common.skin.support.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;

import skin.support.content.res.SkinCompatResources;
import android.support.v7.cardview.R;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinCompatCardView extends BsCardView implements SkinCompatSupportable {
    private static final int[] colorBackgroundAttr;

    private int backgroundAttrRes = 0;
    private int cardBackgroundRes = 0;

    public SkinCompatCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray cardViewAttr = context.obtainStyledAttributes(attrs, R.styleable.CardView, defStyleAttr,
                com.tellabex.common.R.style.CardView);

        if (cardViewAttr.hasValue(R.styleable.CardView_cardBackgroundColor)) {
            // If the attribute holds a literal colour rather than a resource, this gives 0.
            // Nothing is then recorded, and the card keeps the colour its parent constructor set.
            cardBackgroundRes = cardViewAttr.getResourceId(R.styleable.CardView_cardBackgroundColor, 0);
        } else {
            // The theme's colorBackground is only a fallback, used to pick a light or dark card.
            TypedArray a = getContext().obtainStyledAttributes(colorBackgroundAttr);
            backgroundAttrRes = a.getResourceId(0, 0);

            a.recycle();
        }
        applyBackground();
    }

    public SkinCompatCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void applyBackground() {
        cardBackgroundRes = SkinCompatHelper.checkResourceId(cardBackgroundRes);
        backgroundAttrRes = SkinCompatHelper.checkResourceId(backgroundAttrRes);

        if (cardBackgroundRes != 0) {
            // An explicit card colour resource wins over the theme fallback.
            setCardBackgroundColor(SkinCompatResources.getColorStateList(getContext(), cardBackgroundRes));
        } else if (backgroundAttrRes != 0) {
            // choose the light or dark card colour from the brightness of the theme background
            int color = SkinCompatResources.getColor(getContext(), backgroundAttrRes);
            float fArr[] = new float[3];
            Color.colorToHSV(color, fArr);
            // Compares the HSV value with 0.5. A white background (value 1.0) gives the light card
            // colour, black (0.0) gives the dark one, and exactly 0.5 counts as dark.
            ColorStateList colorResource = ColorStateList.valueOf((fArr[2] > 0.5f)
                    ? getResources().getColor(com.tellabex.common.R.color.cardview_light_background)
                    : getResources().getColor(com.tellabex.common.R.color.cardview_dark_background));
            setCardBackgroundColor(colorResource);
        }
    }

    @Override
    public void setCardBackgroundColorRes(@ColorRes int colorRes){
        super.setCardBackgroundColorRes(colorRes);
        // Stored after the colour is set, so the next applySkin resolves the same resource from
        // the new skin.
        this.cardBackgroundRes = colorRes;
    }

    static {
        colorBackgroundAttr = new int[]{android.R.attr.colorBackground};
    }

    @Override
    public void applySkin() {
        applyBackground();
    }
}
