/*
 * Callbacks of a signing flow: progress first, then one of two outcomes.
 */
package com.bs.trade.ca.view;

/**
 * Protocol signing screen: progress while signing, then success or failure.
 */
public interface SignView {
    void showProgress();

    void onPdfSignOk();

    void onPdfSignError();
}
