/*
 * Asset page that shows the total net asset in the selected currency, a list per currency and a
 * percentage bar. initLayout binds the views, sets up the list, shows the loading state and asks
 * AssetPresenter for data. The presenter answers through onAssetInfo, onAssetListInfo and
 * onAssetPercentInfo. Picking a currency in the shared popup relabels the button and calls
 * selectMoneyType, and tapping a child view of a list row opens RepaymentGuideActivity for that
 * row's money type.
 */
package com.bs.trade.mine.view.fragment;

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
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.callback.LoadCallback;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.TradeLoginHelper;
import com.bs.trade.main.view.widget.FontTextView;
import com.bs.trade.main.view.widget.StateButton;
import com.bs.trade.main.view.widget.CurrencyPopupManager;
import com.bs.trade.mine.model.bean.MineAssetResult;
import com.bs.trade.mine.presenter.AssetPresenter;
import com.bs.trade.mine.view.activity.MineAssetActivity;
import com.bs.trade.mine.view.adapter.MineAssetAdapter;
import com.bs.trade.mine.view.AssetView;
import com.bs.trade.trade.model.bean.CurrencyPopupBean;
import com.bs.trade.trade.view.activity.RepaymentGuideActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.bugly.crashreport.CrashReport;

import java.math.BigDecimal;
import java.util.List;

public class MineAssetFragment extends BaseFragment<AssetPresenter> implements AssetView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.horizontalPercentBar)
    HorizontalPercentBar horizontalPercentBar;
    @BindView(R.id.btn_money_change)
    StateButton btnMoneyChange;
    @BindView(R.id.tv_asset)
    FontTextView tvAsset;
    private MineAssetAdapter mAdapter;
    private Unbinder unbinder;
    private Unbinder mBind;


    /**
     * A logged-out user is offered the login page (isLoggedIn shows the prompt). Opens
     * MineAssetActivity, the screen that shows this page on its own.
     */
    public static void start(final Context context) {
        TradeLoginHelper loginHelper = TradeLoginHelper.create(context);
        // Nothing happens when isLoggedIn returns false; otherwise requireLogin receives a
        // callback whose onLoad opens MineAssetActivity.
        if (loginHelper.isLoggedIn()) {
            loginHelper.requireLogin(new LoadCallback() {
                @Override
                public void onLoad() {
                    Intent intent = new Intent(context, MineAssetActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    public static MineAssetFragment newInstance() {
        return new MineAssetFragment();
    }

    @Override
    public void initLayout(View rootView) {
        super.initLayout(rootView);
        unbinder = ButterKnife.bind(this, rootView);
        mBind = ButterKnife.bind(getActivity());
        initAdapter();
        // Sets the loading state before the request, so the page shows loading while the request
        // is out.
        setState(IStateView.ViewState.LOADING);
        onLoadData();
    }


    @Override
    public int getLayoutResource() {
        return R.layout.activity_mine_asset;
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // Makes no request without a presenter or while AccountHelper reports the user as logged
        // out.
        if (presenter != null && AccountHelper.isLoggedIn()) {
            presenter.loadAssetInfo(getActivity());
        }
    }

    private void initAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new MineAssetAdapter();
        recyclerView.setAdapter(mAdapter);
        // With nested scrolling off, the list does not scroll on its own inside a scrolling parent
        // and moves with it instead.
        recyclerView.setNestedScrollingEnabled(false);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // A null item is ignored, so only a row with data opens the guide.
                MineAssetResult.AssetListBean assetListBean = (MineAssetResult.AssetListBean) baseQuickAdapter.getItem(position);
                if (assetListBean != null) {
                    RepaymentGuideActivity.start(getActivity(), assetListBean.getMoneyType());
                }
            }
        });
    }

    @OnClick(R.id.btn_money_change)
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.btn_money_change:
                changeMoneyType();
                break;
            default:
                break;
        }
    }


    private void changeMoneyType() {
        // The popup manager is a shared instance, so the listener is set again before every show,
        // replacing whichever one was there.
        CurrencyPopupManager.getInstance().setSelectListener(new CurrencyPopupManager.OnPopupItemSelectedListener() {
            @Override
            public void onPopupItemSelected(CurrencyPopupBean bean) {
                // The button is relabelled at once, before the presenter has reloaded anything for
                // the new type.
                btnMoneyChange.setText(bean.moneyName);
                if (presenter != null) {
                    presenter.selectMoneyType(bean.moneyType);
                }
            }
        });
        CurrencyPopupManager.getInstance().show(getActivity(), btnMoneyChange, presenter.getCurrencyPopupList());
    }

    @Override
    public void onAssetInfo(String moneyType, MineAssetResult.AssetSumListBean assetSumListBean) {
        try {
            btnMoneyChange.setText(moneyType);
            // Any failure while formatting or showing the sum, such as a null bean, is reported to
            // CrashReport and leaves the net asset text unchanged.
            tvAsset.setText(NumberFormatter.formatShortString(assetSumListBean.getNetAsset()));
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public void onAssetListInfo(boolean isInvalid, List<MineAssetResult.AssetListBean> list) {
        if (mAdapter != null) {
            // Sets the percent flag before the data, so rows bound by setNewData already use it.
            mAdapter.setHidePercent(isInvalid);
            mAdapter.setNewData(list);
        }
    }

    @Override
    public void onAssetPercentInfo(boolean isInvalid, List<HorizontalPercentBar.Segment> segments, MineAssetResult.AssetSumListBean assetSumListBean) {
        // The bar shows only for valid data with a sum whose net asset is above zero.
        // BigDecimal.compareTo ignores scale, so '0.00' hides it and '12.5' shows it.
        if (isInvalid) {
            horizontalPercentBar.setVisibility(View.GONE);
        } else {
            if (assetSumListBean != null) {
                BigDecimal netAsset = new BigDecimal(assetSumListBean.getNetAsset());
                if (netAsset.compareTo(new BigDecimal("0")) > 0) {
                    horizontalPercentBar.setVisibility(View.VISIBLE);
                } else {
                    horizontalPercentBar.setVisibility(View.GONE);
                }
            } else {
                horizontalPercentBar.setVisibility(View.GONE);
            }
            // Segments are set whenever the data is valid, even when the bar is hidden.
            if (horizontalPercentBar != null) {
                horizontalPercentBar.setData(segments);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the fragment's own view bindings made in initLayout.
        unbinder.unbind();
    }

    @Override
    public int getRootViewBackgroundColorResId() {
        return R.color.ui_bg_window;
    }

    @Override
    public boolean isRefreshEnable() {
        return true;
    }

}
