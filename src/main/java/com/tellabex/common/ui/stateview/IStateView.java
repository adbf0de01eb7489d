/*
 * Contract for a view that switches among loading, error, empty, data and extra content views.
 */
package com.tellabex.common.ui.stateview;

import android.view.View;

public interface IStateView extends StateSetter {
    void onLoadData();

    View getLoadingView();

    View getErrorView();

    View getEmptyView();

    View getDataView();

    enum ViewState {
        LOADING, ERROR, EMPTY, SUCCESS,EXTRA
    }
}
