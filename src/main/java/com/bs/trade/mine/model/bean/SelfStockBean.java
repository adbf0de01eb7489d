/*
 * Plain holder for one locally kept watch-list entry: asset id, numeric asset type and name, with
 * getters, setters and no checks.
 */
package com.bs.trade.mine.model.bean;

/**
 * 未登录时本地保存的自选股。
 */
public class SelfStockBean {

    private String assetId;
    /**
     * An int, so it reads 0 when never set.
     */
    private int assetType;
    private String stkName;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public int getAssetType() {
        return assetType;
    }

    public void setAssetType(int assetType) {
        this.assetType = assetType;
    }

    public String getStkName() {
        return stkName;
    }

    public void setStkName(String stkName) {
        this.stkName = stkName;
    }
}
