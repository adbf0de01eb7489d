/*
 * Builds a view background and text colour that change with pressed, focused, enabled and
 * window-focus state. init reads the StateButton XML attributes into three GradientDrawables
 * (normal, pressed, disabled) held in one StateListDrawable, and into a ColorStateList for a
 * TextView. The setters later edit those same drawable objects in place, so init must run before
 * any of them. Because stateSets is shared by the background and the text colours, the drawables
 * added in init and the colours in applyTextColors must stay in the same order.
 */
package com.bs.trade.main.helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.FloatRange;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bs.trade.R;

/**
 * 用于覆盖普通的 view 的背景色，变成类似按钮一样的按钮选择器。
 */
public class StateButtonHelper {
    /**
     * Four state specs, tried in order: pressed, focused, plain enabled, then window focus. Index
     * i here pairs with entry i of the text colour array.
     */
    private int[][] stateSets;
    private Context context;
    private View view;

    ColorStateList textColorStates;
    private GradientDrawable normalDrawable;
    private GradientDrawable pressedDrawable;
    private GradientDrawable disabledDrawable;

    private int normalTextColor = 0;
    private int pressedTextColor = 0;
    private int disabledTextColor = 0;

    private int enterFadeDuration = 0;

    private boolean isRound;
    private float cornerRadius = 0;

    private float dashWidth = 0;
    private float dashGap = 0;

    private int normalStrokeWidth = 0;
    private int pressedStrokeWidth = 0;
    private int disabledStrokeWidth = 0;

    private int normalStrokeColor = 0;
    private int pressedStrokeColor = 0;
    private int disabledStrokeColor = 0;

    private int normalBackgroundRes = 0;
    private int pressedBackgroundRes = 0;
    private int disabledBackgroundRes = 0;

