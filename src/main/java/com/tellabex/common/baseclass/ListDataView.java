/*
 * Paired success and error callbacks for refreshing and for requesting list data, on top of
 * LoadingView's waiting and state methods.
 */
package com.tellabex.common.baseclass;

import java.util.List;

public interface ListDataView extends LoadingView {

    void onRefreshDataSuccess(List data);

    void onRefreshDataError(Throwable e);

    void requestDataSuccess(List data);

    void requestDataError(Throwable e);

}
