// Stand-in for Android-PickerView 4.1 (not served by Maven Central): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

/** A dialog with a date picker (year, month, day); confirming reports the chosen date to the listener. */
public class TimePickerView {
    private final TimePickerBuilder options;
    private final DatePicker datePicker;
    private AlertDialog dialog;

    public TimePickerView(TimePickerBuilder builder) {
        options = builder;
        datePicker = new DatePicker(builder.context);
        // The stub offers only year, month and day, and the time of day stays at midnight because
        // clear() zeroed it. The library's wheel picker can also show hour and minute wheels.
        Calendar date = builder.date != null ? builder.date : Calendar.getInstance();
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }

    public void show() {
        dialog = new AlertDialog.Builder(options.context)
                .setView(datePicker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Calendar selected = Calendar.getInstance();
                        selected.clear();
                        selected.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        if (options.timeSelectListener != null) {
                            // Passes the DatePicker as the view, where the library passes the view
                            // given to show(View).
                            options.timeSelectListener.onTimeSelect(selected.getTime(), datePicker);
                        }
                    }
                })
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(options.submitColor);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(options.cancelColor);
    }

}
