package com.bs.trade.quotation.event

/**
 * 底部指数栏选中指数通知
 */
class BottomIndexEvent(val assetId: String?)
