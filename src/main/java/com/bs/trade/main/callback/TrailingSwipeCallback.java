/*
 * Lets a RecyclerView reorder rows by vertical drag through ItemTouchHelper while keeping the last
 * trailingCount rows fixed as targets, passing each accepted move to a TrailingSwipeListener.
 * Long-press drag and swipe are both off, so a drag must be started with
 * ItemTouchHelper.startDrag. The dragged row is lifted when selected and restored in clearView.
 */
package com.bs.trade.main.callback;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.bs.trade.R;
import com.bs.trade.main.helper.ColorHelper;

public class TrailingSwipeCallback extends ItemTouchHelper.Callback {

    private TrailingSwipeListener listener;
    private int trailingCount = 0;

    public TrailingSwipeCallback(TrailingSwipeListener listener, int trailingCount) {
        this.listener = listener;
        this.trailingCount = trailingCount;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Vertical drag flags only; swipe flags are 0, so sideways swipes never start.
        return makeMovementFlags(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // the last trailingCount items cannot be a move target
        if (listener != null && target.getAdapterPosition() < recyclerView.getAdapter().getItemCount() - trailingCount) {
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
        // actionState 0 is ACTION_STATE_IDLE, so styling applies only when a drag or swipe starts.
        if (actionState != 0) {
            // Elevation exists from API 21; below that, a pressed background color marks the
            // dragged row.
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
        // Undoes the lift from onSelectedChanged, using the same API 21 split, after the row is
        // dropped.
        if (Build.VERSION.SDK_INT >= 21) {
            viewHolder.itemView.setTranslationZ(0);
            viewHolder.itemView.setElevation(0);
        } else {
            viewHolder.itemView.setBackgroundColor(ColorHelper.getSkinColor(R.color.light_bg_content));
        }
    }

    public interface TrailingSwipeListener {

        boolean moveItem(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

        void swipeItem(int position);
    }

}
