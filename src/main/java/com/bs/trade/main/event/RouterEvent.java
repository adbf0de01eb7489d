/*
 * Wraps one page code that subscribers read through getType to pick their target page.
 */
package com.bs.trade.main.event;

/**
 * 页面路由事件，type 为目标页面代码（如 306、307、310）。
 */
public class RouterEvent {

    private int type;

    public RouterEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
