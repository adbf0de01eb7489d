/*
 * Single no-argument callback fired when an action happens.
 */
package com.bs.trade.main.callback;

public interface ActionCallback {

    void onAction();

}
