/*
 * Placeholder panel for an empty drawer: a message line and an optional action button, both taken
 * from the drawer_blank_status layout. The caller sets the text and can show the button with a
 * label and click handler, or hide it again.
 */
package com.bs.trade.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bs.trade.R;

public class DrawerBlankStatus extends LinearLayout {
    Context context;
    TextView blankContentView;
    TextView buttonView;

    public DrawerBlankStatus(Context context) {
        this(context, null);
    }

    /**
     * Both constructors lead here; the layout is inflated into this view before the two children
     * are looked up.
     */
    public DrawerBlankStatus(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.drawer_blank_status, this);
        blankContentView = (TextView) findViewById(R.id.tvBlankContent);
        buttonView = (TextView) findViewById(R.id.tvBtn);
    }

    public void setBlankContent(String content) {
        blankContentView.setText(content);
    }

    /**
     * Shows the button and sets its label and handler in one call; each call replaces the previous
     * handler.
     */
    public void showButton(String mBtnContent, OnClickListener onClickButton) {
        buttonView.setVisibility(VISIBLE);
        buttonView.setText(mBtnContent);
        buttonView.setOnClickListener(onClickButton);
    }

    /**
     * Toggles only visibility, keeping the label and handler from the last showButton call.
     */
    public void setTvBtnShow(boolean tvBtnShow){
        if(tvBtnShow){
            buttonView.setVisibility(VISIBLE);
        }else{
            buttonView.setVisibility(GONE);
        }
    }

}
