package com.bs.trade.main.event;

/**
 * Event for LaunchAd.
 */
public class LaunchAdEvent {
}
