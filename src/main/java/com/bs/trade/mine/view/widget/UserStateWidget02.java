/*
 * Shows a three-step progress row inflated from its own layout, with both constructors so it can
 * be built in code or from XML. setSate maps a state number to which of the first three steps are
 * highlighted in the primary colour and which are dimmed. For each state it recolours the markers,
 * the labels and the first two connecting lines. The fourth step's views and the third line are
 * bound but left as the layout draws them.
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

public class UserStateWidget02 extends ConstraintLayout {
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

    /**
     * The one-argument constructor lets the row be built in code; it inflates and binds the same
     * layout as the attribute constructor.
     */
    public UserStateWidget02(Context context) {
        super(context);
        bindViews();
    }

    public UserStateWidget02(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews();
    }

    private void bindViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_user_state02, this);
        ButterKnife.bind(this, view);
    }

    /**
     * States 1, 2 and 3 share one branch: step one is highlighted and steps two and three are
     * dimmed. State 4 also highlights step two and the first line, and state 5 dims all three
     * steps. Every case writes all eight views, so the result never depends on the previous state;
     * any other value changes nothing.
     */
    public void setSate(int type) {
        switch (type) {
            case 1:
            case 2:
            case 3:
                btnFirst.stateHelper.setColorRes(R.color.ui_primary);
                tvStateFirst.setTextColor(SkinCompatResources.getColor(getContext(), R.color.ui_primary));
                // Dimmed markers use color_zjf_06, dimmed labels use ui_text_3 and dimmed lines
                // use color_zjf_05, a different set from the one UserStateWidget dims with.
                btnTwo.stateHelper.setColorRes(R.color.color_zjf_06);
                tvStateSecond.setTextColor(SkinCompatResources.getColor(getContext(), R.color.ui_text_3));
                vLineFirst.setBackgroundResource(R.color.color_zjf_05);
                btnThree.stateHelper.setColorRes(R.color.color_zjf_06);
                tvStateThird.setTextColor(SkinCompatResources.getColor(getContext(), R.color.ui_text_3));
                vLineSecond.setBackgroundResource(R.color.color_zjf_05);
                break;
            case 4:
                btnFirst.stateHelper.setColorRes(R.color.ui_primary);
                tvStateFirst.setTextColor(SkinCompatResources.getColor(getContext(), R.color.ui_primary));
                btnTwo.stateHelper.setColorRes(R.color.ui_primary);
                tvStateSecond.setTextColor(SkinCompatResources.getColor(getContext(), R.color.ui_primary));
                vLineFirst.setBackgroundResource(R.color.ui_primary);
                btnThree.stateHelper.setColorRes(R.color.color_zjf_06);
                tvStateThird.setTextColor(SkinCompatResources.getColor(getContext(), R.color.ui_text_3));
                vLineSecond.setBackgroundResource(R.color.color_zjf_05);
                break;
            case 5:
                btnFirst.stateHelper.setColorRes(R.color.color_zjf_06);
                tvStateFirst.setTextColor(SkinCompatResources.getColor(getContext(), R.color.ui_text_3));
                btnTwo.stateHelper.setColorRes(R.color.color_zjf_06);
                tvStateSecond.setTextColor(SkinCompatResources.getColor(getContext(), R.color.ui_text_3));
                vLineFirst.setBackgroundResource(R.color.color_zjf_05);
                btnThree.stateHelper.setColorRes(R.color.color_zjf_06);
                tvStateThird.setTextColor(SkinCompatResources.getColor(getContext(), R.color.ui_text_3));
                vLineSecond.setBackgroundResource(R.color.color_zjf_05);
                break;
            default:
                break;
        }
    }
}
