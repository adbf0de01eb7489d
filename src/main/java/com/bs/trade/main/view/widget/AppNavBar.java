/*
 * Builds a title bar by inflating a fixed layout into itself and binding its child views. Each
 * setter then writes text, image, listener or visibility directly onto one child. Many public
 * methods are aliases that forward to one implementation, so behavior changes belong in the target
 * method. A child's visibility is whatever the last setter touching it left, so the order of calls
 * decides what shows.
 */
package com.bs.trade.main.view.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bs.trade.R;

/**
 * Title bar of the app's pages: a left icon or text, a title with an optional subtitle, and on the
 * right a text button and up to two icon buttons.
 */
public class AppNavBar extends RelativeLayout {
    @BindView(R.id.ivLeft)
    ImageView mIvLeft;
    @BindView(R.id.tvLeft)
    TextView mTvLeft;
    @BindView(R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.subheadTitleTv)
    TextView subheadTitleTv;
    @BindView(R.id.tvButton)
    TextView mTvButton;
    @BindView(R.id.ivButton)
    ImageView mIvButton;
    @BindView(R.id.v_div)
    View mVDiv;
    @BindView(R.id.iv_iv_Other_button)
    ImageView ivOtherButton;
    @BindView(R.id.tvWebClose)
    TextView tvWebClose;

    public AppNavBar(Context context) {
        this(context, null);
    }

    /**
     * Inflating with attachToRoot true makes the layout's views children of this bar; binding has
     * to follow, or the fields would find no views.
     */
    public AppNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_app_nav_bar, this, true);
        ButterKnife.bind(this, this);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setTitle02(String title) {
        setTitle(title);
    }

    public String getTitle() {
        return mTvTitle.getText().toString();
    }

    /**
     * false shows the subtitle line under the title.
     */
    public void setTitleIncluded(boolean included) {
        // true hides the subtitle. setSubheadTitle also sets this visibility, so whichever of the
        // two is called last wins.
        subheadTitleTv.setVisibility(included ? View.GONE : View.VISIBLE);
    }

    public void setSubheadTitle(String subhead) {
        subheadTitleTv.setText(subhead);
        // A null or empty subtitle hides the line: "" gives GONE, any non-empty text gives
        // VISIBLE.
        subheadTitleTv.setVisibility(TextUtils.isEmpty(subhead) ? View.GONE : View.VISIBLE);
    }

    /**
     * A zero icon hides the left button.
     */
    public void setLeftIcon(int resId, OnClickListener listener) {
        // With 0 the listener is still attached and the old image stays loaded, so making the view
        // visible again brings back the previous icon.
        mIvLeft.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
        if (resId != 0) {
            mIvLeft.setImageResource(resId);
        }
        mIvLeft.setOnClickListener(listener);
    }

    public void setLeftItem(int resId, OnClickListener listener) {
        setLeftIcon(resId, listener);
    }

    public void setIvLeftVisibility(int visibility) {
        mIvLeft.setVisibility(visibility);
    }

    public void setLeftText(String text, OnClickListener listener) {
        // The icon is hidden so that icon and text never show together; setLeftIcon leaves this
        // text view as it is.
        mIvLeft.setVisibility(View.GONE);
        mTvLeft.setVisibility(View.VISIBLE);
        mTvLeft.setText(text);
        mTvLeft.setOnClickListener(listener);
    }

    public void setTvLeft(String text, OnClickListener listener) {
        setLeftText(text, listener);
    }

    public void setRightText(String text, OnClickListener listener) {
        // Made visible even for empty text; setTvRightVisibility is the way to hide it.
        mTvButton.setVisibility(View.VISIBLE);
        mTvButton.setText(text);
        mTvButton.setOnClickListener(listener);
    }

    public void setTvRight(String text, OnClickListener listener) {
        setRightText(text, listener);
    }

    public void setActionButton(String text, OnClickListener listener) {
        setRightText(text, listener);
    }

    public void setTvRightColor(int colorRes) {
        // Expects a color resource id, which ContextCompat resolves; a raw color int is not a
        // valid argument here.
        mTvButton.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setTvRightTextSize(float sp) {
        // TextView.setTextSize(float) reads the value in sp.
        mTvButton.setTextSize(sp);
    }

    public void setTvRightVisibility(int visibility) {
        mTvButton.setVisibility(visibility);
    }

    public void setRightIcon(int resId, OnClickListener listener) {
        // There is only one right icon view, so setActionIcon and addIconButton both replace the
        // current icon and listener instead of adding another.
        mIvButton.setVisibility(View.VISIBLE);
        mIvButton.setImageResource(resId);
        mIvButton.setOnClickListener(listener);
    }

    public void setActionIcon(int resId, OnClickListener listener) {
        setRightIcon(resId, listener);
    }

    public void addIconButton(int resId, OnClickListener listener) {
        setRightIcon(resId, listener);
    }

    public void setIvRightVisibility(int visibility) {
        mIvButton.setVisibility(visibility);
    }

    /**
     * The second icon sits left of the right icon.
     */
    public void setSecondRightIcon(int resId, OnClickListener listener) {
        ivOtherButton.setVisibility(View.VISIBLE);
        ivOtherButton.setImageResource(resId);
        ivOtherButton.setOnClickListener(listener);
    }

    public void setRightSecondIcon(int resId, OnClickListener listener) {
        setSecondRightIcon(resId, listener);
    }
}
