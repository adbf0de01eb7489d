package com.bs.trade.trade.events;

/**
 * Asset change: an order was placed, modified or cancelled.
 */
public class TradeSentinel {
}
