/*
 * Receives data for the account home page: user hints, advertisement images or a signal that there
 * are none, and the result of a capital check.
 */
package com.bs.trade.mine.view;

import com.tellabex.common.baseclass.LoadingView;
import com.bs.trade.main.bean.MinePageHintBean;
import com.bs.trade.main.model.bean.Ad;
import com.bs.trade.mine.model.bean.AccountAmountResult;

import java.util.List;

public interface MineHomeView2 extends LoadingView {

    void onUserHintData(List<MinePageHintBean.ResultBean> listdata);

    void onAdPics(List<Ad> items);

    void onAdPicsEmpty();

    void onCheckUserCapitalIn(AccountAmountResult result);
}
