/*
 * Shows a fund's overview: full name, management fee, fund size, risk rating, asset class,
 * dividend frequency and latest dividend date, all taken from a FundPublicDetailResult. setData
 * only stores the result, and the views are filled each time the fragment becomes visible. So data
 * given after the fragment is already visible appears only on its next onVisible. ButterKnife
 * binds the text views in initLayout, and setView relies on them.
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

/**
 * 基金概况Fragment
 */

public class FundPublicSurveyFragment extends BaseFragment {

    @BindView(R.id.tvFundWholeName)
    TextView tvFundWholeName;
    @BindView(R.id.tvFundManagerFee)
    FontTextView tvFundManagerFee;
    @BindView(R.id.tvFundScale)
    FontTextView tvFundScale;
    @BindView(R.id.tvFundRiskGrade)
    FontTextView tvFundRiskGrade;
    @BindView(R.id.tvAssetsType)
    TextView tvAssetsType;
    @BindView(R.id.tvDividendFrequency)
    TextView tvDividendFrequency;
    @BindView(R.id.tvDividendDate)
    TextView tvDividendDate;
    /**
     * Null until setData is called; setView does nothing while it is null.
     */
    private FundPublicDetailResult detailResult;

    public static FundPublicSurveyFragment newInstance() {
        return new FundPublicSurveyFragment();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_fund_public_survey;
    }

    @Override
    public void initLayout(View view) {
        super.initLayout(view);
        // Binding must happen before setView runs, because setView writes to these fields.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Refills the views on every visibility change, so the latest stored result is always the
        // one shown.
        setView();
    }


    private void setView() {
        // Without data the views keep whatever text the layout gave them.
        if (detailResult == null) return;
        // Any exception only logs its message and skips the remaining fields; fields already set
        // keep their new text.
        try {
            tvFundWholeName.setText(detailResult.getProductFullName());
            //管理费率
            String annualCharge = detailResult.getAnnualCharge();
            // The raw fee string is passed as an Object to the percent formatter.
            String manageChargeStr = NumberFormatter.formatPercentRaw((Object) annualCharge);
            tvFundManagerFee.setText(manageChargeStr);

            // Fund size is shown in the formatter's short form.
            tvFundScale.setText(NumberFormatter.formatShortSigned(detailResult.getFundSize(), true, false));

            String riskRating = detailResult.getRiskRating();
            // Unlike the name, fee and size above, empty optional fields leave the existing text
            // untouched instead of overwriting it.
            if (!TextUtils.isEmpty(riskRating)) {
                tvFundRiskGrade.setText(riskRating);
            }

            String assetsType = detailResult.getAssetClass();
            if (!TextUtils.isEmpty(assetsType)) {
                tvAssetsType.setText(assetsType);
            }


            String dividendFrequency = detailResult.getDividendFrequency();
            if (!TextUtils.isEmpty(dividendFrequency)) {
                tvDividendFrequency.setText(dividendFrequency);
            }

            String latestDividendDate = detailResult.getLatestDividendDate();
            if (!TextUtils.isEmpty(latestDividendDate)) {
                tvDividendDate.setText(latestDividendDate);
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }

    }

    /**
     * Only stores the result; call it before the fragment becomes visible for the data to show
     * right away.
     */
    public void setData(FundPublicDetailResult data) {
        this.detailResult = data;
    }
}
