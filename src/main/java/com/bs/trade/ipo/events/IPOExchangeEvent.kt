/*
 * Event posted after an IPO application withdrawal succeeds; two events are equal when their type
 * strings match, including both being null.
 */
package com.bs.trade.ipo.events

/**
 * 新股相关事件，撤销认购成功之后发送该事件
 */
class IPOExchangeEvent(private val type: String? = null) {


	override fun equals(other: Any?): Boolean {
		return this === other || other is IPOExchangeEvent && type == other.type

	}

	override fun hashCode(): Int {
		return type?.hashCode() ?: 0
	}


	override fun toString(): String {
		return "IPOExchangeEvent(type=$type)"
	}


}
