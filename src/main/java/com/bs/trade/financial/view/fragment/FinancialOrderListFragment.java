/*
 * Shows a pageable list of financial orders, filtered by the fund, balance and order-type strings
 * passed in through newInstance's arguments. From the list the user can cancel or revoke an order,
 * or resume its payment. initLayout reads those arguments into fields and wires the adapter's
 * child-click and load-more listeners. onLoadData asks the presenter for the first page, and the
 * presenter answers through the FinancialOrderListView callbacks, which set the page state and
 * feed the adapter. EventBus events for position, asset and login changes reload or clear the
 * list, and scroll-to-top events act only when this instance's filters match the event type.
 */
package com.bs.trade.financial.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tellabex.common.ui.stateview.IStateView;
import com.tellabex.common.utils.LogUtil;
import com.bs.trade.R;
import com.bs.trade.financial.presenter.FinancialOrderListPresenter;
import com.bs.trade.financial.helper.event.FinancialAssetChangeEvent;
import com.bs.trade.financial.helper.event.FinancialPositionEvent;
import com.bs.trade.financial.helper.event.ScrollToTopEvent;
import com.bs.trade.financial.helper.FinancialApplyHelper;
import com.bs.trade.financial.model.bean.FinancialApplyOrder;
import com.bs.trade.financial.model.bean.FinancialOrder;
import com.bs.trade.financial.view.adapter.FinancialOrderAdapter;
import com.bs.trade.financial.view.FinancialOrderListView;
import com.bs.trade.financial.view.activity.FinancialOrderSuccessActivity;
import com.bs.trade.main.BaseSingleListFragment;
import com.bs.trade.main.event.LoginEvent;
import com.bs.trade.main.view.widget.dialog.ReasonPickerDialog;
import com.bs.trade.main.view.widget.ConfirmDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FinancialOrderListFragment extends BaseSingleListFragment<FinancialOrderListPresenter>implements FinancialOrderListView {

    /**
     * Argument key whose value decides both isRefreshEnable and the root background colour.
     */
    public static final String EXTRA_REFRESH = "support_refresh";
    public static final String EXTRA_ORDER_TYPE = "order_type";

    /**
     * Kept private because only isFullScreenFragment reads it.
     */
    private static final String EXTRA_IS_FULL_SCREEN_FRAGMENT = "isFullScreenFragment";

    private FinancialOrderAdapter mAdapter;
    /**
     * These three filters stay null when no arguments were set, and every loadOrderList call
     * passes them unchanged.
     */
    private String mFundId;
    private String mOrderType;
    private String mBalanceId;
    private boolean isInPageMain = false;
    /**
     * All options go into the arguments Bundle so they survive the system re-creating the
     * fragment; "fund_id" and "balance_id" are literal keys that initLayout must read with the
     * same strings.
     */
    public static FinancialOrderListFragment newInstance(boolean isSupportRefresh, String fundId, String balanceId, String orderType, boolean isFullScreenFragment){
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_REFRESH, isSupportRefresh);
        args.putString(EXTRA_ORDER_TYPE, orderType);
        args.putString("fund_id", fundId);
        args.putString("balance_id", balanceId);
        args.putBoolean(EXTRA_IS_FULL_SCREEN_FRAGMENT, isFullScreenFragment);
        FinancialOrderListFragment fragment = new FinancialOrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isRefreshEnable() {
        // Returns false when the fragment was created without arguments.
        Bundle args = getArguments();
        return args != null && args.getBoolean(EXTRA_REFRESH, false);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // The adapter starts with no data and is kept in mAdapter, which initLayout and every list
        // callback use, so this must have run before any of them.
        mAdapter = new FinancialOrderAdapter(null);
        return mAdapter;
    }

    @Override
    public int getRootViewBackgroundColorResId() {
        Bundle args = getArguments();
        // Refreshable instances get an opaque content background and others a transparent one,
        // e.g. the embedded order tab that FinancialPositionFragment builds with isSupportRefresh
        // false.
        if(args != null && args.getBoolean(EXTRA_REFRESH, false)){
            return R.color.light_bg_content;
        }
        return R.color.transparent;
    }

    @Override
    public boolean isFullScreenFragment() {
        // Unlike the other argument readers there is no null check here, so the fragment must be
        // created through newInstance.
        return getArguments().getBoolean(EXTRA_IS_FULL_SCREEN_FRAGMENT, false);
    }

    @Override
    public int getStateViewBgColorRes() {
        return R.color.light_bg_window;
    }

    @Override
    public void initLayout(View view) {
        super.initLayout(view);
        Bundle args = getArguments();
        if(args != null){
            mFundId = args.getString("fund_id", null);
            mOrderType = args.getString(EXTRA_ORDER_TYPE, null);
            mBalanceId = args.getString("balance_id", null);
        }

        mAdapter.e(pageStateView);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns early when no order exists at the clicked position.
                FinancialOrder order = mAdapter.getItem(position);
                if (order == null){
                    return;
                }
                switch (view.getId()){
                    case R.id.btn_negative://撤销，撤单
                    {
                        // A CREATE order is cancelled with a reason picked from cancel_reasons; an
                        // ACCEPT or CONFIRMING order is revoked after a yes/no confirmation; any
                        // other status does nothing on this button.
                        if (TextUtils.equals(order.orderStatus, "CREATE")) {
                            LogUtil.log("tag_fund_cancel : click cancel button!");
                            ReasonPickerDialog dialog = new ReasonPickerDialog(getResources().getStringArray(R.array.cancel_reasons), getActivity(), new ReasonPickerDialog.ReasonPickerListener() {
                                @Override
                                public void onReasonSelected(Object reasonItem, int reasonIndex) {
                                    // The array is read again and indexed by reasonIndex, so the
                                    // index refers to the same resource array the picker was built
                                    // from.
                                    final String[] cancelReasons = getResources().getStringArray(R.array.cancel_reasons);
                                    LogUtil.log("tag_fund_cancel : choose a reason = " + cancelReasons[reasonIndex]);
                                    // The order read at click time is used, so a list change
                                    // while the dialog was open does not change which order
                                    // is cancelled.
                                    presenter.cancelOrder(getContext(), order, cancelReasons[reasonIndex]);
                                }
                            });
                            // The back key and outside touches cannot dismiss the picker, so the
                            // user must choose a reason to go on.
                            dialog.setCancelable(false);
                            dialog.show();
                        } else if (TextUtils.equals(order.orderStatus, "ACCEPT") || TextUtils.equals(order.orderStatus, "CONFIRMING")) {
                            LogUtil.log("tag_fund_cancel : click revoke button!");
                            // The negative button has a null listener, so "no" only closes the
                            // dialog without calling the presenter.
                            new ConfirmDialog(getContext())
                                    .setTitle(R.string.tips).setMessage(R.string.sure_to_cancel_order)
                                    .setNegativeButton(R.string.btn_no, null)
                                    .setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            LogUtil.log("tag_fund_cancel : click yes button");
                                            presenter.revokeOrder(getContext(), order);
                                        }
                                    }).show();
                            LogUtil.log("tag_fund_cancel : show second confirm dialog");
                        }
                    }
                    break;

                    case R.id.btn_go_pay://去支付
                    {
                        FinancialApplyHelper helper = new FinancialApplyHelper();
                        // onStart shows a blocking wait indicator, and both onApplyOrder and
                        // onFail dismiss it; the callback's order parameter hides the clicked
                        // order, so the success page receives the loaded FinancialApplyOrder.
                        helper.loadApplyOrder(getContext(), order.orderNo, true, new FinancialApplyHelper.ApplyOrderCallback() {
                            @Override
                            public void onApplyOrder(FinancialApplyOrder order) {
                                dismissWaiting();
                                FinancialOrderSuccessActivity.startApplyActivity(getContext(), order);
                            }

                            @Override
                            public void onFail() {
                                dismissWaiting();
                            }

                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onStart() {
                                showWaiting(null, false);
                            }
                        });
                    }
                    break;
                }
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The presenter is checked for null because this listener can fire whenever the
                // list scrolls to its end.
                if (presenter != null){
                    presenter.loadMoreOrders(getContext());
                }
            }
        }, recyclerView);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        if (presenter != null){
            // Loads the first page with the same filters that were read in initLayout.
            presenter.loadOrderList(getContext(), mFundId, mBalanceId, mOrderType);
        }
    }

    @Override
    public void onOrderList(List<FinancialOrder> orderList) {
        // The state switches to SUCCESS before the new page is handed to the adapter.
        setState(IStateView.ViewState.SUCCESS);
        mAdapter.a(orderList);
        recyclerView.a(0);
    }

    @Override
    public void onOrderListEmpty() {
        // Sets EMPTY and passes a null list; the text shown comes from getEmptyText. onLoginEvent
        // also calls this for type 102.
        setState(IStateView.ViewState.EMPTY);
        mAdapter.a((List<FinancialOrder>)null);
    }

    @Override
    public void onOrderListError(Throwable throwable) {
        // Only the page state changes here; the adapter's current data is left as it is.
        setState(IStateView.ViewState.ERROR);
    }

    @Override
    public void onOrderCancelSuccess(FinancialOrder order) {

    }

    @Override
    public void onOrderRevokeSuccess(FinancialOrder order) {

    }

    @Override
    public void onNoMoreOrder() {
        mAdapter.l();
    }

    @Override
    public void onMoreOrderList(List<FinancialOrder> orderList) {
        // The cast to Collection makes Java pick the adapter's Collection overload for appended
        // pages, instead of the List overload used for a first page.
        mAdapter.a((Collection<FinancialOrder>) orderList);
        mAdapter.m();
    }

    @Override
    public void onMoreOrderError(Throwable throwable) {
        mAdapter.n();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollToTopEvent(ScrollToTopEvent event){
        if (recyclerView != null){
            // Type 1 applies only to instances that have both a fund id and a balance id; type 0
            // applies only to fully unfiltered instances. For example, FinancialPositionFragment's
            // order tab has all three filters null and posts type 0 when tab 1 is selected, so it
            // matches; type 2 matches neither branch.
            if(event.type == 1 && !TextUtils.isEmpty(mFundId) && !TextUtils.isEmpty(mBalanceId)){
                recyclerView.a(0);
            } else if(event.type == 0 && TextUtils.isEmpty(mFundId) && TextUtils.isEmpty(mOrderType) && TextUtils.isEmpty(mBalanceId)){
                recyclerView.a(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderListUpdateEvent(FinancialPositionEvent event){
        if (presenter != null){
            presenter.loadOrderList(getContext(), mFundId, mBalanceId, mOrderType);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderListUpdateEvent(FinancialAssetChangeEvent event){
        if (presenter != null){
            presenter.loadOrderList(getContext(), mFundId, mBalanceId, mOrderType);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public CharSequence getEmptyText() {
        // The ordering-specific empty text is used only when mOrderType equals exactly
        // "CREATE,CONFIRMING,ACCEPT"; the same statuses in another order fall back to the general
        // text.
        return getString(TextUtils.equals(mOrderType, "CREATE,CONFIRMING,ACCEPT")?R.string.empty_financial_ordering:R.string.empty_financial_order);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Type 102 clears the list into the empty state and type 101 reloads it; any other type is
        // ignored.
        if (event.getType() == 102) {
            onOrderListEmpty();
        } else if (event.getType() == 101) {
            onLoadData();
        }
    }
}
