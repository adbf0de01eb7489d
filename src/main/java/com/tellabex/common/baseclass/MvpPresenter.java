/*
 * Contract of attach, detach and unsubscribe, implemented by BasePresenter.
 */
package com.tellabex.common.baseclass;

/**
 * Presenter contract: bound to one view, released with everything it started.
 */
public interface MvpPresenter<V> {
    void attach(V view);

    void detach();

    void unsubscribe();
}
