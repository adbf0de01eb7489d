/*
 * Chooses what the financial position tab shows from the login state by swapping a single child
 * into flFinancialPositionStatusContainer. Without an app login it shows TradeStatusFragment; with
 * one it asks TradeLoginHelper.checkLoginStatus and picks a child according to which of three
 * callbacks runs. The check runs on layout and again on every LoginEvent, each time replacing the
 * previous child.
 */
package com.bs.trade.financial.view.fragment.privatefund;

import android.view.View;

import com.bs.trade.R;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.callback.TradeActionListener;
import com.bs.trade.main.event.LoginEvent;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.TradeLoginHelper;
import com.bs.trade.trade.view.fragment.TradeStatusFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FinancialPositionStatusFragment extends BaseFragment {

    public static FinancialPositionStatusFragment newInstance() {
        return new FinancialPositionStatusFragment();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_financial_position_status;
    }

    @Override
    public void initLayout(View rootView) {
        super.initLayout(rootView);
        checkAccountStatus();
    }

    @Override
    public int getRootViewBackgroundColorResId() {
        return R.color.ui_bg_window;
    }

    private void checkAccountStatus() {
        // Not logged in: TradeStatusFragment with all three flags false.
        if (!AccountHelper.isLoggedIn()) {
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.flFinancialPositionStatusContainer, TradeStatusFragment.newInstance(false, false, false))
                    .commitAllowingStateLoss();
        } else {
            // Every callback replaces the same container, so only the last outcome stays on
            // screen; onCancel is the only path that shows FinancialPositionTypeFragment.
            TradeLoginHelper loginHelper = TradeLoginHelper.create(getContext());
            loginHelper.checkLoginStatus(new TradeActionListener() {
                @Override
                public void onCancel() {
                    getChildFragmentManager()
                            .beginTransaction()
                            .replace(R.id.flFinancialPositionStatusContainer, FinancialPositionTypeFragment.newInstance())
                            .commitAllowingStateLoss();
                }

                @Override
                public void onResult(String cookies, String accountId) {
                    // This outcome shows TradeStatusFragment with flags true, true, false.
                    getChildFragmentManager()
                            .beginTransaction()
                            .replace(R.id.flFinancialPositionStatusContainer, TradeStatusFragment.newInstance(true, true, false))
                            .commitAllowingStateLoss();
                }

                @Override
                public void onConfirm() {
                    // Shows TradeStatusFragment with only the first flag true.
                    getChildFragmentManager()
                            .beginTransaction()
                            .replace(R.id.flFinancialPositionStatusContainer, TradeStatusFragment.newInstance(true, false, false))
                            .commitAllowingStateLoss();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Any login event, whatever its type, reruns the whole check.
        checkAccountStatus();
    }

}
