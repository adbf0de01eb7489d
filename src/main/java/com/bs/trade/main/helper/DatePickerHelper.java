/*
 * Opens a modal date-only picker preset to a given date string and passes the chosen date to the
 * caller's listener. The string is parsed, loaded into a Calendar and handed to the builder, and
 * the picker is shown before it is returned so the caller can keep a handle to it.
 */
package com.bs.trade.main.helper;

import android.content.Context;

import com.tellabex.common.utils.DateUtils;
import com.bs.trade.R;

import java.util.Calendar;
import java.util.Date;

public class DatePickerHelper {

    public static com.bigkoo.pickerview.view.TimePickerView showDatePicker(Context context, String initDateStr,
                                                           com.bigkoo.pickerview.listener.OnTimeSelectListener listener) {
        Calendar datePickerDate = Calendar.getInstance();
        // The initial string must follow the slash-separated year/month/day pattern used here.
        Date initDate = DateUtils.parse(initDateStr, "yyyy/MM/dd");
        datePickerDate.setTime(initDate);
        // The type array turns on only the year, month and day wheels and hides hour, minute and
        // second; isCyclic lets each wheel wrap around.
        com.bigkoo.pickerview.view.TimePickerView datePicker = new com.bigkoo.pickerview.builder.TimePickerBuilder(context, listener)
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true).isCyclic(true)
                .setCancelColor(ColorHelper.getSkinColor(R.color.light_text_1))
                .setSubmitColor(ColorHelper.getSkinColor(R.color.ui_primary))
                .setDate(datePickerDate)
                .build();
        // The picker is already visible when returned.
        datePicker.show();
        return datePicker;
    }

}
