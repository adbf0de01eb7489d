package com.bs.trade.main;

/**
 * Common base of the data models that wrap the network APIs for the presenters.
 */
public class BaseModel {
}
