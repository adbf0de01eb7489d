package com.bs.trade.main.event;

/**
 * Event for IpoCountRefresh.
 */
public class IpoCountRefreshEvent {
}
