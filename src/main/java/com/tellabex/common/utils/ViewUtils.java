/*
 * View helpers: detaching a view from its parent so it can be added elsewhere, a casting
 * findViewById, and generating view ids.
 */
package com.tellabex.common.utils;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewUtils {
    public static void removeFromParent(View view) {
        // A view that has a parent cannot be added to another, so callers detach it first; the
        // parent is cast to ViewGroup.
        if (view != null && view.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            viewGroup.removeView(view);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T extends android.view.View> T findView(View parentView, int id) {
        return (T) parentView.findViewById(id);
    }

    private static final AtomicInteger viewIdCounter = new AtomicInteger(1);

    /** Generate a value suitable for use in {@link View#setId(int)}. */
    public static int newViewId() {
        // View.generateViewId exists only from API 17, so older versions use this counter. It
        // returns the current value, starting at 1, and advances it with compareAndSet, retrying
        // if another thread changed it first; after 0x00FFFFFF it wraps back to 1.
        if(Build.VERSION.SDK_INT < 17)
        {
            while (true) {
                final int result = viewIdCounter.get();
                // Keep the value within 0x00FFFFFF.
                int newValue = result + 1;
                if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
                if (viewIdCounter.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        }
        return View.generateViewId();
    }
}
