/*
 * Shows the user's net asset, a percentage bar split by asset and a list of assets, along with a
 * currency switch. initLayout binds views, sets up the list, shows the loading state and calls
 * onLoadData, which asks the presenter for asset info when the user is logged in. The presenter
 * reports back through onAssetInfo (currency name and net asset), onAssetListInfo (list rows) and
 * onAssetPercentInfo (bar segments). Choosing a currency in the popup passes its moneyType to the
 * presenter. Tapping a child view in a row opens the repayment guide for that row's money type.
 */
package com.bs.trade.mine.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellabex.common.ui.stateview.IStateView;
import com.tellabex.common.view.HorizontalPercentBar;
import com.bs.trade.R;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.callback.LoadCallback;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.TradeLoginHelper;
import com.bs.trade.main.view.widget.FontTextView;
import com.bs.trade.main.view.widget.StateButton;
import com.bs.trade.main.view.widget.CurrencyPopupManager;
import com.bs.trade.mine.model.bean.MineAssetResult;
import com.bs.trade.mine.presenter.AssetPresenter;
import com.bs.trade.mine.view.adapter.MineAssetAdapter;
import com.bs.trade.mine.view.AssetView;
import com.bs.trade.trade.model.bean.CurrencyPopupBean;
import com.bs.trade.trade.view.activity.RepaymentGuideActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.bugly.crashreport.CrashReport;

import java.math.BigDecimal;
import java.util.List;

/**
 * 我的资产页面
 */
public class MineAssetActivity extends BaseActivity<AssetPresenter> implements AssetView {

    /**
     * These views are bound by ButterKnife in initLayout and cleared in onDestroy.
     */
    @BindView(R.id.btnMoneyChange)
    StateButton btnMoneyChange;
    @BindView(R.id.tv_asset)
    FontTextView tvAsset;
    @BindView(R.id.horizontalPercentBar)
    HorizontalPercentBar horizontalPercentBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Handle returned by ButterKnife.bind, used to clear the bound views in onDestroy.
     */
    private Unbinder mBind;
    private MineAssetAdapter mAdapter;

    public static void start(Context context) {
        TradeLoginHelper tradeLoginHelper = TradeLoginHelper.create(context);
        // Opens only when the trade helper already reports a login; otherwise the call does
        // nothing. Inside that branch, requireLogin's callback starts the activity.
        if(tradeLoginHelper.isLoggedIn()){
            tradeLoginHelper.requireLogin(new LoadCallback() {
                @Override
                public void onLoad() {
                    Intent intent = new Intent(context, MineAssetActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public boolean useNewArchitecture() {
        return true;
    }

    @Override
    public int getRootViewBackgroundColorResId() {
        return R.color.ui_bg_window;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_mine_asset;
    }

    @Override
    public void initLayout(View rootView) {
        super.initLayout(rootView);
        setNavBarDivVisible(false);
        // Binding has to come before initAdapter, which uses recyclerView.
        mBind = ButterKnife.bind(this);

        initAdapter();

        // The loading state is shown before the first request goes out.
        setState(IStateView.ViewState.LOADING);

        onLoadData();

    }

    @Override
    public boolean isRefreshEnable() {
        return true;
    }

    @Override
    public void onLoadData() {
        // After the base work, the presenter loads only when it is non-null and the account is
        // logged in; otherwise the current view state is kept.
        super.onLoadData();
        // presenter onload
        if(null != presenter && AccountHelper.isLoggedIn()){
            presenter.loadAssetInfo(this);
        }
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MineAssetAdapter();
        recyclerView.setAdapter(mAdapter);
        // With nested scrolling off, the list scrolls along with its parent instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);
        // Only clicks on a row's child views open the repayment guide, not clicks on the whole
        // row.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MineAssetResult.AssetListBean item = (MineAssetResult.AssetListBean) adapter.getItem(position);
                if (item != null) {
                    RepaymentGuideActivity.start(MineAssetActivity.this, item.getMoneyType());
                }
            }
        });
    }

    @OnClick({R.id.btnMoneyChange})
    public void onViewClicked(View view) {
        // Only btnMoneyChange is wired to this handler; the default branch does nothing.
        switch (view.getId()) {
            case R.id.btnMoneyChange:
                changeMoneyType();
                break;
            default:
                break;
        }
    }

    private void changeMoneyType() {
        // The listener is set on the shared popup manager before show and replaces any earlier
        // one. It updates the button text and forwards the chosen moneyType to the presenter.
        CurrencyPopupManager.getInstance().setSelectListener(new CurrencyPopupManager.OnPopupItemSelectedListener() {
            @Override
            public void onPopupItemSelected(CurrencyPopupBean currencyPopupBean) {
                btnMoneyChange.setText(currencyPopupBean.moneyName);

                if(presenter != null){
                    presenter.selectMoneyType(currencyPopupBean.moneyType);
                }
            }
        });

        // The popup is anchored to the button and filled from the presenter's currency list.
        CurrencyPopupManager.getInstance().show(this, btnMoneyChange, presenter.getCurrencyPopupList());

    }

    @Override
    public void onAssetInfo(String moneyName, MineAssetResult.AssetSumListBean assetSumListBean) {
        // Any exception here, such as a null assetSumListBean, is reported as caught instead of
        // crashing the screen. The button text may already have been set by then.
        try {
            btnMoneyChange.setText(moneyName);
            tvAsset.setText(NumberFormatter.formatShortString(assetSumListBean.getNetAsset()));
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public void onAssetListInfo(boolean hidePercentBar, List<MineAssetResult.AssetListBean> assetListBeans) {
        // Calls that arrive before initAdapter has run are ignored.
        if (mAdapter != null) {
            mAdapter.setHidePercent(hidePercentBar);
            mAdapter.setNewData(assetListBeans);
        }
    }

    @Override
    public void onAssetPercentInfo(boolean hidePercentBar, List<HorizontalPercentBar.Segment> segmentList, MineAssetResult.AssetSumListBean assetSumListBean) {

        // The bar is shown only when it is not hidden, a sum bean exists and its net asset is
        // above zero. For example, "0.00" compares equal to 0, so the bar is hidden.
        if (hidePercentBar) {
            horizontalPercentBar.setVisibility(View.GONE);
        } else {
            if (assetSumListBean != null) {
                if (new BigDecimal(assetSumListBean.getNetAsset()).compareTo(new BigDecimal("0")) > 0) {
                    horizontalPercentBar.setVisibility(View.VISIBLE);
                } else {
                    horizontalPercentBar.setVisibility(View.GONE);
                }

            } else {
                horizontalPercentBar.setVisibility(View.GONE);
            }

            if (horizontalPercentBar != null) {
                // Segments are still passed to a bar hidden for a zero net asset, but not when
                // hidePercentBar is true.
                horizontalPercentBar.setData(segmentList);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // After unbind, the bound view fields are null.
        if (mBind != null) {
            mBind.unbind();
        }
    }
}
