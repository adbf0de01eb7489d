// Stand-in for RecyclerRefreshLayout (not served by Maven Central): only the members this app calls.
package com.dinuscxj.refresh;

public interface IRefreshStatus {
    void reset();

    void refreshing();

    void pullToRefresh();

    void releaseToRefresh();

    /** pullProgress is the pulled distance over the refresh distance. */
    void pullProgress(float pullDistance, float pullProgress);
}
