/*
 * Base fragment for a single vertical RecyclerView list with pull-to-refresh and paged load-more,
 * driven by a presenter through the ListDataView callbacks. initLayout builds the list, its empty
 * and error state view, the divider and click forwarding. onLoadData resets paging to page 1, and
 * onLoadMoreRequested advances pageNo and asks the subclass for the next page. The isLoadMore flag
 * routes requestDataSuccess and requestDataError to either the load-more or the refresh handlers.
 * lastDataSize, the size of the latest page, decides whether more pages exist.
 */
package com.bs.trade.main;

import android.support.annotation.ColorRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.baseclass.ListDataView;
import com.tellabex.common.ui.stateview.IStateView;
import com.bs.trade.R;
import com.bs.trade.main.view.widget.PageStateView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qiniu.util.UIUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Collection;
import java.util.List;

public abstract class BaseSingleLoadMoreListFragment<T extends BasePresenter> extends BaseFragment<T> implements ListDataView, BaseQuickAdapter.RequestLoadMoreListener {

    public RecyclerView recyclerView;

    protected int pageNo = 1;
    protected int pageSize = 20;
    /**
     * Starts equal to pageSize so a load-more is allowed before any page size is known; afterwards
     * it holds the size of the most recent non-null page.
     */
    protected int lastDataSize = pageSize;
    public PageStateView pageStateView;
    private BaseQuickAdapter adapter;
    /**
     * True from a load-more request until its page arrives or a refresh starts; it routes
     * presenter results to the load-more handlers.
     */
    public boolean isLoadMore = false;

    @Override
    public void onLoadData() {
        super.onLoadData();
        // A refresh always restarts at page 1 and clears the load-more routing so its result
        // replaces the list.
        pageNo = 1;
        isLoadMore = false;
    }

    @Override
    public void initLayout(View rootView) {
        super.initLayout(rootView);
        // Inflated without a parent because the adapter hosts it as its empty view.
        pageStateView = (PageStateView) View.inflate(getContext(), R.layout.skin_pagestateview, null);
        pageStateView.setBackgroundResource(getStateViewBgColorRes());
        recyclerView = (RecyclerView) UIUtil.findViewById(rootView, R.id.rv_single);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = getAdapter();
        recyclerView.setAdapter(adapter);
        if (adapter != null) {
            // The state view becomes the adapter's empty view, which the adapter shows when its
            // data is empty.
            adapter.setEmptyView(pageStateView);
            if (isLoadMoreEnable()) {
                // The listener is registered only when the subclass allows load-more; otherwise
                // the adapter does not trigger onLoadMoreRequested.
                adapter.setOnLoadMoreListener(this, recyclerView);
            }
        }
        if (isRecyclerViewHasDivider()) {
            // The start inset is 17 dp unless noMarginLeft returns true; the divider color follows
            // supportChangeSkin, and a divider is also drawn under the last item.
            recyclerView.addItemDecoration(new LinearDividerDecoration
                    .Builder().setDividerColor(supportChangeSkin() ? R.color.ui_divider_assist : R.color.light_divider_assist).setShowLastDivider(true).setStartInset(noMarginLeft() ? 0 : 17)
                    .build());
        }
        // Forwards the four kinds of item and child clicks to the overridable hooks below, which
        // do nothing by default.
        recyclerView.addOnItemTouchListener(new com.chad.library.adapter.base.listener.SimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                onListItemClick(adapter, view, position);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                onListItemChildClick(adapter, view, position);
            }


            @Override
            public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                onListItemLongClick(adapter, view, position);
            }


