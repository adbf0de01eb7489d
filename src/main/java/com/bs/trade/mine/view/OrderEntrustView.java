/*
 * Contract between the order entry screen and its presenter. Getters expose what the user entered
 * or selected, all as strings except the integer security type. Setters and populate methods push
 * prices, amounts, panel data, purchasing power and buyable amounts back into the form. The show
 * methods switch the screen between the dealing, success and failure states of an order.
 */
package com.bs.trade.mine.view;

import com.tellabex.common.baseclass.LoadingView;
import com.bs.trade.main.bean.EnableAmountBuyBean;
import com.bs.trade.main.bean.PanelBean;
import com.bs.trade.main.bean.PurchasingPowerBean;
import com.bs.trade.mine.model.bean.ConditionOrderPromptBean;

public interface OrderEntrustView extends LoadingView {

    // 股票数量
    String getEntrustAmount();

    String getEndTime();

    // 委托价格
    String getEntrustPrice();

    String getEntrustPriceForDialog();

    //获取买一价或卖一价
    String getEntrustPriceLvl();

    // 价格模式
    String getPricePattern();

    // 交易类型
    int getSecType();

    // 委托方向
    String getOrderOrientation();

    //现金可用
    String getCashEnableAmount();

    //设置委托数量
    void setEntrustAmount(String amount);

    //修改委托单数量
    void setEntrustAmountDecideModifyOrder(String amount);

    //设置委托价格
    void setEntrustPrice(String price);

    //设置触发价价格
    void setTouchOffPrice(String price);
    /**
     * 获取触发价
     *
     * @return 触发价格
     */
    String getTouchOffEntrustPrice();

    // 重置委托界面
    void refreshOrderView();

    // 初始化股票面板信息
    void initMainStockInfo(PanelBean panelBean);

    //选择了资金账户
    void populateFundAccount();

    //获取当前资金账号的流动资金、可用余额
    void populateEnableInfo(PurchasingPowerBean bean);

    void populateEnableAmountBuy(EnableAmountBuyBean bean);

    // 初始化面板五档信息
    void initPanelInfo(PanelBean panelBean);

    /**
     * The lot size arrives as a string, like the other order values in this contract.
     */
    void setOneHand(String oneHand);

    // 显示下单成功界面
    void showEntrustSuccessView();

    // 显示下单失败界面
    void showEntrustFailView(String errorMsg);

    // 显示正在委托中
    void showDealingView();

    // 点击空白区域，关闭键盘
    void hideInput();

    //设置下单金额
    void setOrderMoney(String orderMoney);

    /**
     * Failure counterpart of populateEnableAmountBuy; it passes no error details.
     */
    void onEnableAmountBuyError();

    void showConditionOrderPromptDialog(ConditionOrderPromptBean bean);

    String getUnitName();
}
