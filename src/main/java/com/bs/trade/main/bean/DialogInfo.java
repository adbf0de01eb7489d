/*
 * Describes a dialog by type, title, message, two button labels and a target URL, all public
 * strings.
 */
package com.bs.trade.main.bean;

import android.text.TextUtils;

public class DialogInfo {
    private static final String DIALOG_ONE_BUTTON = "1";
    private static final String DIALOG_TWO_BUTTON = "2";
    public String type;
    public String title;
    public String message;
    public String positiveBtn;
    public String negativeBtn;
    public String gotoUrl;

    /**
     * TextUtils.equals is null-safe, so only type "2" gives true, while null or "1" give false.
     */
    public boolean isTwoButton(){
        return TextUtils.equals(type,DIALOG_TWO_BUTTON);
    }
}
