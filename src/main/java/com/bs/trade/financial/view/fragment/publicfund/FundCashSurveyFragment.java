/*
 * Fills eight text views with summary facts about a cash fund: name, management fee, currency,
 * asset class, dealing frequency, launch date, dividend option and risk rating. setData stores the
 * detail result, and onVisible calls setView to copy it into the views. The data must therefore be
 * set before the fragment becomes visible for it to show.
 */
package com.bs.trade.financial.view.fragment.publicfund;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellabex.common.utils.LogUtils;
import com.bs.trade.R;
import com.bs.trade.financial.model.bean.FundCashDetailResult;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.TradeFormatUtils;

public class FundCashSurveyFragment extends BaseFragment {

    @BindView(R.id.tvFundWholeName)
    TextView tvFundWholeName;
    @BindView(R.id.tvFundManagerFee)
    TextView tvFundManagerFee;
    @BindView(R.id.tv_money_type_)
    TextView tvMoneyType_;
    @BindView(R.id.tv_assets_type_)
    TextView tvAssetsType_;
    @BindView(R.id.tv_trading_frequency_)
    TextView tvTradingFrequency_;
    @BindView(R.id.tv_issue_date_)
    TextView tvIssueDate_;
    @BindView(R.id.tv_dividend_policy_)
    TextView tvDividendPolicy_;
    @BindView(R.id.tvFundRiskRange)
    TextView tvFundRiskRange;

    private FundCashDetailResult detailResult;

    public static FundCashSurveyFragment newInstance() {
        return new FundCashSurveyFragment();
    }

    @Override
    public void initLayout(View view) {
        super.initLayout(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_fund_cash_survey;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        setView();
    }

    /**
     * Each field is written without an emptiness check, so a null or empty value replaces the
     * layout text. An exception partway through is logged and leaves the later views unset.
     */
    private void setView() {
        if (detailResult == null){
            return;
        }
        try {
            tvFundWholeName.setText(detailResult.getProductName());
            // The cast makes the call use the formatPercentRaw overload that takes an Object,
            // whatever type the getter returns.
            tvFundManagerFee.setText(NumberFormatter.formatPercentRaw((Object) detailResult.getManagementFee()));
            // TradeFormatUtils turns the currency code into a readable currency name before it is
            // shown.
            tvMoneyType_.setText(TradeFormatUtils.getCurrencyNameByCode(detailResult.getCurrency()));
            tvAssetsType_.setText(detailResult.getAssetClass());
            tvTradingFrequency_.setText(detailResult.getDealingFrequency());
            tvIssueDate_.setText(detailResult.getLaunchedDate());
            tvDividendPolicy_.setText(detailResult.getDividendOption());
            tvFundRiskRange.setText(detailResult.getRiskRating());
        }
        catch (Exception e){
            LogUtils.print(e.getMessage());
        }
    }

    public void setData(FundCashDetailResult result) {
        detailResult = result;
    }
}
