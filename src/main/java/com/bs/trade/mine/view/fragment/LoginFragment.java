/*
 * Login screen that signs a user in with a phone number or an email and a password. When opened
 * with a third-party type and token, it instead binds such an account to that third-party login.
 * Typing in the two fields sets whether the login button is enabled, and taps go through
 * onViewClicked to AccountLoginPresenter. The presenter's results arrive through the
 * AccountInfoView callbacks, which show dialogs, save account fields to UserPrefs and close the
 * host activity. The mode toggle, the country picker result and the submit path share
 * isLoginByPhone and mCountryCode, and EventBus handlers can close the screen, prompt to open an
 * account or clear the password.
 */
package com.bs.trade.mine.view.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.tellabex.common.animation.AnimationEndListener;
import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.utils.DensityUtils;
import com.tellabex.common.utils.StringUtils;
import com.bs.trade.R;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.bean.UserBean;
import com.bs.trade.main.callback.ActionCallback;
import com.bs.trade.main.constant.AccountStatus;
import com.bs.trade.main.event.Marker;
import com.bs.trade.main.event.Sentinel;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.TradeLoginHelper;
import com.bs.trade.main.helper.ToastUtil;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.main.navigation.AccountPageLauncher;
import com.bs.trade.main.view.activity.MainActivity;
import com.bs.trade.main.view.widget.CustomDialogBuilder;
import com.bs.trade.mine.event.CheckTypeHolder;
import com.bs.trade.mine.presenter.AccountLoginPresenter;
import com.bs.trade.mine.view.activity.CountryCodeActivity;
import com.bs.trade.mine.view.AccountInfoView;
import com.google.gson.Gson;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

