package com.bs.trade.main.view.fragment;

import android.content.Intent;
import android.util.SparseArray;

/**
 * Hands an activity result to the callback registered for its request code, once.
 */
public class ActivityResultHandler {
    private static final ActivityResultHandler INSTANCE = new ActivityResultHandler();
    private final SparseArray<Callback> callbacks = new SparseArray<>();

    public static ActivityResultHandler getInstance() {
        return INSTANCE;
    }

    public void register(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    /**
     * @return true when a callback took the result
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        callbacks.remove(requestCode);
        callback.onActivityResult(resultCode, data);
        return true;
    }

    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }
}
