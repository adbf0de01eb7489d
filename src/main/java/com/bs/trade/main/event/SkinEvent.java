package com.bs.trade.main.event;

/**
 * Event for Skin.
 */
public class SkinEvent {
}
