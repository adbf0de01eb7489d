/*
 * Shows the user's insurance policies in a list, with a rotating ad banner and four service
 * shortcuts. initLayout binds the views, sets up the list, shows the waiting state and calls
 * onLoadData, which asks the presenter for policies and ads. The presenter then reports back
 * through the InsuranceListView methods here. Ads are copied into mAdList so that a banner tap can
 * map its position back to an ad.
 */
package com.bs.trade.insurance.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tellabex.common.ui.stateview.IStateView;
import com.tellabex.common.utils.CollectionUtils;
import com.tellabex.common.utils.DensityUtils;
import com.bs.trade.R;
import com.bs.trade.financial.view.widget.VerticalTextview;
import com.bs.trade.insurance.model.bean.PolicyBean;
import com.bs.trade.insurance.view.InsuranceListView;
import com.bs.trade.insurance.presenter.InsurancePresenter;
import com.bs.trade.insurance.view.adapter.PolicyAdapter;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.navigation.AccountPageLauncher;
import com.bs.trade.main.LinearDividerDecoration;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.DialogHelper;
import com.bs.trade.main.helper.NavigationHelper;
import com.bs.trade.main.helper.TradeLoginHelper;
import com.bs.trade.main.model.bean.Ad;
import com.bs.trade.main.view.widget.PageStateView;

import java.util.ArrayList;
import java.util.List;

public class InsuranceListActivity extends BaseActivity<InsurancePresenter> implements InsuranceListView {
    @BindView(R.id.rv_policy)
    RecyclerView rvPolicy;
    @BindView(R.id.rl_ads)
    RelativeLayout rlAds;
    @BindView(R.id.tv_ad)
    VerticalTextview tvAd;
    @BindView(R.id.empty_view)
    PageStateView emptyView;

    private PolicyAdapter mAdapter;
    private Unbinder unbinder;
    /**
     * Kept in step with the titles shown in tvAd; the click listener reads from it by position.
     */
    private ArrayList<Ad> mAdList = new ArrayList<>();

    public InsuranceListActivity() {
    }

    /**
     * Opens the screen only for a logged-in user; otherwise the call does nothing.
     */
    public static void start(Context context){
        if (TradeLoginHelper.create(context).isLoggedIn()) {
            Intent intent = new Intent(context, InsuranceListActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bindings made in initLayout, setting the bound view fields to null.
        unbinder.unbind();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses banner rotation while the screen is hidden; onStart resumes it.
        tvAd.stopFlipping();
    }

    @Override
    protected void onStart() {
        super.onStart();
        tvAd.startFlipping();
    }

    @Override
    public boolean useNewArchitecture() {
        return true;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_insurance_list;
    }

    @Override
    public boolean isRefreshEnable() {
        return true;
    }

    @Override
    public void initLayout(View contentView) {
        super.initLayout(contentView);
        unbinder = ButterKnife.bind(this, contentView);
        rvPolicy.setLayoutManager(new LinearLayoutManager(this));
        rvPolicy.setNestedScrollingEnabled(false);
        mAdapter = new PolicyAdapter(this);

        emptyView.setText(R.string.no_access_policy);
        emptyView.setBackgroundResource(R.color.light_bg_content);
        emptyView.setActionVisible(false);

        rvPolicy.setAdapter(mAdapter);
        //设置item之间的间隔
        LinearDividerDecoration.Builder builder = new LinearDividerDecoration.Builder()
                .setDividerSize(10f)
                .setDividerColor(R.color.light_bg_window);
        rvPolicy.addItemDecoration(builder.build());

        // Shown before the first load; both policy callbacks in the presenter dismiss it.
        showWaiting("", true);
        onLoadData();

        tvAd.setTextStyle(15f, ColorHelper.getSkinColor(R.color.light_text_3));
        tvAd.setPadding(DensityUtils.dp2px(this, 42f), DensityUtils.dp2px(this, 13f), DensityUtils.dp2px(this, 40f), 0);
        // Each ad title stays for 3000 ms, and switching to the next takes 500 ms.
        tvAd.setTextStillTime(3000L);
        tvAd.setAnimTime(500L);
        tvAd.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The bounds check ignores a position that mAdList no longer has, e.g. position 2
                // when only two ads are held.
                if(!CollectionUtils.isNullOrEmpty(mAdList) && CollectionUtils.sizeOf(mAdList) > position){
                    NavigationHelper.openWebLink(InsuranceListActivity.this, null, mAdList.get(position).androidUrl, mAdList.get(position).title);
                }
            }
        });
        // The banner stays hidden until onAds supplies at least one ad.
        rlAds.setVisibility(View.GONE);
    }

    @Override
    public void onLoadData() {
        // Both requests start together and report back on their own, so either view may update
        // first.
        if (presenter != null) {
            presenter.loadPolicies(this);
            presenter.loadAds(this);
        }
    }

    @Override
    public void onPolicyListSuccess(List<PolicyBean> list) {
        // Puts the page state back to success, which matters after an earlier failure set it to
        // ERROR.
        setState(IStateView.ViewState.SUCCESS);
        rvPolicy.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        mAdapter.setNewData(list);
    }

    @Override
    public void onPolicyListEmpty() {
        // Only list and empty-view visibility change here; the page state is left as it was.
        rvPolicy.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPolicyListFailed() {
        // Failure sets only the page state; the list and empty view keep their visibility.
        setState(IStateView.ViewState.ERROR);
    }

    @Override
    public void onAds(List<Ad> body) {
        rlAds.setVisibility(View.VISIBLE);
        // Cleared and refilled so its indexes match the title list built next.
        mAdList.clear();
        mAdList.addAll(body);
        ArrayList<String> mAdStrList = new ArrayList<>();
        for (Ad ad : body) {
            mAdStrList.add(ad.title);
        }
        tvAd.setTextList(mAdStrList);
        tvAd.startFlipping();
    }

    @Override
    public void onNoAds() {
        rlAds.setVisibility(View.GONE);
    }

    @OnClick({R.id.fl_pay, R.id.fl_sett, R.id.fl_info_change, R.id.fl_consult})
    public void onClick(View view) {
        // Three shortcuts open account pages, while the consult shortcut opens a dialog instead.
        switch (view.getId()) {
            case R.id.fl_pay: {
                AccountPageLauncher.openPaymentHelp(this);
                break;
            }
            case R.id.fl_sett: {
                AccountPageLauncher.openClaimWithdrawal(this);
                break;
            }
            case R.id.fl_info_change: {
                AccountPageLauncher.openChangeInfo(this);
                break;
            }
            case R.id.fl_consult: {
                DialogHelper.showFinancialConsultDialog((Context) this);
                break;
            }
            default:
                break;
        }
    }
}
