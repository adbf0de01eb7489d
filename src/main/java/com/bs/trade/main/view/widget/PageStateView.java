/*
 * A placeholder panel inflated from fragment_state that shows either a message with an icon and
 * actions, or a loading spinner. Callers fill in the message, icon, action button, action text and
 * bottom text through setters. showLoading hides the message and the button and adds a spinner,
 * and hideLoading removes that spinner. The text and icon setters make the message view visible
 * again, so they are how the panel comes back from the loading state.
 */
package com.bs.trade.main.view.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tellabex.common.utils.DensityUtils;
import com.tellabex.common.utils.ViewUtils;
import com.bs.trade.R;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.ResUtils;
import com.qiniu.util.UIUtil;

public class PageStateView extends ConstraintLayout{

    private TextView iconMsgView;
    private TextView actionTextView;
    private TextView bottomTextView;
    private StateButton actionButton;
    /**
     * Not part of the inflated layout: it is created by each showLoading call and stays null until
     * the first one.
     */
    ProgressBar progressBar;

    public PageStateView(Context context) {
        super(context);
        initViews(0);
    }

    /**
     * A positive minheight becomes the panel's minimum height; zero or less sets no minimum.
     */
    public PageStateView(Context context,int minheight) {
        super(context);
        initViews(minheight);
    }

    public PageStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(0);
    }

    public PageStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(0);
    }

    /**
     * Inflates with this panel as the parent, so the layout's children attach directly to it, then
     * caches the views the setters use.
     */
    private void initViews(int minheight){
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_state, this);
        if(minheight>0) setMinHeight(minheight);

        iconMsgView = ViewUtils.findView(this, R.id.tv_icon_msg);
        actionButton = ViewUtils.findView(this, R.id.btn_action);
        actionTextView = ViewUtils.findView(this, R.id.tv_action);
        bottomTextView = ViewUtils.findView(this, R.id.tv_bottom);
    }

    /**
     * 显示提示文字
     */
    public void setText(@StringRes int resId){
        setText(ResUtils.getString2(resId));
    }

    public void setText(CharSequence text){
        iconMsgView.setVisibility(VISIBLE);
        iconMsgView.setText(text);
    }

    public void setTextColor(@ColorRes int color){
        iconMsgView.setTextColor(ColorHelper.getSkinColor(color));
    }

    /**
     * Places the drawable above the message text, at its intrinsic size.
     */
    public void setIcon(@DrawableRes int resId){
        iconMsgView.setVisibility(VISIBLE);
        iconMsgView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    /**
     * Sets only the text and the listener; visibility is left to setActionVisible or
     * showActionText.
     */
    public void setActionButton(CharSequence actionText, OnClickListener l){
        actionButton.setText(actionText);
        actionButton.setOnClickListener(l);
    }

    /**
     * 设置操作按钮是否可见
     */
    public void setActionVisible(boolean visible) {
        actionButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBottomText(CharSequence actionText, OnClickListener l){
        bottomTextView.setText(actionText);
        bottomTextView.setOnClickListener(l);
    }
    public void setTVBottomVisible(boolean visiable) {
        bottomTextView.setVisibility(visiable ? VISIBLE : GONE);
    }

    /**
     * Swaps the button for a plain text action, so only one of the two is shown.
     */
    public void showActionText(CharSequence actionText, OnClickListener l){
        actionTextView.setVisibility(VISIBLE);
        actionButton.setVisibility(GONE);
        actionTextView.setText(actionText);
        actionTextView.setOnClickListener(l);
    }

    /**
     * 移除loading
     */
    public void hideLoading() {
        UIUtil.removeFromParent(progressBar);
    }

    /**
     * 显示loading
     */
    public void showLoading() {
        hideLoading(); // a bar left from an earlier call goes first, so hideLoading still finds the only one
        iconMsgView.setVisibility(GONE);
        actionButton.setVisibility(GONE);
        progressBar = new ProgressBar(getContext());
        // Tints the spinner with the skin's primary color; SRC_IN keeps the drawable's shape and
        // replaces its color.
        progressBar.getIndeterminateDrawable().setColorFilter(skin.support.content.res.SkinCompatResources.getColor(getContext(),
            R.color.ui_primary), PorterDuff.Mode.SRC_IN);
        // A 50dp square constrained to all four parent edges, so it is centred horizontally; the
        // 0.4 vertical bias puts 40% of the free height above it, a little above centre.
        int size = DensityUtils.dpToPx(getContext(),50);
        LayoutParams layoutParams = new LayoutParams(size, size);
        layoutParams.leftToLeft = LayoutParams.PARENT_ID;
        layoutParams.rightToRight = LayoutParams.PARENT_ID;
        layoutParams.topToTop = LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        layoutParams.verticalBias = 0.4f;
        progressBar.setLayoutParams(layoutParams);
        addView(progressBar);
    }
}
