package com.bs.trade.main.event;

/**
 * Event for marker.
 */
public class Marker {
}
