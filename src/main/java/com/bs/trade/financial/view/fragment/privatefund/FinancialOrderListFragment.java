/*
 * Paged list of fund orders on the shared load-more list fragment, configured by the arguments
 * written in newInstance: refresh support, fund id, balance id, order type and the full-screen
 * flag. initLayout copies the ids and order type into fields, and FinancialOrderPresenter loads
 * the page given by pageNo for the first load, load-more and IntPair update events. Counter events
 * scroll to the top depending on which ids are set, and LoginEvent types 102 and 101 clear or
 * reload the list.
 */
package com.bs.trade.financial.view.fragment.privatefund;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tellabex.common.ui.stateview.IStateView;
import com.bs.trade.R;
import com.bs.trade.financial.helper.event.Counter;
import com.bs.trade.financial.helper.event.IntPair;
import com.bs.trade.financial.presenter.FinancialOrderPresenter;
import com.bs.trade.financial.view.adapter.FinancialOrderAdapter;
import com.bs.trade.main.BaseSingleLoadMoreListFragment;
import com.bs.trade.main.event.LoginEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基金 订单列表
 */
public class FinancialOrderListFragment extends BaseSingleLoadMoreListFragment<FinancialOrderPresenter> {

    public static final String EXTRA_ORDER_TYPE = "order_type";
    public static final String EXTRA_REFRESH = "support_refresh";
    private static final String EXTRA_IS_FULL_SCREEN_FRAGMENT = "isFullScreenFragment";

    private FinancialOrderAdapter mAdapter;
    private String mOrderType;
    /**
     * Set from arguments in initLayout; onScrollToTopEvent uses these with mOrderType to decide
     * whether a Counter event applies to this list.
     */
    private String mFundId;
    private String mBalanceId;

    /**
     * @param supportRefresh 是否支持下啦刷新
     * @param activateFundId fundId
     * @param mBalanceId     balanceId
     * @param orderType      订单类型
     * @param isFullScreen   是否是全屏的
     * @return 订单列表fragment
     */
    public static FinancialOrderListFragment newInstance(boolean supportRefresh, String activateFundId, String mBalanceId, String orderType, boolean isFullScreen) {

        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_REFRESH, supportRefresh);
        bundle.putString(EXTRA_ORDER_TYPE, orderType);
        // These two keys are literals, and initLayout reads the same strings back.
        bundle.putString("fund_id", activateFundId);
        bundle.putString("balance_id", mBalanceId);
        bundle.putBoolean(EXTRA_IS_FULL_SCREEN_FRAGMENT, isFullScreen);
        FinancialOrderListFragment fragment = new FinancialOrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isRefreshEnable() {
        Bundle bundle = getArguments();
        // Without arguments, pull-to-refresh is off.
        return bundle != null && bundle.getBoolean(EXTRA_REFRESH, false);

    }

    @Override
    public BaseQuickAdapter getAdapter() {
        mAdapter = new FinancialOrderAdapter(null);
        return mAdapter;
    }

    @Override
    public boolean supportChangeSkin() {
        return true;
    }

    @Override
    public int getRootViewBackgroundColorResId() {
        Bundle bundle = getArguments();
        // Lists with refresh get the content background; others are transparent.
        if (bundle != null && bundle.getBoolean(EXTRA_REFRESH, false)) {
            //带刷新的默认有底色
            return R.color.ui_bg_content;
        }
        return R.color.transparent;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean isFullScreenFragment() {
        return this.getArguments().getBoolean(EXTRA_IS_FULL_SCREEN_FRAGMENT, false);
    }

    @Override
    public void initLayout(View rootView) {
        super.initLayout(rootView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives null, which the TextUtils.isEmpty checks treat as empty.
            mFundId = bundle.getString("fund_id", null);
            mOrderType = bundle.getString(EXTRA_ORDER_TYPE, null);
            mBalanceId = bundle.getString("balance_id", null);
        }
        // The base page-state view becomes the adapter's empty view, so it is shown inside the
        // list when there are no rows.
        mAdapter.setEmptyView(pageStateView);
    }


    @Override
    public void onLoadData() {
        super.onLoadData();
        if (presenter != null) {
            presenter.loadFinancialOrder(getContext(), pageNo);
        }
    }

    @Override
    protected void onLoadMoreData() {
        if (presenter != null) {
            presenter.loadFinancialOrder(getContext(), pageNo);
        }
    }

    @Override
    public CharSequence getEmptyText() {
        // Only the exact string CREATE,CONFIRMING,ACCEPT selects the in-progress empty text; any
        // other type, including null, uses the general order text.
        return getString(TextUtils.equals(mOrderType, "CREATE,CONFIRMING,ACCEPT") ? R.string.empty_financial_ordering : R.string.empty_financial_order);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollToTopEvent(Counter counter) {
        if (recyclerView != null) {
            // Count 1 scrolls a list that has both a fund id and a balance id; count 0 scrolls
            // only a list with no fund id, order type or balance id. For example, a list with a
            // fund id but no balance id ignores both counts.
            if (counter.count == 1 && !TextUtils.isEmpty(mFundId) && !TextUtils.isEmpty(mBalanceId)) {
                recyclerView.scrollToPosition(0);
            } else if (counter.count == 0 && TextUtils.isEmpty(mFundId) && (TextUtils.isEmpty(mOrderType)) && TextUtils.isEmpty(mBalanceId)) {
                recyclerView.scrollToPosition(0);
            }
        }
    }

    /**
     * 更新订单列表事件
     *
     * @param pair 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderListUpdateEvent(IntPair pair) {
        if (presenter != null) {
            // Any IntPair reloads the current pageNo, whatever its values.
            presenter.loadFinancialOrder(getContext(), pageNo);
        }
    }

    /**
     * 登入事件
     *
     * @param loginEvent 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        if (loginEvent.getType() == 102) {
            // Type 102 shows the empty state and drops the rows so the previous data is not left
            // visible; type 101 reloads through onLoadData.
            setState(IStateView.ViewState.EMPTY);
            if (mAdapter != null) {
                //避免数据残留
                mAdapter.setNewData((List) null);
            }
        } else if (loginEvent.getType() == 101) {
            onLoadData();
        }
    }
}
