/*
 * Shows completed orders for a fund account in a list filtered by money type, with a dark flag
 * that changes how orders are loaded. When the flag is false, orders load through the presenter's
 * loadOrders for the account taken from a matching sticky TradeParams event. When it is true,
 * loadDarkOrders("1") is called without needing an account or visibility. Results come back
 * through populateOrderData or showOrderErrorStatus, which toggle between the list with its rlMore
 * row and the blank-status panel. The flag is also passed to the history screen opened from either
 * button.
 */
package com.bs.trade.trade.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellabex.common.baseclass.BasePresenter;
import com.bs.trade.R;
import com.bs.trade.main.bean.FundAccountBean;
import com.bs.trade.main.bean.Order;
import com.bs.trade.main.callback.LoadCallback;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.TradeLoginHelper;
import com.bs.trade.main.view.fragment.BaseLazyFragment;
import com.bs.trade.main.view.widget.DrawerBlankStatus;
import com.bs.trade.mine.presenter.TradeOrderPresenter;
import com.bs.trade.mine.view.activity.TradeHistoryActivity;
import com.bs.trade.mine.view.OrderListView;
import com.bs.trade.trade.events.IntValue;
import com.bs.trade.trade.events.TradeSentinel;
import com.bs.trade.trade.events.TradeTag;
import com.bs.trade.trade.events.TradeParams;
import com.bs.trade.trade.view.adapter.CompletedOrderAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TradeCompleteFragment extends BaseLazyFragment implements OrderListView {

    private static final String TRADE_TYPE = "TRADE_TYPE";
    private static final String MONEY_TYPE = "MONEY_TYPE";
    /**
     * The two-argument newInstance never puts this key, so those fragments read false through
     * getBoolean's default.
     */
    private static final String TRADE_DARK = "TRADE_DARK";
    @BindView(R.id.rvComplete)
    RecyclerView rvComplete;
    @BindView(R.id.rlMore)
    RelativeLayout rlMore;
    @BindView(R.id.finalBlankStatus)
    DrawerBlankStatus finalBlankStatus;
    private int mType;
    private TradeOrderPresenter mAccountPresenter;
    private CompletedOrderAdapter mAdapter;
    /**
     * Null until a matching TradeParams event with an account arrives; the normal-mode fetch and
     * the rlMore handler wait for both this and mAssetProp.
     */
    private String mFundAccount;
    private String mAssetProp;
    private FundAccountBean mFundAccountBean;
    /**
     * "1" keeps orders of exchange type "P", "2" keeps "K", and "" keeps all; initLayout replaces
     * this default with the bundle value.
     */
    private String mMoneyType = "";
    /**
     * Makes fetchData use loadDarkOrders instead of loadOrders, and is forwarded to
     * TradeHistoryActivity.
     */
    private boolean mIsDark = false;

    public static TradeCompleteFragment newInstance(String moneyType, int type) {
        TradeCompleteFragment fragment = new TradeCompleteFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TRADE_TYPE, type);
        bundle.putString(MONEY_TYPE, moneyType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the two-argument factory, plus the dark flag.
     */
    public static TradeCompleteFragment newInstance(String moneyType, int type, boolean isDark) {
        TradeCompleteFragment fragment = new TradeCompleteFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TRADE_TYPE, type);
        bundle.putString(MONEY_TYPE, moneyType);
        bundle.putBoolean(TRADE_DARK, isDark);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initLayout(View contentView) {
        mType = getArguments().getInt(TRADE_TYPE);
        mMoneyType = getArguments().getString(MONEY_TYPE);
        mIsDark = getArguments().getBoolean(TRADE_DARK, false);
        super.initLayout(contentView);
        // Binding must come before initViews, which uses the three bound views.
        ButterKnife.bind(this, contentView);
        mAccountPresenter = new TradeOrderPresenter(getActivity(), this);
        initViews();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_trade_complete;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Kinds 1101 and 1106 are handled alike here: with a matching flag and a non-null account, the
     * stored account is replaced, the adapter highlight is refreshed and orders are refetched.
     * Other kinds are ignored. Because the subscription is sticky, the latest event is also
     * delivered when the fragment registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(TradeParams event) {
        int code = event.getKind();
        switch (code) {
            case 1101:
            case 1106:
                if (event.getFlag() == mType) {
                    FundAccountBean bean = event.getAccount();
                    if (null != bean) {
                        mFundAccountBean = bean;
                        mFundAccount = bean.getCash_account();
                        mAssetProp = bean.getCash_account_type();
                        // mAdapter is null until initViews runs; only the highlight is skipped
                        // then.
                        if (null != mAdapter) {
                            mAdapter.setHighlightNo(mFundAccount);
                        }
                        fetchData();
                    }
                }
                break;
        }
    }

    /**
     * These events carry nothing read here; each one just calls fetchData with the current state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntValue event) {
        fetchData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TradeSentinel event) {
        fetchData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TradeTag event) {
        fetchData();
    }

    private void initViews() {
        mAdapter = new CompletedOrderAdapter(getActivity());
        rvComplete.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvComplete.setAdapter(mAdapter);
        rvComplete.setNestedScrollingEnabled(false);
        finalBlankStatus.setBlankContent(ResUtils.getString2(R.string.today_blank_content));
        // The chain is requireLogin, then loginWithTradeToken, then the history screen with the
        // dark flag. The account fields are passed as they are at that moment.
        finalBlankStatus.showButton(ResUtils.getString2(R.string.today_btn_content), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TradeLoginHelper.create(getActivity()).requireLogin(new LoadCallback() {
                    @Override
                    public void onLoad() {
                        TradeLoginHelper.create(getActivity()).loginWithTradeToken(new LoadCallback() {
                            @Override
                            public void onLoad() {
                                TradeHistoryActivity.startActivity(getActivity(), mFundAccount, mAssetProp, mIsDark);
                            }
                        }, false);
                    }
                });
            }
        });
        rlMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TradeLoginHelper.create(getActivity()).requireLogin(new LoadCallback() {
                    @Override
                    public void onLoad() {
                        TradeLoginHelper.create(getActivity()).loginWithTradeToken(new LoadCallback() {
                            @Override
                            public void onLoad() {
                                // Unlike the blank-panel button, this one opens history only after
                                // an account has been received.
                                if (!TextUtils.isEmpty(mFundAccount) && !TextUtils.isEmpty(mAssetProp)) {
                                    TradeHistoryActivity.startActivity(getActivity(), mFundAccount, mAssetProp, mIsDark);
                                }
                            }
                        }, false);
                    }
                });
            }
        });
    }

    /**
     * Counts from the presenter are not shown here.
     */
    @Override
    public void populateOrderCount(int total, int completed) {
    }

    /**
     * Handles only results tagged "1". A non-empty list is shown, then narrowed by money type. For
     * example, with mMoneyType "1" and data holding two "K" orders, jOrderList stays empty, so
     * setEmptyView hides the list that was just made visible and shows the blank panel.
     */
    @Override
    public void populateOrderData(String type, List<Order> data) {
        if ("1".equals(type)) {
            if (data.size() != 0) {
                finalBlankStatus.setVisibility(View.GONE);
                rvComplete.setVisibility(View.VISIBLE);
                rlMore.setVisibility(View.VISIBLE);
                List<Order> kOrderList = new ArrayList<>();
                List<Order> jOrderList = new ArrayList<>();
                // Orders with an exchange type other than "K" or "P" reach the adapter only when
                // mMoneyType is "".
                for (Order de : data) {
                    switch (de.getExchange_type()) {
                        case "K":
                            kOrderList.add(de);
                            break;
                        case "P":
                            jOrderList.add(de);
                            break;
                    }
                }
                // Any other money type matches no case, and the adapter keeps its earlier
                // contents.
                switch (mMoneyType) {
                    case "1":
                        if (jOrderList.isEmpty()) {
                            setEmptyView();
                        } else {
                            mAdapter.replaceData(jOrderList);
                        }
                        break;
                    case "2":
                        if (kOrderList.isEmpty()) {
                            setEmptyView();
                        } else {
                            mAdapter.replaceData(kOrderList);
                        }
                        break;
                    case "":
                        //全部
                        mAdapter.replaceData(data);
                        break;
                }
            } else {
                setEmptyView();
            }
        }
    }

    /**
     * Shared by empty results and load errors; rlMore is hidden along with the list.
     */
    private void setEmptyView() {
        rvComplete.setVisibility(View.GONE);
        rlMore.setVisibility(View.GONE);
        finalBlankStatus.setVisibility(View.VISIBLE);
    }

    /**
     * A load error looks the same as having no completed orders.
     */
    @Override
    public void showOrderErrorStatus() {
        setEmptyView();
    }

    @Override
    public boolean isForceUpdate() {
        return true;
    }

    /**
     * In dark mode the load runs on every call, with no account or visibility check, so each bus
     * event reloads even while the fragment is hidden. In normal mode it needs both account fields
     * and visibility, and otherwise the call is dropped.
     */
    @Override
    public void fetchData() {
        if (mIsDark) {
            //暗盘
            mAccountPresenter.loadDarkOrders("1");
        } else {
            //正盘
            if (!TextUtils.isEmpty(mFundAccount)
                    && !TextUtils.isEmpty(mAssetProp)) {
                if (isFragmentVisible()) {
                    mAccountPresenter.loadOrders("1", mFundAccountBean, true, true);
                }
            }
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Null until initLayout creates the presenter.
     */
    @Override
    public BasePresenter getPresenter() {
        return mAccountPresenter;
    }

}
