/*
 * Shows a paged list of position revenue for one private fund, built on a base list fragment that
 * supports loading more pages. newInstance puts the fund id and balance id into the arguments, and
 * initLayout reads them back once the base layout is set up. getAdapter creates the adapter and
 * keeps it. The first load and every load-more both ask the presenter for the current pageNo,
 * keyed by the balance id.
 */
package com.bs.trade.financial.view.fragment.privatefund;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bs.trade.R;
import com.bs.trade.financial.presenter.PositionRevenuePresenter;
import com.bs.trade.financial.view.adapter.PositionRevenueAdapter;
import com.bs.trade.main.BaseSingleLoadMoreListFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * 私募基金持仓收益列表
 */
public class PositionRevenueFragment extends BaseSingleLoadMoreListFragment<PositionRevenuePresenter> {
    @BindView(R.id.rv_single)
    ImageView rvSingle;
    PositionRevenueAdapter mAdapter;
    String mFundId;
    String mBalanceId;

    /**
     * The argument keys written here must match the ones initLayout reads back.
     */
    public static PositionRevenueFragment newInstance(String fundId, String balanceId) {
        PositionRevenueFragment instance = new PositionRevenueFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fund_id", fundId);
        bundle.putString("balance_id", balanceId);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void initLayout(View rootView) {
        super.initLayout(rootView);
        // This expects the fragment to have been created through newInstance, because getArguments
        // would be null otherwise.
        mFundId = getArguments().getString("fund_id");
        mBalanceId = getArguments().getString("balance_id");
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        mAdapter = new PositionRevenueAdapter();
        return mAdapter;
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // If there is no presenter, no request is made.
        if (null != presenter) {
            presenter.loadRevenue(getActivity(), pageNo, mBalanceId);
        }
    }

    @Override
    protected void onLoadMoreData() {
        // This issues the same request as onLoadData, but without calling the base method first.
        if (null != presenter) {
            presenter.loadRevenue(getActivity(), pageNo, mBalanceId);
        }
    }

    @Override
    public int getRootViewBackgroundColorResId() {
        return R.color.ui_bg_window;
    }

    @Override
    public boolean supportChangeSkin() {
        return true;
    }
}
