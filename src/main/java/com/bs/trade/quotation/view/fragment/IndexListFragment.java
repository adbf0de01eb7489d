/*
 * Shows a paged list of indexes for one market type, loaded through IndexRepository. Load type 2
 * refreshes from offset 0 and type 3 loads the next page, starting at the current item count.
 * Responses are merged into the adapter on the main thread. Tapping a row opens a detail list
 * built from every loaded item, starting at the tapped position.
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
import com.tellabex.common.utils.ListUtils;
import com.bs.trade.R;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.LinearDividerDecoration;
import com.bs.trade.main.bean.IndexObjBean;
import com.bs.trade.main.bean.IndividualBean;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.navigation.IndividualNavigator;
import com.bs.trade.quotation.repo.IndexRepository;
import com.bs.trade.quotation.repo.impl.IndexRepositoryImpl;
import com.bs.trade.quotation.view.adapter.IndexListAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 指数
 *
 */
public class IndexListFragment extends BaseFragment<BasePresenter<LoadingView>> {
    private static final String KEY_MARKET_TYPE = "MARKET_TYPE";
    @BindView( R.id.rv_quotation )
    RecyclerView rvQuotation;
    @BindView( R.id.tv_increase )
    TextView tvIncrease;
    /**
     * The repository is created in initViews just before the first fetch, so fetchIndexList must
     * not run earlier.
     */
    IndexRepository indexListRepo;
    private MarketType mMarketType;
    private IndexListAdapter mAdapter;

    public static IndexListFragment newInstance( MarketType marketType ) {
        IndexListFragment fragment = new IndexListFragment();
        Bundle args = new Bundle();
        args.putSerializable( KEY_MARKET_TYPE, marketType );
        fragment.setArguments( args );
        return fragment;
    }

    @Override
    public void initLayout( View view ) {
        super.initLayout( view );

        ButterKnife.bind( this, view );

        initArgs();
        initViews();
    }

    private void initArgs() {
        mMarketType = ( MarketType ) getArguments().getSerializable( KEY_MARKET_TYPE );
    }

    private void initViews() {
        // Hide the compound drawables
        tvIncrease.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0 );

        mAdapter = new IndexListAdapter( mMarketType );
        // Set click event.
        mAdapter.setOnItemClickListener( new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick( BaseQuickAdapter adapter, View view, int position ) {
                // Every loaded row is passed along, not just the tapped one, so the detail screen
                // receives the whole list together with the starting position.
                ArrayList<IndividualBean> planDetailBeans = new ArrayList<>();
                for ( IndexObjBean objBean : mAdapter.getData() ) {
                    planDetailBeans.add(
                            new IndividualBean( objBean.getAssetId(), objBean.getStkName(), mMarketType, 5 ) );
                }

                IndividualNavigator.openIndividualDetailList( getActivity(), planDetailBeans, position );
            }
        } );

        // Set load more listener.
        mAdapter.setOnLoadMoreListener( new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The fetch is posted to the RecyclerView, so it runs on the UI thread after the
                // current callback finishes.
                rvQuotation.post( new Runnable() {
                    @Override
                    public void run() {
                        fetchIndexList( 3 );
                    }
                } );
            }
        }, rvQuotation );

        rvQuotation.setLayoutManager( new LinearLayoutManager( getActivity() ) );
        rvQuotation.setAdapter( mAdapter );
        rvQuotation.addItemDecoration(
                new LinearDividerDecoration.Builder()
                        .setDividerColor( R.color.ui_divider_assist )
                        .setBackgroundColor( R.color.ui_bg_content )
                        .build() );

        indexListRepo = new IndexRepositoryImpl();
        // The waiting indicator shown here is dismissed in both onNext and onError.
        showWaiting( "", true );
        onLoadData();
    }

    @Override
    public void onLoadData() {
        fetchIndexList( 2 );
    }

    @Override
    public boolean isRefreshEnable() {
        return true;
    }

    // loadType 2 refreshes the list, 3 loads the next page
    private void fetchIndexList( final int loadType ) {
        // A page request starts at the current item count; for example, with 20 rows loaded the
        // offset is 20, and a refresh always uses 0.
        int offset = loadType == 3 ? mAdapter.getData().size() : 0;
        addSubscription( indexListRepo.getIndexes( mMarketType, offset, loadType )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( new ErrorSubscriber<List<IndexObjBean>>() {
                    @Override
                    public void onError( Throwable e ) {
                        dismissWaiting();
                        // A failed refresh only resets the refresh state, while a failed page load
                        // marks load-more as failed so the adapter can retry.
                        if ( loadType == 2 ) {
                            resetRefreshStatus();
                        } else {
                            mAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onNext( List<IndexObjBean> indexObjBeans ) {
                        dismissWaiting();
                        if ( loadType == 3 ) {
                            // Load more finished
                            if ( mAdapter.getData().size() == indexObjBeans.size() ) {
                                // A response the same length as the loaded list contains nothing
                                // new, so load-more is ended.
                                mAdapter.loadMoreEnd();
                            } else { // Append the newly loaded items
                                // The response is treated as the full list from the start, and
                                // only the tail past the loaded rows is appended; for example,
                                // with 20 loaded and 30 returned, items 20 to 29 are added. The
                                // response must not be shorter than the loaded list.
                                mAdapter.addData( indexObjBeans.subList( mAdapter.getData().size(),
                                        indexObjBeans.size() ) );
                                mAdapter.loadMoreComplete();
                            }
                        } else { // Refresh data.
                            resetRefreshStatus();
                            // An empty refresh result keeps the rows already shown.
                            if ( ListUtils.isNotEmpty( indexObjBeans ) ) {
                                mAdapter.setNewData( indexObjBeans );
                            }
                        }
                    }
                } ) );
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_quotation_list;
    }
}
