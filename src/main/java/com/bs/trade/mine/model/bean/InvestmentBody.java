package com.bs.trade.mine.model.bean;

/**
 * 接口返回体（字段由使用方补全）。
 */
public class InvestmentBody {
}
