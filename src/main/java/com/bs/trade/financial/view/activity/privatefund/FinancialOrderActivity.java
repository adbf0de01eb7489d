/*
 * Opens a single-fragment screen that lists financial orders. initLayout puts a
 * FinancialOrderListFragment into the holder and passes it the status list
 * "CREATE,CONFIRMING,ACCEPT". commitAllowingStateLoss lets the transaction go through even after
 * the activity state has been saved.
 */
package com.bs.trade.financial.view.activity.privatefund;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bs.trade.financial.view.fragment.privatefund.FinancialOrderListFragment;
import com.bs.trade.main.BaseActivity;

public class FinancialOrderActivity extends BaseActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, FinancialOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initLayout(View rootView) {
        super.initLayout(rootView);
        getSupportFragmentManager().beginTransaction().replace(getSingleFragmentHolderId()
                , FinancialOrderListFragment.newInstance(true, null, null, "CREATE,CONFIRMING,ACCEPT", true)).commitAllowingStateLoss();
    }

    @Override
    public boolean useNewArchitecture() {
        return true;
    }

    @Override
    public boolean isSingleFragmentActivity() {
        return true;
    }
}
