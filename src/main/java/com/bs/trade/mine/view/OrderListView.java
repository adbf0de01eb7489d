/*
 * Lets a presenter drive the order list: progress display, an error state, the orders together
 * with an entrusted-order string, and two order counts.
 */
package com.bs.trade.mine.view;

import com.bs.trade.main.bean.Order;

import java.util.List;

public interface OrderListView {
    //显示进度条
    void showProgress();

    //隐藏进度条
    void hideProgress();

    //展示订单列表错误状态
    void showOrderErrorStatus();

    //初始化订单数据
    void populateOrderData(String entrustedOrder, List<Order> orderList);

    //初始化订单数
    void populateOrderCount(int deserved, int dealing);
}
