package com.bs.trade.trade.events;

/**
 * Asset change: the trade account was switched or refreshed.
 */
public class TradeTag {
}
