package com.bs.trade.trade.events;

/**
 * Asset change: cash moved (exchange, transfer, repayment).
 */
public class TradePlaceholder {
}
