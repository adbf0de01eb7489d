package com.bs.trade.main.event;

/**
 * Event for SkinChanged.
 */
public class SkinChangedEvent {
}
