/*
 * Lists public-fund trade records page by page, filtered by a record type and an optional fund id
 * taken from the arguments. getTradeRecord turns the type into the filter strings for
 * FundPublicOrderPresenter and is used both for a fresh load and for load-more. A row tap opens
 * the order detail for subscription or redemption records. A child-view tap on a cancellable
 * record opens a cancel dialog. A successful cancel shows a toast and posts an IntPair, and every
 * trade-record list subscribed to the bus, this one included, reloads when it receives one.
 */
package com.bs.trade.financial.view.fragment.publicfund;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tellabex.common.ui.UIBaseDialogFragment;
import com.bs.trade.R;
import com.bs.trade.financial.presenter.FundPublicOrderPresenter;
import com.bs.trade.financial.model.bean.FundPublicPositionTradeBean;
import com.bs.trade.financial.view.adapter.FundPublicTradeRecordAdapter;
import com.bs.trade.financial.view.activity.privatefund.FinancialOrderDetailActivity;
import com.bs.trade.financial.view.FundPublicCancelView;
import com.bs.trade.financial.view.widget.DialogCancelOrderInfo;
import com.bs.trade.main.BaseSingleLoadMoreListFragment;
import com.bs.trade.main.helper.ToastUtil;
import com.bs.trade.financial.helper.event.IntPair;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 公募交易记录
 */

public class FundPublicTradeRecordFragment extends BaseSingleLoadMoreListFragment<FundPublicOrderPresenter> implements FundPublicCancelView {
    //交易记录类型：全部全部-1，全部申购-2，全部赎回-3，全部分红-4，全部进行中-5，
    //子基金全部-6，子基金申购-7，子基金赎回-8，子基金分红-9
    //全部调换-10，子基金调换-11
    public static final int FUND_PUBLIC_TRADE_RECORD_ALL_ALL = 1;
    /**
     * Each ALL_* type and its DETAIL_* counterpart send the same filters; only mFundId tells the
     * whole account apart from one fund.
     */
    public static final int FUND_PUBLIC_TRADE_RECORD_ALL_APPLY = 2;
    public static final int FUND_PUBLIC_TRADE_RECORD_ALL_REDEEM = 3;
    public static final int FUND_PUBLIC_TRADE_RECORD_ALL_BOUNS = 4;
    public static final int FUND_PUBLIC_TRADE_RECORD_ALL_ING = 5;
    public static final int FUND_PUBLIC_TRADE_RECORD_DETAIL_ALL = 6;
    public static final int FUND_PUBLIC_TRADE_RECORD_DETAIL_APPLY = 7;
    public static final int FUND_PUBLIC_TRADE_RECORD_DETAIL_REDEEM = 8;
    public static final int FUND_PUBLIC_TRADE_RECORD_DETAIL_BOUNS = 9;
    public static final int FUND_PUBLIC_TRADE_RECORD_ALL_GIVE = 10;
    public static final int FUND_PUBLIC_TRADE_RECORD_DETAIL_GIVE = 11;


    /**
     * Defaults to 0 when missing from the arguments, and 0 matches no case in getTradeRecord, so
     * nothing is requested.
     */
    int orderType;
    /**
     * Empty or null means the list covers all funds and is shown full screen.
     */
    String mFundId;


    /**
     * The keys "fund_id" and "order_type" must match the ones read in initLayout.
     */
    public static FundPublicTradeRecordFragment newInstance(String fundId, int orderType) {
        FundPublicTradeRecordFragment fragment = new FundPublicTradeRecordFragment();
        Bundle args = new Bundle();
        args.putString("fund_id", fundId);
        args.putInt("order_type", orderType);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public boolean isFullScreenFragment() {
        // Full screen only when no fund id was given.
        return TextUtils.isEmpty(mFundId);
    }

    @Override
    public void initLayout(View view) {
        // The arguments are read before super.initLayout so both fields are set before the base
        // setup runs.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFundId = bundle.getString("fund_id");
            orderType = bundle.getInt("order_type", 0);
        }
        super.initLayout(view);
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        // Both branches create the same adapter type, so the fund id does not change the adapter.
        return TextUtils.isEmpty(mFundId) ? new FundPublicTradeRecordAdapter() : new FundPublicTradeRecordAdapter();
    }

    @Override
    public int getRootViewBackgroundColorResId() {
        return R.color.ui_bg_window;
    }

    @Override
    public void onLoadData() {
        // The base load runs first; the request is then sent only when a presenter exists.
        super.onLoadData();
        if (presenter != null) {
            getTradeRecord();
        }
    }


    @Override
    public boolean isRecyclerViewHasDivider() {
        return false;
    }

    @Override
    public boolean isRefreshEnable() {
        return true;
    }

