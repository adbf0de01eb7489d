/*
 * Base fragment that ties subscription hooks to visibility: onSubscribe runs when the fragment
 * becomes visible and onUnSubscribe when it becomes invisible, both only while enableAutoSubscribe
 * returns true. It registers for the event bus, and on each ToggleState event, delivered on the
 * main thread, it subscribes again if this fragment and its parent are both visible.
 */
package com.bs.trade.main;

import com.tellabex.common.baseclass.BasePresenter;
import com.bs.trade.main.event.ToggleState;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 事件订阅
 */
public class SubscribeBaseFragment<T extends BasePresenter> extends BaseFragment<T> {
    public boolean enableAutoSubscribe() {
        return true;
    }

    public void onSubscribe() {
    }

    public void onUnSubscribe() {
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (enableAutoSubscribe()) {
            onSubscribe();
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        if (enableAutoSubscribe()) {
            onUnSubscribe();
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * No presenter by default; a subclass that needs one overrides this.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ToggleState state) {
        if (isFragmentVisible() && isParentFragmentVisible(this)) {
            if (enableAutoSubscribe()) {
                onSubscribe();
            }
        }
    }
}
