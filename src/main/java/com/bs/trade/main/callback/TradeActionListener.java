/*
 * Three hooks: onResult passes two action strings, while onCancel and onConfirm take no arguments.
 */
package com.bs.trade.main.callback;

public interface TradeActionListener {

    void onResult(String action, String bsAction);

    void onCancel();

    void onConfirm();
}
