/*
 * Fills one list row per PolicyBean using the item_policy layout. convert loads the logo with a
 * placeholder and writes the product, party, years and frequency texts. It shows the
 * insured-amount block only for an amount above zero, and the payment block from the first
 * ContributionBean when the list has entries, hiding the bottom line in that case. Most empty
 * texts are shown as "--" through valueOrDash.
 */
package com.bs.trade.insurance.view.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellabex.common.utils.BigDecimalUtils;
import com.tellabex.common.utils.CollectionUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.tellabex.common.utils.imageloader.ImageLoaderManager;
import com.bs.trade.R;
import com.bs.trade.insurance.model.bean.ContributionBean;
import com.bs.trade.insurance.model.bean.PolicyBean;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class PolicyAdapter extends LoadMoreBaseAdapter<PolicyBean> {
    private Context context;

    public PolicyAdapter(Context context) {
        // Starts with an empty list; rows arrive through setNewData from the activity.
        super(R.layout.item_policy, new ArrayList<PolicyBean>());
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PolicyBean item) {
        View bottomLine = helper.getView(R.id.v_bottom);
        ConstraintLayout clContributionInfo = helper.getView(R.id.cl_contribution_info);
        ImageView ivInsurance = helper.getView(R.id.iv_insurance);
        TextView tvTotalAmountTitle = helper.getView(R.id.tv_total_amount_title);
        TextView tvAmount = helper.getView(R.id.tv_total_amount);
        //保司图标
        ImageLoaderManager.INSTANCE.loadPlaceholder(item.getLogo_url(), R.drawable.ic_placeholder, ivInsurance);
        // Payment frequency is set without valueOrDash, so a null value shows as empty text.
        helper.setText(R.id.tv_policy_name, valueOrDash(item.getCompany_product_name()))
                .setText(R.id.tv_applicant_name, valueOrDash(item.getApplicant_name()))
                .setText(R.id.tv_porposed_insured_name, valueOrDash(item.getPorpsed_insured_name()))
                .setText(R.id.tv_pay_year, String.format(ResUtils.getString(R.string.pay_year), valueOrDash(item.getPayment_year())))
                .setText(R.id.tv_pay_frequency, item.getPayment_frequency());
        // A null amount becomes a zero string before the comparison, so null and "0" both hide the
        // amount, while "120000" shows it with the currency title.
        boolean isShowAmount = BigDecimalUtils.isGreaterThan(ObjectConverter.toStringOrZero(item.getTotal_insured_amount()), "0");
        // Both branches set visibility explicitly because rows are recycled and may still carry
        // the state of a previous policy.
        if (isShowAmount) {
            tvAmount.setVisibility(View.VISIBLE);
            tvTotalAmountTitle.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_total_amount, NumberFormatter.formatInteger(item.getTotal_insured_amount()))
                    .setText(R.id.tv_total_amount_title, String.format(ResUtils.getString(R.string.total_amount), valueOrDash(item.getCurrency())));
        } else {
            tvAmount.setVisibility(View.GONE);
            tvTotalAmountTitle.setVisibility(View.GONE);
        }
        //是否有缴费信息
        ContributionBean contributionBean;
        // The size check comes before get(0), so the first entry is read only when one exists;
        // later entries are not shown.
        if (CollectionUtils.sizeOf(item.getContributionList()) > 0) {
            contributionBean = item.getContributionList().get(0);
            bottomLine.setVisibility(View.GONE);
            clContributionInfo.setVisibility(View.VISIBLE);
            // The formatted amount and the currency fill two placeholders of the format string;
            // the currency gets no "--" fallback.
            helper.setText(R.id.tv_totoal_contribution, String.format(ResUtils.getString(R.string.total_contribution_amount),
                    NumberFormatter.formatInteger(contributionBean.getTotal_contribution_amount()), contributionBean.getCurrency()))
                    .setText(R.id.tv_pay_date, String.format(ResUtils.getString(R.string.pay_date), valueOrDash(contributionBean.getPayment_period())))
                    .setText(R.id.tv_periods, String.format(ResUtils.getString(R.string.periods), valueOrDash(contributionBean.getPeriods_number())));
        } else {
            bottomLine.setVisibility(View.VISIBLE);
            clContributionInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Returns "--" for null or empty input and the value unchanged otherwise, e.g. "" gives "--"
     * and "Life Plan" gives "Life Plan".
     */
    private String valueOrDash(String value){
        if(TextUtils.isEmpty(value)){
            return "--";
        }
        return value;
    }
}
