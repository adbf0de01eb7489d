package com.bs.trade.mine.view;

/** The fingerprint prompt of the settings page; it looks and behaves as the trade one. */
public class MyFingetprintDialog02 extends MyFingerprintDialog {
}
