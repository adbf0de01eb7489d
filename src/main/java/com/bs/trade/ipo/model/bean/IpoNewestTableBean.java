package com.bs.trade.ipo.model.bean;

/**
 * IPO 接口返回体（字段由使用方补全）。
 */
public class IpoNewestTableBean {
}
