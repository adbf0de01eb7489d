/*
 * Fetches the asset summary for a given account by passing the account straight to
 * TradeApi.getMineAsset, with no caching or scheduling added.
 */
package com.bs.trade.mine.model;

import com.bs.trade.main.BaseModel;
import com.bs.trade.mine.model.bean.MineAssetResult;
import com.bs.trade.trade.net.TradeApi;

import rx.Observable;

public class MineAssetModel extends BaseModel {

    public Observable<MineAssetResult> fetchMineAsset(String account) {
        return TradeApi.getInstance().getMineAsset(account);
    }

}
