package com.bs.trade.main.event;

/**
 * Event for FollowRefresh.
 */
public class FollowRefreshEvent {
}
