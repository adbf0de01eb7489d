package com.bs.trade.main.view.fragment;

import android.view.View;

import com.tellabex.common.baseclass.BasePresenter;
import com.bs.trade.main.BaseFragment;

/**
 * Fragment that loads its data the first time it becomes visible after its layout is built, and
 * again on each later showing when isForceUpdate() is true.
 */
public abstract class BaseLazyFragment<T extends BasePresenter> extends BaseFragment<T> {
    private boolean layoutReady;
    private boolean dataLoaded;

    /**
     * Loads the page's data.
     */
    public abstract void fetchData();

    /**
     * Whether every showing reloads the data.
     */
    public boolean isForceUpdate() {
        return false;
    }

    @Override
    public void initLayout(View view) {
        super.initLayout(view);
        layoutReady = true;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (layoutReady && (!dataLoaded || isForceUpdate())) {
            dataLoaded = true;
            fetchData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        layoutReady = false;
        dataLoaded = false;
    }
}
