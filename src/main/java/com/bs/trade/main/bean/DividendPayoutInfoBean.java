/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.bs.trade.main.bean;

public class DividendPayoutInfoBean {
}
