package com.bs.trade.trade.model.bean;

/**
 * 交易相关接口返回体（字段由使用方补全）。
 */
public class CaWhitelistBean {
}
