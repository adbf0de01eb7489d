/*
 * Stores the view passed to attach and collects Rx subscriptions into one composite, so that
 * detach or unsubscribe cancels them all at once. unsubscribe drops the composite, and
 * addSubscription creates a new one on demand, so the presenter can start work again afterwards.
 */
package com.tellabex.common.baseclass;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the attached view and the subscriptions started for it, which are cancelled together.
 */
public class BasePresenter<V> implements MvpPresenter<V> {
    protected V view;
    private CompositeSubscription subscriptions;

    @Override
    public void attach(V view) {
        this.view = view;
    }

    /**
     * Cancels the running requests and drops the view.
     */
    @Override
    public void detach() {
        unsubscribe();
        // After detach, getMView returns null, so callbacks that arrive later must check it.
        view = null;
    }

    public V getMView() {
        return view;
    }

    public void addSubscription(Subscription subscription) {
        // A null subscription is ignored.
        if (subscription == null) return;
        // A container once unsubscribed would cancel anything added later, so a new one is made.
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    @Override
    public void unsubscribe() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            // Clearing the reference makes the next addSubscription create a fresh container.
            subscriptions = null;
        }
    }
}
