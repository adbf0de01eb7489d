/*
 * Small helpers for a fund period: one checks for the value "1", the other gives a localized unit
 * text, which is month for "M" and year otherwise.
 */
package com.bs.trade.financial.helper;

import android.text.TextUtils;

import com.tellabex.common.app.ApplicationHolder;
import com.bs.trade.R;

public class PeriodUtils {
    /**
     * Null input gives false.
     */
    public static boolean isOne(String period){
        return TextUtils.equals(period,"1");
    }

    /**
     * Null or any code other than "M" falls back to the year text.
     */
    public static String getPeriodUnit(String period){
        String unitText= ApplicationHolder.getApplication()
                .getResources().getString(R.string.year);
        if("M".equals(period)){
            unitText=ApplicationHolder.getApplication()
                    .getResources().getString(R.string.month);
        }
        return unitText;
    }
}
