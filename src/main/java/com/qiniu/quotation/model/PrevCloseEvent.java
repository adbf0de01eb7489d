/*
 * Wraps one PanelBean in a public field so it can travel as an event.
 */
package com.qiniu.quotation.model;

import com.bs.trade.main.bean.PanelBean;

public class PrevCloseEvent {
    public PanelBean panel;

    public PrevCloseEvent(PanelBean panel) {
        this.panel = panel;
    }
}
