/*
 * Builds the body of a condition-order prompt dialog. The constructor inflates the layout into
 * this LinearLayout and then binds the five annotated text views through ButterKnife. Binding must
 * follow inflation because the views do not exist before it. setEntrustNoticeBean then copies
 * stock, trigger price, entrust price, amount and end time from the given bean into those views.
 */
package com.bs.trade.main.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bs.trade.R;
import com.bs.trade.mine.model.bean.ConditionOrderPromptBean;

public class DialogConditionOrderView extends LinearLayout {

    private ConditionOrderPromptBean promptBean;
    @BindView(R.id.tv_stock_code_)
    TextView tvStockCode;
    @BindView(R.id.tv_condition)
    TextView tvCondition;
    @BindView(R.id.tv_entrust_price)
    TextView tvEntrustPrice;
    @BindView(R.id.tv_entrust_num)
    TextView tvEntrustNum;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;

    public DialogConditionOrderView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.common_condition_order_dialog_body_layout, this);
        ButterKnife.bind(this);
    }

    public void setEntrustNoticeBean(ConditionOrderPromptBean promptBean) {
        this.promptBean = promptBean;
        // Asset id and stock name are joined with no separator; the bean must be non-null since it
        // is dereferenced here without a check.
        tvStockCode.setText(this.promptBean.getAssetId() + promptBean.getStockName());
        tvCondition.setText(this.promptBean.getTouchPriceWithUnitName());
        tvEntrustPrice.setText(this.promptBean.getEntrustPriceWithUnitName());
        tvEntrustNum.setText(this.promptBean.getEntrustAmountWithUnitName());
        tvEndTime.setText(this.promptBean.getEndTime());
    }
}
