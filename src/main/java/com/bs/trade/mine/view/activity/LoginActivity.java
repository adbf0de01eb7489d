/*
 * Hosts the login fragment in a single-fragment layout and puts a register link in the nav bar.
 * The force flag passes from startActivity(context, isForce) through a static field into an intent
 * extra, and from there into LoginFragment.newInstance. When the screen is destroyed while the
 * user is still not logged in, a failed LoginEvent is posted on the default EventBus.
 */
package com.bs.trade.mine.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;

import com.tellabex.common.baseclass.BasePresenter;
import com.bs.trade.R;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.event.LoginEvent;
import com.bs.trade.main.navigation.AccountPageLauncher;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.mine.view.fragment.LoginFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录
 * Des: 初始化第3方分享SDK
 */

public class LoginActivity extends BaseActivity {

    /**
     * Holds a value only during one startActivity(context, isForce) call and is reset to false
     * straight after.
     */
    private static boolean mIsForce;
    private static final String PARAM_IS_FORCE = "IS_FORCE";

    @Override
    public boolean useNewArchitecture() {
        return true;
    }

    public static void startActivity(Context context, boolean isForce) {
        // Set, read by the one-argument overload while it builds the intent, then cleared, so
        // later plain startActivity calls send false.
        mIsForce = isForce;
        startActivity(context);
        mIsForce = false;
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; an Activity
        // context opens it in its own task.
        if (context instanceof Activity) {
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(PARAM_IS_FORCE, mIsForce);
        context.startActivity(intent);
    }

    /**
     * 第3方分享
     *
     * @param rootView 布局视图
     */
    @Override
    public void initLayout(View rootView) {
        super.initLayout(rootView);
        // The share SDK is initialised before the login fragment is added.
        ShareSDK.initSDK(LoginActivity.this);
        // The force extra defaults to false when it is missing.
        replaceFragment(getSingleFragmentHolderId(), LoginFragment.newInstance(getIntent().getBooleanExtra(PARAM_IS_FORCE,false)));
        appNavBar.setRightText(getString(R.string.go_register), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The register page is opened with empty strings for both arguments.
                AccountPageLauncher.openRegister(LoginActivity.this, "", "");
            }
        });
        appNavBar.setTvRightColor(R.color.ui_primary);
    }

    @Override
    public boolean isSingleFragmentActivity() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs on every destroy without a login, for example after the user presses back.
        if (!AccountHelper.isLoggedIn()) {
            // The event carries 105, -999 and the login-failed text.
            EventBus.getDefault().post(new LoginEvent(105, -999, getString(R.string.login_failed)));
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
