/*
 * Shows an empty-state message with an optional button, built from the mine_hk_account_list_blank
 * layout. Both constructors end in the two-argument one, which inflates the layout into this
 * LinearLayout and then looks up the content text, the button text and the llAddStock layout; the
 * setters change only the first two.
 */
package com.bs.trade.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bs.trade.R;

public class BlankStatusView extends LinearLayout {
    LinearLayout addStockLayout;
    TextView btnTv;
    TextView blankContentTv;
    Context context;
    public BlankStatusView(Context context) {
        // Passes null attributes so instances built in code go through the same inflation as those
        // from XML.
        this(context, null);
    }

    public BlankStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater mInflater = LayoutInflater.from(context);
        mInflater.inflate(R.layout.mine_hk_account_list_blank, this);
        blankContentTv = findViewById(R.id.tvBlankContent);
        btnTv = findViewById(R.id.tvBtn);
        addStockLayout = findViewById(R.id.llAddStock);
    }

    public void setBlankContent(String blankContent){
        blankContentTv.setText(blankContent);
    }


    /**
     * GONE removes the button from the layout as well as hiding it, unlike INVISIBLE.
     */
    public void setTvBtnShow(boolean show){
        if (show)
            btnTv.setVisibility(VISIBLE);
        else
            btnTv.setVisibility(GONE);
    }

}
