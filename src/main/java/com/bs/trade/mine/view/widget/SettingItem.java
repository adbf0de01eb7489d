/*
 * Inflates a settings-row layout into this ConstraintLayout and binds its title, description and
 * divider views. It then fills the title text, an optional left icon and the divider visibility
 * from XML attributes. At runtime, callers can change the description text and colour and can
 * reset the title typeface.
 */
package com.bs.trade.mine.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bs.trade.R;
import com.bs.trade.main.helper.ResUtils;

public class SettingItem extends ConstraintLayout {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.vDivider)
    View vDivider;


    public SettingItem(Context context) {
        this(context, null);
    }

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_setting_item, this);
        // Binding has to happen before the attributes are read, because the attribute code writes
        // to tvTitle and vDivider.
        ButterKnife.bind(this, view);
        TypedArray typedArray = view.getContext().obtainStyledAttributes(attrs, R.styleable.SettingItem);
        // attribute indexes within R.styleable.SettingItem
        String title = typedArray.getString(1);
        // A resource id of 0 means no icon attribute was given, so the title's compound drawables
        // are left as the layout set them.
        int drawLeft = typedArray.getResourceId(0, 0);
        if (drawLeft != 0) {
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(ResUtils.getDrawable2(drawLeft), null, null, null);
        }
        tvTitle.setText(title);
        // The divider is GONE, taking no space, unless the attribute is true.
        boolean isDivider = typedArray.getBoolean(2, false);
        setDividerVisible(isDivider);
        typedArray.recycle();
    }

    public void setDividerVisible(boolean isVisible) {
        vDivider.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setDesc(CharSequence charSequence) {
        tvDesc.setText(charSequence);
    }

    public void setDescColor(@ColorInt int color) {
        tvDesc.setTextColor(color);
    }

    /**
     * Replaces the title's typeface with the default normal-style one, dropping any bold or custom
     * typeface set by the layout.
     */
    public void resetTitleTypeface() {
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

}
