/*
 * Base fragment for MVP pages. In onCreate it finds a BasePresenter subclass among the type
 * arguments of its class chain, instantiates it reflectively and attaches itself; onDestroy
 * detaches it. Its view is built by a StateViewManager created per view, and initLayout then
 * receives the page layout. Resume, pause, the user-visible hint and hidden changes all go through
 * one visibility check that calls onVisible or onInvisible only when the state flips. Lazy pages
 * load their data on the first onVisible after each view creation.
 */
package com.tellabex.common.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.baseclass.LoadingView;
import com.tellabex.common.ui.stateview.IStateView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base fragment of the MVP pages. It creates the presenter named by the type argument and attaches
 * itself as its view, wraps the page layout in a state view (loading, error, empty, data),
 * optionally inside a pull-to-refresh layout, and reports when the page becomes visible to the
 * user. With lazy loading, onLoadData runs the first time the page is shown.
 */
public abstract class UIBaseFragment<T extends BasePresenter> extends Fragment
        implements IStateView, LoadingView, PageStyleConfig, LayoutProvider, DialogInterface.OnDismissListener {

    /**
     * Null when no presenter type is found or it cannot be instantiated.
     */
    protected T presenter;
    private StateViewManager helper;
    private View dataView;
    /**
     * The visibility last reported to onVisible or onInvisible, kept so that only changes are
     * reported.
     */
    private boolean visibleToUser;
    /**
     * Set on the first lazy load and reset with the view, so a recreated view loads again.
     */
    private boolean loaded;
    /** True once initLayout has run on this fragment's view. */
    public boolean isInitDone;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists and holds this fragment before any view is built, so initLayout can
        // already use it.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attach(this);
        }
    }

    /**
     * Instantiates the presenter class given as type argument somewhere in the class hierarchy;
     * null when there is none or it has no no-argument constructor.
     */
    @SuppressWarnings("unchecked")
    protected T createPresenter() {
        // Walks from the concrete class up to, but not including, UIBaseFragment. For Page extends
        // UIBaseFragment<PagePresenter>, the generic superclass of Page yields PagePresenter. The
        // first match at the nearest level wins.
        for (Class<?> c = getClass(); c != null && c != UIBaseFragment.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) continue;
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                // A parameterized argument such as P<X> is reduced to its raw class P. Type
                // variables are neither a Class nor parameterized, so they are skipped.
                if (arg instanceof ParameterizedType) arg = ((ParameterizedType) arg).getRawType();
                if (arg instanceof Class && BasePresenter.class.isAssignableFrom((Class<?>) arg)) {
                    try {
                        // newInstance needs an accessible no-argument constructor. Any failure
                        // returns null rather than trying a later argument.
                        return (T) ((Class<?>) arg).newInstance();
                    } catch (Exception e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Cleared so that getDataView inflates a fresh layout for this view instead of reusing the
        // one from a destroyed view.
        dataView = null;
        // A new manager is made for each view. onDestroyView drops it, so setState and
        // resetRefreshStatus do nothing while there is no view.
        helper = new StateViewManager(getContext(), this, this);
        return helper.createView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view is the fragment's view, so lookups through getView() work here. A
        // subclass that builds its own view in onCreateView gets that view.
        initLayout(helper != null ? dataView : view);
        // Set only after initLayout returns, so code running inside initLayout still sees false.
        isInitDone = true;
    }

    /**
     * The page layout, inflated once per view.
     */
    @Override
    public View getDataView() {
        // A layout resource of 0 means there is no page layout, and null is returned.
        if (dataView == null && getLayoutResource() != 0) {
            // Inflated without a parent, so the root element's layout attributes take effect only
            // once it is added to a container.
            dataView = LayoutInflater.from(getContext()).inflate(getLayoutResource(), null, false);
        }
        return dataView;
    }

    public StateViewManager getHelper() {
        return helper;
    }

    @Override
    public void setState(IStateView.ViewState state) {
        setState(state, false);
    }

    public void setState(IStateView.ViewState state, Boolean updateUI) {
        // Ignored before onCreateView and after onDestroyView, when there is no manager.
        if (helper != null) {
            helper.setViewState(state, updateUI);
        }
    }

    @Override
    public void resetRefreshStatus() {
        if (helper != null) {
            helper.finishRefresh();
        }
    }

    /**
     * Default page style: no pull-to-refresh, no skin changes, a transparent root background and
     * eager loading. Subclasses override these.
     */
    @Override
    public boolean isRefreshEnable() {
        return false;
    }

    @Override
    public boolean supportChangeSkin() {
        return false;
    }

    @Override
    public int getRootViewBackgroundColorResId() {
        return android.R.color.transparent;
    }

    public boolean isLazyLoadEnable() {
        return false;
    }

    //------------------------------------------------------------------ visibility

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the fragment is resumed. isResumed() is then false, so
        // nothing is reported until onResume.
        updateVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility();
    }

    private void updateVisibility() {
        // All four conditions are needed. A resumed fragment can still be an unselected pager page
        // (hint false) or hidden by a transaction, and without a view there is nothing to show.
        // Swiping to a resumed page sets the hint to true and reports onVisible; pausing
        // afterwards reports onInvisible.
        boolean visible = isResumed() && getUserVisibleHint() && !isHidden() && getView() != null;
        // These callbacks often repeat the same result, so only transitions are reported and
        // onVisible runs once per appearance.
        if (visible == visibleToUser) return;
        visibleToUser = visible;
        if (visible) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    /**
     * Whether the page is now shown to the user: resumed, its pager page selected and not hidden.
     */
    public boolean isViewPagerFragmentVisible() {
        return visibleToUser;
    }

    /**
     * The page became visible to the user; the first time, lazy pages load their data.
     */
    public void onVisible() {
        // loaded limits the lazy load to once per view.
        if (isLazyLoadEnable() && !loaded) {
            loaded = true;
            onLoadData();
        }
    }

    public void onInvisible() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        helper = null;
        // Reset so that the next view's first appearance is reported and, for lazy pages, loads
        // data again.
        visibleToUser = false;
        loaded = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // BasePresenter.detach cancels the presenter's subscriptions and clears its view
        // reference.
        if (presenter != null) {
            presenter.detach();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
