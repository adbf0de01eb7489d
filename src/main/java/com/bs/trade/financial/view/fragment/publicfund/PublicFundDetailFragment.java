/*
 * Shows per-currency cash figures in a panel that can be collapsed, and saves the folded or
 * expanded state in UserPrefs under a key passed in the arguments. During setup the fragment
 * registers itself with the AssetManager singleton as the fund-info listener and then asks
 * AccountSyncPresenter to sync. The currency list arrives in onFundInfoList, which sorts it and
 * shows it. A click on the fold icon toggles the panel at once, while saving is throttled and only
 * writes when the shown state differs from the last saved one. The two labels for frozen cash open
 * the same help dialog.
 */
package com.bs.trade.financial.view.fragment.publicfund;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellabex.common.utils.BigDecimalUtils;
import com.bs.trade.R;
import com.bs.trade.financial.presenter.AccountSyncPresenter;
import com.bs.trade.financial.view.FundInfoListView;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.view.widget.ViewWrapper;
import com.bs.trade.main.view.widget.CustomDialogBuilder;
import com.bs.trade.trade.model.bean.AssetBean;
import com.bs.trade.trade.view.adapter.CurrencyFundAdapter;
import com.bs.trade.trade.net.asset.AssetManager;
import com.jakewharton.rxbinding.view.RxView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Func1;

public class PublicFundDetailFragment extends BaseFragment<AccountSyncPresenter> implements FundInfoListView {

    /**
     * Argument key that carries the UserPrefs key for the fold state.
     */
    public static final String EXTRA_FOLD_KEY = "fold_key";
    @BindView(R.id.iv_expand_fold)
    ImageView ivExpandFold;
    @BindView(R.id.rv_money)
    RecyclerView rvMoney;
    @BindView(R.id.iv_frozen_cash_help)
    ImageView ivFrozenCashHelp;
    @BindView(R.id.tv_frozen_cash_label)
    TextView tvFrozenCashLabel;
    @BindView(R.id.tv_avl_cash_label)
    TextView tvAvlCashLabel;
    @BindView(R.id.tv_total_cash_label)
    TextView tvTotalCashLabel;
    @BindView(R.id.tv_my_money_label)
    TextView tvMyMoneyLabel;
    @BindView(R.id.cl_money_panel)
    ConstraintLayout clMoneyPanel;
    @BindView(R.id.vDivider)
    View vDivider;
    private CurrencyFundAdapter mMoneyAdapter;
    private ViewWrapper mMoneyPanelWrapper;
    /**
     * originFundPanelExpand is the state last saved and newFundPanelExpand the state on screen;
     * they differ only between a toggle and its save.
     */
    private boolean originFundPanelExpand = true;
    private boolean newFundPanelExpand = true;
    /**
     * Used only when the fragment has no arguments.
     */
    private String mFoldPrefKey = "default_fold_key";

    public static PublicFundDetailFragment newInstance(String foldKey) {
        Bundle args = new Bundle();
        args.putString(EXTRA_FOLD_KEY, foldKey);
        PublicFundDetailFragment fragment = new PublicFundDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initLayout(View view) {
        super.initLayout(view);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            mFoldPrefKey = getArguments().getString(EXTRA_FOLD_KEY);
        }

        rvMoney.setLayoutManager(new LinearLayoutManager(getContext()));
        mMoneyAdapter = new CurrencyFundAdapter();
        rvMoney.setAdapter(mMoneyAdapter);
        rvMoney.setNestedScrollingEnabled(false);
        mMoneyPanelWrapper = new ViewWrapper(clMoneyPanel);
        // With nothing saved yet, the panel starts expanded.
        originFundPanelExpand = UserPrefs.getCommonBoolean(mFoldPrefKey, true);
        vDivider.setVisibility(originFundPanelExpand ? View.VISIBLE : View.GONE);
        newFundPanelExpand = originFundPanelExpand;
        if (!originFundPanelExpand) {
            // Collapsing sets the panel height to zero through the wrapper and turns the arrow 180
            // degrees.
            mMoneyPanelWrapper.setHeight(0);
            ivExpandFold.setRotation(180);
        }
        // The toggle runs in map, before throttleFirst, so every click changes the panel. Only the
        // first click in each 2-second window reaches onNext and saves the state at that moment;
        // for example, a second click one second later changes the panel but that change is not
        // saved then.
        addSubscription(RxView.clicks(ivExpandFold).map(new Func1<Void, Void>() {
            @Override
            public Void call(Void aVoid) {
                expandFoldMoneyPanel();
                return aVoid;
            }
        }).throttleFirst(2, TimeUnit.SECONDS).subscribe(new ErrorSubscriber<Void>() {
            @Override
            public void onNext(Void aVoid) {
                // Writes to UserPrefs only when the shown state differs from the saved one.
                if (originFundPanelExpand != newFundPanelExpand) {
                    originFundPanelExpand = newFundPanelExpand;
                    UserPrefs.saveCommonBoolean(mFoldPrefKey, newFundPanelExpand);
                }
            }
        }));
        // Registered before loading so the sync result can reach onFundInfoList.
        AssetManager.getInstance().setFundInfoListener(this);
        onLoadData();
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // Syncs only when a presenter exists and the user is logged in with an opened account;
        // otherwise nothing is requested.
        if (presenter != null && AccountHelper.isLoggedIn() && AccountHelper.isAccountOpened()) {
            //去获取资产信息
            presenter.syncAccount(getContext());
        }
    }


    private void expandFoldMoneyPanel() {
        // The choice depends on the panel's measured height, not on the flags: a height of 0
        // counts as collapsed and expands it to WRAP_CONTENT, and any other height collapses it.
        if (clMoneyPanel.getHeight() == 0) {
            newFundPanelExpand = true;
            ivExpandFold.setRotation(0);
            mMoneyPanelWrapper.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            vDivider.setVisibility(View.VISIBLE);
        } else {
            newFundPanelExpand = false;
            ivExpandFold.setRotation(180);
            mMoneyPanelWrapper.setHeight(0);
            vDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_fund_detail_public;
    }

    @OnClick({R.id.tv_frozen_cash_label, R.id.iv_frozen_cash_help})
    public void onViewClicked(View view) {
        // The label and the help icon both show the same message with an OK button that has no
        // action.
        switch (view.getId()) {
            case R.id.tv_frozen_cash_label:
            case R.id.iv_frozen_cash_help:
                new CustomDialogBuilder(getContext())
                        .setMessageRes(R.string.frozen_cash_help_msg)
                        .setPositiveActionRes(R.string.btn_ok, null)
                        .show();

                break;
        }
    }


    @Override
    public void onFundInfoList(List<AssetBean.CurrencyFundInfosBean> fundInfos) {
        // Results are dropped if they arrive before setup is done or before the adapter exists.
        if (mMoneyAdapter != null && isInitDone) {
            // Sorts the given list in place so the greater money type comes first; for example,
            // types "2" and "1" put "2" first.
            Collections.sort(fundInfos, new Comparator<AssetBean.CurrencyFundInfosBean>() {
                @Override
                public int compare(AssetBean.CurrencyFundInfosBean o1, AssetBean.CurrencyFundInfosBean o2) {
                    String moneyType1 = o1.getMoneyType();
                    String moneyType2 = o2.getMoneyType();
                    if (BigDecimalUtils.isGreaterThan(moneyType1, moneyType2)) {
                        return -1;
                    }
                    return 1;
                }
            });
            mMoneyAdapter.setNewData(fundInfos);
        }
    }
}
