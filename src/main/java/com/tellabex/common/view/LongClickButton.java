/*
 * Image button that repeats an action while held after a long press. A long click starts a
 * background thread that polls isPressed; every fifth poll it posts a message to RepeatHandler,
 * which calls the listener on the thread that created the view. The listener and interval are set
 * through setRepeat or setLongClickRepeatListener.
 */
package com.tellabex.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.lang.ref.WeakReference;

import skin.support.widget.SkinCompatImageView;

public class LongClickButton extends SkinCompatImageView {
    private RepeatListener repeatListener;
    private long repeatInterval;
    private RepeatHandler handler;

    public LongClickButton(Context context) {
        super(context);
        init();
    }

    public LongClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LongClickButton(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The Handler binds to the constructing thread's Looper, normally the UI thread, which is
        // where onRepeat runs.
        handler = new RepeatHandler(this);
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                Thread thread = new Thread(new RepeatRunnable());
                thread.start();
                // Returning true consumes the long press, so releasing the button does not also
                // fire a click.
                return true;
            }
        });
    }

    public void setRepeat(RepeatListener listener, long interval) {
        repeatListener = listener;
        repeatInterval = interval;
    }

    public void setLongClickRepeatListener(RepeatListener listener) {
        // With 100 ms the thread sleeps 20 ms per tick and fires onRepeat about every 100 ms, the
        // first time after about 100 ms.
        setRepeat(listener, 100);
    }

    public interface RepeatListener {
        void onRepeat();
    }

    private class RepeatRunnable implements Runnable {
        private int ticks = 0;

        @Override
        public void run() {
            // fires the listener every fifth tick while the button stays pressed
            while (LongClickButton.this.isPressed()) {
                ticks++;
                if (ticks % 5 == 0) {
                    handler.sendEmptyMessage(1);
                }
                SystemClock.sleep(repeatInterval / 5);
            }
        }
    }

    private static class RepeatHandler extends Handler {
        /**
         * Held weakly so a pending message does not keep the view alive; once the view is
         * collected, messages do nothing.
         */
        private WeakReference<LongClickButton> owner;

        RepeatHandler(LongClickButton owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LongClickButton button = owner.get();
            if (button != null) {
                if (button.repeatListener != null) {
                    button.repeatListener.onRepeat();
                }
            }
        }
    }
}
