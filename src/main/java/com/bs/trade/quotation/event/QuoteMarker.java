/*
 * Empty class with no fields or methods; an instance carries no data beyond its type.
 */
package com.bs.trade.quotation.event;

public class QuoteMarker {
}
