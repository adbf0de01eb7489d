// Stand-in for Android-PickerView 4.1 (not served by Maven Central): only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