    public void init(View view, AttributeSet attrs) {
        this.view = view;
        context = view.getContext();
        stateSets = new int[4][];

        StateListDrawable background = new StateListDrawable();
        normalDrawable = new GradientDrawable();
        pressedDrawable = new GradientDrawable();
        disabledDrawable = new GradientDrawable();

        // Order matters because the first matching spec wins: a pressed button also matches the
        // enabled spec, so pressed must come first. A disabled view matches only the window-focus
        // spec, and so shows the disabled look only while its window has focus.
        stateSets[0] = new int[] {android.R.attr.state_pressed, android.R.attr.state_enabled};
        stateSets[1] = new int[] {android.R.attr.state_enabled, android.R.attr.state_focused};
        stateSets[2] = new int[] {android.R.attr.state_enabled};
        stateSets[3] = new int[] {android.R.attr.state_window_focused};

        // The getters below read the StateButton attributes through their R.styleable indexes, which follow
        // the declared attribute order.
        final TypedArray ta = view.getContext().obtainStyledAttributes(attrs, R.styleable.StateButton);

        // 设置文本颜色
        normalTextColor = ta.getColor(R.styleable.StateButton_normalTextColor,
                view instanceof TextView ? ((TextView) view).getTextColors().getColorForState(stateSets[2], 0) : 0);
        // Pressed and disabled text colours default to the normal colour, which in turn defaults
        // to the TextView's current enabled colour, or 0 for other views.
        pressedTextColor = ta.getColor(R.styleable.StateButton_pressedTextColor, normalTextColor);
        disabledTextColor = ta.getColor(R.styleable.StateButton_unableTextColor, normalTextColor);
        this.applyTextColors();

        // 设置背景过渡时间
        enterFadeDuration = ta.getInteger(R.styleable.StateButton_animationDuration, enterFadeDuration);
        // The fade time is in milliseconds; the default of 0 switches backgrounds with no fade.
        background.setEnterFadeDuration(enterFadeDuration);


        // 设置背景色
        normalBackgroundRes = ta.getResourceId(R.styleable.StateButton_normalBackgroundColor, 0);
        // Fills are read as resource ids, not colours, and are resolved through the skin-compat
        // resources when applied. Pressed and disabled fall back to the normal id, and an id of 0
        // leaves that drawable without a fill.
        pressedBackgroundRes = ta.getResourceId(R.styleable.StateButton_pressedBackgroundColor, normalBackgroundRes);
        disabledBackgroundRes = ta.getResourceId(R.styleable.StateButton_unableBackgroundColor, normalBackgroundRes);
        this.applyFillColorRes(normalDrawable, normalBackgroundRes);
        this.applyFillColorRes(pressedDrawable, pressedBackgroundRes);
        this.applyFillColorRes(disabledDrawable, disabledBackgroundRes);


        // 设置圆角
        cornerRadius = ta.getDimensionPixelSize(R.styleable.StateButton_radius, 0);
        // isRound is only stored here. Round corners are applied later by updateRound or setRound,
        // once the view has a measured height.
        isRound = ta.getBoolean(R.styleable.StateButton_round, false);

        normalDrawable.setCornerRadius(cornerRadius);
        pressedDrawable.setCornerRadius(cornerRadius);
        disabledDrawable.setCornerRadius(cornerRadius);

        // 设置虚线
        dashWidth = ta.getDimensionPixelSize(R.styleable.StateButton_strokeDashWidth, 0);
        // A dash width of 0 gives a solid stroke, and the dash settings are shared by all three
        // states.
        dashGap = ta.getDimensionPixelSize(R.styleable.StateButton_strokeDashGap, 0);


        // 设置边框
        normalStrokeWidth = ta.getDimensionPixelSize(R.styleable.StateButton_normalStrokeWidth, 0);
        // Stroke widths and colours fall back to the normal values in the same way as the text and
        // fill.
        pressedStrokeWidth = ta.getDimensionPixelSize(R.styleable.StateButton_pressedStrokeWidth, normalStrokeWidth);
        disabledStrokeWidth = ta.getDimensionPixelSize(R.styleable.StateButton_unableStrokeWidth, normalStrokeWidth);

        normalStrokeColor = ta.getColor(R.styleable.StateButton_normalStrokeColor, 0);
        pressedStrokeColor = ta.getColor(R.styleable.StateButton_pressedStrokeColor, normalStrokeColor);
        disabledStrokeColor = ta.getColor(R.styleable.StateButton_unableStrokeColor, normalStrokeColor);

        applyStrokes();

        background.addState(stateSets[0], pressedDrawable);
        background.addState(stateSets[1], pressedDrawable);
        background.addState(stateSets[2], normalDrawable);
        background.addState(stateSets[3], disabledDrawable);

        // Must call effect after normal drawables are already set
        view.setBackgroundDrawable(background);

        // Recycled last, after every attribute read; the TypedArray must not be used once it has
        // been returned.
        ta.recycle();
    }


    /**
     * 设置常规状态的边框颜色
     * @param strokeColor 边框颜色
     */
    public void setNormalStrokeColor(@ColorInt int strokeColor) {
        // Only the normal drawable changes. Pressed and disabled keep the stroke colours read in
        // init, even where those had defaulted to the normal colour.
        normalStrokeColor = strokeColor;
        this.applyStroke(normalDrawable, normalStrokeColor, this.normalStrokeWidth);
    }

    private void applyStrokes(){
        this.applyStroke(normalDrawable, normalStrokeColor, this.normalStrokeWidth);
        this.applyStroke(pressedDrawable, pressedStrokeColor, this.pressedStrokeWidth);
        this.applyStroke(disabledDrawable, disabledStrokeColor, this.disabledStrokeWidth);
    }

    private void applyStroke(GradientDrawable rect, int color, int strokeWidth) {
        rect.setStroke(strokeWidth, color, dashWidth, dashGap);
    }

    /**
     * 设置圆角
     * @param cornerRadius 圆角的半径
     */
    public void setCornerRadius(@FloatRange(from = 0) float cornerRadius) {
        this.cornerRadius = cornerRadius;
        normalDrawable.setCornerRadius(this.cornerRadius);
        pressedDrawable.setCornerRadius(this.cornerRadius);
        disabledDrawable.setCornerRadius(this.cornerRadius);
    }

