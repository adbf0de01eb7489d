/*
 * An ItemTouchHelper that accepts only a TrailingSwipeCallback and passes it unchanged to the
 * superclass.
 */
package com.bs.trade.main.helper;

import android.support.v7.widget.helper.ItemTouchHelper;

import com.bs.trade.main.callback.TrailingSwipeCallback;

public class SwipeTouchHelper extends ItemTouchHelper {
    public SwipeTouchHelper(TrailingSwipeCallback callback) {
        super(callback);
    }
}
