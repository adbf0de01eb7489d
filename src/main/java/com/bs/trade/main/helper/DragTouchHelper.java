/*
 * An ItemTouchHelper whose constructor takes only a SwipeCallback and hands it to the superclass.
 */
package com.bs.trade.main.helper;

import android.support.v7.widget.helper.ItemTouchHelper;

import com.bs.trade.main.callback.SwipeCallback;

public class DragTouchHelper extends ItemTouchHelper {

    public DragTouchHelper(SwipeCallback callback) {
        super(callback);
    }
}
