/*
 * A view flipper that shows one child per ViewState. It builds each child lazily from the subclass
 * getters the first time that state is entered, then adds it as a child. setState goes through
 * updateState, which ignores a repeated state except LOADING, and applyState then picks the
 * matching child and displays it; entering LOADING also calls onLoadData. The data view sits at
 * index 0. After construction, findScrollView searches the data view for a scrollable descendant,
 * and canScrollVertically then delegates to it.
 */
package com.tellabex.common.ui.stateview;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.tellabex.common.utils.ViewUtils;

import java.util.ArrayDeque;

/**
 * 带加载状态的View
 */
public abstract class StateView extends SafeViewFlipper implements IStateView {

    public IStateView.ViewState state;

    public View loadingView;
    public View errorView;
    public View emptyView;
    public View dataView;
    public View extraView;

    private boolean retryOnClick = true;

    public StateView(Context context) {
        super(context);
        initView();
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Entering SUCCESS first builds the data view, so the scroll-view search that follows has
        // a tree to walk.
        setState(IStateView.ViewState.SUCCESS);
        findScrollView();  // 第一次设置ScrollView
        // 设置一个空的默认 OnClickListener
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    @Override
    public void setState(IStateView.ViewState state) {
        updateState(state, false);
    }

    public void updateState(IStateView.ViewState state, Boolean reCreate) {
        // LOADING passes even when it is already current, so each setState(LOADING) reruns
        // onLoadData; other states are applied only when they change or when reCreate is true.
        if (state == IStateView.ViewState.LOADING || this.state != state || reCreate) {
            this.state = state;
            applyState(reCreate);
        }
    }

    /**
     * Builds the child for the current state on first use, detaching it from any former parent
     * before adding it, then flips to it; reCreate forces a rebuild only for the empty view.
     */
    private void applyState(Boolean reCreate) {
        switch (state) {
            case LOADING:
                if (loadingView == null) {
                    loadingView = getLoadingView();
                    if (loadingView != null) {
                        ViewUtils.removeFromParent(loadingView);
                        addView(loadingView);
                    }
                }
                setDisplayedChild(indexOfChild(loadingView));
                // Runs after the loading view is displayed, on every application of LOADING.
                onLoadData();
                break;
            case EMPTY:
                if (emptyView == null || reCreate) {
                    emptyView = getEmptyView();
                    if (emptyView != null) {
                        ViewUtils.removeFromParent(emptyView);
                        addView(emptyView);
                    }
                }
                setDisplayedChild(indexOfChild(emptyView));
                break;
            case ERROR:
                if (errorView == null) {
                    errorView = getErrorView();
                    if (errorView != null) {
                        ViewUtils.removeFromParent(errorView);
                        addView(errorView);
                        // The retry listener is attached only when the error view is first built,
                        // so retryOnClick is read once per error view; tapping it re-enters
                        // LOADING and so calls onLoadData again.
                        errorView.setOnClickListener(retryOnClick ? new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                setState(IStateView.ViewState.LOADING);
                            }
                        } : null);
                    }
                }
                setDisplayedChild(indexOfChild(errorView));
                break;
            case SUCCESS:
                if (dataView == null) {
                    dataView = getDataView();
                    if (dataView != null) {
                        ViewUtils.removeFromParent(dataView);
                        // Inserting at index 0 keeps the data view first however many other state
                        // views were added before it, which is why SUCCESS can display child 0
                        // directly.
                        addView(dataView, 0);
                    }
                }
                setDisplayedChild(0);
                break;
            case EXTRA:
                if (extraView == null) {
                    // The extra state gets an empty FrameLayout carrying a fresh id from
                    // ViewUtils.newViewId.
                    extraView = new FrameLayout(getContext());
                    extraView.setId(ViewUtils.newViewId());
                    if (extraView != null) {
                        ViewUtils.removeFromParent(extraView);
                        addView(extraView);
                    }
                }
                setDisplayedChild(indexOfChild(extraView));
                break;
            default:
                break;
        }
    }

    /**
     * Scrollable descendant of the data view cached by findScrollView; once it is set, no further
     * search happens.
     */
    private View scrollView;

    // 自动找到 ScrollView
    public void findScrollView() {
        // Returns at once when a scroll view is already cached or no data view exists yet, so
        // repeated calls cost nothing.
        if (scrollView != null || dataView == null)
            return;

        ArrayDeque<View> views = new ArrayDeque<>();

        // 1. 使用{@link ViewCompat#canScrollVertically(View,int)}判断View能否向下滚动，能滚动且是滚动类控件则缓存并结束查找。
        // 2. 如果当前是{@link ViewGroup}则将其每个子View加入队列等待处理，重复步骤1.
        // 3. 处理完所有View仍未找到则不缓存。
        views.add(dataView);

        while (!views.isEmpty()) {
            View v = views.poll();
            if (v == null) continue;

            // A view is accepted only if it can still scroll down and is one of these scrolling
            // widget types; a ScrollView whose content fits is skipped, and its children are
            // searched instead.
            if (ViewCompat.canScrollVertically(v, 1) && (v instanceof ScrollView || v instanceof NestedScrollView || v instanceof ListView || v instanceof WebView || v instanceof RecyclerView)) {
                scrollView = v;
                break;
            }
            // Children join the tail of the queue, so the search is breadth-first and the
            // shallowest match wins.
            if (v instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) v;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    View child = viewGroup.getChildAt(i);
                    views.add(child);
                }
            }
        }
    }

    // 有滚动子View时由它判断能否滚动
    @Override
    public boolean canScrollVertically(int direction) {
        // Answers from the cached descendant, so the result reflects the scrolling content rather
        // than this flipper; without a cached view the default behaviour applies.
        if (scrollView != null) {
            return ViewCompat.canScrollVertically(scrollView, direction);
        } else {
            return super.canScrollVertically(direction);
        }
    }
}
