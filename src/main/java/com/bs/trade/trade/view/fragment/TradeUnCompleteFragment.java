/*
 * Shows the account's uncompleted orders in a list and lets the user modify or cancel each one.
 * initLayout reads the arguments that newInstance stores and builds the presenter and adapter, so
 * the event handlers and fetchData depend on it having run first. A sticky TradeParams event
 * supplies the fund account. That event and the other bus events all lead to fetchData, which asks
 * the presenter to load orders. The presenter returns results through populateOrderData, which
 * filters them by money type and switches between the list and the blank view. Modify and cancel
 * both pass through a login check first.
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
import com.bs.trade.trade.events.TradeSentinel;
import com.bs.trade.trade.events.TradeTag;
import com.bs.trade.trade.events.TradeParams;
import com.bs.trade.trade.repository.EntrustNoticeFactory;
import com.bs.trade.trade.view.adapter.UncompletedOrderAdapter;
import com.bs.trade.trade.view.activity.TradeModifyActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view callback and as the adapter's listener for modify and cancel taps
 * on each order.
 */
public class TradeUnCompleteFragment extends BaseLazyFragment implements OrderListView, UncompletedOrderAdapter.OrderActionListener {
    private TradeOrderPresenter accountPresenter;
    private static final String MONEY_TYPE = "MONEY_TYPE";
    private static final String TRADE_DARK = "TRADE_DARK";
    private static final String TRADE_TYPE = "TRADE_TYPE";

    @BindView(R.id.rvUncomplete)
    RecyclerView rvUnComplete;
    @BindView(R.id.nottradeBlankStatus)
    DrawerBlankStatus notTradeBlankStatus;

    /**
     * Trade type from the arguments; only TradeParams events whose flag equals it are accepted.
     */
    private int mType;
    /**
     * Cash account and its type, taken from the accepted TradeParams account; in normal mode
     * fetchData loads nothing while either is empty.
     */
    private String mFundAccount;
    private String mAssetProp;
    private FundAccountBean mFundAccountBean;
    /**
     * Filter for the rows shown: empty shows every order, "1" keeps exchange type P and "2" keeps
     * exchange type K.
     */
    private String mMoneyType = "";
    private UncompletedOrderAdapter mAdapter;
    /**
     * When true, loading and cancelling go through the presenter's dark-order calls, and the
     * adapter disables modify.
     */
    private boolean mIsDark = false;

    /**
     * Leaves TRADE_DARK unset, so initLayout reads it as false.
     */
    public static TradeUnCompleteFragment newInstance(String moneyType, int trade_type) {
        TradeUnCompleteFragment fragment = new TradeUnCompleteFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TRADE_TYPE, trade_type);
        bundle.putString(MONEY_TYPE, moneyType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static TradeUnCompleteFragment newInstance(String moneyType, int trade_type, boolean isDark) {
        TradeUnCompleteFragment fragment = new TradeUnCompleteFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TRADE_TYPE, trade_type);
        bundle.putString(MONEY_TYPE, moneyType);
        bundle.putBoolean(TRADE_DARK, isDark);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BasePresenter getPresenter() {
        return accountPresenter;
    }

    @Override
    public void initLayout(View rootView) {
        // Requires the arguments set by newInstance; they are read before the base setup and view
        // binding.
        mType = getArguments().getInt(TRADE_TYPE);
        mMoneyType = getArguments().getString(MONEY_TYPE);
        mIsDark = getArguments().getBoolean(TRADE_DARK, false);
        super.initLayout(rootView);
        ButterKnife.bind(this, rootView);
        // The presenter and adapter are created here, so fetchData and the click handlers must not
        // run before initLayout.
        accountPresenter = new TradeOrderPresenter(getActivity(), this);
        mAdapter = new UncompletedOrderAdapter(this);
        mAdapter.setModifyDisabled(mIsDark);
        rvUnComplete.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvUnComplete.setAdapter(mAdapter);
        // Turns off nested scrolling for the list so it does not take part in nested scrolling
        // with a scrolling parent.
        rvUnComplete.setNestedScrollingEnabled(false);
        notTradeBlankStatus.setBlankContent(ResUtils.getString(R.string.order_blank_content));
    }

    /**
     * Sticky, so the last TradeParams posted before registration is delivered at once. Only kinds
     * 1101 and 1106 with a flag equal to mType are used. A null account keeps the previous account
     * and triggers no load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(TradeParams params) {
        if (params.getKind() == 1101 || params.getKind() == 1106) {
            if (params.getFlag() == mType) {
                FundAccountBean account = params.getAccount();
                if (account != null) {
                    mFundAccountBean = account;
                    mFundAccount = account.getCash_account();
                    mAssetProp = account.getCash_account_type();
                    fetchData();
                }
            }
        }
    }

    /**
     * IntValue, TradeSentinel and TradeTag events carry nothing used here; each one just reloads
     * the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntValue data) {
        fetchData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TradeSentinel data) {
        fetchData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TradeTag data) {
        fetchData();
    }

    @Override
    public void populateOrderData(String flag, List<Order> orders) {
        // Only responses for flag "2", the flag fetchData passes, are handled; all others are
        // ignored.
        if (!"2".equals(flag)) {
            return;
        }
        // An empty response shows the blank view whatever the money type.
        if (orders.size() == 0) {
            setEmptyView();
        } else {
            notTradeBlankStatus.setVisibility(View.GONE);
            rvUnComplete.setVisibility(View.VISIBLE);
            List<Order> KOrders = new ArrayList<>();
            List<Order> POrders = new ArrayList<>();
            // Splits orders by exchange type. Orders of any other type go into neither list, but
            // they still appear when no money type is set.
            for (Order order : orders) {
                switch (order.getExchange_type()) {
                    case "K":
                        KOrders.add(order);
                        break;
                    case "P":
                        POrders.add(order);
                        break;
                    default:
                        break;

                }
            }
            // Example: with money type "1" and orders of types K, P, P, the adapter receives the
            // two P orders; with "2" and only P orders, the blank view shows instead.
            switch (mMoneyType) {
                case "":
                    mAdapter.replaceData(orders);
                    mAdapter.notifyDataSetChanged();
                    break;
                case "1":
                    if (POrders.isEmpty()) {
                        setEmptyView();
                    } else {
                        mAdapter.replaceData(POrders);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case "2":
                    if (KOrders.isEmpty()) {
                        setEmptyView();
                    } else {
                        mAdapter.replaceData(KOrders);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Hides the list and shows the blank view; used for empty results, results the filter leaves
     * empty, and load errors.
     */
    private void setEmptyView() {
        rvUnComplete.setVisibility(View.GONE);
        notTradeBlankStatus.setVisibility(View.VISIBLE);
    }

    @Override
    public void populateOrderCount(int orderCount, int price_type) {

    }

    @Override
    public void showOrderErrorStatus() {
        setEmptyView();
    }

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
        // Dark mode loads at once, without the account or visibility checks. Normal mode needs
        // both account fields and a visible fragment, so an off-screen fragment skips the load.
        if (mIsDark) {
            accountPresenter.loadDarkOrders("2");
        } else if (!TextUtils.isEmpty(mFundAccount) && !TextUtils.isEmpty(mAssetProp)) {
            if (!isFragmentVisible()) {
                return;
            }
            accountPresenter.loadOrders("2", mFundAccountBean, true, true);
        }
    }

