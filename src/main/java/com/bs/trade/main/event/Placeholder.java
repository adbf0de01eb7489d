package com.bs.trade.main.event;

/**
 * Event for placeholder.
 */
public class Placeholder {
}
