package com.bs.trade.main.event;

/**
 * Event for filler.
 */
public class Filler {
}