    @Override
    public void onModifyClick(final Order order) {
        // The edit screen opens only after the login helper calls back.
        TradeLoginHelper.create(getActivity()).requireLogin(new LoadCallback() {
            @Override
            public void onLoad() {
                // When the order has no entrust property, P orders default to "0" and all others
                // to "e"; for example, a K order with an empty property is sent as "e".
                String defaultEntrustProp = TextUtils.equals(order.getExchange_type(), "P") ? "0" : "e";
                String entrustProp = TextUtils.isEmpty(order.getEntrust_prop()) ? defaultEntrustProp : order.getEntrust_prop();
                // The market code is built from the exchange type and stock code; price and amount
                // are passed as strings.
                TradeModifyActivity.startActivity(getActivity(), TradeFormatUtils.formatMarketCode(order.getExchange_type(), order.getStock_code()), order.getStock_namegb(),
                        String.valueOf(order.getEntrust_price()), String.valueOf(order.getEntrust_amount()),
                        entrustProp, order.getEntrust_bs(), order.getEntrust_no());
            }
        });
    }

    @Override
    public void onCancelClick(final Order order) {
        TradeLoginHelper.create(getActivity()).requireLogin(new LoadCallback() {
            @Override
            public void onLoad() {
                cancelOrder(order);
            }
        });
    }

    private void cancelOrder(final Order order) {
        // The confirmation dialog shows the revert details built from the order. Nothing is
        // cancelled unless OK is tapped, and the cancel button passes no listener.
        EntrustNoticeBean revertDetail = EntrustNoticeFactory.buildRevertDetail(order);
        DialogOrderView orderView = new DialogOrderView(getActivity());
        orderView.setEntrustNoticeBean(revertDetail);

        new CustomDialogBuilder(getActivity())
                .setTitleText(revertDetail.getTitle())
                .setCustomView(orderView)
                .setNegativeActionRes(R.string.cancel, null)
                .setPositiveActionRes(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dark orders are cancelled by entrust number alone; normal orders also
                        // need the fund account and asset property from the last accepted
                        // TradeParams.
                        if (mIsDark) {
                            accountPresenter.cancelDarkOrder(order.getEntrust_no(), false);
                        } else {
                            accountPresenter.cancelOrder(order, mFundAccountBean, mAssetProp);
                        }
                    }
                }).show();

    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_trade_uncomplete;
    }

    /**
     * Registers the fragment with the event bus so the onEventMainThread handlers receive events.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public boolean isForceUpdate() {
        return true;
    }
}
