/*
 * Builds a title bar from a fixed layout with a back icon, a title, and a right-side icon and
 * text. The title comes from the first HeaderBar styleable attribute at inflation, or later from
 * setTitle. The back icon finishes the hosting Activity unless setBackClickListener replaces that
 * handler.
 */
package com.bs.trade.main.view.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bs.trade.R;

/**
 * Header bar for each activity
 */
public class HeaderBar extends RelativeLayout implements View.OnClickListener {

    private final Context context;
    TextView titleView;
    ImageView backView;
    ImageView rightIconView;
    TextView rightTextView;

    public HeaderBar(Context context) {
        // With null attrs no title attribute is read, so the layout's own title text remains.
        this(context, null);
    }

    public HeaderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View root = LayoutInflater.from(context)
                .inflate(R.layout.widget_header_bar, this, true);
        bindViews(root, attrs);
    }

    private void bindViews(View root, AttributeSet attrs) {
        titleView = (TextView) root.findViewById(R.id.tvTitle);
        backView = (ImageView) root.findViewById(R.id.ivBack);
        rightIconView = (ImageView) root.findViewById(R.id.ivRight);
        rightTextView = (TextView) root.findViewById(R.id.tvRight);

        String title = "";
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HeaderBar);
            // Index 0 is the first attribute of the HeaderBar styleable. getString gives null when
            // that attribute is not set, and isEmpty below treats null as empty.
            title = typedArray.getString(0);
            typedArray.recycle();
        }

        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // Default back handling goes through onClick.
        backView.setOnClickListener(this);
    }

    public void setBackClickListener(OnClickListener listener) {
        // Replaces the default finish behaviour rather than adding to it.
        backView.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        // Null or empty titles are ignored, leaving the previous text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void setRightIconButtonVisible(boolean rightButtonVisible) {
        if (rightButtonVisible) {
            rightIconView.setVisibility(View.VISIBLE);
        } else {
            rightIconView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack: {
                // Only an Activity context is finished; with any other context a back tap does
                // nothing.
                if (context != null && context instanceof Activity) {
                    ((Activity) context).finish();
                }
                break;
            }
        }
    }

}
