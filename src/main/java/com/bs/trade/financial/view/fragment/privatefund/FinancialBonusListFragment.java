/*
 * Shows a paged list of fund dividend records on top of the shared load-more list fragment, with
 * FinancialBonusPresenter fetching the page given by pageNo for both the first load and load-more.
 * Two main-thread EventBus handlers adjust it: a Counter with count 2 scrolls the list to the top,
 * and a LoginEvent of type 102 clears the rows and shows the empty state while type 101 reloads.
 */
package com.bs.trade.financial.view.fragment.privatefund;

import android.view.View;

import com.tellabex.common.ui.stateview.IStateView;
import com.bs.trade.R;
import com.bs.trade.financial.helper.event.Counter;
import com.bs.trade.financial.presenter.FinancialBonusPresenter;
import com.bs.trade.financial.view.adapter.FinancialBonusAdapter;
import com.bs.trade.main.BaseSingleLoadMoreListFragment;
import com.bs.trade.main.event.LoginEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 基金 分红记录
 *
 */
public class FinancialBonusListFragment extends BaseSingleLoadMoreListFragment<FinancialBonusPresenter> {

    private FinancialBonusAdapter mAdapter;

    public static FinancialBonusListFragment newInstance(){
        return new FinancialBonusListFragment();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // The adapter is kept in mAdapter so onLoginEvent can clear its rows later.
        mAdapter = new FinancialBonusAdapter();
        return mAdapter;
    }

    @Override
    public void initLayout(View rootView) {
        super.initLayout(rootView);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // When presenter is null the first fetch is skipped, and the state set by the base
        // onLoadData stays as it is.
        if(presenter != null){
            presenter.fetchBonus(getContext(), pageNo);
        }
    }

    @Override
    public void onLoadMoreData() {
        presenter.fetchBonus(getContext(), pageNo);
    }

    @Override
    public boolean supportChangeSkin() {
        return true;
    }

    @Override
    public CharSequence getEmptyText() {
        return getString(R.string.empty_financial_bonus);
    }

    @Override
    public boolean isRefreshEnable() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollToTopEvent(Counter counter){
        // Only count 2 scrolls this list; the order list fragment reacts to counts 0 and 1
        // instead.
        if(recyclerView != null  && counter.count == 2){
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * 登入事件
     * @param loginEvent 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent){
        if(loginEvent.getType() == 102){
            // Type 102 shows the empty state and drops the adapter's rows so the previous data is
            // not left visible; type 101 goes through onLoadData for a new fetch.
            setState(IStateView.ViewState.EMPTY);
            if(mAdapter != null){
                //避免数据残留
                mAdapter.setNewData((List) null);
            }
        } else if(loginEvent.getType() == 101){
            onLoadData();
        }
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

}
