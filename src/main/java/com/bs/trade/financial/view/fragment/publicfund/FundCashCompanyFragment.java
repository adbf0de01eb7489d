/*
 * Shows the fund management house name from a cash-fund detail result in one text view. The caller
 * passes the result in with setData, but the text is written only when onVisible runs. Data set
 * after the fragment is already visible stays unseen until the next onVisible.
 */
package com.bs.trade.financial.view.fragment.publicfund;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bs.trade.R;
import com.bs.trade.financial.model.bean.FundCashDetailResult;
import com.bs.trade.main.BaseFragment;

public class FundCashCompanyFragment extends BaseFragment {

    @BindView(R.id.tvFundCompany)
    TextView tvFundCompany;

    /**
     * Set only by setData and null until then; setView returns early while it is null.
     */
    private FundCashDetailResult detailResult;

    public static FundCashCompanyFragment newInstance() {
        return new FundCashCompanyFragment();
    }

    @Override
    public void initLayout(View view) {
        super.initLayout(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_fund_cash_company;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        setView();
    }

    private void setView() {
        // With no result yet, the view keeps its layout text.
        if (detailResult == null){
            return;
        }
        tvFundCompany.setText(detailResult.getManagerHouse());

    }

    public void setData(FundCashDetailResult result) {
        detailResult = result;
    }
}
