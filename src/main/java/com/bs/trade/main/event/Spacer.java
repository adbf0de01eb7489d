package com.bs.trade.main.event;

/**
 * Dummy event.
 */
public class Spacer {
}
