package com.bs.trade.main.event;

/**
 * Empty event.
 */
public class Padding {
}