public class LoginFragment extends BaseFragment implements AccountInfoView {
    /**
     * Request code passed to CountryCodeActivity; onActivityResult reads a country code back only
     * for this code together with RESULT_OK.
     */
    public static final int REQUEST_COUNTRY_CODE = 1;
    private static final String PARAM_THIRD_TYPE = "THIRD_TYPE";
    private static final String PARAM_THIRD_TOKEN = "THIRD_TOKEN";
    private static final String PARAM_IS_FORCE = "IS_FORCE";
    /**
     * Shows the country code in phone mode and the email label in email mode; tapping it opens the
     * country picker only in phone mode.
     */
    @BindView(R.id.international_code)
    TextView mInternationalCode;
    @BindView(R.id.view_divider)
    View mDivider;
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.tv_login_by_other)
    TextView mBtnLoginByOther;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.cl_third_login)
    ConstraintLayout mClThirdLogin;
    /**
     * Built with the fragment, given this fragment as its AccountInfoView, and returned by
     * getPresenter.
     */
    private AccountLoginPresenter mLoginPresenter = new AccountLoginPresenter(this);
    /**
     * True in phone mode and false in email mode; changeLoginStyle flips it, and validData, the
     * country-code tap and the label all depend on it.
     */
    private boolean isLoginByPhone = true;
    private Unbinder unbinder;
    /**
     * Country code shown and sent with a login. It may carry a leading '+', which the submit path
     * strips, and it is saved to preferences when the view is destroyed.
     */
    private String mCountryCode;
    /**
     * A non-blank value puts the fragment in binding mode: the third-party row is hidden, the
     * button reads as bind, and submit calls bindAccount with this type and mThirdToken.
     */
    private String mThirdType;
    private String mThirdToken;
    /**
     * When true, a login as the account already signed in goes ahead instead of being refused with
     * a toast.
     */
    private boolean mIsForce;

    public LoginFragment() {

    }

    /**
     * Opens in login mode; the arguments hold only the force flag, so the third-party type stays
     * null.
     */
    public static LoginFragment newInstance(boolean isForce) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putBoolean(PARAM_IS_FORCE, isForce);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens in binding mode; mIsForce ends up false because the bundle has no force flag and
     * Bundle.getBoolean then returns false.
     */
    public static LoginFragment newInstance(String type, String token) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_THIRD_TYPE, type);
        args.putString(PARAM_THIRD_TOKEN, token);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initLayout(View rootView) {
        super.initLayout(rootView);
        // Views are bound before initViews touches them, and the binder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        if (getArguments() != null) {
            mThirdType = getArguments().getString(PARAM_THIRD_TYPE);
            mThirdToken = getArguments().getString(PARAM_THIRD_TOKEN);
            mIsForce = getArguments().getBoolean(PARAM_IS_FORCE);
        }
        initViews();
    }

    private void initViews() {
        // Starts from the stored code, or from the default string when none is stored.
        mCountryCode = UserPrefs.getUserString("COUNTRY_CODE", getString(R.string.default_country_code));
        mInternationalCode.setText(mCountryCode);
        if (StringUtils.isBlank(mThirdType)) {
            mClThirdLogin.setVisibility(View.VISIBLE);
            mTvLogin.setText(R.string.btn_login);
        } else {
            mClThirdLogin.setVisibility(View.GONE);
            mTvLogin.setText(R.string.btn_bind);
        }
        listenInput(mEtAccount, mTvLogin);
        listenInput(mEtPwd, mTvLogin);
        // Resets to phone mode before the check below, because changeLoginStyle flips the current
        // mode rather than setting a given one.
        isLoginByPhone = true;
        String lastUserName = UserPrefs.getCommonString("last_user_name");
        if (lastUserName.contains("@")) {
            changeLoginStyle();
        }

        mEtAccount.setText(lastUserName);
        // Places the cursor after the prefilled text.
        mEtAccount.setSelection(lastUserName.length());

        // With no saved name the account field gets focus; otherwise the password field does,
        // since only the password is left to type.
        if (TextUtils.isEmpty(lastUserName)) {
            mEtAccount.requestFocus();
        } else {
            mEtPwd.requestFocus();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_login;
    }

    @Override
    public void showLoading() {
        showWaiting(ResUtils.getString(R.string.loading_now), false);
    }

    @Override
    public void hideLoading() {
        dismissWaiting();
    }

    public void onLoginSuccess(UserBean userBean, String userPhone) {
    }

    @Override
    public void onLoginFailed(int code, String err) {
        ToastUtil.showToast(err);
    }

    @Override
    public void onAccountInfoSuccess(UserBean userBean) {
        // Binding mode shows a dialog that cannot be cancelled to confirm the bind, and only its
        // OK button goes on to MainActivity and closes this screen.
        if (!TextUtils.isEmpty(mThirdType)) {
            new CustomDialogBuilder(getActivity())
                    .setCancelable(false)
                    .setMessage(R.string.bind_account_success)
                    .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MainActivity.start(LoginFragment.this.getContext());
                            finishActivity();
                        }
                    })
                    .show();
        } else {
            String status = UserPrefs.getUserString("account_status");
            // Login mode with an empty stored status or the not-opened code offers to open an
            // account. Both buttons close the screen, and the positive one opens the transfer page
            // first.
            if (TextUtils.isEmpty(status) || TextUtils.equals(status, AccountStatus.NOT_OPEN_ACCOUNT.getCode())) {
                new CustomDialogBuilder(getContext())
                        .setCancelable(false)
                        .setTitle(R.string.not_open_account_now)
                        .setMessage(R.string.open_account_tip)
                        .setPositiveButton(R.string.open_account_right_now, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AccountPageLauncher.openTransferPage(LoginFragment.this.getContext(), ResUtils.getString(R.string.action_open_account));
                                finishActivity();
                            }
                        })
                        .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finishActivity();
                            }
                        })
                        .show();
            } else {
                // For an account that is already open, the double check starts with a callback
                // that does nothing, and the screen closes right after without waiting for it.
                TradeLoginHelper.create(getActivity()).ensureDoubleCheck(new ActionCallback() {
                    @Override
                    public void onAction() {

                    }
                });
                UserPrefs.updateUserField("is_show_option", userBean.getTrade_opt());
                List<UserBean.TabListBean> tabListBeans = userBean.getTab_list();
                // The tab list is stored as one JSON string under tab_list_json; Gson writes a
                // null list as the text null.
                String tabJsons = new Gson().toJson(tabListBeans);
                UserPrefs.updateUserField("tab_list_json", tabJsons);
                finishActivity();
            }
        }
    }

    @Override
    public void onAccountInfoError(String err) {
        // In binding mode the main screen is opened before closing; in login mode the screen just
        // closes.
        if (!TextUtils.isEmpty(mThirdType)) {
            MainActivity.start(getContext());
        }
        finishActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CheckTypeHolder type) {
        // Only types 1402 and 1403 close the screen; every other type is ignored.
        switch (type.getType()) {
            case 1402:
            case 1403:
                finishActivity();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COUNTRY_CODE && resultCode == Activity.RESULT_OK) {
            String countryCode = CountryCodeActivity.getExtraCountryCode(data);
            // An empty result leaves the current code in place.
            if (!TextUtils.isEmpty(countryCode)) {
                mCountryCode = countryCode;
                mInternationalCode.setText(mCountryCode);
            }
        }
    }

    /**
     * The button is enabled only when the account, with spaces removed, is non-empty and the
     * trimmed password has at least six characters; for example 'abc12' has five and keeps the
     * button disabled.
     */
    private boolean isEnableButton() {
        return !TextUtils.isEmpty(getUserName())
                && getPassword().length() >= 6;
    }

    /**
     * Phone mode accepts any account text here, while email mode requires isEmail to match.
     */
    private boolean validData() {
        String username = getUserName();
        boolean validEmail = isLoginByPhone || isEmail(username);
        return validEmail;
    }

    @Override
    public BasePresenter getPresenter() {
        return mLoginPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Persists the code in use under COUNTRY_CODE, including one picked during this visit.
        UserPrefs.saveCommonString("COUNTRY_CODE", mCountryCode);
    }

    @OnClick({R.id.iv_qq, R.id.iv_wechat, R.id.iv_weibo, R.id.international_code, R.id.tv_forget_pwd, R.id.tv_login_by_other, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_qq:
                // Each third-party login passes the current session and user id along with the
                // platform name.
                mLoginPresenter.loginByThirdParty(QQ.NAME, getActivity(), AccountHelper.getLoginSession(), AccountHelper.getUserId());
                break;
            case R.id.iv_wechat:
                // WeChat login needs its client app; when ShareSDK reports the client as not
                // valid, a toast is shown and nothing else happens.
                if (!ShareSDK.getPlatform(Wechat.NAME).isClientValid()) {
                    ToastUtil.showToast(getString(R.string.wechat_not_installed));
                    return;
                }
                mLoginPresenter.loginByThirdParty(Wechat.NAME, getActivity(), AccountHelper.getLoginSession(), AccountHelper.getUserId());
                break;
            case R.id.iv_weibo:
                mLoginPresenter.loginByThirdParty(SinaWeibo.NAME, getActivity(), AccountHelper.getLoginSession(), AccountHelper.getUserId());
                break;
            case R.id.international_code:
                // In email mode the label reads email, so the picker is not opened.
                if (!isLoginByPhone) {
                    return;
                }
                CountryCodeActivity.startForResult(this, REQUEST_COUNTRY_CODE);
                break;
            case R.id.tv_forget_pwd:
                AccountPageLauncher.openForgetPassword(getActivity());
                break;
            case R.id.tv_login_by_other:
                // Shrinks the label's width to zero in 100 ms, switches the mode while it is
                // invisible, then grows it back over another 100 ms.
                final ObjectAnimator animator2 = ObjectAnimator.ofFloat(mBtnLoginByOther, "scaleX", 1f, 0f).setDuration(100);
                final ObjectAnimator animator3 = ObjectAnimator.ofFloat(mBtnLoginByOther, "scaleX", 0f, 1f).setDuration(100);
                animator2.addListener(new AnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        changeLoginStyle();
                        animator3.start();
                    }
                });
                animator2.start();
                break;
            case R.id.tv_login:
                String sessionId = AccountHelper.getLoginSession();
                String account = getUserName();
                // an empty account or the account of the current user
                boolean sameUser = TextUtils.isEmpty(account) || account.equals(AccountHelper.getUserPhone()) || account.equals(AccountHelper.getUserEmail());
                // Refused only when all four hold: not forced, a same or empty account, not
                // binding, and a non-empty session. For example, a fragment opened with isForce
                // skips the toast and logs in again.
                if (!mIsForce && sameUser && StringUtils.isBlank(mThirdType) && !sessionId.equals("")) {
                    ToastUtil.showToast(ResUtils.getString(R.string.login_again_error_tip));
                    return;
                }
                if (validData()) {
                    String countryCode = mCountryCode;
                    // Strips '+' before sending, so '+44' becomes '44'; replace removes every '+',
                    // not only the first.
                    if (!TextUtils.isEmpty(countryCode) && countryCode.startsWith("+")) {
                        countryCode = countryCode.replace("+", "");
                    }
                    // The blank check on mThirdType chooses login or bind, matching the mode set
                    // up in initViews.
                    if (StringUtils.isBlank(mThirdType)) {
                        mLoginPresenter.loginByAccount(getActivity(), account, getPassword(), countryCode, AccountHelper.getLoginSession(), AccountHelper.getUserId());
                    } else {
                        mLoginPresenter.bindAccount(getActivity(), account, getPassword(), mThirdType, mThirdToken, countryCode, AccountHelper.getLoginSession(), AccountHelper.getUserId());
                    }

                } else {
                    ToastUtil.showToastResId(R.string.login_error_tip);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Toggles between modes. Phone mode restores the code, the arrow, the 62dp label width and the
     * divider; email mode shows the email label 42dp wide with no arrow or divider.
     */
    private void changeLoginStyle() {
        if (!isLoginByPhone) {
            mBtnLoginByOther.setText(R.string.login_by_email);
            mDivider.setVisibility(View.VISIBLE);
            // Shows mCountryCode, so a code picked but not yet saved survives a round trip through
            // email mode.
            mInternationalCode.setText(mCountryCode);
            mInternationalCode.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_international_code_arrow, 0);
            mInternationalCode.getLayoutParams().width = DensityUtils.dpToPx(getContext(), 62f);
            mEtAccount.setHint(R.string.hint_phone_num);
            isLoginByPhone = true;
        } else {
            mBtnLoginByOther.setText(R.string.login_by_phone);
            mInternationalCode.setText(R.string.email);
            mInternationalCode.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            mDivider.setVisibility(View.GONE);
            mEtAccount.setHint(R.string.hint_e_mail);
            mInternationalCode.getLayoutParams().width = DensityUtils.dpToPx(getContext(), 42f);
            isLoginByPhone = false;
        }
    }

    private String getUserName() {
        // Removes every space, not only those at the ends, so '555 1234' becomes '5551234'.
        return mEtAccount.getText().toString().replace(" ", "");
    }

    private String getPassword() {
        // Trims only the ends, so inner spaces count toward the six-character minimum.
        return mEtPwd.getText().toString().trim();
    }

    /**
     * Empty input is rejected before the pattern runs.
     */
    private boolean isEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return false;
        }
        Pattern pattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    private void listenInput(EditText editText, final TextView button) {
        // RxTextView.textChanges also emits the current text when subscribed, so the button state
        // is set once at setup and again on every edit of either field.
        RxTextView.textChanges(editText)
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        button.setEnabled(isEnableButton());
                    }
                });
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Does nothing when the fragment has no activity, so late callbacks and events can call it
     * without a crash.
     */
    private void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Marker marker) {
        // Shows the open-account prompt. The positive button first opens the account page, and the
        // dismiss listener closes the screen however the dialog ends.
        new CustomDialogBuilder(getActivity())
                .setCancelable(false)
                .setTitle(R.string.not_open_account_now)
                .setMessage(R.string.open_account_tip)
                .setPositiveButton(R.string.open_account_right_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AccountPageLauncher.openPageByTitleRes(getActivity(), R.string.action_open_account);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finishActivity();
                    }
                })
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Sentinel sentinel) {
        // Clears only the password; the account text stays.
        mEtPwd.setText("");
    }
}
