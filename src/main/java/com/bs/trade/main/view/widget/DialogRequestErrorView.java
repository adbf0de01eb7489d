/*
 * A linear layout that inflates the request-error layout into itself and binds its message text
 * view, which setViewData fills.
 */
package com.bs.trade.main.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bs.trade.R;

public class DialogRequestErrorView extends LinearLayout {

    @BindView(R.id.dialogMessegeTv)
    TextView dialogMessegeTv;

    public DialogRequestErrorView(Context context) {
        super(context);

        // Inflation has to come before binding, because the message view exists only once the
        // layout is attached to this view.
        LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_requst_error_fragment_layout, this);
        ButterKnife.bind(this);
    }

    public void setViewData(String text){
        dialogMessegeTv.setText(text);
    }
}