            @Override
            public void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                onListItemChildLongClick(adapter, view, position);
            }
        });
    }

    protected void onListItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    protected void onListItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    protected void onListItemLongClick(BaseQuickAdapter adapter, View view, int position) {

    }

    protected void onListItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {

    }

    public abstract BaseQuickAdapter getAdapter();

    public boolean isLoadMoreEnable() {
        return true;
    }

    protected boolean noMarginLeft() {
        return false;
    }

    public boolean getIsLoadMore() {
        return isLoadMore;
    }

    /**
     * 页面状态
     */
    @Override
    public void setState(IStateView.ViewState viewState) {
        // LOADING both shows the spinner and starts a fresh load through onLoadData. ERROR makes
        // the state view tappable, EMPTY shows the empty text, and SUCCESS defers to the base
        // class.
        switch (viewState) {
            case LOADING:
                pageStateView.showLoading();
                onLoadData();
                break;
            case ERROR:
                pageStateView.hideLoading();
                pageStateView.setIcon(supportChangeSkin() ? R.drawable.ic_no_network : R.drawable.ic_no_network_light);
                pageStateView.setText(R.string.no_network_click_refresh);
                // Each ERROR state installs a new listener, and a tap re-enters LOADING, which
                // calls onLoadData again.
                pageStateView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setState(IStateView.ViewState.LOADING);
                    }
                });
                break;
            case EMPTY:
                pageStateView.hideLoading();
                if (isFullScreenFragment()) {
                    pageStateView.setIcon(supportChangeSkin() ? R.drawable.no_message_z : R.drawable.no_message_z);
                } else {
                    pageStateView.setIcon(supportChangeSkin() ? R.drawable.no_message_z : R.drawable.no_message_z);
                }
                pageStateView.setText(getEmptyText());

                break;
            case SUCCESS:
                pageStateView.hideLoading();
                super.setState(viewState);
                break;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_single_list;
    }

    @Override
    public boolean isStateNestedScrollEnable() {
        return false;
    }

    @Override
    public boolean isLazyLoadEnable() {
        return true;
    }

    protected abstract void onLoadMoreData();

    public boolean isRecyclerViewHasDivider() {
        return true;
    }

    @Override
    public void onLoadMoreRequested() {
        isLoadMore = true;
        // Without a presenter there is nothing to fetch, so the load-more spinner is only stopped.
        if (presenter == null) {
            adapter.loadMoreComplete();
            return;
        }

        // A page shorter than pageSize means there is no more data. For example, with pageSize 20
        // a last page of 13 ends the list, while a full page of 20 lets the next page be
        // requested.
        if (pageSize > lastDataSize) {
            adapter.loadMoreEnd();
            return;
        }

        // pageNo is advanced before the request so onLoadMoreData sees the page to fetch;
        // onLoadMoreDataError steps it back.
        pageNo++;
        onLoadMoreData();
    }

    @Override
    public void requestDataSuccess(List dataList) {
        // Routing relies on isLoadMore; the waiting indicator is dismissed only for refresh
        // results.
        if (getIsLoadMore()) {
            onLoadMoreDataSuccess(dataList);
        } else {
            dismissWaiting();
            onRefreshDataSuccess(dataList);
        }

    }

    @Override
    public void requestDataError(Throwable t) {
        if (getIsLoadMore()) {
            onLoadMoreDataError(t);
        } else {
            dismissWaiting();
            onRefreshDataError(t);
        }
    }

    @Override
    public void onRefreshDataSuccess(List dataList) {
        // The refresh indicator is finished before the list update, so it ends even if the update
        // below throws.
        getHelper().finishRefresh();
        try {
            if (dataList != null) {
                // A null list keeps the previous lastDataSize, while an empty list sets it to 0,
                // which blocks every later load-more because 20 > 0.
                lastDataSize = dataList.size();
            }
            if (dataList != null && !dataList.isEmpty()) {
                //有数据清除错误/空页面布局
                setState(IStateView.ViewState.SUCCESS);
                if (adapter != null) {
                    adapter.setNewData(dataList);
                    // A first page shorter than pageSize has no successor, so load-more ends at
                    // once.
                    if (dataList.size() < pageSize) {
                        adapter.loadMoreEnd();
                    }
                }
            } else {
                //无数据显示缺省页面布局
                setState(IStateView.ViewState.EMPTY);
                if (adapter != null) {
                    // Clearing the data lets the adapter show the empty state view.
                    adapter.setNewData((List) null);
                }
            }
        } catch (Exception e) {
            // Exceptions from the adapter or the state updates are posted to the crash reporter
            // and swallowed, so the fragment keeps running.
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public void onRefreshDataError(Throwable t) {
        getHelper().finishRefresh();
        try {
            // A failed refresh shows the empty state only when nothing is listed yet; items
            // already shown are kept.
            if (adapter != null && adapter.getData().isEmpty()) {
                setState(IStateView.ViewState.EMPTY);
                adapter.setNewData((List) null);
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    public void onLoadMoreDataSuccess(List data) {
        try {
            // Cleared first, so the next presenter result counts as a refresh unless another
            // load-more starts.
            isLoadMore = false;
            if (data != null) {
                lastDataSize = data.size();
            }

            if (adapter != null) {
                if (data == null || data.isEmpty()) {
                    // A null or empty page ends load-more; a null page also leaves lastDataSize
                    // unchanged.
                    adapter.loadMoreEnd();
                } else {
                    adapter.addData((Collection) data);
                    // A short page, say 7 of 20, is appended and marks the end; a full page leaves
                    // load-more open for the next scroll.
                    if (data.size() < pageSize) {
                        adapter.setEnableLoadMore(true);
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    public void onLoadMoreDataError(Throwable t) {
        try {
            // Undoes the increment made in onLoadMoreRequested; the guard keeps pageNo at 1 or
            // above.
            if (pageNo > 1) {
                pageNo--;
            }
            if (adapter != null) {
                // Ending the load-more without ending the list lets the user retry, and pageNo
                // is stepped back so the retry requests the same page.
                adapter.loadMoreComplete();
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public boolean supportChangeSkin() {
        return true;
    }


    @ColorRes
    @Override
    public int getStateViewBgColorRes() {
        return R.color.ui_bg_window;
    }

    @Override
    public int getRootViewBackgroundColorResId() {
        return R.color.ui_bg_window;
    }
}
