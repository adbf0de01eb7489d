/*
 * Shows the completed orders of one fund account in a list filtered by money type, and swaps in a
 * blank-status panel with a history button when there is nothing to show. The account arrives
 * through a sticky TradeParams event whose flag must match the type given at creation. That event
 * stores the account and calls fetchData, which asks the TradeOrderPresenter to load orders. The
 * presenter answers through populateOrderData or showOrderErrorStatus, which toggle between the
 * list with its rlMore row and the blank panel. Other bus events only repeat the fetch with the
 * account already stored.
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

public class TradeCompleteForGreyMarketFragment extends BaseLazyFragment implements OrderListView {

    /**
     * Bundle keys shared by newInstance and initLayout; if only one side changes, getInt falls
     * back to 0 and getString to null.
     */
    private static final String TRADE_TYPE = "TRADE_TYPE";
    private static final String MONEY_TYPE = "MONEY_TYPE";
    @BindView(R.id.rvComplete)
    RecyclerView rvComplete;
    @BindView(R.id.rlMore)
    RelativeLayout rlMore;
    @BindView(R.id.finalBlankStatus)
    DrawerBlankStatus finalBlankStatus;
    /**
     * Compared with the flag of each TradeParams event, so only events for this type reach the
     * account fields below.
     */
    private int mType;
    private TradeOrderPresenter mAccountPresenter;
    private CompletedOrderAdapter mAdapter;
    /**
     * mFundAccount and mAssetProp stay null until a matching TradeParams event with an account
     * arrives; fetchData and the rlMore handler do nothing while either is empty.
     */
    private String mFundAccount;
    private String mAssetProp;
    /**
     * Passed whole to the presenter's loadOrders and always set together with the two string
     * fields above.
     */
    private FundAccountBean mFundAccountBean;
    /**
     * Selects which subset populateOrderData shows: "1" keeps orders of exchange type "P", "2"
     * keeps type "K", and "" shows every order; initLayout overwrites this default with the bundle
     * value.
     */
    private String mMoneyType = "";

    /**
     * Keeps both values in the argument bundle rather than in fields, because Android restores
     * arguments when it recreates a fragment.
     */
    public static TradeCompleteForGreyMarketFragment newInstance(String moneyType, int type) {
        TradeCompleteForGreyMarketFragment fragment = new TradeCompleteForGreyMarketFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TRADE_TYPE, type);
        bundle.putString(MONEY_TYPE, moneyType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initLayout(View contentView) {
        mType = getArguments().getInt(TRADE_TYPE);
        mMoneyType = getArguments().getString(MONEY_TYPE);
        super.initLayout(contentView);
        // Binding must come before initViews, which uses rvComplete, rlMore and finalBlankStatus;
        // they stay null until bound.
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
     * Sticky, so the last TradeParams posted before registration is still delivered. Kind 1101
     * with a matching flag and a non-null account stores the account, updates the adapter
     * highlight and starts a fetch. Kind 1106 with a matching flag only refetches with the account
     * already stored. Other kinds are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(TradeParams event) {
        int code = event.getKind();
        switch (code) {
            case 1101:
                if (event.getFlag() == mType) {
                    FundAccountBean bean = event.getAccount();
                    if (null != bean) {
                        mFundAccountBean = bean;
                        mFundAccount = bean.getCash_account();
                        mAssetProp = bean.getCash_account_type();
                        // mAdapter is null until initViews runs; in that case only the highlight
                        // is skipped, and the fields and the fetch still go ahead.
                        if (null != mAdapter) {
                            mAdapter.setHighlightNo(mFundAccount);
                        }
                        fetchData();
                    }
                }
                break;
            case 1106:
                if (event.getFlag() == mType) {
                    fetchData();
                }
                break;
        }
    }

    /**
     * IntValue, TradeSentinel and TradeTag events carry nothing read here; each one just reloads
     * orders for the stored account, subject to fetchData's checks.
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
        // The blank panel's button runs requireLogin, then loginWithTradeToken, and opens the
        // trade history only after both callbacks fire. It passes the account fields as they are
        // at that moment.
        finalBlankStatus.showButton(ResUtils.getString2(R.string.today_btn_content), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TradeLoginHelper.create(getActivity()).requireLogin(new LoadCallback() {
                    @Override
                    public void onLoad() {
                        TradeLoginHelper.create(getActivity()).loginWithTradeToken(new LoadCallback() {
                            @Override
                            public void onLoad() {
                                TradeHistoryActivity.startActivity(getActivity(), mFundAccount, mAssetProp);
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
                                // History opens only once an account has been received; without
                                // one, the tap does nothing after login.
                                if (!TextUtils.isEmpty(mFundAccount) && !TextUtils.isEmpty(mAssetProp)) {
                                    TradeHistoryActivity.startActivity(getActivity(), mFundAccount, mAssetProp);
                                }
                            }
                        }, false);
                    }
                });
            }
        });
    }

    /**
     * Counts from the presenter are not shown by this fragment.
     */
    @Override
    public void populateOrderCount(int total, int completed) {
    }

    /**
     * Handles only results tagged "1", the same type fetchData asks for. An empty list shows the
     * blank panel; otherwise the list and rlMore are shown first and the orders are split by
     * exchange type. For example, with mMoneyType "2" and data of one "K" order and two "P"
     * orders, the adapter receives just the "K" order. With no "K" orders, the blank panel
     * replaces the list instead.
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
                // Orders whose exchange type is neither "K" nor "P" go into neither list, so they
                // appear only in the unfiltered "" case.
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
                // A money type other than "1", "2" or "" matches no case, and the adapter keeps
                // its earlier contents.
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
                    // The full list cannot be empty here, because its size was checked above.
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
     * Used for both empty results and load errors. It hides rlMore too, so the history row shows
     * only beside a non-empty list.
     */
    private void setEmptyView() {
        rvComplete.setVisibility(View.GONE);
        rlMore.setVisibility(View.GONE);
        finalBlankStatus.setVisibility(View.VISIBLE);
    }

    /**
     * A failed load is shown the same way as having no completed orders.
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
     * Loads only when both account fields are non-empty and the fragment is visible. Otherwise the
     * call is dropped rather than queued, and a later event must trigger the fetch again.
     */
    @Override
    public void fetchData() {
        if (!TextUtils.isEmpty(mFundAccount)
                && !TextUtils.isEmpty(mAssetProp)) {
            if (isFragmentVisible()) {
                mAccountPresenter.loadOrders("1", mFundAccountBean, true, true);
            }
        }
    }

    /**
     * No progress indicator is shown for the loads this fragment starts.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Null until initLayout has created the presenter.
     */
    @Override
    public BasePresenter getPresenter() {
        return mAccountPresenter;
    }

}
