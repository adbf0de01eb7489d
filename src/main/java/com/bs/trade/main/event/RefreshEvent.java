package com.bs.trade.main.event;

/**
 * Event for Refresh.
 */
public class RefreshEvent {
}
