package com.bs.trade.main.event;

/**
 * Event for UnreadCount.
 */
public class UnreadCountEvent {
}
