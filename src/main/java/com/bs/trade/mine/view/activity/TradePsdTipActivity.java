/*
 * Lets the user replace the trade password. startActivity opens the screen from any context, and
 * initLayout wires a confirm button and a later button. Confirm checks both fields, then
 * changePassword sends them through BariteApi and closes the screen once the change succeeds.
 */
package com.bs.trade.mine.view.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bs.trade.R;
import com.bs.trade.barite.net.ApiCallback;
import com.bs.trade.barite.net.BariteApi;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.helper.ToastUtil;
import com.tellabex.common.baseclass.BasePresenter;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Shown after login while the trade password is still the initial one (barite pwd_flag "0"): the
 * user replaces it; the passwords go as typed, as the trade login sends its password.
 */
public class TradePsdTipActivity extends BaseActivity<BasePresenter> {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, TradePsdTipActivity.class);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if (!(context instanceof android.app.Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_trade_psd_tip;
    }

    @Override
    public void initLayout(View rootView) {
        super.initLayout(rootView);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both inputs are trimmed before the empty check and before sending. Spaces around
                // a password are therefore never sent, and a field of spaces alone counts as
                // empty.
                String oldPwd = ((EditText) findViewById(R.id.et_old_pwd)).getText().toString().trim();
                String newPwd = ((EditText) findViewById(R.id.et_new_pwd)).getText().toString().trim();
                if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
                    ToastUtil.showToast(getString(R.string.mine_trade_pwd_empty));
                    return;
                }
                changePassword(oldPwd, newPwd);
            }
        });
        findViewById(R.id.tv_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here sends nothing, and the password stays as it was.
                finish();
            }
        });
    }

    private void changePassword(String oldPwd, String newPwd) {
        addSubscription(BariteApi.getInstance().changePassword(oldPwd, newPwd)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<Object>(this, true) {
                    @Override
                    public void onSuccess(Object result) {
                        ToastUtil.showToast(getString(R.string.mine_trade_pwd_changed));
                        finish();
                    }
                }));
    }
}
