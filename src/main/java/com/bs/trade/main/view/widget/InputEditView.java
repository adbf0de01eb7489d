/*
 * Text-entry block for dialogs: an EditText with a clear button, a checkbox and an optional tip. A
 * text-change stream toggles the clear button, the constructor seeds text and hint, and callers
 * read back the trimmed input and the check state. setTip and setEtMaxLength adjust the field
 * after construction.
 */
package com.bs.trade.main.view.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellabex.common.app.ApplicationHolder;
import com.tellabex.common.utils.DensityUtils;
import com.bs.trade.R;
import com.bs.trade.main.ErrorSubscriber;

import com.jakewharton.rxbinding.widget.RxTextView;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class InputEditView extends RelativeLayout {

    private EditText etInput;
    private CheckBox checkBox;
    private ImageView clearButton;
    private TextView tipView;

    /**
     * Plain-text variant, the same as passing transform as false.
     */
    public InputEditView(Context context, String text, String hint) {
        this(context, text, hint, false);
    }

    public InputEditView(Context context, String text, String hint, boolean transform) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.dialog_edit_text, this);

        etInput = (EditText) findViewById(R.id.etInput);
        checkBox = (CheckBox) findViewById(R.id.cbViewCheck);
        clearButton = (ImageView) findViewById(R.id.ivClear);
        tipView = (TextView) findViewById(R.id.tv_tip);

        // 显示和隐藏全部清除按钮
        RxTextView.textChanges(etInput).map(new Func1<CharSequence, String>() {
            @Override
            public String call(CharSequence charSequence) {
                if (charSequence == null) {
                    return "";
                } else {
                    return charSequence.toString();
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorSubscriber<String>() {
            @Override
            public void onNext(String input) {
                clearButton.setVisibility(TextUtils.isEmpty(input) ? GONE : VISIBLE);
            }
        });

        // transform turns the field into masked numeric input.
        if (transform) {
            etInput.setInputType(InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType
                    .TYPE_CLASS_NUMBER);
        }

        etInput.setText(text);
        etInput.setHint(hint);
        // Puts the cursor at the end of the seeded text.
        etInput.setSelection(etInput.getText().toString().length());

        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing emits a text change, so the subscription above then hides the button.
                etInput.setText("");
            }
        });
    }

    /**
     * Replaces any existing input filters with a single length limit; zero or negative lengths
     * leave the filters untouched.
     */
    public void setEtMaxLength(int length) {
        if (length > 0) {
            etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        }
    }

    /**
     * Shows the tip and sets the field's left, top and right margins to 40dp and its bottom margin
     * to 0.
     */
    public void setTip(String tip) {
        tipView.setVisibility(VISIBLE);
        tipView.setText(tip);
        LayoutParams params = (LayoutParams) etInput.getLayoutParams();
        int regionSize = DensityUtils.dpToPx(ApplicationHolder.getApplication(), 40);
        params.setMargins(regionSize, regionSize, regionSize, 0);
        etInput.setLayoutParams(params);
    }

    /**
     * Leading and trailing whitespace is dropped, e.g. "  42 " gives "42".
     */
    public String getInputContent() {
        return etInput.getText().toString().trim();
    }

    public boolean getCheckState() {
        return checkBox.isChecked();
    }

    public EditText getEtInput() {
        return etInput;
    }
}
