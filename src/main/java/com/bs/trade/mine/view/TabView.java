/*
 * Single callback telling the implementer to show its tab.
 */
package com.bs.trade.mine.view;

public interface TabView {

    void onShowTab();

}
