package com.bs.trade.main.event;

/**
 * Event for AssetRefresh.
 */
public class AssetRefreshEvent {
}
