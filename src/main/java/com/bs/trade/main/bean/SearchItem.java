/*
 * Read-only search hit holding an id, a name and a stock type, all as strings.
 */
package com.bs.trade.main.bean;

/**
 * 股票搜索结果。
 */
public class SearchItem {

    private String id;
    private String name;
    private String stkType;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStkType() {
        return stkType;
    }
}
