/*
 * Empty class with no fields, methods or behavior of its own.
 */
package com.bs.trade.main;

public class Placeholder {
}
