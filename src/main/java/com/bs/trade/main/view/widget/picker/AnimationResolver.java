/*
 * Maps a gravity and direction to an animation resource: slide in or out at the bottom, fade in or
 * out at the center, and -1 for any other gravity.
 */
package com.bs.trade.main.view.widget.picker;

import android.view.Gravity;

import com.bs.trade.R;

public class AnimationResolver {
    static int resolveAnimRes(int gravity, boolean enter) {
        int animRes = -1;
        switch (gravity) {
            case Gravity.BOTTOM:
                animRes = enter ? R.anim.selector_slide_in_bottom : R.anim.selector_slide_out_bottom;
                break;
            case Gravity.CENTER:
                animRes = enter ? R.anim.selector_fade_in_center : R.anim.selector_fade_out_center;
                break;
        }
        return animRes;
    }
}
