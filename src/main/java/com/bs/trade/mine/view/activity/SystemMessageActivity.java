/*
 * Opens the system message list by hosting a new SysMsgFragment in the base activity's single
 * fragment holder. It takes no intent arguments and supplies no presenter.
 */
package com.bs.trade.mine.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bs.trade.main.BaseActivity;
import com.bs.trade.mine.view.fragment.SysMsgFragment;

public class SystemMessageActivity extends BaseActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, SystemMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean useNewArchitecture() {
        return true;
    }

    @Override
    public void initLayout(View rootView) {
        super.initLayout(rootView);
        // A fresh fragment instance is placed each time initLayout runs, replacing whatever the
        // holder already held.
        replaceFragment(getSingleFragmentHolderId(), SysMsgFragment.newInstance());
    }

    @Override
    public boolean isSingleFragmentActivity() {
        return true;
    }

    @Override
    public com.tellabex.common.baseclass.BasePresenter getPresenter() {
        return null;
    }
}
