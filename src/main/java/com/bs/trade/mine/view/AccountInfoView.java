/*
 * Callbacks a presenter uses to deliver account info, account errors, login failures with a code,
 * and loading state to the screen.
 */
package com.bs.trade.mine.view;

import com.bs.trade.main.bean.UserBean;

public interface AccountInfoView {

    void onAccountInfoSuccess(UserBean result);

    void onAccountInfoError(String message);

    void showLoading();

    void hideLoading();

    void onLoginFailed(int code, String message);
}
