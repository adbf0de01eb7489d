/*
 * Shows a paged list of bonus entries. The base list fragment gets its adapter from getAdapter,
 * and initLayout then attaches a load-more listener that asks the presenter for the next page.
 * onLoadData requests the first page, and the presenter's results come back through the
 * FinancialBonusView callbacks, which set the page state or feed rows and paging status to the
 * adapter.
 */
package com.bs.trade.financial.view.fragment;

import android.view.View;

import com.tellabex.common.ui.stateview.IStateView;
import com.bs.trade.financial.model.bean.FinancialBonus;
import com.bs.trade.financial.presenter.FinancialBonusPresenter;
import com.bs.trade.financial.view.FinancialBonusView;
import com.bs.trade.financial.view.adapter.FinancialBonusAdapter;
import com.bs.trade.main.BaseSingleListFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Collection;
import java.util.List;

/**
 * 红利列表Fragment
 */
public class FinancialBonusListFragment extends BaseSingleListFragment<FinancialBonusPresenter>
        implements FinancialBonusView {

    private FinancialBonusAdapter mAdapter;

    public static FinancialBonusListFragment newInstance() {
        return new FinancialBonusListFragment();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // The adapter starts with a null list and is stored in mAdapter, because initLayout and
        // every callback below read it and so rely on this method having run first.
        mAdapter = new FinancialBonusAdapter(null);
        return mAdapter;
    }

    @Override
    public void initLayout(View view) {
        super.initLayout(view);

        // 加载更多
        mAdapter.a(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void a() {
                // The null check skips paging when no presenter is attached.
                if (presenter != null) {
                    presenter.loadMoreBonus(getContext());
                }
            }
        }, recyclerView);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();

        presenter.loadBonusList(getContext());
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Override
    public void onBonusList(List<FinancialBonus> list) {
        // The page state becomes SUCCESS before the rows are handed to the adapter.
        setState(IStateView.ViewState.SUCCESS);

        mAdapter.a(list);
    }

    @Override
    public void onBonusListEmpty() {
        setState(IStateView.ViewState.EMPTY);

        // The null list matches the null list the adapter starts with in getAdapter.
        mAdapter.a((List) null);
    }

    @Override
    public void onBonusListError(Throwable t) {
        // Only the page state changes here, so the adapter keeps the rows it already holds.
        setState(IStateView.ViewState.ERROR);
    }

    @Override
    public void onNoMoreBonus() {
        mAdapter.l();
    }

    @Override
    public void onMoreBonus(List<FinancialBonus> list) {
        // The cast to Collection selects a different overload of a than the List call in
        // onBonusList, so a further page goes through its own path.
        mAdapter.a((Collection) list);

        mAdapter.m();
    }

    @Override
    public void onMoreBonusError(Throwable t) {
        mAdapter.n();
    }
}
