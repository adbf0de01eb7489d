/*
 * Shows the login and open-account prompts on the trade page, driven by boolean arguments placed
 * in the bundle by newInstance. initLayout binds the views and reads the login and opening flags.
 * It then wires the login button to LoginActivity and the open-account button to either the
 * progress page or the open-account page, falling back to login when the user is not logged in.
 * Logged-in users get an asynchronous status check whose callback sets the state widget. The view
 * bindings are released in onDestroyView.
 */
package com.bs.trade.trade.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bs.trade.R;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.callback.TradeActionListener;
import com.bs.trade.main.helper.TradeLoginHelper;
import com.bs.trade.main.navigation.AccountPageLauncher;
import com.bs.trade.mine.view.activity.LoginActivity;
import com.bs.trade.mine.view.widget.UserStateWidget02;

public class TradeStatusFragment extends BaseFragment {

    public static final String EXTRA_ONLY_LIGHT = "only_light";
    public static final String EXTRA_IS_LOGINED = "is_logined";
    public static final String EXTRA_IS_OPENING = "is_opening";

    /**
     * The two-argument form passes false for the only-light flag.
     */
    public static TradeStatusFragment newInstance(boolean isLogined, boolean isOpening) {
        return newInstance(isLogined, isOpening, false);
    }

    public static TradeStatusFragment newInstance(boolean isLogined, boolean isOpening, boolean onlyLigth) {
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_IS_LOGINED, isLogined);
        args.putBoolean(EXTRA_IS_OPENING, isOpening);
        args.putBoolean(EXTRA_ONLY_LIGHT, onlyLigth);
        TradeStatusFragment fragment = new TradeStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.btn_open)
    TextView mTvOpenAccount;
    @BindView(R.id.btn_login)
    TextView mTvLogin;
    @BindView(R.id.widget_user_state)
    UserStateWidget02 widgetUserState;

    Unbinder unbinder;
    private TradeLoginHelper mLoginStatusManager;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_trade_status;
    }

    @Override
    public boolean isFragmentPageStatisticsEnable() {
        return true;
    }

    @Override
    public void initLayout(View parentView) {
        super.initLayout(parentView);
        mLoginStatusManager = TradeLoginHelper.create(getContext());
        unbinder = ButterKnife.bind(this, parentView);

        Bundle arguments = getArguments();
        // If the fragment was created without arguments, no listeners are attached and the views
        // keep their inflated visibility and text.
        if (arguments != null) {
            // Missing keys read as false, so a bundle without them is treated as logged out and
            // with no account opening in progress.
            final boolean isLogined = arguments.getBoolean(EXTRA_IS_LOGINED, false);
            final boolean isOpening = arguments.getBoolean(EXTRA_IS_OPENING, false);

            // The login button is hidden once the user is logged in, since the open-account button
            // then leads to the account pages directly.
            mTvLogin.setVisibility(isLogined ? View.GONE : View.VISIBLE);
            mTvLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity.startActivity(getActivity());
                }
            });

            // Example: isOpening true shows the check-progress label, and its click opens the
            // open-account-progress page; false shows the open-account guide and opens the
            // open-account page.
            mTvOpenAccount.setText(isOpening ? R.string.action_check_open_progress : R.string.guide_open_account);
            mTvOpenAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isLogined is captured when the layout is built, so a click follows the
                    // argument value even if the login state has changed since.
                    if (isLogined) {
                        AccountPageLauncher.openPageByTitleRes(getContext(), isOpening ? R.string.activity_title_open_account_progress : R.string.activity_title_open_account);
                    } else {
                        LoginActivity.startActivity(getActivity());
                    }
                }
            });

            if (isLogined) {
                checkAccountState();
            } else {
                // Logged-out users skip the status check entirely, and the widget gets a fixed
                // state instead.
                widgetUserState.setSate(5);
            }
        }
    }


    private void checkAccountState() {
        mLoginStatusManager.checkLoginStatus(new TradeActionListener() {
            @Override
            public void onCancel() {
                // A cancelled check hides the widget rather than showing a state.
                widgetUserState.setVisibility(View.GONE);
            }

            @Override
            public void onResult(String fundAccount, String assetProp) {
                // Both the result and confirm callbacks make the widget visible; they differ only
                // in the state value they set.
                widgetUserState.setSate(3);
                widgetUserState.setVisibility(View.VISIBLE);
            }

            @Override
            public void onConfirm() {
                widgetUserState.setSate(2);
                widgetUserState.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is assigned in initLayout, so this relies on initLayout having run for this
        // view.
        unbinder.unbind();
    }

}
