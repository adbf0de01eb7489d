/*
 * Refresh header whose background and primary colours can follow the skin. applySkin first
 * rebuilds the primary colour array from the two stored resources. It then lets the background
 * helper re-apply the background recorded from the attributes and from setBackgroundResource.
 */
package com.tellabex.common.skin.support.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatHelper;
import skin.support.widget.SkinCompatSupportable;

public class SkinClassicsHeader extends ClassicsHeader implements SkinCompatSupportable {

    /**
     * Both colour resources start at zero and nothing shown sets them; while the primary one is
     * zero the header keeps the colours it has.
     */
    private int secondaryColorRes = 0;
    private int primaryColorRes = 0;
    private SkinCompatBackgroundHelper skinHelper = new SkinCompatBackgroundHelper(this);

    public SkinClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        skinHelper.loadFromAttributes(attrs, 0);
    }

    private void applyPrimaryColors() {

        // Stays null, so nothing is applied, when no primary colour is set.
        int[] primaryColors = null;
        // Both ids go through checkResourceId before use, and the stored fields are replaced by
        // the results.
        primaryColorRes = SkinCompatHelper.checkResourceId(primaryColorRes);
        secondaryColorRes = SkinCompatHelper.checkResourceId(secondaryColorRes);

        // The secondary colour is used only alongside a primary one. Primary and secondary give a
        // two-colour array, primary alone gives one colour, and secondary alone gives nothing.
        if (primaryColorRes != 0) {
            if (secondaryColorRes != 0) {
                primaryColors = new int[]{SkinCompatResources.getColor(getContext(), primaryColorRes), SkinCompatResources.getColor(getContext(), secondaryColorRes)};
            } else {
                primaryColors = new int[]{SkinCompatResources.getColor(getContext(), primaryColorRes)};
            }
        }
        if (primaryColors != null) {
            setPrimaryColors(primaryColors);
        }
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resId) {
        super.setBackgroundResource(resId);
        // Null when reached from the parent constructor, before field initializers run.
        if (skinHelper != null) {
            skinHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void applySkin() {
        applyPrimaryColors();
        if (skinHelper != null) {
            skinHelper.applySkin();
        }
    }
}
