/*
 * Opens a screen whose only content is a FinancialOrderListFragment created with three order
 * statuses, placed in the base activity's single-fragment holder.
 */
package com.bs.trade.financial.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bs.trade.financial.view.fragment.FinancialOrderListFragment;
import com.bs.trade.main.BaseActivity;

/**
 * 类名描述：理财订单详情列表
 **/
public class FinancialOrderActivity extends BaseActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, FinancialOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initLayout(View contentView) {
        super.initLayout(contentView);
        // Comma-separated order statuses, passed unchanged to the fragment as its order status
        // argument.
        String orderStatus = "CREATE,CONFIRMING,ACCEPT";
        getSupportFragmentManager().a()
                .b(getSingleFragmentHolderId(), FinancialOrderListFragment.newInstance(true, null, null, orderStatus, true))
                .d();
    }

    @Override
    public boolean isSingleFragmentActivity() {
        return true;
    }

    @Override
    public boolean useNewArchitecture() {
        return true;
    }
}
