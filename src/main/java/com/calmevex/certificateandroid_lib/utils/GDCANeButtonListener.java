/*
 * Immutable pair of a negative dialog button's text and its click listener, set once in the
 * constructor and read by whatever builds the dialog.
 */
package com.calmevex.certificateandroid_lib.utils;

/**
 * <br>对话框取消按钮：文字和点击处理（为空时点击关闭对话框）</br>
 */
public class GDCANeButtonListener {
    private final String negativeTxt;
    private final GDCAIButtonListener listener;

    public GDCANeButtonListener(String negativeTxt, GDCAIButtonListener listener) {
        this.negativeTxt = negativeTxt;
        this.listener = listener;
    }

    public String getNegativeTxt() {
        return negativeTxt;
    }

    public GDCAIButtonListener getListener() {
        return listener;
    }
}
