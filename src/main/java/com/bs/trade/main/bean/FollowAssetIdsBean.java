/*
 * Wraps an array of asset ids, returned as the same array instance the setter stored.
 */
package com.bs.trade.main.bean;

public class FollowAssetIdsBean {
    private String[] asset_ids;

    public String[] getAsset_ids() {
        return asset_ids;
    }

    public void setAsset_ids(String[] asset_ids) {
        this.asset_ids = asset_ids;
    }
}
