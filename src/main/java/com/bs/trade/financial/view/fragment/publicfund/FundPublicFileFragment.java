/*
 * Lists four fund documents of a public fund and opens the one the user picks. It follows the same
 * steps as the cash-fund file fragment but reads a FundPublicDetailResult and uses its own label
 * ids and layout. setData stores the result, onVisible fills each label with its date through a
 * formatting string resource, and a click picks that document's URL and title for jumpToFundInfo.
 */
package com.bs.trade.financial.view.fragment.publicfund;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellabex.common.utils.LogUtils;
import com.bs.trade.R;
import com.bs.trade.financial.model.bean.FundPublicDetailResult;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.view.activity.AdvancedWebActivity;
import com.bs.trade.main.view.activity.SharePdfActivity;

public class FundPublicFileFragment extends BaseFragment {
    @BindView(R.id.tv_fund_bulletin)
    TextView tvFundBulletin;
    @BindView(R.id.tv_fund_survey)
    TextView tvFundSurvey;
    @BindView(R.id.tv_fund_direction)
    TextView tvFundDirection;
    @BindView(R.id.tv_fund_report)
    TextView tvFundReport;
    /**
     * Null until setData is called; setView and every click branch check it before use.
     */
    private FundPublicDetailResult detailResult;

    public static FundPublicFileFragment newInstance() {
        return new FundPublicFileFragment();
    }

    @Override
    public void initLayout(View view) {
        super.initLayout(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_fund_public_file;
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
        // A label is filled only when its date is non-empty; otherwise it keeps its layout text.
        // An exception in any step is logged and skips all the labels after it.
        try {
            if (!TextUtils.isEmpty(detailResult.getFactSheetDate())) {
                String prefix = ResUtils.getString2(R.string.fund_fact_sheet_holder);
                // String.format places the date text where the resource's placeholder sits; a
                // placeholder that cannot take a string raises an exception, which the catch below
                // logs.
                String factSheet = String.format(prefix, detailResult.getFactSheetDate());
                tvFundBulletin.setText(factSheet);
            }
            if (!TextUtils.isEmpty(detailResult.getKeyFactStatementDate())) {
                String prefix = ResUtils.getString2(R.string.fund_key_fact_statement_holder);
                String keyFact = String.format(prefix, detailResult.getKeyFactStatementDate());
                tvFundSurvey.setText(keyFact);
            }
            if (!TextUtils.isEmpty(detailResult.getDocumentDate())) {
                String prefix = ResUtils.getString2(R.string.fund_prospectus_holder);
                String prospectus = String.format(prefix, detailResult.getDocumentDate());
                tvFundDirection.setText(prospectus);
            }
            if (!TextUtils.isEmpty(detailResult.getAnnualReportDate())) {
                String prefix = ResUtils.getString2(R.string.fund_annual_report_holder);
                String annual = String.format(prefix, detailResult.getAnnualReportDate());
                tvFundReport.setText(annual);
            }
        }
        catch (Exception e){
            LogUtils.print(e.getMessage());
        }
    }

    public void setData(FundPublicDetailResult result) {
        detailResult = result;
    }

    /**
     * All four label ids route here. Each branch is skipped while no result has been set, so early
     * taps do nothing.
     */
    @OnClick({R.id.tv_fund_bulletin, R.id.tv_fund_survey, R.id.tv_fund_direction, R.id.tv_fund_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_fund_bulletin://产品说明书
                if (detailResult != null){
                    jumpToFundInfo(detailResult.getFactSheetUrl(), ResUtils.getString2(R.string.fund_fact_sheet));
                }
                break;
            case R.id.tv_fund_survey://产品概览
                if (detailResult != null){
                    jumpToFundInfo(detailResult.getKeyFactStatementUrl(), ResUtils.getString2(R.string.fund_key_fact_statement));
                }
                break;
            case R.id.tv_fund_direction://发行说明书
                if (detailResult != null){
                    jumpToFundInfo(detailResult.getDocumentUrl(), ResUtils.getString2(R.string.fund_prospectus));
                }
                break;
            case R.id.tv_fund_report:
                if (detailResult != null){
                    jumpToFundInfo(detailResult.getAnnualReportUrl(), ResUtils.getString2(R.string.fund_annual_report));
                }
                break;
        }
    }

    /**
     * A URL ending exactly in .pdf opens SharePdfActivity with the title, the URL, the product
     * name and an empty last argument; null or any other URL opens AdvancedWebActivity. The check
     * is case-sensitive, so a URL ending in report.PDF or report.html goes to the web screen, and
     * only one ending in report.pdf goes to the PDF screen.
     */
    private void jumpToFundInfo(String url, String name) {
        if (url != null && url.endsWith(".pdf")) {
            SharePdfActivity.startActivity(getContext(), name, url, detailResult.getProductName(), "");
        } else {
            AdvancedWebActivity.startActivity(getContext(), name, url);
        }
    }
}
