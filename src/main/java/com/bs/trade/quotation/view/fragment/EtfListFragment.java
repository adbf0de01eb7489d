/*
 * Shows a paged ETF list for one market and ETF type, sortable through tvIncrease, and opens the
 * detail pager for a tapped row. Every request goes through fetchEtfListMore, which sends
 * mCurrentSize as the start row together with the sort order. A start row of 0 replaces the list
 * and any other value appends. When appending, the response is cut at the number of rows already
 * shown, so only the rows past that point are added. A waiting dialog is shown before the first
 * load and dismissed by each callback.
 */
package com.bs.trade.quotation.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.baseclass.LoadingView;
import com.tellabex.common.utils.LogUtils;
import com.bs.trade.R;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.LinearDividerDecoration;
import com.bs.trade.main.bean.Etf;
import com.bs.trade.main.bean.IndividualBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.navigation.IndividualNavigator;
import com.bs.trade.quotation.net.QuotationApi;
import com.bs.trade.quotation.net.QuotationSubscriber;
import com.bs.trade.quotation.view.adapter.EtfListAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class EtfListFragment extends BaseFragment<BasePresenter<LoadingView>> {

    /**
     * Bundle key for the ETF type; the market type uses the literal key market_type.
     */
    private static final String ETF_TYPE = "ETF_TYPE";
    @BindView(R.id.rvQuotation)
    RecyclerView rvQuotation;
    @BindView(R.id.tvIncrease)
    TextView tvIncrease;
    EtfListAdapter recyclerViewAdapter;
    /***
     * 请求数据的起始行
     */
    private int mCurrentSize = 0;
    /**
     * Sort order sent to the API: true sends D and false sends A, so the list starts in descending
     * order.
     */
    private boolean isDesc = true;
    private MarketType mMarketType;
    /**
     * onLoadData resumes from the current row count only when this is true and the list is not
     * empty; the sort toggle sets it to false.
     */
    private boolean isLoadMore = false;
    private int mEtfType;

    public static EtfListFragment newInstance(int etfType, MarketType marketType) {
        EtfListFragment fragment = new EtfListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ETF_TYPE, etfType);
        bundle.putSerializable("market_type", marketType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.quotes_fragment_etf_list;
    }

    @Override
    public void initLayout(View root) {
        super.initLayout(root);
        ButterKnife.bind(this, root);
        // Arguments are read before the adapter is built, because EtfListAdapter takes the market
        // type.
        mEtfType = getArguments().getInt(ETF_TYPE);
        mMarketType = (MarketType) getArguments().getSerializable("market_type");
        rvQuotation.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewAdapter = new EtfListAdapter(getActivity(), mMarketType);
        rvQuotation.setAdapter(recyclerViewAdapter);
        rvQuotation.addItemDecoration(new LinearDividerDecoration.Builder()
                .setDividerColor(R.color.ui_divider_assist)
                .setBackgroundColor(R.color.ui_bg_content)
                .build());

        recyclerViewAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Records the shown count as the start row before fetching, so the callbacks treat
                // the result as an append; with an empty list it stays 0 and the result replaces
                // the list.
                mCurrentSize = recyclerViewAdapter.getData().size();
                fetchEtfListMore();
            }
        }, rvQuotation);

        recyclerViewAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // On a tap, every loaded ETF becomes an IndividualBean with the current market
                // type and the fixed type value 3, and the tapped position picks the start of that
                // list.
                ArrayList<IndividualBean> beans = new ArrayList<>();
                for (Etf etf : recyclerViewAdapter.getData()) {
                    beans.add(new IndividualBean(etf.getAssetId(), etf.getEtfName(), mMarketType, 3));
                }
                IndividualNavigator.openIndividualDetailList(getActivity(), beans, position);
            }
        });
        showWaiting("", true);
        tvIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the list, flips the order, switches the arrow icon to match, then reloads
                // from row 0 in the new order.
                isLoadMore = false;
                recyclerViewAdapter.setNewData(null);
                isDesc = !isDesc;
                if (isDesc) {
                    tvIncrease.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_high_to_low, 0);
                } else {
                    tvIncrease.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_low_to_high, 0);
                }
                onLoadData();
            }
        });
        onLoadData();
    }

    @Override
    public void onLoadData() {
        // The start row is 0 unless isLoadMore is set and rows are loaded, in which case it is the
        // current row count.
        mCurrentSize = 0;
        if (isLoadMore && !recyclerViewAdapter.getData().isEmpty()) {
            mCurrentSize = recyclerViewAdapter.getData().size();
        }
        fetchEtfListMore();
    }

    private void fetchEtfListMore() {
        addSubscription(QuotationApi.getInstance().getEtfListMore(mMarketType, mCurrentSize, isDesc ? "D" : "A", mEtfType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new QuotationSubscriber<List<Etf>>(true) {

                    @Override
                    public void onErrorHandled(Throwable e) {
                        dismissWaiting();
                        LogUtils.logError(e, e.getMessage());
                        e.printStackTrace();
                        resetRefreshStatus();
                        // A failure with start row 0 only resets the refresh state; any other
                        // start row also marks the load-more footer as failed.
                        if (mCurrentSize != 0) {
                            recyclerViewAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onNext(List<Etf> value) {
                        dismissWaiting();
                        if (mCurrentSize == 0) {
                            // 首次加载(刷新)
                            resetRefreshStatus();
                            recyclerViewAdapter.setNewData(value);
                        } else {
                            // Worked example: with 20 shown and 20 returned, paging ends; with 20
                            // shown and 40 returned, rows 20 to 39 are appended and the footer is
                            // enabled again.
                            if (recyclerViewAdapter.getData().size() == value.size()) {
                                recyclerViewAdapter.loadMoreEnd();
                            } else {
                                recyclerViewAdapter.addData(value.subList(recyclerViewAdapter.getData().size(), value.size()));
                                recyclerViewAdapter.loadMoreComplete();
                            }
                        }
                    }
                }));
    }

    @Override
    public boolean isRefreshEnable() {
        return true;
    }

    @Override
    public int getRootViewBackgroundColorResId() {
        return R.color.ui_bg_window;
    }
}
