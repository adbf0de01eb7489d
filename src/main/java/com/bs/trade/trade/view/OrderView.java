/*
 * Contract between order-entry logic and its screen. The caller pushes panel, account,
 * buying-power, position and coupon data into the view, and reads back the current price, amount,
 * unit name, security type and other form state through the getters. Result methods report a
 * submitted order as successful, in progress or failed. Two dialog methods show buy or sell
 * notices built from an EntrustNoticeBean.
 */
package com.bs.trade.trade.view;

import com.tellabex.common.baseclass.LoadingView;
import com.bs.trade.main.bean.DiscountCouponListBean;
import com.bs.trade.main.bean.EnableAmountBuyBean;
import com.bs.trade.main.bean.EntrustNoticeBean;
import com.bs.trade.main.bean.FundAccountBean;
import com.bs.trade.main.bean.PanelBean;
import com.bs.trade.main.bean.Position;
import com.bs.trade.main.bean.PurchasingPowerBean;

import java.util.List;

/**
 * ************************************************************
 * 委托下单功能
 * ************************************************************
 */
public interface OrderView extends LoadingView {
    void initPanelInfo(PanelBean bean);
    void initMainStockInfo(PanelBean bean);
    void refreshTab(FundAccountBean bean);
    void setEntrustPrice(String price);
    void setEntrustAmount(String amount);
    void setOrderMoney(String money);
    void populateEnableInfo(PurchasingPowerBean bean);
    void populateEnableAmountBuy(EnableAmountBuyBean bean);
    void populateFundAccount();
    void populatePositionData(List<Position> data);
    /**
     * Error counterpart of populatePositionData, used when position data cannot be shown.
     */
    void showPositionErrorStatus();
    /**
     * Error counterpart of populateEnableAmountBuy.
     */
    void onEnableAmountBuyError();
    PanelBean getMainStock();
    PanelBean getWarrantPanel();
    String getEntrustPrice();
    String getEntrustAmount();
    String getUnitName();
    int getSecType();
    boolean isWarrant();
    String getCashEnableAmount();
    String getUsStepType();
    void refreshOrderView();
    void hideInput();
    /**
     * 提交成功
     */
    void showEntrustSuccessView(boolean isSuccess);

    /**
     * 显示交易处理中
     */
    void showDealingView();

    /**
     * 提交失败
     */
    void showEntrustFailView(String title);
    /**
     * 弹出买单提示框
     */
    void showEntrustBuyNoticeDialog(EntrustNoticeBean bean);
    /**
     * 弹出卖单提示框
     */
    void showEntrustSellNoticeDialog(EntrustNoticeBean bean);

    void effectiveDiscountCouponList(DiscountCouponListBean bean);
}
