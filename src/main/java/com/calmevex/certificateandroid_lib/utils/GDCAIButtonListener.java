/*
 * Click handler for one dialog button, given the dialog that was clicked.
 */
package com.calmevex.certificateandroid_lib.utils;

import android.content.DialogInterface;

/**
 * <br>对话框按钮点击</br>
 */
public interface GDCAIButtonListener {
    void work(DialogInterface dialog);
}
