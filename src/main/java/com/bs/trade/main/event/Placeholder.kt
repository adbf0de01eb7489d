/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.bs.trade.main.event

class Placeholder
