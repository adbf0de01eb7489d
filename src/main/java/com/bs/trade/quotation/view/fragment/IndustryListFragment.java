/*
 * Shows a paged list of industries for one market and, when a row is tapped, opens a detail list
 * built from all the rows. The market type travels in the fragment's arguments from newInstance to
 * initArgs. initLayout must bind views and read that type before initViews builds the list and
 * starts the first fetch. The first load, onLoadData and the adapter's load-more all go through
 * fetchIndustryList, which asks the repository for rows after a skip count and applies the reply
 * on the main thread.
 */
package com.bs.trade.quotation.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.baseclass.LoadingView;
import com.tellabex.common.utils.ListUtils;
import com.bs.trade.R;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.LinearDividerDecoration;
import com.bs.trade.main.bean.IndividualBean;
import com.bs.trade.main.bean.IndustryBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.navigation.IndividualNavigator;
import com.bs.trade.quotation.repo.IndustryRepository;
import com.bs.trade.quotation.repo.impl.IndustryRepositoryImpl;
import com.bs.trade.quotation.view.adapter.IndustryListAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class IndustryListFragment extends BaseFragment<BasePresenter<LoadingView>> {

    private static final String KEY_MARKET_TYPE = "MARKET_TYPE";
    @BindView(R.id.rvIndustry)
    RecyclerView rvIndustry;

    /**
     * Read once from the arguments; it is null if the arguments lack the key.
     */
    private MarketType mMarketType;
    private IndustryListAdapter mAdapter;

    private IndustryRepository industryListRepo;

    /**
     * Keeps the market type in the argument bundle rather than only in a field, so the value is
     * restored along with the fragment's arguments.
     */
    public static IndustryListFragment newInstance(MarketType marketType) {
        IndustryListFragment industryListFragment = new IndustryListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_MARKET_TYPE, marketType);
        industryListFragment.setArguments(bundle);
        return industryListFragment;
    }

    @Override
    public void initLayout(View view) {
        super.initLayout(view);
        // Binding must come before initViews, which uses rvIndustry.
        ButterKnife.bind(this, view);
        initArgs();
        initViews();
    }

    private void initArgs() {
        mMarketType = (MarketType) getArguments().getSerializable(KEY_MARKET_TYPE);
    }

    private void initViews() {
        rvIndustry.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new IndustryListAdapter();
        rvIndustry.setAdapter(mAdapter);
        rvIndustry.addItemDecoration(new LinearDividerDecoration.Builder()
                .setDividerColor(R.color.ui_divider_assist)
                .setBackgroundColor(R.color.ui_bg_content)
                .build());

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every loaded industry is converted, not just the tapped one, so the navigator
                // receives the whole list plus the tapped position; each row passes the same fixed
                // fourth argument.
                ArrayList<IndividualBean> industries = new ArrayList<>();
                for (IndustryBean bean : mAdapter.getData()) {
                    industries.add(new IndividualBean(bean.getInduCode(), bean.getInduName(), mMarketType, 7));
                }
                IndividualNavigator.openIndividualDetailList(getActivity(), industries, position);
            }
        });

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The fetch is posted to the RecyclerView's queue instead of running inside the
                // adapter's callback, so adapter changes happen after that callback returns.
                rvIndustry.post(new Runnable() {
                    @Override
                    public void run() {
                        fetchIndustryList(3);
                    }
                });
            }
        }, rvIndustry);

        industryListRepo = new IndustryRepositoryImpl();

        // The waiting indicator is shown before the first fetch; both onNext and onError dismiss
        // it.
        showWaiting("", true);

        fetchIndustryList(1);
    }

    @Override
    public void onLoadData() {
        fetchIndustryList(2);
    }

    // loadType: 1 = initial load, 2 = refresh, 3 = load more
    private void fetchIndustryList(final int loadType) {
        // The first load and a refresh start from zero, while load-more skips the rows already
        // shown; with 20 rows shown, skipCount is 20.
        int skipCount = 0;
        if (3 == loadType) {
            skipCount = mAdapter.getData().size();
        }

        addSubscription(industryListRepo.getIndustries(mMarketType, skipCount)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<List<IndustryBean>>() {

                    @Override
                    public void onError(Throwable e) {
                        dismissWaiting();
                        // On error, only a refresh resets the refresh state; the other two load
                        // types mark load-more as failed.
                        if (2 == loadType) {
                            resetRefreshStatus();
                        } else {
                            mAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onNext(List<IndustryBean> industryBeans) {
                        dismissWaiting();
                        // The first load and a refresh replace the list only when the reply has
                        // rows, so an empty reply keeps the rows already shown.
                        if (3 != loadType) {
                            resetRefreshStatus();
                            if (ListUtils.isNotEmpty(industryBeans)) {
                                mAdapter.setNewData(industryBeans);
                            }
                        } else {
                            // For load-more, the request asks for the rows shown plus 50, so the
                            // reply is the full list up to the new end: with 20 rows shown and 30
                            // returned, rows 20 to 29 are appended. A reply no longer than the
                            // current data means nothing new and ends paging.
                            if (mAdapter.getData().size() >= industryBeans.size()) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.addData(industryBeans.subList(mAdapter.getData().size(), industryBeans.size()));
                                mAdapter.loadMoreComplete();
                            }
                        }
                    }
                }));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_industry_list;
    }

    @Override
    public boolean isRefreshEnable() {
        return true;
    }

}
