// Stand-in for RecyclerRefreshLayout (not served by Maven Central): only the members this app calls.
package com.dinuscxj.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Pull-down refresh around one target view: pulling the target (when it cannot scroll up) past the refresh view's
 * height and letting go reports onRefresh(); setRefreshing(false) hides the refresh view again.
 */
public class RecyclerRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private View mRefreshView;
    private OnRefreshListener mListener;
    private boolean mRefreshing;
    private boolean mDragging;
    private final int mTouchSlop;
    private float mDownY;
    private float mOffset;

    public RecyclerRefreshLayout(Context context) {
        this(context, null);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshView(View refreshView, ViewGroup.LayoutParams layoutParams) {
        if (mRefreshView != null) {
            removeView(mRefreshView);
        }
        mRefreshView = refreshView;
        LayoutParams lp = new LayoutParams(layoutParams);
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        addView(refreshView, lp);
        moveTo(mOffset);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        refreshView();
        // Jumps straight to the end offset with no animation in this stub, while the library
        // animates the target and refresh view there.
        moveTo(refreshing ? refreshHeight() : 0);
        status(refreshing ? 1 : 0);
    }

    private View refreshView() {
        if (mRefreshView == null) {
            int size = (int) (40 * getResources().getDisplayMetrics().density);
            // The default refresh view here is a plain ProgressBar made on first use. It does not
            // implement IRefreshStatus, so status() and pullProgress are skipped for it. The
            // library supplies its own default refresh view, which reacts to these states.
            setRefreshView(new ProgressBar(getContext()), new ViewGroup.LayoutParams(size, size));
        }
        return mRefreshView;
    }

    private float refreshHeight() {
        View view = refreshView();
        return Math.max(view.getHeight(), view.getLayoutParams().height);
    }

    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != mRefreshView) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private void moveTo(float offset) {
        mOffset = offset;
        View target = getTarget();
        if (target != null) {
            target.setTranslationY(offset);
        }
        if (mRefreshView != null) {
            mRefreshView.setTranslationY(offset - Math.max(mRefreshView.getHeight(), mRefreshView.getLayoutParams().height));
        }
    }

    /** 0 reset, 1 refreshing, 2 pull to refresh, 3 release to refresh. */
    private void status(int which) {
        if (!(mRefreshView instanceof IRefreshStatus)) {
            return;
        }
        IRefreshStatus status = (IRefreshStatus) mRefreshView;
        if (which == 0) {
            status.reset();
        } else if (which == 1) {
            status.refreshing();
        } else if (which == 2) {
            status.pullToRefresh();
        } else {
            status.releaseToRefresh();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only one pointer is followed here: mDownY comes from the first touch, while the library
        // tracks the active pointer id across extra fingers.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
            return false;
        }
        View target = getTarget();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && isEnabled() && !mRefreshing
                && ev.getY() - mDownY > mTouchSlop && (target == null || !target.canScrollVertically(-1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mRefreshing) {
            return super.onTouchEvent(ev);
        }
        float refreshHeight = refreshHeight();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset is half the finger travel, so 160 px of drag gives 80 px. The library
                // instead maps drag distance through a drag distance converter.
                float offset = Math.max(0, (ev.getY() - mDownY) / 2);
                boolean wasRelease = mOffset >= refreshHeight;
                if (!mDragging || wasRelease != (offset >= refreshHeight)) {
                    status(offset >= refreshHeight ? 3 : 2);
                }
                mDragging = true;
                moveTo(offset);
                if (mRefreshView instanceof IRefreshStatus && refreshHeight > 0) {
                    ((IRefreshStatus) mRefreshView).pullProgress(offset, offset / refreshHeight);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mOffset >= refreshHeight && refreshHeight > 0) {
                    setRefreshing(true);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else {
                    setRefreshing(false);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
