/*
 * Shows descriptive details of a public fund: English name, geographical allocation, fund house,
 * launch price, launch date, investment objective and risk disclosure. setData stores a
 * FundPublicDetailResult, and onVisible calls setView to copy it into the bound views. Nothing
 * appears until both calls have happened, in that order.
 */
package com.bs.trade.financial.view.fragment.publicfund;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellabex.common.utils.LogUtils;
import com.bs.trade.R;
import com.bs.trade.financial.model.bean.FundPublicDetailResult;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.view.widget.FontTextView;

public class FundPublicDetailFragment extends BaseFragment {

    @BindView(R.id.tvFundEnName)
    TextView tvFundEnName;//英文名称
    @BindView(R.id.tvFundGeography)
    TextView tvFundGeography;//地理分布
    @BindView(R.id.tvFundCompany)
    TextView tvFundCompany;//基金公司
    @BindView(R.id.tvFundIssuePrice)
    FontTextView tvFundIssuePrice;//发行价格
    @BindView(R.id.tvFundLaunchedDate)
    TextView tvFundLaunchedDate;//发行时间
    @BindView(R.id.tvFundTarget)
    TextView tvFundTarget;//投资目标
    @BindView(R.id.tvFundRiskDisclosureStatement)
    TextView tvFundRiskDisclosureStatement;//风险提示

    /**
     * Null until setData is called; in that case setView returns early without touching the views.
     */
    private FundPublicDetailResult detailResult;

    public static FundPublicDetailFragment newInstance() {
        return new FundPublicDetailFragment();
    }

    @Override
    public void initLayout(View view) {
        super.initLayout(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_fund_public_detail;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        setView();
    }

    private void setView() {
        if (detailResult == null){
            return;
        }
        // Text fields are written only when non-empty, so the layout's own text stays otherwise.
        // Any exception is logged and stops the remaining fields from being set.
        try {
            if (!TextUtils.isEmpty(detailResult.getProductEnName())) {
                tvFundEnName.setText(detailResult.getProductEnName());
            }
            if (!TextUtils.isEmpty(detailResult.getGeographicalAllocation())) {
                tvFundGeography.setText(detailResult.getGeographicalAllocation());
            }
            if (!TextUtils.isEmpty(detailResult.getFundHouseName())) {
                tvFundCompany.setText(detailResult.getFundHouseName());
            }
            // The launch price has no emptiness check. It passes through
            // NumberFormatter.formatInteger into the FontTextView whenever the earlier steps did
            // not throw.
            tvFundIssuePrice.setText(NumberFormatter.formatInteger(detailResult.getLaunchedPrice()));
            if (!TextUtils.isEmpty(detailResult.getLaunchedDate())) {
                tvFundLaunchedDate.setText(detailResult.getLaunchedDate());
            }
            if (!TextUtils.isEmpty(detailResult.getInvestmentObjective())) {
                tvFundTarget.setText(detailResult.getInvestmentObjective());
            }
            if (!TextUtils.isEmpty(detailResult.getRiskDisclosure())) {
                tvFundRiskDisclosureStatement.setText(detailResult.getRiskDisclosure());
            }
        }
        catch (Exception e){
            LogUtils.print(e.getMessage());
        }
    }

    public void setData(FundPublicDetailResult result) {
        detailResult = result;
    }
}
