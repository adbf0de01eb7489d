/*
 * Lets a RecyclerView reorder rows by vertical drag through ItemTouchHelper and passes each
 * accepted move to a SwipeListener. Long-press drag and swipe are both switched off, so dragging
 * needs an explicit ItemTouchHelper.startDrag call. onSelectedChanged lifts the dragged row and
 * clearView undoes that lift when the drag ends.
 */
package com.bs.trade.main.callback;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.bs.trade.R;
import com.bs.trade.main.helper.ColorHelper;

public class SwipeCallback extends ItemTouchHelper.Callback {


    private SwipeListener listener;
    private int offset = 0;

    public SwipeCallback(SwipeListener listener, int offset) {
        this.listener = listener;
        this.offset = offset;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Up and down drag only; the swipe flags are 0, so no row can be swiped sideways.
        return makeMovementFlags(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // items cannot be moved into the first four positions
        if (listener != null && target.getAdapterPosition() >= 4) {
            listener.moveItem(viewHolder, target);
            return true;
        }
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (listener != null) {
            listener.swipeItem(viewHolder.getAdapterPosition());
        }
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // actionState 0 is ACTION_STATE_IDLE, so a row is styled only when a drag or swipe begins.
        if (actionState != 0) {
            // API 21 and up lift the row with elevation; older versions lack elevation, so a
            // pressed background color is used instead.
            if (Build.VERSION.SDK_INT >= 21) {
                viewHolder.itemView.setTranslationZ(15.0F);
                viewHolder.itemView.setElevation(15.0F);
            } else {
                viewHolder.itemView.setBackgroundColor(ColorHelper.getSkinColor(R.color.light_bg_content_pressed));
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Reverses the lift from onSelectedChanged, with the same API 21 split, once the row is
        // released.
        if (Build.VERSION.SDK_INT >= 21) {
            viewHolder.itemView.setTranslationZ(0);
            viewHolder.itemView.setElevation(0);
        } else {
            viewHolder.itemView.setBackgroundColor(ColorHelper.getSkinColor(R.color.light_bg_content));
        }
    }

    public interface SwipeListener {

        boolean moveItem(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

        void swipeItem(int position);
    }

}
