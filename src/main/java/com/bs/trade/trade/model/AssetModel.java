/*
 * Returns TradeApi's asset observable for a cash account unchanged, adding no scheduler and no
 * response handling of its own.
 */
package com.bs.trade.trade.model;

import com.bs.trade.trade.model.bean.AssetBean;
import com.bs.trade.trade.net.TradeApi;

import rx.Observable;

/**
 * Total assets of a fund account: per-currency summaries, cash details and positions.
 */
public class AssetModel {

    public Observable<AssetBean> fetchAsset(String cashAccount) {
        return TradeApi.getInstance().getAssets(cashAccount);
    }
}
