/*
 * Shows a separate hint view only while the field is unfocused and empty. Gaining focus hides the
 * hint, and losing focus with empty text shows it again.
 */
package com.tellabex.common.listener;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tellabex.common.utils.ObjectConverter;

public class HintFocusListener implements View.OnFocusChangeListener {

    EditText editText;

    TextView hintView;

    public HintFocusListener(EditText editText, TextView hintView) {
        this.editText = editText;
        this.hintView = hintView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            hintView.setVisibility(View.GONE);
        } else {
            // If text was entered, the hint keeps its current state, which is hidden after the
            // earlier focus gain.
            if ("".equals(ObjectConverter.toStringSafe(editText.getText()))) {
                hintView.setVisibility(View.VISIBLE);
            }
        }
    }

}
