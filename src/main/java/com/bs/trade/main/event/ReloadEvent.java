package com.bs.trade.main.event;

/**
 * Event for Reload.
 */
public class ReloadEvent {
}
