/*
 * Shows a row of step markers, labels and connecting lines inflated from a layout, and recolours
 * them to reflect a numeric progress state. Views are bound right after inflation. Only the
 * two-argument constructor exists, so the widget can only be created with an attribute set, as XML
 * inflation supplies. setSate is the only mutator and touches six of the fifteen bound views: the
 * second and third markers and labels and the first two lines. The other views keep their layout
 * colours.
 */
package com.bs.trade.mine.view.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bs.trade.R;
import com.bs.trade.main.view.widget.StateButton;

import skin.support.content.res.SkinCompatResources;

public class UserStateWidget extends ConstraintLayout {
    /**
     * Fields are package-visible so the binding class in this package can assign and clear them.
     */
    @BindView(R.id.btn_first_center)
    StateButton btnFirstCenter;
    @BindView(R.id.tv_state_first)
    TextView tvStateFirst;
    @BindView(R.id.btn_first)
    StateButton btnFirst;
    @BindView(R.id.btn_two)
    StateButton btnTwo;
    @BindView(R.id.btn_second_center)
    StateButton btnSecondCenter;
    @BindView(R.id.tv_state_second)
    TextView tvStateSecond;
    @BindView(R.id.btn_three)
    StateButton btnThree;
    @BindView(R.id.btn_third_center)
    StateButton btnThirdCenter;
    @BindView(R.id.tv_state_third)
    TextView tvStateThird;
    @BindView(R.id.btn_four)
    StateButton btnFour;
    @BindView(R.id.btn_four_center)
    StateButton btnFourCenter;
    @BindView(R.id.tv_state_four)
    TextView tvStateFour;
    @BindView(R.id.v_line_first)
    View vLineFirst;
    @BindView(R.id.v_line_second)
    View vLineSecond;
    @BindView(R.id.v_line_third)
    View vLineThird;

    public UserStateWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews();
    }

    private void bindViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_user_state, this);
        ButterKnife.bind(this, view);
    }

    /**
     * Each case sets all six views, so a new state fully overrides the previous one. State 1 greys
     * both steps and both lines, state 2 highlights step two and the first line, and state 3
     * highlights both steps and both lines. Any other value leaves the views unchanged.
     */
    public void setSate(int type) {
        switch (type) {
            case 1:
                btnTwo.stateHelper.setColorRes(R.color.ui_text_4);
                // Label colours are resolved through SkinCompatResources against the active skin.
                // Marker and line colours are passed as resource ids instead.
                tvStateSecond.setTextColor(SkinCompatResources.getColor(getContext(),R.color.ui_text_2));
                vLineFirst.setBackgroundResource(R.color.ui_text_4);
                btnThree.stateHelper.setColorRes(R.color.ui_text_4);
                tvStateThird.setTextColor(SkinCompatResources.getColor(getContext(),R.color.ui_text_2));
                vLineSecond.setBackgroundResource(R.color.ui_text_4);
                break;
            case 2:
                btnTwo.stateHelper.setColorRes(R.color.ui_primary);
                tvStateSecond.setTextColor(SkinCompatResources.getColor(getContext(),R.color.ui_primary));
                vLineFirst.setBackgroundResource(R.color.ui_primary);
                btnThree.stateHelper.setColorRes(R.color.ui_text_4);
                tvStateThird.setTextColor(SkinCompatResources.getColor(getContext(),R.color.ui_text_2));
                vLineSecond.setBackgroundResource(R.color.ui_text_4);
                break;
            case 3:
                btnTwo.stateHelper.setColorRes(R.color.ui_primary);
                tvStateSecond.setTextColor(SkinCompatResources.getColor(getContext(),R.color.ui_primary));
                vLineFirst.setBackgroundResource(R.color.ui_primary);
                btnThree.stateHelper.setColorRes(R.color.ui_primary);
                tvStateThird.setTextColor(SkinCompatResources.getColor(getContext(),R.color.ui_primary));
                vLineSecond.setBackgroundResource(R.color.ui_primary);
                break;
                default:
                    break;
        }
    }
}
