package com.bs.trade.trade.events;

/**
 * Asset change: total assets need reloading.
 */
public class TradeAssetChangeEvent {
}
