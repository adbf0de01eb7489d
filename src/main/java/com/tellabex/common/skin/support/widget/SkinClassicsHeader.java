package com.tellabex.common.skin.support.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import skin.support.b.a.d;
import skin.support.widget.a;
import skin.support.widget.c;
import skin.support.widget.g;

/**
 * Classics refresh header whose primary colours are reapplied on skin change.
 */
public class SkinClassicsHeader extends ClassicsHeader implements g {

    /**
     * Both colour resources start at zero and nothing shown sets them, so unless they are set
     * elsewhere this yields an array of two zeros.
     */
    private int secondaryColorRes = 0;
    private int primaryColorRes = 0;
    private a skinHelper = new a(this);

    public SkinClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        skinHelper.a(attrs, 0);
    }

    private void applyPrimaryColors() {

        // Used as is when no primary colour is set.
        int[] primaryColors = new int[2];
        primaryColorRes = c.b(primaryColorRes);
        secondaryColorRes = c.b(secondaryColorRes);

        // A secondary colour is only used when a primary one exists.
        if (primaryColorRes != 0) {
            if (secondaryColorRes != 0) {
                primaryColors = new int[]{d.a(getContext(), primaryColorRes), d.a(getContext(), secondaryColorRes)};
            } else {
                primaryColors = new int[]{d.a(getContext(), primaryColorRes)};
            }
        }
        setPrimaryColors(primaryColors);
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        if (skinHelper != null) {
            skinHelper.a(resId);
        }
    }

    @Override
    public void a() {
        // Colours first, then the background.
        applyPrimaryColors();
        if (skinHelper != null) {
            skinHelper.a();
        }
    }
}
