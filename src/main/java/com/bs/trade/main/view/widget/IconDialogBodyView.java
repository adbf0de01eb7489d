/*
 * Dialog body with an icon, a main message and an optional smaller message; the constructor
 * inflates the layout and caches the three views, and the setters can then be called in any order.
 */
package com.bs.trade.main.view.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bs.trade.R;

public class IconDialogBodyView extends LinearLayout {

    private TextView messageText;
    private TextView smallMessageText;
    private ImageView iconView;

    public IconDialogBodyView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.icon_dialog_body_layout, this);
        messageText = (TextView) findViewById(R.id.tvMessage);
        smallMessageText = (TextView) findViewById(R.id.tvSmallMessage);
        iconView = (ImageView) findViewById(R.id.ivIcon);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    /**
     * Null or empty text changes nothing, so the small message keeps whatever visibility it had;
     * this method never hides it again.
     */
    public void setSmallMessage(String smallMessage) {
        if (!TextUtils.isEmpty(smallMessage)) {
            smallMessageText.setVisibility(VISIBLE);
            smallMessageText.setText(smallMessage);
        }
    }

    public void setIconResource(@DrawableRes int iconRes) {
        iconView.setImageResource(iconRes);
    }
}
