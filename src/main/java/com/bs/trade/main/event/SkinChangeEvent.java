package com.bs.trade.main.event;

/**
 * Event for SkinChange.
 */
public class SkinChangeEvent {
}
