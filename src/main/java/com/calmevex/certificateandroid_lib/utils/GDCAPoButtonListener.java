/*
 * Immutable pair of a positive dialog button's text and its click listener, set once in the
 * constructor and read by whatever builds the dialog.
 */
package com.calmevex.certificateandroid_lib.utils;

/**
 * <br>对话框确定按钮：文字和点击处理（为空时点击关闭对话框）</br>
 */
public class GDCAPoButtonListener {
    private final String positiveTxt;
    private final GDCAIButtonListener listener;

    public GDCAPoButtonListener(String positiveTxt, GDCAIButtonListener listener) {
        this.positiveTxt = positiveTxt;
        this.listener = listener;
    }

    public String getPositiveTxt() {
        return positiveTxt;
    }

    public GDCAIButtonListener getListener() {
        return listener;
    }
}
