/*
 * Shows the user's public-fund positions in an embedded list, not a full-screen page, and loads
 * them through FundPublicPositionPresenter with a page size of 100. A load starts from
 * onLoadListData, which resets to page 1, or from load-more, which asks for the current page.
 * EventBus events on the main thread can also trigger work: a LoginEvent with code 101 reloads,
 * code 102 clears the rows and shows the empty state, and every RefreshEvent reloads. A Counter
 * event with count 2 scrolls back to the top, and tapping a row opens the detail screen for that
 * position's product.
 */
package com.bs.trade.financial.view.fragment.publicfund;

import android.view.View;

import com.tellabex.common.ui.stateview.IStateView;
import com.tellabex.common.utils.DensityUtils;
import com.tellabex.common.app.ApplicationHolder;
import com.bs.trade.R;
import com.bs.trade.financial.presenter.FundPublicPositionPresenter;
import com.bs.trade.financial.helper.event.Counter;
import com.bs.trade.financial.model.bean.FundPublicPosition;
import com.bs.trade.financial.view.adapter.FundPublicPositionAdapter;
import com.bs.trade.financial.view.activity.publicfund.FundPublicPositionDetailActivity;
import com.bs.trade.main.BaseSingleLoadMoreListFragment;
import com.bs.trade.main.event.LoginEvent;
import com.bs.trade.main.event.RefreshEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 公募持仓列表
 */

public class FundPublicPositionListFragment extends BaseSingleLoadMoreListFragment<FundPublicPositionPresenter> {

    /**
     * Assigned in getAdapter so the click handler and the logout branch can reach the typed
     * adapter.
     */
    private FundPublicPositionAdapter mAdapter;

    public static FundPublicPositionListFragment newInstance() {
        return new FundPublicPositionListFragment();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Created with no rows; data arrives later from the load flow.
        mAdapter = new FundPublicPositionAdapter(null);
        return mAdapter;
    }

    @Override
    public void initLayout(View view) {
        super.initLayout(view);
        // Set after super.initLayout so it overrides any page size set during the base setup; each
        // request asks for up to 100 positions.
        pageSize = 100;
        // 150dp is converted to pixels so the list keeps some height even when it has no rows.
        recyclerView.setMinimumHeight(DensityUtils.dp2px(ApplicationHolder.getApplication(), 150.0F));
        // Nested scrolling is off so that an enclosing scroll container handles scrolling instead
        // of this list.
        recyclerView.setNestedScrollingEnabled(false);
    }

    /**
     * Resets paging state so the request always fetches from the first page; a null presenter
     * means nothing is requested.
     */
    public void onLoadListData() {
        pageNo = 1;
        isLoadMore = false;
        if (presenter != null) {
            presenter.loadPublicPosition(getContext(), pageNo, pageSize);
        }
    }

    @Override
    protected void onLoadMoreData() {
        // Requests the current pageNo; nothing in this class advances it, so moving to the next
        // page is left to the base class.
        if (presenter != null) {
            presenter.loadPublicPosition(getContext(), pageNo, pageSize);
        }
    }

    @Override
    public boolean isRecyclerViewHasDivider() {
        return false;
    }

    @Override
    protected void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores positions beyond the adapter's current item count, such as a tap that arrives
        // after the data changed.
        if (position < adapter.getItemCount()) {
            // Reads through mAdapter rather than the adapter parameter and casts to the position
            // bean.
            FundPublicPosition.DataBean data = (FundPublicPosition.DataBean) mAdapter.getItem(position);
            if (data != null) {
                // The product id is passed for both arguments of startActivity.
                FundPublicPositionDetailActivity.startActivity(getActivity(), data.getProductId(), data.getProductId());
            }
        }
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Override
    public CharSequence getEmptyText() {
        return getString(R.string.empty_financial_position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollToTopEvent(Counter counter) {
        // Only a count of 2 scrolls; any other count is ignored, and so is the event when
        // recyclerView does not exist yet.
        int code = counter.count;
        if (recyclerView != null) {
            if (code == 2) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Code 102 empties the list by giving the adapter null data, and code 101 reloads; other
        // codes do nothing.
        if (event.getCode() == 102) {
            setState(IStateView.ViewState.EMPTY);
            if(mAdapter != null){
                mAdapter.setNewData((List) null);
            }
        } else if (event.getCode() == 101) {
            onLoadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        // Every RefreshEvent causes a full reload, whatever the event carries.
        onLoadData();
    }

    @Override
    public boolean supportChangeSkin() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        // Returning true opts this fragment into the bus, which the @Subscribe handlers above
        // depend on.
        return true;
    }
}
