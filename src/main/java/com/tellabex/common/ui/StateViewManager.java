/*
 * Builds a page's root view around a StateView whose loading, error, empty and data views and load
 * callback are all delegated to an IStateView. When the style config enables refresh, the
 * StateView is placed inside a SmartRefreshLayout inflated from a layout resource, and pulling to
 * refresh calls the same onLoadData. createView must run before showState, setViewState or
 * getStateViewId, because those dereference stateView. Each state change finishes any running
 * refresh, and pull-to-refresh is switched off during LOADING and EXTRA.
 */
package com.tellabex.common.ui;

import android.content.Context;
import android.view.View;

import com.tellabex.common.R;
import com.tellabex.common.ui.stateview.IStateView;
import com.tellabex.common.ui.stateview.StateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class StateViewManager {

    private Context context;
    private SmartRefreshLayout refreshLayout;
    private StateView stateView;
    private IStateView viewProvider;
    private PageStyleConfig styleConfig;

    public StateViewManager(Context context, IStateView IStateView, PageStyleConfig styleConfig) {
        this.context = context;
        this.viewProvider = IStateView;
        this.styleConfig = styleConfig;
    }

    public View createView() {
        // The anonymous StateView forwards every view getter and onLoadData to viewProvider, so
        // the provider alone decides what each state shows and how data loads.
        stateView = new StateView(context) {
            @Override
            public View getLoadingView() {
                return viewProvider.getLoadingView();
            }

            @Override
            public View getErrorView() {
                return viewProvider.getErrorView();
            }

            @Override
            public View getEmptyView() {
                return viewProvider.getEmptyView();
            }

            @Override
            public View getDataView() {
                return viewProvider.getDataView();
            }

            @Override
            public void onLoadData() {
                viewProvider.onLoadData();
            }
        };

        int bgColorResId = styleConfig.getRootViewBackgroundColorResId();

        if (styleConfig.isRefreshEnable()) {
            // Inflated with no parent; the refresh layout becomes the returned root with stateView
            // as its only child, so callers attach the refresh layout rather than stateView.
            refreshLayout = (SmartRefreshLayout) View.inflate(context, R.layout.skin_smartrefreshlayout, null);
            refreshLayout.addView(stateView);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    viewProvider.onLoadData();
                }
            });
            // Transparent when skin changing is supported, otherwise the configured color; with
            // supportChangeSkin true, bgColorResId is ignored entirely.
            refreshLayout.setBackgroundResource(styleConfig.supportChangeSkin() ? android.R.color.transparent : bgColorResId);
            // The config is kept as the returned root's tag, so code holding only the view can
            // read its style.
            refreshLayout.setTag(styleConfig);
            return refreshLayout;
        } else {
            stateView.setBackgroundResource(styleConfig.supportChangeSkin() ? android.R.color.transparent : bgColorResId);
            stateView.setTag(styleConfig);
            return stateView;
        }
    }


    public void showState(IStateView.ViewState viewState) {
        // A shortcut for setViewState with whenView set to false.
        setViewState(viewState, false);
    }

    public void setViewState(IStateView.ViewState viewState, Boolean whenView) {
        // refreshLayout stays null when refresh is disabled, so then only stateView is updated;
        // stateView itself is null until createView runs.
        if (refreshLayout != null) {
            // Ends any pull-to-refresh spinner that started this load, whatever the new state is.
            refreshLayout.finishRefresh();

            // Pull-to-refresh is disabled for LOADING and EXTRA and enabled for every other state,
            // so a refresh cannot begin while a load is showing.
            switch (viewState) {
                case LOADING:
                case EXTRA:
                    refreshLayout.setEnabled(false);
                    break;
                default:
                    refreshLayout.setEnabled(true);
                    break;
            }

        }
        stateView.updateState(viewState, whenView);
    }

    public void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public StateView getStateView() {
        return stateView;
    }

    // Type argument at the given index of the class's generic superclass
    public Class getSuperTypeArgument(Class beanClass, int index) {
        // Expects the superclass to be parameterized, otherwise the cast throws
        // ClassCastException; e.g. for Foo extends Base<String, Integer>, index 1 returns
        // Integer.class, and index 2 throws ArrayIndexOutOfBoundsException.
        Type superClass = beanClass.getGenericSuperclass();
        ParameterizedType type = (ParameterizedType) superClass;
        final Class aClass = (Class) type.getActualTypeArguments()[index];
        return aClass;
    }

    public int getStateViewId() {
        // Returns the extra view's id, or -1 when the StateView has no extra view.
        if (stateView.extraView != null)
            return stateView.extraView.getId();
        else
            return -1;
    }
}
