/*
 * Shows the paged list of stocks for one asset below a header row and opens the detail screen for
 * a tapped stock. Loading is handled by StockListPresenter2, which reports back through the
 * StockListView callbacks. Success, empty and error set the view state and replace or clear the
 * list. onLoadMore appends a page and onLoadMoreEnd stops paging. Paging uses the asset id of the
 * last loaded stock as its cursor.
 */
package com.bs.trade.quotation.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tellabex.common.ui.stateview.IStateView;
import com.bs.trade.R;
import com.bs.trade.main.BaseSingleListFragment;
import com.bs.trade.main.bean.StkBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.navigation.IndividualNavigator;
import com.bs.trade.quotation.presenter.StockListPresenter2;
import com.bs.trade.quotation.view.adapter.StockAdapter;
import com.bs.trade.quotation.view.StockListView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 成分股列表
 */

public class ConstituentStockFragment extends BaseSingleListFragment<StockListPresenter2> implements StockListView {

    private StockAdapter mAdapter;
    private String mAssetId;
    private MarketType mMarketType;
    private int mSecType;

    /**
     * Create the fragment through this factory, because initArguments reads the asset id, market
     * type and security type from these keys; a missing sec_type reads back as 0.
     */
    public static ConstituentStockFragment newInstance(String assertId, MarketType marketType, int secType) {
        ConstituentStockFragment fragment = new ConstituentStockFragment();
        Bundle bundle = new Bundle();
        bundle.putString("asset_id", assertId);
        bundle.putSerializable("market_type", marketType);
        bundle.putInt("sec_type", secType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds and stores the adapter that every presenter callback writes into, so it must exist
     * before any result arrives.
     */
    @Override
    public BaseQuickAdapter getAdapter() {
        mAdapter = new StockAdapter();
        mAdapter.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.quotation_list_rv_title, null, false), 0, LinearLayout.VERTICAL);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StkBean stkBean = (StkBean) mAdapter.getItem(position);
                IndividualNavigator.openIndividualDetail(getActivity(), stkBean.getAssetId(),
                        stkBean.getStkName(), stkBean.getStype());
            }
        });

        // Load more sends the asset id of the last loaded stock as the cursor, so it expects at
        // least one loaded item.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                String lastAssetId = ((StkBean) mAdapter.getItem(mAdapter.getData().size() - 1)).getAssetId();
                presenter.loadStocks(mMarketType, mSecType, mAssetId, lastAssetId);
            }
        }, recyclerView);

        return mAdapter;
    }

    @Override
    public void initLayout(View root) {
        super.initLayout(root);
        initArguments();

    }

    private void initArguments() {
        mAssetId = getArguments().getString("asset_id");
        mMarketType = (MarketType) getArguments().getSerializable("market_type");
        mSecType = getArguments().getInt("sec_type");
    }


    @Override
    public void onLoadData() {
        if (presenter != null) {
            presenter.loadStocks(mMarketType, mSecType, mAssetId, "");
        }
    }

    @Override
    public void onStkSuccess(List<StkBean> stkList) {
        setState(IStateView.ViewState.SUCCESS);
        mAdapter.setNewData(stkList);
    }

    @Override
    public void onStkEmpty() {
        setState(IStateView.ViewState.EMPTY);
        // Passing null clears the list so that old stocks are not shown under the empty or error
        // state.
        mAdapter.setNewData(null);
    }

    @Override
    public void onStkError() {
        setState(IStateView.ViewState.ERROR);
        mAdapter.setNewData(null);
    }

    @Override
    public void onLoadMore(List<StkBean> stkBeans) {
        // Appends the next page and enables the footer again for another request.
        mAdapter.addData(stkBeans);
        mAdapter.loadMoreComplete();
    }

    @Override
    public void onLoadMoreEnd() {
        mAdapter.loadMoreEnd();
    }

    /**
     * Reloads from the first page only when both this fragment and its parent are visible, so
     * hidden pages skip the request.
     */
    public void onRefresh() {
        if (isFragmentVisible() && isParentFragmentVisible(ConstituentStockFragment.this)) {
            onLoadData();
        }
    }

    @Override
    public CharSequence getEmptyText() {
        return getString(R.string.stk_blank_tip);
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Override
    public boolean supportChangeSkin() {
        return true;
    }
}
