/*
 * Callbacks for a Hong Kong market screen: index and rank refreshes, an index error carrying its
 * Throwable, dialog ads, IPO centre data, and stopping the refresh indicator.
 */
package com.bs.trade.quotation.view;

import com.bs.trade.main.bean.MarketIndexBean;
import com.bs.trade.main.bean.MarketRankHKBean;
import com.bs.trade.main.model.bean.Ad;
import com.bs.trade.mine.model.bean.IpoCenterInfoBean;

import java.util.List;

public interface HkMarketView {
    void hideRefresh();
    void refreshMarketIndex(MarketIndexBean marketIndexHKBean);  //刷新指数
    void refreshMarketRank(MarketRankHKBean rankHKBeans);   //刷新产品列表
    void onMarketIndexError(Throwable throwable);

    void onDialogAdNew(List<Ad> list);

    void onIpoCenterSuccess(IpoCenterInfoBean ipoCenterInfoBean);

}
