/*
 * Compound view that inflates a trade-rule layout into itself and binds eight text views. It fills
 * seven of them from a list of strings and turns the rule label into a tap target that opens a
 * dialog showing a given tip.
 */
package com.bs.trade.financial.view.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellabex.common.utils.CollectionUtils;
import com.bs.trade.R;
import com.bs.trade.main.view.widget.CustomDialogBuilder;

import java.util.List;

public class FundTradeRuleWidget extends ConstraintLayout {
    @BindView(R.id.tv_buy_state_first_time)
    TextView tvBuyStateFirstTime;
    @BindView(R.id.tv_buy_state_second_time)
    TextView tvBuyStateSecondTime;
    @BindView(R.id.tv_buy_state_third_time)
    TextView tvBuyStateThirdTime;
    @BindView(R.id.tv_state_first_time)
    TextView tvStateFirstTime;
    @BindView(R.id.tv_state_second_time)
    TextView tvStateSecondTime;
    @BindView(R.id.tv_state_third_time)
    TextView tvStateThirdTime;
    @BindView(R.id.tv_state_forth_time)
    TextView tvStateForthTime;
    @BindView(R.id.tv_trade_rule)
    TextView tvTradeRule;

    public FundTradeRuleWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews();
    }

    /**
     * Inflates with this view as parent so the layout's children attach here, then binds the
     * fields; they stay null until this runs, which the constructor ensures.
     */
    private void bindViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.widget_fund_trade_rule, this);
        ButterKnife.bind(this, view);

    }

    /**
     * Each call replaces the previous click listener; the tip passed in now is what the dialog
     * shows, with a single OK button that only closes it.
     */
    public void setRuleTip(String tip) {
        tvTradeRule.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new CustomDialogBuilder(getContext())
                        .setTitleRes(R.string.trade_rule)
                        .setMessageText(tip)
                        .setPositiveActionRes(R.string.btn_ok, null)
                        .show();
            }
        });
    }

    public void setRule(List<String> rule) {
        // Needs at least seven entries; a null, empty or shorter list leaves every text unchanged,
        // and items past index 6 are ignored.
        if (CollectionUtils.isNullOrEmpty(rule) || CollectionUtils.sizeOf(rule) < 7) {
            return;
        }
        // Indices 0–2 fill the three buy-state views and indices 3–6 fill the four state views, in
        // that order.
        tvBuyStateFirstTime.setText(rule.get(0));
        tvBuyStateSecondTime.setText(rule.get(1));
        tvBuyStateThirdTime.setText(rule.get(2));
        tvStateFirstTime.setText(rule.get(3));
        tvStateSecondTime.setText(rule.get(4));
        tvStateThirdTime.setText(rule.get(5));
        tvStateForthTime.setText(rule.get(6));
    }
}
