/*
 * Lists the user's private fund positions page by page inside FinancialPositionFragment's
 * container. The presenter's loadPosition serves both the first and later pages, and tapping a row
 * opens a detail screen. It also listens on the bus: a Counter with count 2 scrolls the list to
 * the top, and login events either empty the list or reload it.
 */
package com.bs.trade.financial.view.fragment.privatefund;

import android.view.View;

import com.tellabex.common.app.ApplicationHolder;
import com.tellabex.common.ui.stateview.IStateView;
import com.tellabex.common.utils.DensityUtils;
import com.bs.trade.R;
import com.bs.trade.financial.helper.event.Counter;
import com.bs.trade.financial.model.bean.FinancialPosition;
import com.bs.trade.financial.presenter.FinancialPositionPresenter;
import com.bs.trade.financial.view.activity.privatefund.FinancialPositionDetailActivity;
import com.bs.trade.financial.view.adapter.FinancialPositionAdapter;
import com.bs.trade.main.BaseSingleLoadMoreListFragment;
import com.bs.trade.main.event.LoginEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FinancialPositionListFragment extends BaseSingleLoadMoreListFragment<FinancialPositionPresenter> {
    /**
     * Created in getAdapter with null data and kept so the click and login handlers reach the same
     * adapter the base list uses.
     */
    private FinancialPositionAdapter mAdapter;

    public static FinancialPositionListFragment newInstance() {
        return new FinancialPositionListFragment();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        mAdapter = new FinancialPositionAdapter(null);
        return mAdapter;
    }

    @Override
    public void initLayout(View rootView) {
        super.initLayout(rootView);
        // Keeps the list at least 150 dp tall even with few or no rows, and turns off nested
        // scrolling so the list does not run its own nested scroll inside the parent page.
        recyclerView.setMinimumHeight(DensityUtils.dp2px(ApplicationHolder.getApplication(), 150f));
        recyclerView.setNestedScrollingEnabled(false);

    }

    @Override
    public void onLoadData() {
        // The base class does its part first; then the presenter loads page pageNo, the same call
        // onLoadMoreData makes for later pages.
        super.onLoadData();

        if (presenter != null){
            presenter.loadPosition(getContext(), pageNo);
        }
    }

    @Override
    protected void onLoadMoreData() {
        if (presenter != null){
            presenter.loadPosition(getContext(), pageNo);
        }
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Override
    public boolean supportChangeSkin() {
        return true;
    }

    @Override
    public boolean isRecyclerViewHasDivider() {
        return false;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is checked against the adapter's count and the row is read from mAdapter; a
        // null row is ignored, otherwise its fundId and id open the detail screen.
        if (position < adapter.getItemCount()){
            FinancialPosition.DataBean itemData = (FinancialPosition.DataBean) mAdapter.getItem(position);
            if (itemData != null){
                FinancialPositionDetailActivity.startActivity(getActivity(), itemData.fundId, itemData.id);
            }
        }
    }

    @Override
    public CharSequence getEmptyText() {
        return getString(R.string.empty_financial_position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollToTopEvent(Counter counter) {
        // Only a Counter whose count is 2 scrolls, and only while the list view exists.
        if (recyclerView != null && counter.count == 2) {
            recyclerView.scrollToPosition(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Type 102 shows the empty state and clears the rows, type 101 reloads, and any other type
        // is ignored.
        if (event.getType() == 102) {
            setState(IStateView.ViewState.EMPTY);
            if (mAdapter != null){
                mAdapter.setNewData((List) null);
            }
        } else if (event.getType() == 101){
            onLoadData();
        }
    }
}
