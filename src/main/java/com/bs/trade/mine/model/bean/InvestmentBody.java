/*
 * Wraps InvestmentBank entries under lists; read-only and null until filled.
 */
package com.bs.trade.mine.model.bean;

import java.util.List;

/**
 * 接口返回体（字段由使用方补全）。
 */
public class InvestmentBody {
    private List<InvestmentBank> lists;

    public List<InvestmentBank> getLists() {
        return lists;
    }
}
