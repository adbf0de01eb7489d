/*
 * Shows the latest news for one asset as a list with load-more, and a tap opens
 * AdvancedWebActivity with the article's URL, title and logo. Stock type, market type and asset id
 * arrive as arguments and are read in initLayout. Every request passes all three to the
 * presenter's loadNews with a paging key: the empty string for a fresh load, or the last shown
 * article's id for the next page. The presenter answers through the NewsListView2 callbacks, which
 * set the state view and then replace or extend the adapter's data.
 */
package com.bs.trade.quotation.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.tellabex.common.ui.stateview.IStateView;
import com.bs.trade.R;
import com.bs.trade.main.BaseSingleListFragment;
import com.bs.trade.main.bean.InformationBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.view.activity.AdvancedWebActivity;
import com.bs.trade.quotation.presenter.NewsPresenter;
import com.bs.trade.quotation.view.NewsListView2;
import com.bs.trade.quotation.view.adapter.InformationAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 行情模块，个股最新讯息
 */
public class NewsInQuotationFragment extends BaseSingleListFragment<NewsPresenter> implements NewsListView2 {

	private static final String KEY_STOCK_TYPE = "STOCK_TYPE";

	private int mStockType;
	private InformationAdapter mAdapter;
	private MarketType mMarketType;
	private String mAssetId;

	public static NewsInQuotationFragment newInstance(int stockType, MarketType marketType, String assetId) {
		NewsInQuotationFragment fragment = new NewsInQuotationFragment();
		Bundle bundle = new Bundle();
		// The stock type is stored as a boxed Integer through putSerializable, and getInt in
		// initArgs still reads it back as an int.
		bundle.putSerializable(KEY_STOCK_TYPE, stockType);
		bundle.putSerializable("market_type", marketType);
		bundle.putString("asset_id", assetId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public int getStateViewBgColorRes() {
		return R.color.transparent;
	}

	@Override
	public CharSequence getEmptyText() {
		return getString(R.string.empty_default);
	}

	@Override
	public void initLayout(View view) {
		super.initLayout(view);
		initArgs();
	}

	private void initArgs() {
		mStockType = getArguments().getInt(KEY_STOCK_TYPE);
		mMarketType = (MarketType) getArguments().getSerializable("market_type");
		mAssetId = getArguments().getString("asset_id");
	}

	@Override
	public BaseQuickAdapter getAdapter() {
		// Each call makes a new adapter and reassigns mAdapter, so the listeners read whichever
		// adapter this method returned last.
		mAdapter = new InformationAdapter();
		mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				InformationBean bean = (InformationBean) mAdapter.getData().get(position);
				AdvancedWebActivity.startActivity(getActivity(), ResUtils.getString2(R.string.news_detail), bean.getUrl(), bean.getTitle(), bean.getLogoUrl());
			}
		});
		mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				if (presenter==null){
					return;
				}
				// The next request is keyed on the artId of the last row now shown.
				presenter.loadNews(mStockType, mMarketType, mAssetId, ((InformationBean) mAdapter.getData().get(mAdapter.getData().size() - 1)).getArtId());
			}
		}, recyclerView);
		return mAdapter;
	}

	@Override
	public void onLoadData() {
		if (presenter==null){
			return;
		}
		presenter.loadNews(mStockType, mMarketType, mAssetId, "");
	}

	/**
	 * Reloads only while both this fragment and its parent are visible; a hidden page skips the
	 * request.
	 */
	public void onRefresh() {
		if (isFragmentVisible() && isParentFragmentVisible(NewsInQuotationFragment.this)) {
			if (presenter==null){
				return;
			}
			presenter.loadNews(mStockType, mMarketType, mAssetId, "");
		}
	}

	@Override
	public void onNewsSuccess(List<InformationBean> list) {
		setState(IStateView.ViewState.SUCCESS);
		mAdapter.setNewData(list);
	}

	/**
	 * Empty and error replies both clear the list, so old rows do not stay behind the empty or
	 * error state.
	 */
	@Override
	public void onNewsEmpty() {
		setState(IStateView.ViewState.EMPTY);
		mAdapter.setNewData(null);
	}

	@Override
	public void onNewsError() {
		setState(IStateView.ViewState.ERROR);
		mAdapter.setNewData(null);
	}

	@Override
	public void onLoadMore(List<InformationBean> list) {
		mAdapter.addData(list);
		mAdapter.loadMoreComplete();
	}

	@Override
	public void onLoadMoreEnd() {
		mAdapter.loadMoreEnd();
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
