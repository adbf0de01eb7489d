/*
 * Shows a menu of account business entries and turns each tap into navigation. ButterKnife.bind
 * wires the eleven entry views to onViewClicked, which maps the tapped view's id to a target
 * screen: a sibling activity's static starter or an AccountPageLauncher call. The activity keeps
 * no state of its own. The three statement entries share StatementActivity and differ only in the
 * string key passed to it.
 */
package com.bs.trade.mine.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bs.trade.R;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.navigation.AccountPageLauncher;

/**
 * @描述: 业务办理
 */

public class BusinessActivity extends BaseActivity{

    /**
     * Launches with a plain explicit intent that carries no extras, so the screen needs no
     * arguments.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, BusinessActivity.class));
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_business;
    }

    @Override
    public void initLayout(View rootView) {
        super.initLayout(rootView);
        // Binding looks up the eleven entry views by id, so it must run once the layout from
        // getLayoutResource is in place. Without it no entry would react to taps.
        ButterKnife.bind(this);
    }

    @Override
    public boolean useNewArchitecture() {
        return true;
    }


    @OnClick({R.id.fl_convert_entrance, R.id.fl_exchange_entrance, R.id.fl_financial_month_entrance, R.id.fl_fund_flow_entrance, R.id.fl_hk_access, R.id.fl_in_entrance, R.id.fl_limit_entrance, R.id.fl_out_entrance, R.id.fl_stock_day_entrance, R.id.fl_stock_flow_entrance, R.id.fl_stock_month_entrance})
    public void onViewClicked(View view) {
        // Every id listed in the annotation has a case below, so each tap opens exactly one
        // screen. An id with no case would fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.fl_fund_flow_entrance://资金流水
                RecordOfFundActivity.startActivity(this);
                break;
            case R.id.fl_stock_flow_entrance://交割流水
                RecordOfStockActivity.startActivity(this);
                break;
            case R.id.fl_in_entrance://银证转入
                AccountPageLauncher.openDeposit(this);
                break;
            case R.id.fl_out_entrance:
                AccountPageLauncher.openWithdraw(this);
                break;
            case R.id.fl_convert_entrance:
                AccountPageLauncher.openTransferStock(this);
                break;
            case R.id.fl_exchange_entrance://外汇兑换
                ExchangeActivity.startActivity(this);
                break;
            case R.id.fl_hk_access://港股通权限开通
                AccountPageLauncher.openBuyMarketAccess(this);
                break;
            case R.id.fl_limit_entrance://投资限额
                AccountPageLauncher.openUpgradeAccount(this);
                break;
            //对账单
            case R.id.fl_financial_month_entrance:
                // The three statement entries reuse one screen and select the statement kind only
                // by this string key.
                StatementActivity.startActivity(this, "fundMonthly");
                break;
            case R.id.fl_stock_day_entrance:
                StatementActivity.startActivity(this, "daily");
                break;
            case R.id.fl_stock_month_entrance:
                StatementActivity.startActivity(this, "monthly");
                break;
        }
    }
}
