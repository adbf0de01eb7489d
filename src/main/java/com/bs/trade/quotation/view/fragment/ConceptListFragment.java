/*
 * Shows a paged list of LabBean entries for one market and opens the detail pager when an entry is
 * tapped. The market type comes from the arguments bundle, is read in initLayout, and is used by
 * every request. All loading goes through fetLabList, whose loadType decides where the result
 * goes. The first load and refreshes replace the list. Load more asks again with the current count
 * and appends only the entries past those already shown. A waiting dialog is shown before the
 * first request and dismissed by each callback.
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
import com.bs.trade.main.LinearDividerDecoration;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.bean.IndividualBean;
import com.bs.trade.main.bean.LabBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.navigation.IndividualNavigator;
import com.bs.trade.quotation.repo.LabRepository;
import com.bs.trade.quotation.repo.impl.LabRepositoryImpl;
import com.bs.trade.quotation.view.adapter.BoardAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * <p>板块</p>
 */

public class ConceptListFragment extends BaseFragment<BasePresenter<LoadingView>> {
    /**
     * Bundle key under which newInstance stores the market type and initArgs reads it back.
     */
    private static final String KEY_MARKET_TYPE = "MARKET_TYPE";
    @BindView(R.id.rvConcept)
    RecyclerView rvConcept;
    private MarketType mMarketType;
    private BoardAdapter mAdapter;
    private LabRepository conceptListRepo;

    /**
     * Create the fragment through this factory, because initArgs reads getArguments() directly and
     * needs the market type stored under KEY_MARKET_TYPE.
     */
    public static ConceptListFragment newInstance(MarketType marketType) {
        ConceptListFragment fragment = new ConceptListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_MARKET_TYPE, marketType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_concept_list;
    }

    /**
     * Binding must come first because initViews uses rvConcept, and initArgs must run before
     * initViews because initViews starts the first request, which reads mMarketType.
     */
    @Override
    public void initLayout(View root) {
        super.initLayout(root);
        ButterKnife.bind(this, root);
        initArgs();
        initViews();
    }

    private void initArgs() {
        mMarketType = (MarketType) getArguments().getSerializable(KEY_MARKET_TYPE);
    }

    @Override
    public boolean isRefreshEnable() {
        return true;
    }

    private void initViews() {
        rvConcept.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new BoardAdapter();
        rvConcept.setAdapter(mAdapter);
        rvConcept.addItemDecoration(new LinearDividerDecoration.Builder()
                .setDividerColor(R.color.ui_divider_assist)
                .setBackgroundColor(R.color.ui_bg_content)
                .build());

        // On a tap, every loaded entry becomes an IndividualBean with the current market type and
        // the fixed type value 8, and the tapped position picks the starting page in that list.
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ArrayList<IndividualBean> beans = new ArrayList<>();
                for (LabBean bean : mAdapter.getData()) {
                    beans.add(new IndividualBean(bean.getLabId(), bean.getLabName(), mMarketType, 8));
                }
                IndividualNavigator.openIndividualDetailList(getActivity(), beans, position);
            }
        });
        // Load more is attached to rvConcept and always requests with loadType 3.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                fetLabList(3);
            }
        }, rvConcept);

        // The repository must exist before the first fetch below, since fetLabList calls it
        // without a null check.
        conceptListRepo = new LabRepositoryImpl();
        showWaiting("", true);
        fetLabList(1);
    }

    /**
     * Refresh path: loadType 2 requests from count 0, and on failure it resets the refresh
     * indicator instead of failing the load-more footer.
     */
    @Override
    public void onLoadData() {
        fetLabList(2);
    }

    /**
     * @param loadType 1 initial load, 2 refresh, 3 load more
     */
    private void fetLabList(final int loadType) {
        // Only load more sends the number of entries already shown; the first load and refresh
        // send 0. For example, with 20 entries shown, load more sends 20.
        int labCount = 0;
        if (3 == loadType) {
            labCount = mAdapter.getData().size();
        }
        // Callbacks are moved to the main thread because they touch the adapter and the waiting
        // dialog.
        addSubscription(conceptListRepo.getLabs(mMarketType, labCount).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorSubscriber<List<LabBean>>() {
            @Override
            public void onError(Throwable e) {
                dismissWaiting();
                // Only a refresh resets the pull indicator; a failed first load or a failed load
                // more marks the footer as failed instead.
                if (2 == loadType) {
                    resetRefreshStatus();
                } else {
                    mAdapter.loadMoreFail();
                }
            }

            @Override
            public void onNext(List<LabBean> beans) {
                dismissWaiting();
                if (3 != loadType) {
                    resetRefreshStatus();
                    // An empty result leaves the current list as it is rather than clearing it.
                    if (ListUtils.isNotEmpty(beans)) {
                        mAdapter.setNewData(beans);
                    }
                } else {
                    // The response is treated as the whole list so far, not just the next page:
                    // a size no larger than shown means nothing new and loading ends.
                    if (mAdapter.getData().size() >= beans.size()) {
                        mAdapter.loadMoreEnd();
                    } else {
                        // Worked example: with 20 shown and 35 returned, entries 20 to 34 (15 in
                        // all) are appended and the footer is enabled again.
                        mAdapter.addData(beans.subList(mAdapter.getData().size(), beans.size()));
                        mAdapter.loadMoreComplete();
                    }
                }
            }
        }));
    }
}
