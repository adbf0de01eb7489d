/*
 * Snapshot of the order book for one asset. It holds price levels on each side as BidBean and
 * AskBean lists, optional broker queues for each side, and a name map. Everything is read through
 * getters, but the lists and the map are returned directly rather than copied. A caller that
 * modifies them therefore changes this snapshot.
 */
package com.bs.trade.main.bean;

import java.util.HashMap;
import java.util.List;

/**
 * 买卖盘：各档买卖价量、经纪队列（港股 L2）与经纪名称表。
 */
public class BuyAndSellBean {

    private String assetId;
    private String lotSize;
    private String prev;
    private List<BidBean> bids;
    private List<AskBean> asks;
    /**
     * Both queue lists stay null when the response omits them, so callers need a null check before
     * they iterate.
     */
    private List<BidQueueBean> bidQueue;
    private List<AskQueueBean> askQueue;
    /**
     * The broker name table maps each string key to a list of strings and is exposed as the
     * concrete HashMap type.
     */
    private HashMap<String, List<String>> nameMap;

    public String getAssetId() {
        return assetId;
    }

    public String getLotSize() {
        return lotSize;
    }

    public String getPrev() {
        return prev;
    }

    public List<BidBean> getBids() {
        return bids;
    }

    public List<AskBean> getAsks() {
        return asks;
    }

    public List<BidQueueBean> getBidQueue() {
        return bidQueue;
    }

    public List<AskQueueBean> getAskQueue() {
        return askQueue;
    }

    public HashMap<String, List<String>> getNameMap() {
        return nameMap;
    }

    /**
     * Each queue row keeps brokers as one string rather than a list, and any splitting is left to
     * the reader.
     */
    public static class BidQueueBean {
        private String price;
        private String qty;
        private String brokers;

        public String getPrice() {
            return price;
        }

        public String getQty() {
            return qty;
        }

        public String getBrokers() {
            return brokers;
        }
    }

    /**
     * Has the same three fields as BidQueueBean but is a separate type, so bid and ask queues
     * cannot be mixed in one list.
     */
    public static class AskQueueBean {
        private String price;
        private String qty;
        private String brokers;

        public String getPrice() {
            return price;
        }

        public String getQty() {
            return qty;
        }

        public String getBrokers() {
            return brokers;
        }
    }
}
