package com.bs.trade.main.helper;

import android.content.Context;

import com.tellabex.common.utils.DateUtils;
import com.bs.trade.R;

import java.util.Calendar;
import java.util.Date;

public class DatePickerHelper {

    /**
     * Parses initDateStr as yyyy/MM/dd and shows the picker immediately. The boolean array enables
     * only the first three fields, presumably year, month and day.
     */
    public static com.bigkoo.pickerview.f.b showDatePicker(Context context, String initDateStr,
                                                           com.bigkoo.pickerview.d.e listener) {
        Calendar datePickerDate = Calendar.getInstance();
        Date initDate = DateUtils.parse(initDateStr, "yyyy/MM/dd");
        datePickerDate.setTime(initDate);
        com.bigkoo.pickerview.f.b datePicker = new com.bigkoo.pickerview.b.a(context, listener)
                .a(new boolean[]{true, true, true, false, false, false})
                .a(true).b(true)
                .b(ColorHelper.getSkinColor(R.color.light_text_1))
                .a(ColorHelper.getSkinColor(R.color.ui_primary))
                .a(datePickerDate)
                .a();
        datePicker.c();
        return datePicker;
    }

}
