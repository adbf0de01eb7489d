/*
 * Lists trade records for one fund in a vertical RecyclerView. initLayout sets up an adapter with
 * no data and shows the loading state. onLoadData asks the presenter for records using the fund id
 * from the intent, and the view callbacks then either fill the adapter and switch to success or
 * switch to the error state.
 */
package com.bs.trade.financial.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tellabex.common.ui.stateview.IStateView;
import com.bs.trade.R;
import com.bs.trade.financial.model.bean.FinancialDetailInfo;
import com.bs.trade.financial.presenter.FinancialTradeInfoPresenter;
import com.bs.trade.financial.view.FinancialTradeInfoView;
import com.bs.trade.financial.view.adapter.FinancialDetailAdapter;
import com.bs.trade.main.BaseActivity;
import com.qiniu.util.UIUtil;

import java.util.List;

public class FinancialTradeInfoActivity extends BaseActivity<FinancialTradeInfoPresenter> implements FinancialTradeInfoView {

    public static void start(Context context, String fundId) {
        Intent intent = new Intent(context, FinancialTradeInfoActivity.class);
        intent.putExtra("fund_id", fundId);
        context.startActivity(intent);
    }

    private FinancialDetailAdapter mAdapter;

    @Override
    public void initLayout(View contentView) {
        super.initLayout(contentView);

        RecyclerView rvTradeInfo = (RecyclerView) UIUtil.findViewById(contentView, R.id.rv_trade_info);
        // Starts empty; onTradeInfos supplies the list later.
        mAdapter = new FinancialDetailAdapter(null);
        rvTradeInfo.setLayoutManager(new LinearLayoutManager(this));
        rvTradeInfo.setAdapter(mAdapter);
        setState(IStateView.ViewState.LOADING);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        // Without a presenter nothing is requested and the state shown is left unchanged.
        if (presenter != null) {
            presenter.loadTradeInfos(this,getIntent().getStringExtra("fund_id"));
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_financial_trade_info;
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
    public void onTradeInfos(List<FinancialDetailInfo> list) {
        // The data is set before the state switches to success, so the list is already filled when
        // it becomes visible.
        mAdapter.setData(list);
        setState(IStateView.ViewState.SUCCESS);
    }

    @Override
    public void onTradeInfosError(Throwable e) {
        // The throwable is not used; only the state changes, and the adapter keeps any data it
        // already had.
        setState(IStateView.ViewState.ERROR);
    }
}
