/*
 * Shows the user's private-fund money, with a per-currency list inside a panel the user can fold,
 * and a help dialog for frozen cash. initLayout binds the views and reads the preference key from
 * the arguments. It then restores the fold state saved under that key, wires the fold button,
 * registers with AssetManager as the fund-info listener and starts an account sync. Fund lists
 * that arrive are sorted and handed to the adapter. Two flags track the fold state: the saved one
 * and the current one. The saved one is written to UserPrefs only after clicks settle and only if
 * it changed.
 */
package com.bs.trade.financial.view.fragment.privatefund;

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
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.main.view.widget.CustomDialogBuilder;
import com.bs.trade.main.view.widget.ViewWrapper;
import com.bs.trade.trade.model.bean.AssetBean;
import com.bs.trade.trade.net.asset.AssetManager;
import com.bs.trade.trade.view.adapter.CurrencyFundAdapter;
import com.jakewharton.rxbinding.view.RxView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 私募理财资金-我的资金详情页
 */
public class PrivateFundDetailFragment extends BaseFragment<AccountSyncPresenter> implements FundInfoListView {
    @BindView(R.id.vDivider)
    View vDivider;
    @BindView(R.id.tv_my_money_label)
    TextView tvMyMoneyLabel;
    @BindView(R.id.tv_total_cash_label)
    TextView tvTotalCashLabel;
    @BindView(R.id.tv_avl_cash_label)
    TextView tvAvlCashLabel;
    @BindView(R.id.tv_frozen_cash_label)
    TextView tvFrozenCashLabel;
    @BindView(R.id.iv_frozen_cash_help)
    ImageView ivFrozenCashHelp;
    @BindView(R.id.rv_money)
    RecyclerView rvMoney;
    @BindView(R.id.cl_money_panel)
    ConstraintLayout clMoneyPanel;
    @BindView(R.id.iv_expand_fold)
    ImageView ivExpandFold;

    /**
     * This argument names the UserPrefs key, so each caller can keep its own fold state.
     */
    public static final String EXTRA_FOLD_KEY = "fold_key";
    // my money panel expand and fold
    private boolean originFundPanelExpand = true;
    /**
     * newFundPanelExpand follows every click, while originFundPanelExpand holds what was last
     * restored or saved.
     */
    private boolean newFundPanelExpand = true;
    private String mFoldPrefKey = "default_fold_key";
    /**
     * The panel is folded and unfolded by setting its height through this wrapper.
     */
    private ViewWrapper mMoneyPanelWrapper;
    private CurrencyFundAdapter mMoneyAdapter;

    public static PrivateFundDetailFragment newInstance(String foldKey) {
        Bundle data = new Bundle();
        data.putString(EXTRA_FOLD_KEY, foldKey);
        PrivateFundDetailFragment fragment = new PrivateFundDetailFragment();
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_fund_detail_private;
    }

    @Override
    public void initLayout(View rootView) {
        super.initLayout(rootView);
        ButterKnife.bind(this, rootView);
        if (null != getArguments()) {
            mFoldPrefKey = getArguments().getString(EXTRA_FOLD_KEY);
        }

        // recyclerview
        rvMoney.setLayoutManager(new LinearLayoutManager(getContext()));
        mMoneyAdapter = new CurrencyFundAdapter();
        rvMoney.setAdapter(mMoneyAdapter);
        rvMoney.setNestedScrollingEnabled(false);

        mMoneyPanelWrapper = new ViewWrapper(clMoneyPanel);

        // With no saved value the panel starts expanded.
        originFundPanelExpand = UserPrefs.getCommonBoolean(mFoldPrefKey, true);
        vDivider.setVisibility(originFundPanelExpand ? View.VISIBLE : View.GONE);
        newFundPanelExpand = originFundPanelExpand;
        // The folded state must be height 0, because expandFoldMoneyPanel decides which way to
        // toggle by checking for a height of 0.
        if (!originFundPanelExpand) {
            mMoneyPanelWrapper.setHeight(0);
            ivExpandFold.setRotation(180f);
        }

        // fold, and save the state once clicks settle
        addSubscription(RxView.clicks(ivExpandFold)
                .map(v -> {
                    // The toggle runs at once on every click, and only the save waits behind the
                    // debounce. For example, three clicks within 2 seconds toggle three times, and
                    // one save of the final state follows 2 seconds after the last click.
                    expandFoldMoneyPanel();
                    return v;
                }).debounce(2, TimeUnit.SECONDS).subscribe(new ErrorSubscriber<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // If the clicks end where they started, for example two quick clicks, nothing is
                // written.
                if (originFundPanelExpand != newFundPanelExpand) {
                    originFundPanelExpand = newFundPanelExpand;
                    UserPrefs.saveCommonBoolean(mFoldPrefKey, newFundPanelExpand);
                }
            }
        }));

        // Fund lists can arrive through this listener, so onFundInfoList guards against a list
        // that arrives before setup is done.
        AssetManager.getInstance().setFundInfoListener(this);
        onLoadData();
    }

    @Override
    public void onLoadData() {
        super.onLoadData();

        // The sync runs only when there is a presenter, the user is logged in and the account is
        // open.
        if (null != presenter && AccountHelper.isLoggedIn() && AccountHelper.isAccountOpened()) {
            presenter.syncAccount(getContext());
        }
    }

    private void expandFoldMoneyPanel() {
        // The panel's current height stands in for its state: 0 means folded, so the panel
        // expands, and any other height makes it fold.
        if (clMoneyPanel.getHeight() == 0) {
            newFundPanelExpand = true;
            ivExpandFold.setRotation(0f);
            // WRAP_CONTENT gives the panel back its natural height.
            mMoneyPanelWrapper.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            vDivider.setVisibility(View.VISIBLE);
        } else {
            newFundPanelExpand = false;
            ivExpandFold.setRotation(180f);
            mMoneyPanelWrapper.setHeight(0);
            vDivider.setVisibility(View.GONE);
        }
    }

    /**
     * The label and the icon both open the same help dialog.
     */
    @OnClick({R.id.tv_frozen_cash_label, R.id.iv_frozen_cash_help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_frozen_cash_label:
            case R.id.iv_frozen_cash_help: {
                new CustomDialogBuilder(getContext()).setMessageRes(R.string.frozen_cash_help_msg)
                        .setPositiveActionRes(R.string.btn_ok, null).show();
                break;
            }
        }
    }

    @Override
    public void onFundInfoList(List<AssetBean.CurrencyFundInfosBean> currencyFundInfos) {
        // Lists that arrive before the adapter exists or before initialisation has finished are
        // dropped.
        if (mMoneyAdapter == null || !isInitDone) {
            return;
        }

        // This sorts the caller's list in place, putting the larger money type first.
        Collections.sort(currencyFundInfos, new Comparator<AssetBean.CurrencyFundInfosBean>() {
            @Override
            public int compare(AssetBean.CurrencyFundInfosBean o1, AssetBean.CurrencyFundInfosBean o2) {
                return compareByMoneyType(o1, o2);
            }

            public int compareByMoneyType(AssetBean.CurrencyFundInfosBean o1, AssetBean.CurrencyFundInfosBean o2) {
                // For example, money types 1, 3, 2 come out as 3, 2, 1.
                if (BigDecimalUtils.isGreaterThan(o1.getMoneyType(), o2.getMoneyType())) {
                    return -1;
                } else {
                    return 1;
                }
            }
        });

        // The adapter's data is replaced by the sorted list.
        mMoneyAdapter.setNewData(currencyFundInfos);
    }
}
