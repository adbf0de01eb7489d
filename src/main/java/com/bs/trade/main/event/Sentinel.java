package com.bs.trade.main.event;

/**
 * Dummy event as sentinel.
 */
public class Sentinel {
}
