package com.bs.trade.mine.event;

/**
 * 空的标记类
 */

public class Stub {
}
