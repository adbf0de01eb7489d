/*
 * Hosts a LoginFragment for linking a third-party account: the type and token arrive as intent
 * extras, go to the fragment, and are also passed to the register page through the nav bar's right
 * button. No presenter is used.
 */
package com.bs.trade.mine.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.ButterKnife;

import com.tellabex.common.baseclass.BasePresenter;
import com.bs.trade.R;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.navigation.AccountPageLauncher;
import com.bs.trade.mine.view.fragment.LoginFragment;

public class ThirdBindActivity extends BaseActivity {

    private static final String THIRD_TYPE = "THIRD_TYPE";
    private static final String THIRD_TOKEN = "THIRD_TOKEN";

    private String thirdType;
    private String thirdToken;

    /**
     * The extra keys written here are the same literal strings as THIRD_TYPE and THIRD_TOKEN,
     * which initLayout uses to read them back.
     */
    public static void startActivity(Context context, String thirdType, String thirdToken){
        Intent intent = new Intent(context, ThirdBindActivity.class);
        intent.putExtra("THIRD_TYPE", thirdType);
        intent.putExtra("THIRD_TOKEN", thirdToken);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_third_bind;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initLayout(View root) {
        super.initLayout(root);
        ButterKnife.bind(this);
        // Either value is null if the launching intent left it out, and it is passed on unchanged
        // in that case.
        thirdType = getIntent().getStringExtra(THIRD_TYPE);
        thirdToken = getIntent().getStringExtra(THIRD_TOKEN);
        initViews();
        // The right-hand nav-bar action opens registration with the same type and token, so the
        // third-party account can be linked on that page too.
        appNavBar.setRightText(getString(R.string.go_register), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AccountPageLauncher.openRegister(ThirdBindActivity.this, thirdType, thirdToken);
            }
        });
        appNavBar.setTvRightColor(R.color.ui_primary);
    }

    private void initViews() {
        replaceFragment(R.id.flLogin, LoginFragment.newInstance(thirdType, thirdToken));
    }

    @Override
    public boolean useNewArchitecture() {
        return true;
    }
}
