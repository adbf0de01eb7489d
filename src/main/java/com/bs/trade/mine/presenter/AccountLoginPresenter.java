/*
 * Drives sign-in for the account screen: a password login, a third-party login that first runs the
 * platform's authorization, binding a third-party identity to an account, and linking a platform
 * token to a user name. Each network call is observed on the Android main thread and registered
 * through addSubscription. Failures hide the loading state, then tell the view or show a toast,
 * and most are logged and reported to the crash reporter. Successful password, third-party and
 * bind logins all go to onLoginSuccess. That method clears the previous session for desUserName,
 * copies locally kept flags from the stored logged-in user list onto the new user, hands the user
 * to LoginHelper, reloads account info, resets the asset cache and posts a sticky Sentinel event.
 */
package com.bs.trade.mine.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.net.ApiException;
import com.tellabex.common.utils.CodecUtils;
import com.tellabex.common.utils.JsonUtils;
import com.tellabex.common.utils.LogUtils;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.bean.UserBean;
import com.bs.trade.main.event.LoginEvent;
import com.bs.trade.main.helper.LoginHelper;
import com.bs.trade.main.helper.LogoutHelper;
import com.bs.trade.main.helper.ThirdPartyLogin;
import com.bs.trade.main.helper.ToastUtil;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.main.view.activity.AdvancedWebActivity;
import com.bs.trade.main.view.activity.MainActivity;
import com.bs.trade.mine.event.Sentinel;
import com.bs.trade.mine.login.api.AccountApi;
import com.bs.trade.mine.login.api.BaseApi;
import com.bs.trade.mine.view.AccountInfoView;
import com.bs.trade.mine.view.activity.ThirdBindActivity;
import com.bs.trade.api.TradeApi;
import com.bs.trade.trade.net.asset.AssetManager;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AccountLoginPresenter extends BasePresenter {
    /**
     * Can be null; every use in this class is guarded by a null check.
     */
    private final AccountInfoView view;

    public AccountLoginPresenter(AccountInfoView view) {
        this.view = view;
    }

    /**
     * The password goes through CodecUtils.encrypt before it reaches AccountApi.login. userName,
     * token and desUserName are only used afterwards, by onLoginSuccess.
     */
    public void loginByAccount(Context context, String userName, String password, String validateCode, String token, String desUserName) {
        if (view != null) view.showLoading();
        addSubscription(AccountApi.getInstance().login(userName, CodecUtils.encrypt(password), validateCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<UserBean>() {
                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        if (view != null) view.hideLoading();
                        // An ApiException carries a server code and message. Both are broadcast as
                        // a LoginEvent with kind 105 and passed to the view, but only while a view
                        // is attached, so with no view the event is not posted either.
                        if (error instanceof ApiException) {
                            ApiException apiException = (ApiException) error;
                            if (view != null) {
                                EventBus.getDefault().post(new LoginEvent(105, apiException.getCode(), apiException.getMessage()));
                                view.onLoginFailed(apiException.getCode(), apiException.getMessage());
                            }
                        } else {
                            // Any other throwable gets a fixed failure toast and no LoginEvent.
                            ToastUtil.showToast("登录失败,请稍后再试");
                        }
                        LogUtils.logError(error, error.getMessage());
                        CrashReport.postCatchedException(error);
                    }

                    @Override
                    public void onSuccess(UserBean data) {
                        onLoginSuccess(data, userName, context, token, desUserName);
                    }
                }));
    }

    /**
     * Nothing is sent to the server until the platform authorization calls onAuthSuccess with an
     * openId and accessToken. authorizeUser starts that flow, so the callback is set before it
     * runs.
     */
    public void loginByThirdParty(String platName, Context context, String token, String desUserName) {
        ThirdPartyLogin thirdPartyLogin = new ThirdPartyLogin();
        thirdPartyLogin.setPlatformName(platName);
        thirdPartyLogin.setCallback(new ThirdPartyLogin.AuthCallback() {
            @Override
            public void onAuthSuccess(String openId, String accessToken) {
                // Loading is shown only after authorization succeeds, not while the platform
                // screen is up.
                if (view != null) view.showLoading();
                Subscription subscription = AccountApi.getInstance().loginThirdParty(openId, accessToken)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ErrorSubscriber<UserBean>() {
                            @Override
                            public void onError(Throwable error) {
                                super.onError(error);
                                if (view != null) view.hideLoading();
                                if (error instanceof ApiException) {
                                    ApiException apiException = (ApiException) error;
                                    // On an ApiException with code 400, the current screen is
                                    // finished and ThirdBindActivity is opened with the same
                                    // openId and accessToken. An ApiException with any other code
                                    // produces no toast, log or report here.
                                    if (apiException.getCode() == 400) {//需要绑定
                                        // Casting a context that is not an Activity throws. The
                                        // exception is reported, and the bind screen is still
                                        // started.
                                        try {
                                            ((Activity) context).finish();
                                        } catch (Exception e) {
                                            CrashReport.postCatchedException(e);
                                        }
                                        ThirdBindActivity.startActivity(context, openId, accessToken);
                                    }
                                } else {
                                    // Non-API errors show their own message, or the fixed failure
                                    // text when the message is null or empty.
                                    ToastUtil.showToast(TextUtils.isEmpty(error.getMessage()) ? "登录失败,请稍后再试" : error.getMessage());
                                    LogUtils.logError(error, error.getMessage());
                                    CrashReport.postCatchedException(error);
                                }
                            }

                            @Override
                            public void onSuccess(UserBean data) {
                                // The user name is passed as an empty string, so a third-party
                                // login records an empty login user name.
                                onLoginSuccess(data, "", context, token, desUserName);
                                try {
                                    // Opens the main screen only when the login came from
                                    // AdvancedWebActivity. The cast runs before the instanceof
                                    // test, so a non-Activity context throws, and the exception is
                                    // caught and reported.
                                    if ((Activity) context instanceof AdvancedWebActivity) {
                                        MainActivity.start(context);
                                    }
                                } catch (Exception e) {
                                    CrashReport.postCatchedException(e);
                                }
                            }
                        });
                // The subscription is registered only once authorization has succeeded.
                addSubscription(subscription);
            }
        });

        thirdPartyLogin.authorizeUser();
    }

    /**
     * Same flow as loginByAccount, but the request also carries nickname and openId to link the
     * third-party identity. A non-API failure shows a bind-specific toast.
     */
    public void bindAccount(Context context, String userName, String password, String validateCode,
                            String nickname, String openId, String token, String desUserName) {
        if (view != null) view.showLoading();
        addSubscription(AccountApi.getInstance().bindThirdParty(userName, CodecUtils.encrypt(password), validateCode, nickname, openId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorSubscriber<UserBean>() {
                    @Override
                    public void onError(Throwable error) {
                        super.onError(error);
                        if (view != null) view.hideLoading();
                        if (error instanceof ApiException) {
                            ApiException apiException = (ApiException) error;
                            if (view != null) {
                                EventBus.getDefault().post(new LoginEvent(105, apiException.getCode(), apiException.getMessage()));
                                view.onLoginFailed(apiException.getCode(), apiException.getMessage());
                            }
                        } else {
                            ToastUtil.showToast("账号绑定失败");
                        }
                        LogUtils.logError(error, error.getMessage());
                        CrashReport.postCatchedException(error);
                    }

                    @Override
                    public void onSuccess(UserBean data) {
                        onLoginSuccess(data, userName, context, token, desUserName);
                    }
                }));
    }

    /**
     * Authorizes with the platform, then sends userName with the access token through
     * TradeApi.postToken. Unlike the other flows, it shows no loading state and does not call
     * onLoginSuccess; on success it toasts and opens MainActivity.
     */
    public void bindAccountByCode(Context context, String userName, String platName) {
        ThirdPartyLogin thirdPartyLogin = new ThirdPartyLogin();
        thirdPartyLogin.setPlatformName(platName);
        thirdPartyLogin.setCallback(new ThirdPartyLogin.AuthCallback() {
            @Override
            public void onAuthSuccess(String openId, String accessToken) {
                Subscription subscription = TradeApi.getInstance().postToken(userName, accessToken)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ErrorSubscriber<Object>() {
                            @Override
                            public void onError(Throwable error) {
                                super.onError(error);
                                // API errors show the server message when it is non-empty;
                                // everything else shows the fixed bind-failure text.
                                if (error instanceof ApiException) {
                                    ToastUtil.showToast(TextUtils.isEmpty(error.getMessage()) ? "账号绑定失败" : error.getMessage());
                                } else {
                                    ToastUtil.showToast("账号绑定失败");
                                }
                                LogUtils.logError(error, error.getMessage());
                                CrashReport.postCatchedException(error);
                            }

                            @Override
                            public void onSuccess(Object data) {
                                ToastUtil.showToast("账号绑定成功");
                                MainActivity.start(context);
                            }
                        });
                addSubscription(subscription);
            }
        });

        thirdPartyLogin.authorizeUser();
    }

    /**
     * Fetches the account profile. On success, the real name is written into the stored user under
     * user_real_name before the view is told. Both outcomes hide loading, and because
     * onLoginSuccess calls this method, this is where the loading shown by the login methods is
     * hidden.
     */
    public void loadAccountInfo(Context context) {
        addSubscription(AccountApi.getInstance().getAccountInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseApi<UserBean>(context) {
                    @Override
                    public void onSuccess(UserBean data) {
                        UserPrefs.updateUserField("user_real_name", data.getName());
                        if (view != null) {
                            view.hideLoading();
                            view.onAccountInfoSuccess(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null) {
                            view.hideLoading();
                            view.onAccountInfoError(e.getMessage());
                        }
                    }
                }));
    }

    /**
     * Runs in this order: the old session for desUserName is cleared, the new user is merged and
     * passed to LoginHelper.onLogin, then the profile reload and asset reset follow. Posting
     * Sentinel as sticky means subscribers that register later still receive it.
     */
    private void onLoginSuccess(UserBean data, String userName, Context context, String token, String desUserName) {
        LogoutHelper.clearSessionForUser(desUserName);

        // The login name is set on the bean before merging, so it travels with the user data into
        // LoginHelper.
        data.setLoginUserName(userName);
        mergeLoggedInUserData(data);
        LoginHelper.onLogin(context, data, userName);
        loadAccountInfo(context);
        AssetManager.getInstance().reset();
        EventBus.getDefault().postSticky(new Sentinel());
    }

    /**
     * Finds the stored entry with the same user id in the JSON list under LOGGED_IN_USERS and
     * copies its eight locally kept fields onto the fresh bean. Returns without changes when the
     * stored string is empty, when parsing yields null, or when no entry matches.
     */
    private void mergeLoggedInUserData(UserBean data) {
        String loggedInJson = UserPrefs.getCommonString("LOGGED_IN_USERS");
        if (TextUtils.isEmpty(loggedInJson)) {
            return;
        }

        List<UserBean> loggedInUsers = JsonUtils.fromJson(loggedInJson, List.class, UserBean.class);
        if (loggedInUsers == null) {
            return;
        }
        for (int i = 0; i < loggedInUsers.size(); i++) {
            UserBean temp = loggedInUsers.get(i);
            // A new bean with an empty user id matches nothing.
            if (!TextUtils.isEmpty(data.getUserId()) && data.getUserId().equals(temp.getUserId())) {
                data.setMark(temp.isMark());
                data.setLaunchAdId(temp.getLaunchAdId());
                data.setLoginFollowAllGroupId(temp.getLoginFollowAllGroupId());
                data.setMarketLevelHk(temp.getMarketLevelHk());
                data.setMarketLevelUs(temp.getMarketLevelUs());
                data.setUsExpiringTime(temp.getUsExpiringTime());
                data.setRememberTradePassword(temp.isRememberTradePassword());
                data.setFundAccount(temp.getFundAccount());
                // Only the first matching entry is used; later duplicates are ignored.
                break;
            }
        }
    }
}
