/*
 * Holds a trade-by-trade reply for one security: its code, its lot size, and the list of
 * individual trades.
 */
package com.bs.trade.main.bean;

import java.util.List;

public class TradeByTradeApiBean {
    private String assetId;//证券编码
    /**
     * The lot size is text, so counting lots needs parsing; for example, 500 shares at lotSize
     * "100" make 5 lots.
     */
    private String lotSize;//每手股数
    private List<TradeByTradeBean> txs;//每笔成交列表

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getLotSize() {
        return lotSize;
    }

    public void setLotSize(String lotSize) {
        this.lotSize = lotSize;
    }

    public List<TradeByTradeBean> getTxs() {
        return txs;
    }

    public void setTxs(List<TradeByTradeBean> txs) {
        this.txs = txs;
    }
}
