package com.bs.trade.main.event;

/**
 * Self-defined empty event
 */
public class Stub {
}
