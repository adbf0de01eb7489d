package com.bs.trade.main.bean;

import java.io.Serializable;

/**
 * 交易接口返回体的公共父类。
 */
public class BaseBean implements Serializable {
}
