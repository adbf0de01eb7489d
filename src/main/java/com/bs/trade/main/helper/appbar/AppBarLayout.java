package com.bs.trade.main.helper.appbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's app bar: the design AppBarLayout whose offset listeners receive this class.
 */
public class AppBarLayout extends android.support.design.widget.AppBarLayout {

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public AppBarLayout(Context context) {
        super(context);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnOffsetChangedListener(final OnOffsetChangedListener listener) {
        super.addOnOffsetChangedListener(new android.support.design.widget.AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(android.support.design.widget.AppBarLayout appBarLayout, int verticalOffset) {
                listener.onOffsetChanged(AppBarLayout.this, verticalOffset);
            }
        });
    }
}
