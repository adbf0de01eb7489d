/*
 * Shows one fund's detail page. The fund id arrives through the intent, initLayout binds the views
 * and attaches an empty detail list, and onLoadData asks the presenter for basic info and detail
 * entries. The presenter replies through the FinancialDetailView callbacks. Success or failure of
 * the basic info drives the page's loading, success or error state, while the detail list and ad
 * pictures only show or hide their own sections. onViewClicked handles taps on the planner,
 * safety, fee and question views.
 */
package com.bs.trade.financial.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellabex.common.helper.GlidePictureLoader;
import com.tellabex.common.ui.stateview.IStateView;
import com.tellabex.common.utils.CollectionUtils;
import com.tellabex.common.utils.image.loader.ImageLoader;
import com.bs.trade.R;
import com.bs.trade.financial.presenter.FinancialDetailPresenter;
import com.bs.trade.financial.helper.CurrencyHelper;
import com.bs.trade.financial.helper.event.FinancialInfoEvent;
import com.bs.trade.financial.model.bean.FinancialBean;
import com.bs.trade.financial.model.bean.FinancialDetailInfo;
import com.bs.trade.financial.view.FinancialDetailView;
import com.bs.trade.financial.view.adapter.FinancialDetailAdapter;
import com.bs.trade.financial.view.widget.FundTradeRuleWidget;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.navigation.AppNavigator;
import com.bs.trade.main.helper.AmountFormatter;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.view.activity.ImageBrowserActivity;
import com.bs.trade.main.view.widget.ConfirmDialog;
import com.bs.trade.mine.view.widget.SettingItem;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 类名描述：基金详情Activity
 **/
public class FinancialDetailActivity extends BaseActivity<FinancialDetailPresenter> implements FinancialDetailView {

