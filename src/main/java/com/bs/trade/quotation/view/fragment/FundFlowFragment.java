/*
 * Hosts two child fragments, today's fund flow and the five-day fund flow, for one asset. It reads
 * market type, asset id and asset type from its own arguments and passes them unchanged to both
 * children. onRefresh forwards to each child, and each child decides for itself whether to fetch.
 */
package com.bs.trade.quotation.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.tellabex.common.baseclass.BasePresenter;
import com.bs.trade.R;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.constant.MarketType;

public class FundFlowFragment extends BaseFragment {
    /**
     * This key differs from the one FiveDayFundFlowFragment uses, which works because each
     * fragment reads only its own bundle.
     */
    private static final String ASSET_TYPE = "ASSET_TYPE";
    FiveDayFundFlowFragment mFiveDayFundFlowFragment;
    TodayFundFlowFragment mTodayFundFlowFragment;

    private MarketType mMarketType;
    private String mAssetId;
    private String mAssetType;

    public static FundFlowFragment newInstance( MarketType marketType, String assetId, String assetType ) {
        FundFlowFragment fragment = new FundFlowFragment();

        Bundle args = new Bundle();
        args.putString( "asset_id", assetId );
        args.putSerializable( "market_type", marketType );
        args.putString( ASSET_TYPE, assetType );

        fragment.setArguments( args );
        return fragment;
    }

    @Override
    public void initLayout( View view ) {
        super.initLayout( view );

        mAssetId = getArguments().getString( "asset_id" );
        mMarketType = ( MarketType ) getArguments().getSerializable( "market_type" );
        mAssetType = getArguments().getString( ASSET_TYPE );

        initViews();
    }

    /**
     * The children are created from the values just read in initLayout, so the arguments must be
     * read before this call.
     */
    private void initViews() {
        mTodayFundFlowFragment = TodayFundFlowFragment.newInstance( mMarketType, mAssetId, mAssetType );
        replaceFragment( R.id.fl_today, mTodayFundFlowFragment );

        mFiveDayFundFlowFragment = FiveDayFundFlowFragment.newInstance( mMarketType, mAssetId, mAssetType );
        replaceFragment( R.id.fl_five_day, mFiveDayFundFlowFragment );
    }

    public void onRefresh() {
        // The null checks cover a refresh that arrives before initLayout has created the children.
        if ( mFiveDayFundFlowFragment != null ) {
            mFiveDayFundFlowFragment.onRefresh();
        }

        if ( mTodayFundFlowFragment != null ) {
            mTodayFundFlowFragment.onRefresh();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_fund_flow;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
