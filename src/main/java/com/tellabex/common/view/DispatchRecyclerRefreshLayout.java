/*
 * RecyclerRefreshLayout subclass adding only the two-argument constructor that XML inflation uses.
 */
package com.tellabex.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dinuscxj.refresh.RecyclerRefreshLayout;

public class DispatchRecyclerRefreshLayout extends RecyclerRefreshLayout {

    public DispatchRecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
