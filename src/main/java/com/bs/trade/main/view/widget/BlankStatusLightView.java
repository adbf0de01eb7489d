/*
 * Shows an empty-state message with an optional button, built from the blank_status_light_view
 * layout inflated into this LinearLayout. The constructor looks up both text views right after
 * inflating, so setBlankContent and setTvBtnShow rely on that layout holding tvBlankContent and
 * tvBtn.
 */
package com.bs.trade.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bs.trade.R;

public class BlankStatusLightView extends LinearLayout {
    TextView btnTv;
    TextView blankContentTv;
    Context context;
    public BlankStatusLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with this as root attaches the layout's views as children, which is why
        // findViewById on this finds them next.
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.blank_status_light_view, this);
        blankContentTv = findViewById(R.id.tvBlankContent);
        btnTv = findViewById(R.id.tvBtn);
    }

    public void setBlankContent(String blankContent){
        blankContentTv.setText(blankContent);
    }


    /**
     * GONE rather than INVISIBLE, so a hidden button also gives up its space.
     */
    public void setTvBtnShow(boolean show){
        if (show)
            btnTv.setVisibility(VISIBLE);
        else
            btnTv.setVisibility(GONE);
    }

}
