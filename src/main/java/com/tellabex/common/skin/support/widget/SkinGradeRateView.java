package com.tellabex.common.skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;

import com.bs.trade.R;
import com.bs.trade.quotation.view.widget.GradeRateView;

import skin.support.b.a.d;
import skin.support.widget.a;
import skin.support.widget.c;
import skin.support.widget.g;

/**
 * 主题包，GradeRateView
 */

public class SkinGradeRateView extends GradeRateView implements g {
    private int skinColorResId = 0;

    private a skinHelper;

    public SkinGradeRateView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        skinHelper = new a(this);
        skinHelper.a(attrs, 0);

        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        // Reads only index 0 of GradeRateView; 0 from getResourceId means the attribute was
        // absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GradeRateView);
        skinColorResId = a.getResourceId(0, 0);

        a.recycle();

        applySkinColor();
    }

    private void applySkinColor() {
        // Each call maps the stored id through c.b and keeps the result, so the field always holds
        // the id from the last lookup; 0 means no colour was given and nothing is set.
        skinColorResId = c.b(skinColorResId);
        if (skinColorResId != 0) {
            setProgressColor(d.a(getContext(), skinColorResId));
        }
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        // The null check is needed because a superclass constructor may call setBackgroundResource
        // before skinHelper is assigned.
        if (skinHelper != null)
            skinHelper.a(resId);
    }

    @Override
    public void a() {
        applySkinColor();
        if (skinHelper != null)
            skinHelper.a();
    }
}
