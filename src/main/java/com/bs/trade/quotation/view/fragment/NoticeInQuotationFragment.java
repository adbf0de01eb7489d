/*
 * Shows a paged list of trading notices for one market and asset. newInstance stores both values
 * in the arguments, initLayout reads them back, and onLoadData asks NoticePresenter for the first
 * page. The presenter answers through the NoticeListView callbacks, which switch the state view
 * and either replace or append the adapter's data. Load-more requests pass the article id of the
 * last shown item as the cursor. A tapped item opens either a PDF viewer or a web page, depending
 * on its URL.
 */
package com.bs.trade.quotation.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.tellabex.common.ui.stateview.IStateView;
import com.bs.trade.R;
import com.bs.trade.main.BaseSingleListFragment;
import com.bs.trade.main.bean.InformationBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.view.activity.AdvancedWebActivity;
import com.bs.trade.main.view.activity.SharePdfActivity;
import com.bs.trade.quotation.presenter.NoticePresenter;
import com.bs.trade.quotation.view.NoticeListView;
import com.bs.trade.quotation.view.adapter.InformationAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Collection;
import java.util.List;

/**
 * Description:交易公告
 */
public class NoticeInQuotationFragment extends BaseSingleListFragment<NoticePresenter> implements NoticeListView {

    private String mAssetId;
    private MarketType mMarketType;

    private InformationAdapter mAdapter;

    @Override
    public CharSequence getEmptyText() {
        return getString(R.string.empty_default);
    }

    /**
     * The keys "market_type" and "asset_id" must match the ones read back in initArgs.
     */
    public static NoticeInQuotationFragment newInstance(MarketType marketType, String asset) {
        NoticeInQuotationFragment noticeFragment = new NoticeInQuotationFragment();
        Bundle args = new Bundle();
        args.putSerializable("market_type", marketType);
        args.putString("asset_id", asset);
        noticeFragment.setArguments(args);
        return noticeFragment;
    }

    @Override
    public int getStateViewBgColorRes() {
        return R.color.transparent;
    }

    @Override
    public boolean supportChangeSkin() {
        return true;
    }

    @Override
    public boolean isFullScreenFragment() {
        return false;
    }

    @Override
    public void initLayout(View view) {
        super.initLayout(view);
        initArgs();
    }

    /**
     * Runs from initLayout, so both fields are set before any load request that uses them; it
     * relies on the arguments set by newInstance.
     */
    private void initArgs() {
        mMarketType = (MarketType) getArguments().getSerializable("market_type");
        mAssetId = getArguments().getString("asset_id");
    }

    @Override
    public BaseQuickAdapter getAdapter() {

        // The adapter is kept in mAdapter because every presenter callback and both listeners
        // below act on it.
        mAdapter = new InformationAdapter();
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                InformationBean item = (InformationBean) mAdapter.getData().get(position);

                // Example: a URL ending in ".pdf" opens SharePdfActivity with the title and logo,
                // while a null URL or any other ending goes to AdvancedWebActivity.
                if (item.getUrl() != null && item.getUrl().endsWith(".pdf")) {
                    SharePdfActivity.startActivity(getActivity(), getString(R.string.notice_detail), item.getUrl(), item.getTitle(), item.getLogoUrl());
                } else {
                    AdvancedWebActivity.startActivity(getActivity(), getString(R.string.notice_detail), item.getUrl());
                }
            }
        });

        mAdapter.setOnLoadMoreListener(
                new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // The article id of the last item already shown serves as the paging
                        // cursor, so each request continues after the current end of the list.
                        String artId = ((InformationBean) mAdapter.getData().get(mAdapter.getData().size() - 1)).getArtId();
                        presenter.loadNotice(mMarketType, mAssetId, artId);
                    }
                }, recyclerView);

        return mAdapter;
    }

    @Override
    public void onLoadData() {
        // A fresh load that replaces the list; unlike the load-more path, it does not send the
        // last item's article id.
        presenter.loadNotice(mMarketType, mAssetId, "");
    }

    @Override
    public void onNoticeSuccess(List<InformationBean> noticeBeanList) {
        setState(IStateView.ViewState.SUCCESS);
        mAdapter.setNewData(noticeBeanList);
    }

    @Override
    public void onNoticeEmpty() {
        setState(IStateView.ViewState.EMPTY);
        // The list is cleared so that stale notices are not left under the empty state.
        mAdapter.setNewData(null);
    }

    @Override
    public void onNoticeError() {
        setState(IStateView.ViewState.ERROR);
        mAdapter.setNewData(null);
    }

    @Override
    public void onLoadMore(List<InformationBean> noticeBeanList) {
        // The raw Collection cast passes the page to addData whatever the adapter's declared
        // element type. loadMoreComplete then lets the adapter request the next page again.
        mAdapter.addData((Collection) noticeBeanList);
        mAdapter.loadMoreComplete();
    }

    @Override
    public void onLoadMoreEnd() {
        // Marks the end of paging, so the adapter stops calling onLoadMoreRequested.
        mAdapter.loadMoreEnd();
    }

    public void onRefresh() {
        // Reloads only when this fragment and its parent are both visible, so a hidden tab skips
        // the request.
        if (isFragmentVisible() && isParentFragmentVisible(this)) {
            onLoadData();
        }
    }
}
