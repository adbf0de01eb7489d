/*
 * Header row for a collapsible section: a topic title with an arrow icon, a "more" button and a
 * divider line. The expanded flag and the arrow are changed together only by setExpanded and
 * toggle; this class does not hide any content, and the parent reads expanded to decide what to
 * show.
 */
package com.bs.trade.main.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bs.trade.R;

public class ExpandableHeader extends RelativeLayout{
    /**
     * Starts true, but the arrow drawable is only set when setExpanded or toggle first runs.
     */
    public boolean expanded = true;
    private TextView topicView;
    private ImageView moreView;
    private View lineView;

    public ExpandableHeader(Context context) {
        this(context, null);
    }

    public ExpandableHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_expandable_header, this, true);
        topicView = (TextView) findViewById(R.id.tvTopic);
        moreView = (ImageView) findViewById(R.id.ivMore);
        lineView = findViewById(R.id.v_line);
    }

    public void setTopic(String topic){
        topicView.setText(topic);

    }


    /**
     * Flips the state through setExpanded, so the icon and the flag stay in step.
     */
    public void toggle() {

        setExpanded(!expanded);
    }


    /**
     * Sets the state and the leading drawable together: the right arrow when expanded, the
     * drop-down arrow when collapsed.
     */
    public void setExpanded(boolean expanded){
        if(expanded){
            topicView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_right_blue_arrow , 0, 0, 0);
            this.expanded = true;
        }else{
            topicView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_drop_down_blue_arrow , 0, 0, 0);
            this.expanded = false;
        }

    }
    /**
     * The click listener goes on the more icon only, not on the whole header.
     */
    public void setMoreOnclickListener(View.OnClickListener listener){
        moreView.setOnClickListener(listener);
    }

    public void hideLine(){
        lineView.setVisibility(GONE);
    }

    public void showLine(){
        lineView.setVisibility(VISIBLE);
    }
}
