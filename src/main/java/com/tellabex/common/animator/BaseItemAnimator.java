/*
 * Works in two stages. The framework callbacks queue holders in private lists during a layout
 * pass, and runPendingAnimations hands them to the subclass hooks in the order removals,
 * additions, changes. A holder that the subclass still lists in a protected pending list after its
 * hook returns is left for the subclass to finish. Every other holder is reported finished at
 * once. isRunning covers both the private queues and the pending lists, so the end-of-all signal
 * fires only when both are empty.
 */
package com.tellabex.common.animator;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator that collects the appearing, disappearing and changed rows of a layout pass and
 * hands each to {@link #animateAdd}, {@link #animateRemove} or {@link #animateChange}. Subclasses
 * put the holders they animate in the pending lists, take them out when done and then call
 * {@link #dispatchFinishedWhenDone()}. A row a subclass does not animate is finished at once.
 */
public abstract class BaseItemAnimator extends RecyclerView.ItemAnimator {
    /**
     * Owned by subclasses: a holder stays here while its animation runs. runPendingAnimations
     * checks membership right after each hook to decide whether to finish the holder itself.
     */
    protected final List<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    protected final List<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    protected final List<RecyclerView.ViewHolder> pendingChanges = new ArrayList<>();

    /**
     * Filled by the animate callbacks during layout and drained by runPendingAnimations.
     * endAnimation and endAnimations also remove entries from these lists.
     */
    private final List<RecyclerView.ViewHolder> toAdd = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> toRemove = new ArrayList<>();
    private final List<ChangeInfo> toChange = new ArrayList<>();

    public abstract void animateAdd(RecyclerView.ViewHolder holder);

    public abstract void animateRemove(RecyclerView.ViewHolder holder);

    public abstract void animateChange(ChangeInfo changeInfo);

    @Override
    public boolean animateDisappearance(@NonNull RecyclerView.ViewHolder holder, @NonNull ItemHolderInfo preLayoutInfo,
                                        @Nullable ItemHolderInfo postLayoutInfo) {
        // Returning true tells RecyclerView that an animation is queued and that
        // runPendingAnimations should be called.
        toRemove.add(holder);
        return true;
    }

    @Override
    public boolean animateAppearance(@NonNull RecyclerView.ViewHolder holder, @Nullable ItemHolderInfo preLayoutInfo,
                                     @NonNull ItemHolderInfo postLayoutInfo) {
        toAdd.add(holder);
        return true;
    }

    @Override
    public boolean animatePersistence(@NonNull RecyclerView.ViewHolder holder, @NonNull ItemHolderInfo preLayoutInfo,
                                      @NonNull ItemHolderInfo postLayoutInfo) {
        // Rows that only persist are not animated: the holder is finished here, and returning
        // false reports that nothing was queued.
        dispatchAnimationFinished(holder);
        return false;
    }

    @Override
    public boolean animateChange(@NonNull RecyclerView.ViewHolder oldHolder, @NonNull RecyclerView.ViewHolder newHolder,
                                 @NonNull ItemHolderInfo preLayoutInfo, @NonNull ItemHolderInfo postLayoutInfo) {
        // Only the left and top edges are kept: the pre-layout edges become fromX and fromY, and
        // the post-layout edges become toX and toY.
        toChange.add(new ChangeInfo(oldHolder, newHolder, preLayoutInfo.left, preLayoutInfo.top,
                postLayoutInfo.left, postLayoutInfo.top));
        return true;
    }

    /** A changed row gets a new holder, so the old and new rows can be compared and animated. */
    @Override
    public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder) {
        return false;
    }

    @Override
    public void runPendingAnimations() {
        // The lists are copied and cleared before any hook runs. A hook that ends animations or
        // triggers new events therefore does not change the lists being iterated, and new events
        // wait for the next pass.
        List<RecyclerView.ViewHolder> removals = new ArrayList<>(toRemove);
        List<RecyclerView.ViewHolder> additions = new ArrayList<>(toAdd);
        List<ChangeInfo> changes = new ArrayList<>(toChange);
        toRemove.clear();
        toAdd.clear();
        toChange.clear();
        for (RecyclerView.ViewHolder holder : removals) {
            animateRemove(holder);
            // A holder that the hook did not put in pendingRemovals is treated as not animated and
            // is finished here. Otherwise the subclass must remove it and dispatch its finish
            // later.
            if (!pendingRemovals.contains(holder)) dispatchAnimationFinished(holder);
        }
        for (RecyclerView.ViewHolder holder : additions) {
            animateAdd(holder);
            if (!pendingAdditions.contains(holder)) dispatchAnimationFinished(holder);
        }
        for (ChangeInfo info : changes) {
            animateChange(info);
            // The old and new holders are checked separately. When both are the same object, that
            // holder is finished only once.
            if (info.oldHolder != null && !pendingChanges.contains(info.oldHolder)) dispatchAnimationFinished(info.oldHolder);
            if (info.newHolder != null && info.newHolder != info.oldHolder && !pendingChanges.contains(info.newHolder)) {
                dispatchAnimationFinished(info.newHolder);
            }
        }
        // If every holder was finished above, all lists are now empty and the end-of-all callback
        // fires immediately.
        dispatchFinishedWhenDone();
    }

    @Override
    public void endAnimation(@NonNull RecyclerView.ViewHolder item) {
        // The view's property animation is cancelled before the holder is dropped from the lists.
        ViewCompat.animate(item.itemView).cancel();
        // The non-short-circuit | removes the holder from all five lists, not only from the first
        // one that holds it. Finished is dispatched once if any list held it.
        boolean removed = pendingAdditions.remove(item) | pendingRemovals.remove(item) | pendingChanges.remove(item)
                | toAdd.remove(item) | toRemove.remove(item);
        if (removed) dispatchAnimationFinished(item);
        dispatchFinishedWhenDone();
    }

    @Override
    public void endAnimations() {
        // Every holder is gathered first. A change whose old and new holders are the same object
        // contributes that holder once.
        List<RecyclerView.ViewHolder> all = new ArrayList<>();
        all.addAll(pendingAdditions);
        all.addAll(pendingRemovals);
        all.addAll(pendingChanges);
        all.addAll(toAdd);
        all.addAll(toRemove);
        for (ChangeInfo info : toChange) {
            if (info.oldHolder != null) all.add(info.oldHolder);
            if (info.newHolder != null && info.newHolder != info.oldHolder) all.add(info.newHolder);
        }
        toChange.clear();
        // All animations are cancelled before the lists are cleared. Finishes are dispatched only
        // after every list is empty, so isRunning is false during those callbacks.
        for (RecyclerView.ViewHolder holder : all) {
            ViewCompat.animate(holder.itemView).cancel();
        }
        pendingAdditions.clear();
        pendingRemovals.clear();
        pendingChanges.clear();
        toAdd.clear();
        toRemove.clear();
        for (RecyclerView.ViewHolder holder : all) {
            dispatchAnimationFinished(holder);
        }
        // Fires even when nothing was running.
        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        // Counts both queued events not yet handed to a hook and holders the subclass is still
        // animating.
        return !pendingAdditions.isEmpty() || !pendingRemovals.isEmpty() || !pendingChanges.isEmpty()
                || !toAdd.isEmpty() || !toRemove.isEmpty() || !toChange.isEmpty();
    }

    /** Reports the end of all animations once none is left. */
    protected void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    /**
     * The named start and finish methods below all map to the generic dispatch. After calling a
     * finish, the subclass still has to remove the holder from its pending list and call
     * dispatchFinishedWhenDone.
     */
    public void dispatchAddStarting(RecyclerView.ViewHolder holder) {
        dispatchAnimationStarted(holder);
    }

    public void dispatchAddFinished(RecyclerView.ViewHolder holder) {
        dispatchAnimationFinished(holder);
    }

    public void dispatchRemoveStarting(RecyclerView.ViewHolder holder) {
        dispatchAnimationStarted(holder);
    }

    public void dispatchRemoveFinished(RecyclerView.ViewHolder holder) {
        dispatchAnimationFinished(holder);
    }

    /** @param oldItem whether holder is the old row of the change */
    public void dispatchChangeStarting(RecyclerView.ViewHolder holder, boolean oldItem) {
        dispatchAnimationStarted(holder);
    }

    public void dispatchChangeFinished(RecyclerView.ViewHolder holder, boolean oldItem) {
        dispatchAnimationFinished(holder);
    }

    /** One changed row: its old and new holder and where it moved from and to. */
    public static class ChangeInfo {
        /**
         * Both holders are checked for null wherever they are finished or cancelled.
         */
        public RecyclerView.ViewHolder oldHolder, newHolder;
        /**
         * Pixel edges taken from the pre-layout and post-layout ItemHolderInfo.
         */
        public int fromX, fromY, toX, toY;

        public ChangeInfo(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                          int fromX, int fromY, int toX, int toY) {
            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    /** Empty view-animation listener to override in part. */
    public static class AnimatorListener implements ViewPropertyAnimatorListener {
        @Override
        public void onAnimationStart(View view) {
        }

        @Override
        public void onAnimationEnd(View view) {
        }

        @Override
        public void onAnimationCancel(View view) {
        }
    }
}
