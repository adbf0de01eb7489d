package com.bs.trade.main.event;

/**
 * Event for DialogAd.
 */
public class DialogAdEvent {
}