    @BindView(R.id.iv_fund_logo)
    ImageView ivFundLogo;
    @BindView(R.id.tv_fund_name)
    TextView tvFundName;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_yield_label)
    TextView tvYieldLabel;
    @BindView(R.id.tv_term_label)
    TextView tvTermLabel;
    @BindView(R.id.tv_min_buy_label)
    TextView tvMinBuyLabel;
    @BindView(R.id.tv_yield_value)
    TextView tvYieldValue;
    @BindView(R.id.tv_term_value)
    TextView tvTermValue;
    @BindView(R.id.tv_min_buy_value)
    TextView tvMinBuyValue;
    @BindView(R.id.banner_financial_detail)
    Banner bannerFinancialDetail;
    @BindView(R.id.iv_planner_avatar)
    ImageView ivPlannerAvatar;
    @BindView(R.id.tv_planner_name)
    TextView tvPlannerName;
    @BindView(R.id.tv_planner_word)
    TextView tvPlannerWord;
    @BindView(R.id.cl_planner_info)
    ConstraintLayout clPlannerInfo;
    @BindView(R.id.widget_trade_rule)
    FundTradeRuleWidget widgetTradeRule;
    @BindView(R.id.tv_capital_safe)
    TextView tvCapitalSafe;
    @BindView(R.id.tv_account_safe)
    TextView tvAccountSafe;
    @BindView(R.id.tv_investment_safe)
    TextView tvInvestmentSafe;
    @BindView(R.id.tv_fund_detail)
    TextView tvFundDetail;
    @BindView(R.id.rv_fund_detail)
    RecyclerView rvFundDetail;
    @BindView(R.id.si_fee)
    SettingItem siFee;
    @BindView(R.id.si_question)
    SettingItem siQuestion;

    /**
     * Read once in initLayout from the "fund_id" extra and reused for both requests and the fee
     * page. It is null if the activity was started without that extra.
     */
    private String mFundId;

    /**
     * Created empty in initLayout and filled by onDetailInfoList, so the list can be attached
     * before any data arrives.
     */
    private FinancialDetailAdapter mDetailAdapter;

    /**
     * Entry point for other screens. The extra key here must match the one initLayout reads.
     */
    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, FinancialDetailActivity.class);
        intent.putExtra("fund_id", id);
        context.startActivity(intent);
    }

    @Override
    public void initLayout(View contentView) {
        super.initLayout(contentView);
        // Binding must come before any view field below is used, or those fields are still null.
        ButterKnife.bind(this, contentView);
        this.mFundId = getIntent().getStringExtra("fund_id");
        // Auto play is turned off here; onAdPics configures and starts the banner only when
        // pictures arrive.
        bannerFinancialDetail.isAutoPlay(false);
        mDetailAdapter = new FinancialDetailAdapter(null);
        rvFundDetail.setLayoutManager(new LinearLayoutManager(this));
        rvFundDetail.setAdapter(mDetailAdapter);
        // The list sits inside the page's own scrolling, so its nested scrolling is turned off and
        // it moves with the page.
        rvFundDetail.setNestedScrollingEnabled(false);
        // The page stays in the loading state until onBasicInfoSuccess or onBasicInfoFailed
        // changes it.
        setState(IStateView.ViewState.LOADING);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_financial_detail;
    }

    @Override
    public boolean isRefreshEnable() {
        return true;
    }

    @Override
    public boolean useNewArchitecture() {
        return true;
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // Both requests are skipped when no presenter is attached, and both use the same mFundId.
        if (presenter != null) {
            presenter.requestBasicInfo(this, mFundId);
            presenter.requestDetailInfo(this, mFundId);
        }
    }

    @Override
    public void onDetailInfoList(List<FinancialDetailInfo> data) {
        // The heading and the list are made visible again here because an earlier failed load may
        // have hidden them.
        tvFundDetail.setVisibility(View.VISIBLE);
        rvFundDetail.setVisibility(View.VISIBLE);
        mDetailAdapter.setData(data);
    }

    @Override
    public void onDetailInfoError(Throwable e) {
        // A failed detail request hides only this section and leaves the page state alone. Only
        // the basic info decides between success and error.
        tvFundDetail.setVisibility(View.GONE);
        rvFundDetail.setVisibility(View.GONE);
    }

    @Override
    public void onBasicInfoSuccess(FinancialBean financialBean) {
        // Switching to SUCCESS here is what ends the loading state set in initLayout.
        setState(IStateView.ViewState.SUCCESS);

        EventBus.a().d(new FinancialInfoEvent(financialBean));
        widgetTradeRule.setRule(financialBean.getFlow());
        widgetTradeRule.setRuleTip(financialBean.getRule());

        //基金信息
        ImageLoader.loadImage(financialBean.getFundIconUrl(), R.drawable.ic_place_holder, ivFundLogo);
        tvFundName.setText(financialBean.getFundChShortName());
        tvCompanyName.setText(financialBean.getCompanyEnShortName());

        //基金收益类型信息
        tvYieldLabel.setText(financialBean.getExpectYieldDesc());
        // The yield and the minimum subscription amount go through AmountFormatter before display.
        // The minimum-buy label puts the currency name from CurrencyHelper into the
        // min_buy_currency string.
        tvYieldValue.setText(AmountFormatter.formatRate((Object) financialBean.getExpectYield()));
        tvTermValue.setText(financialBean.getTerm());
        tvMinBuyValue.setText(AmountFormatter.formatAmount((Object) financialBean.getMinSubAmount(), false));
        tvMinBuyLabel.setText(ResUtils.getString(R.string.min_buy_currency, CurrencyHelper.getCurrencyName(financialBean.getCurrency())));

        //理财师信息
        ImageLoader.loadImage(financialBean.getCfpImgUrl(), R.drawable.ic_place_holder, ivPlannerAvatar);
        // The planner card is hidden when the fund's short description is null or empty. The
        // avatar load above and the text setters below still run either way.
        clPlannerInfo.setVisibility(TextUtils.isEmpty(financialBean.getFundShortDesc()) ? View.GONE : View.VISIBLE);
        tvPlannerWord.setText(financialBean.getFundShortDesc());
        tvPlannerName.setText(financialBean.getCfpTitle());
    }

    @Override
    public void onAdPics(final List<String> pics) {
        // A null or empty picture list hides the banner and skips all banner setup.
        if (CollectionUtils.isEmpty(pics)) {
            bannerFinancialDetail.setVisibility(View.GONE);
            return;
        }
        bannerFinancialDetail.setVisibility(View.VISIBLE);
        // Each picture is copied into a fresh list for the banner, while the click handler passes
        // the original pics. Indexes match in both lists: with 3 pictures, a tap on position 1
        // opens the browser on pics at index 1.
        List<String> images = new ArrayList<>();
        for (int i = 0; i < CollectionUtils.size(pics); i++) {
            images.add(pics.get(i));
        }
        // The images, a Glide-based loader, a 3000 ms delay and the click listener are all set
        // before start() is called last.
        bannerFinancialDetail.setImages(images)
                .setImageLoader(new GlidePictureLoader())
                .setDelayTime(3000)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        ImageBrowserActivity.start(FinancialDetailActivity.this, pics, position);
                    }
                })
                .start();
    }

    @Override
    public void onBasicInfoFailed() {
        // Only a failed basic-info request puts the whole page into the error state.
        setState(IStateView.ViewState.ERROR);
    }

    @OnClick({R.id.iv_planner_avatar, R.id.tv_planner_name, R.id.tv_capital_safe, R.id.tv_account_safe, R.id.tv_investment_safe, R.id.si_fee, R.id.si_question})
    public void onViewClicked(View view) {
        // Ids that share a branch behave the same way. Only the ids listed in the annotation reach
        // this switch.
        switch (view.getId()) {
            case R.id.iv_planner_avatar:
            case R.id.tv_planner_name:
                // The avatar and the name open the same consult dialog, and its cancel button just
                // closes it.
                new ConfirmDialog(this)
                        .setContentLayout(R.layout.dialog_financial_consult)
                        .setNegativeButton(R.string.btn_cancel, null)
                        .setPositiveButton(R.string.question_now, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // ACTION_DIAL opens the dialer with the phone_num_uri number
                                // filled in; it does not place the call itself.
                                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(getString(R.string.phone_num_uri)));
                                startActivity(intent);
                            }
                        })
                        .show();
                break;
            // All three safety labels lead to the same safety page.
            case R.id.tv_account_safe:
            case R.id.tv_capital_safe:
            case R.id.tv_investment_safe:
                AppNavigator.openSafetyPage(this);
                break;
            case R.id.si_fee:
                // The fee row opens the trade-info page for the same fund id this screen loaded.
                FinancialTradeInfoActivity.start(this, mFundId);
                break;
            case R.id.si_question:
                AppNavigator.openQuestionPage(this);
                break;
            default:
                break;
        }
    }
}
