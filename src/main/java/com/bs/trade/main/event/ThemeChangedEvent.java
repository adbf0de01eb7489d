package com.bs.trade.main.event;

/**
 * Event for ThemeChanged.
 */
public class ThemeChangedEvent {
}
