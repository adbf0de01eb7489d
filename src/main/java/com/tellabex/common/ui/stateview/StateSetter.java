/*
 * Single-method callback that switches a state view to a given ViewState.
 */
package com.tellabex.common.ui.stateview;

public interface StateSetter {
    void setState(IStateView.ViewState state);
}