    private void getTradeRecord() {
        // The last four arguments are mFundId, an empty string, a type filter and one more flag.
        // For example, DETAIL_REDEEM (8) sends type "2" and flag "0", while ALL_ING (5) sends an
        // empty type and flag "1".
        switch (orderType) {
            //加载全部
            case FUND_PUBLIC_TRADE_RECORD_ALL_ALL:
            case FUND_PUBLIC_TRADE_RECORD_DETAIL_ALL:
                presenter.loadPublicPosition(getActivity(), pageNo, pageSize, mFundId, "", "", "0");
                break;
            //加载申购
            case FUND_PUBLIC_TRADE_RECORD_ALL_APPLY:
            case FUND_PUBLIC_TRADE_RECORD_DETAIL_APPLY:
                presenter.loadPublicPosition(getActivity(), pageNo, pageSize, mFundId, "", "1", "0");
                break;
            //加载赎回
            case FUND_PUBLIC_TRADE_RECORD_ALL_REDEEM:
            case FUND_PUBLIC_TRADE_RECORD_DETAIL_REDEEM:
                presenter.loadPublicPosition(getActivity(), pageNo, pageSize, mFundId, "", "2", "0");
                break;
            //加载分红
            case FUND_PUBLIC_TRADE_RECORD_ALL_BOUNS:
            case FUND_PUBLIC_TRADE_RECORD_DETAIL_BOUNS:
                presenter.loadPublicPosition(getActivity(), pageNo, pageSize, mFundId, "", "3,4", "");
                break;
            // 进行中订单
            case FUND_PUBLIC_TRADE_RECORD_ALL_ING:
                presenter.loadPublicPosition(getActivity(), pageNo, pageSize, mFundId, "", "", "1");
                break;
            case FUND_PUBLIC_TRADE_RECORD_ALL_GIVE://调入+调出
            case FUND_PUBLIC_TRADE_RECORD_DETAIL_GIVE:
                presenter.loadPublicPosition(getActivity(), pageNo, pageSize, mFundId, "", "6", "");
                break;
            // Any other value, including the default 0, sends no request.
            default:

                break;
        }
    }

    @Override
    protected void onLoadMoreData() {
        // Sends the same query as onLoadData, using whatever pageNo the base class holds.
        if (presenter != null) {
            getTradeRecord();
        }
    }


    @Override
    protected void onListItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The base handling runs before the row is opened.
        super.onListItemClick(adapter, view, position);
        try {
            FundPublicPositionTradeBean.DataBean itemBean = (FundPublicPositionTradeBean.DataBean) adapter.getItem(position);
            if (itemBean == null || TextUtils.isEmpty(itemBean.getOrderType())) {
                return;
            }
            // A non-numeric order type throws here and is reported below. Type 1 opens the
            // subscription detail, type 2 the redemption detail, and any other type does nothing.
            switch (Integer.parseInt(itemBean.getOrderType())) {
                case 1:
                    //申购
                    FinancialOrderDetailActivity.startApplyActivity(getContext(), itemBean.getOrderNo(), "3", 1);
                    break;
                case 2:
                    //赎回
                    FinancialOrderDetailActivity.startRedeemActivity(getContext(), itemBean.getOrderNo(), 1);
                    break;
            }
        } catch (Exception e) {
            // Failures are sent to Bugly as caught exceptions instead of crashing the screen.
            CrashReport.postCatchedException(e);
        }
    }


    @Override
    protected void onListItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        super.onListItemChildClick(adapter, view, position);
        try {
            final FundPublicPositionTradeBean.DataBean itemBean = (FundPublicPositionTradeBean.DataBean) adapter.getItem(position);
            // Only records marked as cancellable open the dialog.
            if (itemBean == null || !itemBean.isCancelStatus()) {
                return;
            }
            if (presenter != null) {
                DialogCancelOrderInfo dialogCancelOrderInfo = new DialogCancelOrderInfo();
                dialogCancelOrderInfo.setViewData(itemBean);
                // The dialog's cancel callback starts the order cancellation, and its confirm
                // callback does nothing.
                dialogCancelOrderInfo.setOnCLickListener(new UIBaseDialogFragment.DialogClickListener() {
                    @Override
                    public void onCancel() {
                        // The waiting indicator shown here is dismissed in the success and error
                        // callbacks.
                        showWaiting("", false);
                        presenter.cancelOrder(getContext(), itemBean.getOrderType(), itemBean.getOrderNo());
                    }

                    @Override
                    public void onConfirm() {

                    }
                });
                dialogCancelOrderInfo.show(getFragmentManager(), "DialogCancelOrderInfo");
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    public void cancelFundPublicOrderSuccess(String msg) {
        dismissWaiting();
        ToastUtil.showToast(msg);
        // The posted IntPair makes every subscribed trade-record list, including this one, reload
        // through onEventMainThread.
        EventBus.getDefault().post(new IntPair(11, 2));

    }

    @Override
    public void cancelFundPublicOrderError(String errorMsg) {
        // On failure the list is not reloaded; the user only sees the error message.
        dismissWaiting();
        ToastUtil.showToast(errorMsg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntPair pair) {
        // Reloads on any IntPair, whatever its values.
        onLoadData();
    }

    @Override
    public boolean supportChangeSkin() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }
}
