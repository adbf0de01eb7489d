/*
 * Cycles a list of strings through a text switcher, sliding each new line up into place at a fixed
 * interval, and reports which list item is shown when tapped. Setup order matters: style and
 * padding are read when the child views are created, which happens when setAnimTime installs the
 * factory. setTextStillTime creates the handler that startFlipping and stopFlipping need. A
 * message with what 0 advances the index and reposts itself; stopFlipping removes it.
 */
package com.bs.trade.financial.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

public class VerticalTextview extends TextSwitcher implements ViewSwitcher.ViewFactory {
    /**
     * Holds the widget's own copy; setTextList clears it and copies entries in.
     */
    private ArrayList<String> textList;
    private Context context;
    private float textSize = 16f;
    private int paddingLeft = 0;
    private int paddingTop = 0;
    private int paddingRight = 0;
    private int paddingBottom = 0;
    private int textColor = Color.BLACK;

    private Handler handler;
    /**
     * stopped keeps startFlipping from posting a second self-repeating tick while a loop is
     * running; hasTexts stays false until setTextList is called.
     */
    boolean stopped = true;
    boolean hasTexts = false;
    /**
     * Index of the text last shown, -1 before the first tick; it only grows, and every reader
     * takes it modulo the list size.
     */
    private int currentIndex = -1;

    private OnItemClickListener onItemClickListener;

    /**
     * Delegates to the two-argument constructor, which already sets context and creates textList.
     */
    public VerticalTextview(Context context) {
        this(context, null);
        this.context = context;
    }

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        textList = new ArrayList<String>();
    }

    public void setTextStyle(float textSize, int color) {
        this.textSize = textSize;
        this.textColor = color;
    }

    /**
     * Stored for the child text views built in makeView and not passed to super, so the switcher's
     * own padding is left alone; calls made after the children exist do not change them.
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    /**
     * Installing the factory makes the switcher create its children right away, so setTextStyle
     * and setPadding must come first. animTime is used both as the slide distance in pixels and as
     * the duration in ms: 300 moves text 300 px over 300 ms.
     */
    public void setAnimTime(long animTime) {
        setFactory(this);
        // Set the in and out animations for the text
        Animation inAnim = new TranslateAnimation(0, 0, animTime, 0);
        inAnim.setDuration(animTime);
        inAnim.setInterpolator(new AccelerateInterpolator());

        Animation outAnim = new TranslateAnimation(0, 0, 0, -animTime);
        outAnim.setDuration(animTime);
        outAnim.setInterpolator(new AccelerateInterpolator());

        setInAnimation(inAnim);
        setOutAnimation(outAnim);
    }

    public void setTextStillTime(final long time) {
        // The handler is tied to the looper of the thread that calls this, so it should be called
        // on the UI thread before startFlipping.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        if (textList.size() > 0) {
                            // With three items, ticks move currentIndex through 0, 1, 2, 3 and
                            // show items 0, 1, 2, 0.
                            currentIndex++;
                            setText(textList.get(currentIndex % textList.size()));
                        }
                        // Reschedules itself, so the loop runs until stopFlipping removes pending
                        // ticks.
                        handler.sendEmptyMessageDelayed(0, time);
                        break;
                    case 1:
                        // Cancels pending ticks as stopFlipping does, but leaves the stopped flag
                        // unchanged.
                        handler.removeMessages(0);
                        break;
                }
            }
        };
    }

    public void setTextList(ArrayList<String> textList) {
        // The flag is set even for an empty list; ticks then show nothing but keep rescheduling.
        hasTexts = true;
        this.textList.clear();
        this.textList.addAll(textList);
    }

    public void startFlipping() {
        // Does nothing unless setTextStillTime has run, the loop is stopped and a list has been
        // set; the first text appears at once rather than after the delay.
        if (handler != null && stopped && hasTexts) {
            stopped = false;
            handler.sendEmptyMessage(0);
        }
    }

    public void stopFlipping() {
        if (handler != null) {
            stopped = true;
            // Removing queued ticks ends the loop, since each tick schedules the next;
            // currentIndex is kept, so a restart continues with the following item.
            handler.removeMessages(0);
        }
    }


    @Override
    public View makeView() {
        // Builds each child with the style and padding current at creation time: one line, ending
        // in an ellipsis, clickable.
        TextView t = new TextView(context);
        t.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        t.setMaxLines(1);
        t.setEllipsize(TextUtils.TruncateAt.END);
        t.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        t.setTextColor(textColor);
        t.setTextSize(textSize);
        t.setClickable(true);
        t.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps before the first tick or with an empty list; otherwise it reports
                // the list position, e.g. currentIndex 4 with 3 items gives 1.
                if (onItemClickListener != null && textList.size() > 0 && currentIndex != -1) {
                    onItemClickListener.onItemClick(currentIndex % textList.size());
                }
            }
        });
        return t;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


}
