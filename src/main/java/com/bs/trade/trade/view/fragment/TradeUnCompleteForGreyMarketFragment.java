/*
 * Lists the unfilled orders of one trading account and offers modify and cancel actions on each
 * row. The account comes from a sticky TradeParams event of kind 1101 whose flag matches mType.
 * fetchData then asks TradeOrderPresenter for status "2" orders, and the presenter answers through
 * populateOrderData, which filters the orders by exchange type according to mMoneyType before
 * filling the adapter or showing the blank view. Other subscribed events only trigger a reload.
 * Modify and cancel each require login first, and cancel also asks for confirmation before calling
 * the presenter.
 */
package com.bs.trade.trade.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellabex.common.baseclass.BasePresenter;
import com.bs.trade.R;
import com.bs.trade.main.bean.EntrustNoticeBean;
import com.bs.trade.main.bean.FundAccountBean;
import com.bs.trade.main.bean.Order;
import com.bs.trade.main.callback.LoadCallback;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.helper.TradeLoginHelper;
import com.bs.trade.main.view.fragment.BaseLazyFragment;
import com.bs.trade.main.view.widget.CustomDialogBuilder;
import com.bs.trade.main.view.widget.DialogOrderView;
import com.bs.trade.main.view.widget.DrawerBlankStatus;
import com.bs.trade.mine.presenter.TradeOrderPresenter;
import com.bs.trade.mine.view.OrderListView;
import com.bs.trade.trade.events.IntValue;
import com.bs.trade.trade.events.TradeParams;
import com.bs.trade.trade.events.TradeSentinel;
import com.bs.trade.trade.events.TradeTag;
import com.bs.trade.trade.repository.EntrustNoticeFactory;
import com.bs.trade.trade.view.adapter.UncompletedOrderAdapter;
import com.bs.trade.trade.view.activity.TradeModifyActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TradeUnCompleteForGreyMarketFragment extends BaseLazyFragment implements OrderListView, UncompletedOrderAdapter.OrderActionListener {


    /**
     * The arguments bundle is empty and nothing in this class reassigns mType or mMoneyType, so
     * only TradeParams with flag 0 are acted on and no exchange filter applies.
     */
    public static TradeUnCompleteForGreyMarketFragment newInstance() {
        TradeUnCompleteForGreyMarketFragment fragment = new TradeUnCompleteForGreyMarketFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.rvUncomplete)
    RecyclerView rvUnComplete;
    @BindView(R.id.nottradeBlankStatus)
    DrawerBlankStatus notTradeBlankStatus;

    /**
     * The account number, its bean and its type are all set together from a kind-1101 event; until
     * then fetchData returns without loading.
     */
    private String mFundAccount;
    private FundAccountBean mFundAccountBean;
    private String mAssetProp;

    private UncompletedOrderAdapter mAdapter;
    private TradeOrderPresenter accountPresenter;

    private static final String TRADE_TYPE = "TRADE_TYPE";
    private static final String MONEY_TYPE = "MONEY_TYPE";
    private int mType;
    /**
     * Selects the filter in populateOrderData: "1" keeps only exchange type P, "2" keeps only K,
     * and empty shows every order.
     */
    private String mMoneyType = "";


    @Override
    public int getLayoutResource() {
        return R.layout.fragment_trade_uncomplete;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean isForceUpdate() {
        return true;
    }

    /**
     * accountPresenter is created in initLayout, so this returns null before the layout is built.
     */
    @Override
    public BasePresenter getPresenter() {
        return accountPresenter;
    }

    @Override
    public void initLayout(View parentView) {
        super.initLayout(parentView);
        ButterKnife.bind(this, parentView);
        accountPresenter = new TradeOrderPresenter(getActivity(), this);

        mAdapter = new UncompletedOrderAdapter(this);
        rvUnComplete.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvUnComplete.setAdapter(mAdapter);
        // Turning off nested scrolling leaves scroll handling to any enclosing scrolling
        // container.
        rvUnComplete.setNestedScrollingEnabled(false);

        notTradeBlankStatus.setBlankContent(ResUtils.getString2(R.string.order_blank_content));
    }


    /**
     * Because the subscription is sticky, the last TradeParams posted before registration is
     * delivered on registering, so the account arrives even if it was published before this
     * fragment existed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(TradeParams tradeParams) {
        switch (tradeParams.getKind()) {
            case 1101:
                if (tradeParams.getFlag() == mType) {
                    FundAccountBean accountBean = tradeParams.getAccount();
                    // A kind-1101 event without an account is ignored and the previously stored
                    // account stays in use.
                    if (accountBean != null) {
                        mFundAccountBean = accountBean;
                        mFundAccount = accountBean.getCash_account();
                        mAssetProp = accountBean.getCash_account_type();
                        fetchData();
                    }
                }
                break;
            // Kind 1106 reloads with the current account and carries no new data.
            case 1106:
                if (tradeParams.getFlag() == mType) {
                    fetchData();
                }
                break;
        }
    }

    /**
     * These three event types reload with the current account whatever their content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntValue tag) {
        fetchData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TradeSentinel tradeSentinel) {
        fetchData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TradeTag tradeSentinel) {
        fetchData();
    }

    @Override
    public void populateOrderData(String orderStatus, List<Order> orders) {
        // Only results for status "2", the status fetchData requests, are handled; results for
        // other statuses leave the view unchanged.
        if ("2".equals(orderStatus)) {
            // The list is made visible before filtering; a filter that leaves nothing switches
            // back to the blank view below.
            if (orders.size() != 0) {
                notTradeBlankStatus.setVisibility(View.GONE);
                rvUnComplete.setVisibility(View.VISIBLE);
                List<Order> k_list = new ArrayList<>();
                List<Order> p_list = new ArrayList<>();
                // Orders with an exchange type other than K or P go into neither list, so they
                // show only when no filter is set.
                for (Order order : orders) {
                    switch (order.getExchange_type()) {
                        case "K":
                            k_list.add(order);
                            break;
                        case "P":
                            p_list.add(order);
                            break;
                    }
                }

                // Example: for orders K, P, K, filter "1" shows the single P order, "2" shows the
                // two K orders, and "" shows all three unchanged.
                switch (mMoneyType) {
                    case "1":
                        if (p_list.isEmpty()) {
                            setEmptyView();
                        } else {
                            mAdapter.replaceData(p_list);
                        }
                        break;
                    case "2":
                        if (k_list.isEmpty()) {
                            setEmptyView();
                        } else {
                            mAdapter.replaceData(k_list);
                        }
                        break;
                    case "":
                        mAdapter.replaceData(orders);
                        break;
                }
            } else {
                setEmptyView();
            }
        }
    }

    private void setEmptyView() {
        rvUnComplete.setVisibility(View.GONE);
        notTradeBlankStatus.setVisibility(View.VISIBLE);
    }

    /**
     * The order counts are ignored by this screen.
     */
    @Override
    public void populateOrderCount(int unfilled, int totalCount) {

    }

    /**
     * A load error shows the same blank view as an empty list.
     */
    @Override
    public void showOrderErrorStatus() {
        setEmptyView();
    }

    /**
     * The progress text is the revoking message for every presenter progress call, not only for
     * cancellations.
     */
    @Override
    public void showProgress() {
        showWaiting(getString(R.string.order_revoking), false);
    }

    @Override
    public void hideProgress() {
        dismissWaiting();
    }

    @Override
    public void fetchData() {
        // Without both account strings there is nothing to query, so no request is made.
        if (TextUtils.isEmpty(mFundAccount) || TextUtils.isEmpty(mAssetProp)) {
            return;
        }
        // Loads are skipped while the fragment is not visible, so events that arrive off screen do
        // not fetch.
        if (!isFragmentVisible()) {
            return;
        }
        // Asks for status "2" orders for the stored account bean; the result comes back through
        // populateOrderData or showOrderErrorStatus.
        accountPresenter.loadOrders("2", mFundAccountBean, true, true);
    }

    @Override
    public void onModifyClick(final Order order) {
        // The modify screen opens only from the login callback, so it is reached only after login
        // is satisfied.
        TradeLoginHelper.create(getActivity()).requireLogin(new LoadCallback() {
            @Override
            public void onLoad() {
                String defaultEntrustProp;
                // Default used when the order has no entrust prop: "0" for exchange type P and "e"
                // otherwise; for example, a K order with an empty prop is opened with "e".
                if (TextUtils.equals(order.getExchange_type(), "P")) {
                    defaultEntrustProp = "0";
                } else {
                    defaultEntrustProp = "e";
                }
                String entrustProp = TextUtils.isEmpty(order.getEntrust_prop()) ? defaultEntrustProp : order.getEntrust_prop();
                // Passes a market code built from the exchange type and stock code, and converts
                // the price and amount to strings for the modify screen.
                TradeModifyActivity.startActivity(getActivity(),
                        TradeFormatUtils.formatMarketCode(order.getExchange_type(), order.getStock_code()),
                        order.getStock_namegb(),
                        String.valueOf(order.getEntrust_price()),
                        String.valueOf(order.getEntrust_amount()),
                        entrustProp,
                        order.getEntrust_bs(),
                        order.getEntrust_no());
            }
        });
    }

    @Override
    public void onCancelClick(final Order order) {
        // Cancelling also goes through login first; cancelOrder then shows the confirmation
        // dialog.
        TradeLoginHelper.create(getActivity()).requireLogin(new LoadCallback() {
            @Override
            public void onLoad() {
                cancelOrder(order);
            }
        });
    }

    private void cancelOrder(final Order order) {
        // The dialog's title and body both come from the detail built from this order.
        EntrustNoticeBean revertDetail = EntrustNoticeFactory.buildRevertDetail(order);
        DialogOrderView detailView = new DialogOrderView(getActivity());
        detailView.setEntrustNoticeBean(revertDetail);

        new CustomDialogBuilder(getActivity())
                .setTitleText(revertDetail.getTitle())
                .setCustomView(detailView)
                .setNegativeActionRes(R.string.cancel, null)
                .setPositiveActionRes(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button cancels, and it uses the account bean and asset
                        // type held at click time.
                        accountPresenter.cancelOrder(order, mFundAccountBean, mAssetProp);
                    }
                })
                .show();
    }

}