    /**
     * 更新圆角设置
     */
    public void updateRound() {
        this.setRound(this.isRound);
    }

    /**
     * 设置弧度
     * @param isRound 是否是圆形角
     */
    public void setRound(boolean isRound) {
        this.isRound = isRound;
        int height = this.view.getMeasuredHeight();
        if (this.isRound) {
            // Half the measured height makes the ends fully round; for example, a height of 48 px
            // gives a radius of 24 px. Before layout the height is 0, so the radius becomes 0.
            // setRound(false) leaves the current radius untouched.
            setCornerRadius(height / 2f);
        }
    }


    /**
     * 设置全部的填充色。（支持换肤）
     * @param colorRes 颜色的 ID。
     */
    public void setAllFillColorRes(@ColorRes int colorRes) {
        this.applyFillColorRes(normalDrawable, colorRes);
        this.applyFillColorRes(pressedDrawable, colorRes);
        this.applyFillColorRes(disabledDrawable, colorRes);
    }

    /** The name the step widgets call: the button's colour is its fill in every state. */
    public void setColorRes(@ColorRes int colorRes) {
        setAllFillColorRes(colorRes);
    }

    /**
     * 设置颜色到 {@link GradientDrawable}中。（支持换肤）
     * @param drawable 需要设置的{@link GradientDrawable}
     * @param colorRes 颜色的 ID。
     */
    private void applyFillColorRes (GradientDrawable drawable, @ColorRes int colorRes) {
        // The id is first passed through the skin-compat check, and a result of 0 skips setColor,
        // leaving the drawable's current fill.
        colorRes = skin.support.widget.SkinCompatHelper.checkResourceId(colorRes);
        if (colorRes != 0) {
            drawable.setColor(skin.support.content.res.SkinCompatResources.getColor(context, colorRes));
        }
    }

    /**
     * 设置普通状态的填充色。（支持换肤）
     * @param colorRes 颜色的 ID。
     */
    public void setNormalFillColorRes (@ColorRes int colorRes) {
        this.applyFillColorRes(normalDrawable, colorRes);
    }

    /**
     * 设置按下状态的填充色。（支持换肤）
     * @param colorRes 颜色的 ID。
     */
    public void setPressedFillColorRes (@ColorRes int colorRes) {
        this.applyFillColorRes(pressedDrawable, colorRes);
    }

    /**
     * 设置不可用状态的填充色。（支持换肤）
     * @param colorRes 颜色的 ID。
     */
    public void setDisabledFillColorRes (@ColorRes int colorRes) {
        this.applyFillColorRes(disabledDrawable, colorRes);
    }

    /**
     * 设置普通的状态的边框颜色。（支持换肤）
     * @param colorRes 颜色的 ID。
     */
    public void setNormalStrokeColorRes (@ColorRes int colorRes) {
        this.setNormalStrokeColor(skin.support.content.res.SkinCompatResources.getColor(context, colorRes));
    }

    /**
     * 设置普通的状态的文本颜色。（支持换肤）
     * @param colorRes 颜色的 ID。
     */
    public void setNormalTextColorRes (@ColorRes int colorRes) {
        this.setNormalTextColor(skin.support.content.res.SkinCompatResources.getColor(context, colorRes));
    }

    private void applyTextColors() {
        // Pressed appears twice to line up with stateSets: both the pressed spec and the focused
        // spec use the pressed text colour.
        final int[] colors = {this.pressedTextColor, this.pressedTextColor, this.normalTextColor, this.disabledTextColor};
        this.textColorStates = new ColorStateList(stateSets, colors);
        if (this.view instanceof TextView) {
            ((TextView)this.view).setTextColor(this.textColorStates);
        }
    }

    /**
     * 设置普通的状态的文本颜色。
     * @param color 颜色
     */
    public void setNormalTextColor(@ColorInt int color) {
        // Rebuilds the whole ColorStateList from the current fields; the pressed and disabled
        // colours are not re-derived from the new normal colour.
        this.normalTextColor = color;
        this.applyTextColors();
    }
}
