package com.bs.trade.main.event;

/**
 * Event for FundFocus.
 */
public class FundFocusEvent {
}
