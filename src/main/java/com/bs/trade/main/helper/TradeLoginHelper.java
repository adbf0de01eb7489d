/*
 * Runs the trade-password login for the trading side. It checks login and account status, routes
 * the user through double-check, fingerprint or password dialogs, and calls TradeApi.login to get
 * a trade token. loginWithTradeToken is the main entry: it returns at once when a cached token
 * exists; otherwise it goes through ensureDoubleCheck, then shows a one-time fingerprint tip, runs
 * fingerprint verification, or shows the password dialog. A "remembered" password login encrypts
 * the password into TRADE_PASSWORD_ENCODE, and a later fingerprint success decrypts it and replays
 * it. Dialogs are held in fields so the same kind is never rebuilt while one is showing.
 */
package com.bs.trade.main.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tellabex.common.app.ApplicationHolder;
import com.tellabex.common.net.ApiException;
import com.tellabex.common.ui.UIBaseDialogFragment;
import com.tellabex.common.utils.KeyboardUtils;
import com.tellabex.common.utils.LogUtils;
import com.tellabex.common.utils.RsaUtils;
import com.bs.trade.R;
import com.bs.trade.barite.net.BariteApi;
import com.bs.trade.main.BaseActivity;
import com.bs.trade.main.ErrorSubscriber;
import com.bs.trade.main.bean.TradeLoginBean;
import com.bs.trade.main.callback.ActionCallback;
import com.bs.trade.main.callback.ExtendedLoadCallback;
import com.bs.trade.main.callback.LoadCallback;
import com.bs.trade.main.callback.TradeActionListener;
import com.bs.trade.main.constant.AccountStatus;
import com.bs.trade.main.navigation.AccountPageLauncher;
import com.bs.trade.main.view.widget.CustomDialogBuilder;
import com.bs.trade.main.view.widget.DialogOpenFingerprintTip;
import com.bs.trade.main.view.widget.InputEditView;
import com.bs.trade.main.view.widget.ProgressDialog;
import com.bs.trade.mine.event.CheckTypeHolder;
import com.bs.trade.mine.view.MyFingerprintDialog;
import com.bs.trade.mine.view.activity.DoubleCheckActivity;
import com.bs.trade.mine.view.activity.LoginActivity;
import com.bs.trade.mine.view.activity.SettingActivity;
import com.bs.trade.mine.view.activity.TradePsdTipActivity;
import com.bs.trade.trade.net.TradeApi;
import com.bs.trade.trade.net.TradeBaseObserver;
import com.codersun.fingerprintcompat.FingerManager;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.Base64;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 交易密码校验
 */
public class TradeLoginHelper {
    private AlertDialog openAccountDialog;
    private AlertDialog openingDialog;
    private AlertDialog notLoginDialog;
    private ProgressDialog loadingDialog;
    /**
     * Shared by the lock, error, fingerprint-error and plain password dialogs. While any of them
     * is showing, each of these methods declines to open another, so a second message or password
     * prompt is silently dropped.
     */
    private AlertDialog messageDialog;
    /**
     * Shared slot for showFingerprintPasswordDialog and showTooManyFingerprintDialog, so only one
     * of those two prompts can be on screen at a time.
     */
    private AlertDialog fingerprintPasswordDialog;
    /**
     * Set by loginWithTradeToken so the flow can resume with the same callback when
     * onEventMainThread receives type 1402 after DoubleCheckActivity.
     */
    private LoadCallback loginCallback;

    /**
     * Used to build dialogs, start activities and reach the files directory; the fingerprint paths
     * cast it to FragmentActivity or Activity, so they need an activity context.
     */
    private final Context context;

    /**
     * Returns a fresh instance each call, so dialog fields and loginCallback are never shared
     * between two helpers.
     */
    public static TradeLoginHelper create(Context context){
        return new TradeLoginHelper(context);
    }

    public TradeLoginHelper(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Same as ensureLogin with mustLoginInButton false, so an account awaiting audit gets the
     * opening-progress dialog instead of the callback.
     */
    public void requireLogin(LoadCallback callback){
        ensureLogin(callback,false);
    }

    /**
     * When the user is not logged in, isLoggedIn has already shown the not-login dialog and the
     * callback never runs. Otherwise checkLoginStatus maps the account state onto the listener:
     * opened calls onCancel, awaiting audit calls onResult, anything else calls onConfirm.
     */
    public void ensureLogin(LoadCallback callback,boolean mustLoginInButton){
        if(isLoggedIn()){
            checkLoginStatus(new TradeActionListener() {
                @Override
                public void onCancel() {
                    if(callback != null)
                        callback.onLoad();
                }

                @Override
                public void onResult(String result, String s) {
                    // Awaiting-audit case: with mustLoginInButton true the caller continues
                    // anyway; otherwise only the opening dialog appears and the callback is
                    // skipped.
                    if(mustLoginInButton){
                        if(callback != null){
                            callback.onLoad();
                        }
                    }else{
                        showOpeningDialog();
                    }
                }

                @Override
                public void onConfirm() {
                    // The account is neither opened nor awaiting audit, so the user is sent toward
                    // opening one and the callback is not run.
                    showOpenAccountDialog();
                }
            });
        }
    }

    /**
     * Example: with a non-empty cachedTradeToken and forceLogin false, this only logs and calls
     * callback.onLoad, with no dialog and no network call. With an empty token or forceLogin true,
     * it goes through double-check and then the fingerprint or password flow.
     */
    public void loginWithTradeToken(final LoadCallback callback,final boolean forceLogin){
        // Read once per call; the action callback below uses this snapshot, and the 1402 re-entry
        // reads it again.
        boolean followFingerprint =  UserPrefs.getCommonBoolean("FOLLOW_FINGERPRINT_SWITCH",false);

        // Stored before any branch so the EventBus re-entry after DoubleCheckActivity calls back
        // into the same callback.
        loginCallback = callback;

        if("".equals(AccountHelper.cachedTradeToken) || forceLogin){
            LogUtils.i("tag_trade_login : check trade token is not access!");
            // onRetry is only signalled on the path that needs a fresh login, before any dialog
            // appears.
            if(callback != null && callback instanceof ExtendedLoadCallback)
                ((ExtendedLoadCallback)callback).onRetry();
            // If double-check is still required, onAction is not called from here; the flow
            // resumes through onEventMainThread instead.
            ensureDoubleCheck(new ActionCallback() {
                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public void onAction() {
                    boolean isUserKnowFingerprint = UserPrefs.getCommonBoolean("is_user_know_fingerprint",false);

                    //用户未设置指纹提示
                    if(!isUserKnowFingerprint){
                        showFingerprintTip();
                    }else{
                        // With the fingerprint switch on but a null callback, neither fingerprint
                        // nor password is requested.
                        if(followFingerprint && callback != null){
                            verifyFingerprint(callback,forceLogin);
                        }

                        if(!followFingerprint){
                            showPasswordDialog(callback,false,forceLogin);
                        }
                    }

                }
            });
        }else{
            LogUtils.i("tag_trade_login : check trade token is access!");
            if(callback != null){
                callback.onLoad();
            }
        }
    }

    /**
     * The flag is saved before the tip is shown, so the tip appears at most once even if it is
     * dismissed. Its cancel action opens SettingActivity, and its confirm action does nothing.
     */
    private void showFingerprintTip(){

        UserPrefs.saveCommonBoolean("is_user_know_fingerprint",true);

        DialogOpenFingerprintTip dialogOpenFingerprintTip = new DialogOpenFingerprintTip();

        dialogOpenFingerprintTip.setOnCLickListener(new UIBaseDialogFragment.DialogClickListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
                SettingActivity.startActivity(context);
            }
        });

        dialogOpenFingerprintTip.show(((FragmentActivity)context).getSupportFragmentManager(),"DialogCloseFingerprint");
    }

    /**
     * Does nothing below API 23. SUPPORT builds and starts the fingerprint prompt.
     * SUPPORT_WITHOUT_DATA turns the fingerprint switch off and falls back to the password dialog
     * with assignNewModel false, so that login caches the token whatever forceLogin was. Any other
     * result does nothing.
     */
    private void verifyFingerprint(final LoadCallback callback,final boolean forceLogin){
        if (Build.VERSION.SDK_INT >= 23) {
           switch (FingerManager.checkSupport(context)){
               case SUPPORT:
                   FingerManager.updateFingerData(context);
                   FingerManager.build().setApplication(ApplicationHolder.getApplication())
                           .setTitle(context.getString(R.string.verify_fingerprint_information))
                           .setDes(context.getString(R.string.verify_fingerprints_for_transactions))
                           .setNegativeText("取消")
                           .setFingerDialogApi23(new MyFingerprintDialog())
                           .setFingerCallback(new com.codersun.fingerprintcompat.IFingerCallback() {
                               @Override
                               public void onSucceed() {
                                   // Set before decryption and reset to false in the catch if
                                   // replaying the stored password fails.
                                   AccountHelper.setRememberPassword(true);

                                   File file = context.getFilesDir();

                                   // Key text from public_key.txt in the app files directory, used
                                   // to decrypt the value that loginWithPassword encrypted with
                                   // private_key.txt.
                                   String privateKey = NavigationHelper.readFileContent(new File(file, "public_key.txt").getAbsolutePath());

                                   try {
                                       String encodeStr = UserPrefs.getCommonString("TRADE_PASSWORD_ENCODE");
                                       byte[] byteArray;
                                       byte[] data;
                                       // On API 26+ both the stored password and the key are
                                       // Base64 text and are decoded. Below that, raw string bytes
                                       // are used, matching how the store step writes them on
                                       // those versions.
                                       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                           byteArray = Base64.getDecoder().decode(encodeStr);
                                           data = Base64.getDecoder().decode(privateKey);
                                       } else {
                                           byteArray = encodeStr.getBytes();
                                           assert privateKey != null;
                                           data = privateKey.getBytes();
                                       }

                                       byte[] decryData = RsaUtils.decryptByPublicKey(byteArray, data);
                                       String decryPsd = new String(decryData);
                                       // remember is false so the stored encrypted value is not
                                       // rewritten. forceLogin is passed as assignNewModel, so a
                                       // forced login saves the token to prefs but leaves
                                       // cachedTradeToken unchanged.
                                       loginWithPassword(decryPsd, callback, false,forceLogin);
                                   } catch (Exception e) {
                                       AccountHelper.setRememberPassword(false);
                                       showErrorDialog(callback, "验证失败，请手动输入交易密码");
                                       UserPrefs.saveCommonBoolean("FOLLOW_FINGERPRINT_SWITCH",false);
                                       e.printStackTrace();
                                   }
                               }

                               @Override
                               public void onFailed(String str) {
                                   // Only a failure message containing the too-many-attempts text
                                   // leads anywhere, to a password prompt with that tip; other
                                   // failures are left to the fingerprint dialog itself.
                                   if (str.contains(context.getString(R.string.too_many_fingerprint_attempts))) {
                                       showTooManyFingerprintDialog(callback);
                                   }
                               }

                               @Override
                               public void onCancel() {
                                   // Cancelling only shows a toast; the callback is not called.
                                   ToastUtil.showToast(context.getString(R.string.cancel_fingerprint_identification));
                               }
                           })
                           .setFingerChangeCallback(new com.codersun.fingerprintcompat.AFingerChangeCallback() {
                               @Override
                               protected void onFingerDataChange() {
                                   LogUtils.d("qxm:指纹数据变动");
                               }
                           })
                           .create()
                           .startListener((Activity) context);
                   break;
               case SUPPORT_WITHOUT_DATA:
                   UserPrefs.saveCommonBoolean("FOLLOW_FINGERPRINT_SWITCH",false);
                   showPasswordDialog(callback,false,false);
                   break;
               default:
                   break;
           }
        }
    }

    /**
     * When the account is opened but not yet double-checked, this registers with EventBus and
     * launches DoubleCheckActivity, and the listener is not called on this path. The isRegistered
     * guard keeps repeated calls from registering the same helper twice.
     */
    public void ensureDoubleCheck(@NonNull ActionCallback listener) {
        if(AccountHelper.isAccountOpened() && !AccountHelper.isDoubleCheck()) {
            if(!EventBus.getDefault().isRegistered(this)) {

                EventBus.getDefault().register(this);
            }

            DoubleCheckActivity.startActivity(context);
        } else {

            listener.onAction();
        }

    }

    /**
     * Only types 1402 and 1403 are handled; any other type is ignored and the subscription stays
     * active.
     */
    @Subscribe
    public void onEventMainThread(CheckTypeHolder typeHolder) {
        if(typeHolder.getType() == 1402 || typeHolder.getType() == 1403){
            if(typeHolder.getType() == 1402) {
                // Resumes the login with the saved callback and forceLogin false;
                // ensureDoubleCheck is evaluated again inside.
                this.loginWithTradeToken(loginCallback,false);
            } else if(typeHolder.getType() == 1403) {
            }

            // Unregistered after either handled type, so one result ends the wait and a later
            // event cannot restart the login.
            if(EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }

            // When the helper was created from LoginActivity, that activity is closed once
            // double-check finishes.
            if(context instanceof LoginActivity) ((BaseActivity)context).finish();
        }

    }

    /**
     * Has a side effect: a false result also shows the not-login dialog.
     */
    public boolean isLoggedIn() {
        if(!AccountHelper.isLoggedIn()) {
            this.showNotLoginDialog();
            return false;
        } else return true;
    }

    /**
     * Returns false and shows the not-login dialog when AccountHelper.getLoginSession is null or
     * empty.
     */
    public boolean hasTradeToken() {
        if(TextUtils.isEmpty(AccountHelper.getLoginSession())) {
            this.showNotLoginDialog();
            return false;
        } else return true;
    }

    /**
     * Order matters: opened is tested before awaiting audit, so an account matching both still
     * gets onCancel. onResult receives the status code and its description from AccountStatus.
     */
    public void checkLoginStatus(@NonNull TradeActionListener listener) {
        if(AccountHelper.isAccountOpened()) {
            listener.onCancel();
        } else if(AccountHelper.isAccountAwaitingAudit()) {
            listener.onResult(AccountHelper.getAccountStatus(), AccountStatus.getDescriptionByCode(AccountHelper.getAccountStatus()));
        } else {
            listener.onConfirm();
        }

    }

    /**
     * Opens TradePsdTipActivity only when the server map holds "0" under pwd_flag; a missing key
     * or any other value does nothing. Request errors are left to ErrorSubscriber.
     */
    public void checkTradePasswordTip(){
        BariteApi.getInstance().getPasswordFlag().observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorSubscriber<Map<String,String>>(){
            @Override
            public void onSuccess(Map<String,String> map) {
                // The map lookup returns null for a missing key, and "0".equals(null) is false, so
                // nothing opens in that case.
                if("0".equals(map.get("pwd_flag"))) {
                    TradePsdTipActivity.startActivity(context);
                }

            }
        });
    }

    /**
     * Shows the loading dialog, sends the password, and handles the result on the main thread.
     * When remember is true, the password is encrypted and stored after success. When
     * assignNewModel is true, the token is saved only to user prefs and not to cachedTradeToken.
     */
    private void loginWithPassword(final String password, final LoadCallback callback,
                                   final boolean remember,final boolean assignNewModel) {
        LogUtils.i("tag_trade_login : send trade login request");
        this.showLoading();

        TradeApi.getInstance().login(password).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeBaseObserver<TradeLoginBean>(context, null, true) {
                    @Override
                    public void onFailure(Throwable e) {
                        dismissLoading();
                        // Every failure clears the remember-password flag, whatever the cause.
                        AccountHelper.setRememberPassword(false);
                        // Server error code "820" shows the lock dialog, which has no retry. Any
                        // other failure shows the error dialog with a re-enter option.
                        if(e instanceof ApiException && TextUtils.equals(((ApiException) e).getErrorCode(), "820")) {
                            LogUtils.e("tag_trade_login : response error, show lockDialog");
                            showLockDialog(e.getMessage());
                        } else {
                            LogUtils.e("tag_trade_login : response error, show errorDialog");
                            // Non-API failures show the generic server_error text instead of the
                            // exception message.
                            String errorMsg = e instanceof ApiException ? e.getMessage() : ResUtils.getString2(R.string.server_error);
                            showErrorDialog(callback, errorMsg);
                        }

                        BuglyLog.e("tag_trade_login : ", e.getMessage());
                        // Failures are written to BuglyLog and also reported as caught exceptions.
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onSuccess(TradeLoginBean value) {
                        LogUtils.i("tag_trade_login : response success");

                        dismissLoading();
                        // Encrypts the password with the key read from private_key.txt. On API 26+
                        // the key is Base64-decoded and the ciphertext Base64-encoded; below that,
                        // raw bytes are used both ways. Any exception is only printed, so login
                        // still completes without a stored password.
                        if(remember) {
                            try {
                                Context ex = context;
                                File file = ex.getFilesDir();
                                String keyStr = NavigationHelper.readFileContent(new File(file, "private_key.txt")
                                        .getAbsolutePath());
                                String encryptedPassword;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    byte[] data = Base64.getDecoder().decode(keyStr);
                                    byte[] byteArray = RsaUtils.encryptByPrivateKey(password.getBytes(), data);
                                    encryptedPassword = Base64.getEncoder().encodeToString(byteArray);
                                } else {
                                    byte[] data = keyStr.getBytes();
                                    byte[] byteArray = RsaUtils.encryptByPrivateKey(password.getBytes(), data);
                                    encryptedPassword = new String(byteArray);
                                }
                                UserPrefs.saveCommonString("TRADE_PASSWORD_ENCODE", encryptedPassword);
                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                        }

                        if(value != null) {
                            // Persisted under trade_token in user prefs whenever the response body
                            // is present.
                            UserPrefs.saveUserString("trade_token", value.getToken());
                        }

                        // Updating the in-memory token makes later loginWithTradeToken calls
                        // return immediately until forceLogin is used.
                        if(!assignNewModel){
                            AccountHelper.cachedTradeToken = value.getToken();
                        }

                        // Called last, on the main thread, after the token and optional encrypted
                        // password are stored.
                        if(callback != null) {
                            callback.onLoad();
                        }

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Same request as loginWithPassword, but it keeps the remember flag on failure and retries
     * through the fingerprint password dialog. On success it also records a start time, never
     * touches cachedTradeToken, and always stores the encrypted password.
     */
    private void loginWithFingerprintPassword(final String password, final LoadCallback callback) {
        LogUtils.i("tag_trade_login : send trade login request");
        this.showLoading();

        TradeApi.getInstance().login(password).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TradeBaseObserver<TradeLoginBean>(context, null, true) {
                    @Override
                    public void onFailure(Throwable e) {
                        dismissLoading();
                        if(e instanceof ApiException && TextUtils.equals(((ApiException) e).getErrorCode(), "820")) {
                            LogUtils.e("tag_trade_login : response error, show lockDialog");
                            showLockDialog(e.getMessage());
                        } else {
                            LogUtils.e("tag_trade_login : response error, show errorDialog");
                            String errorMsg = e instanceof ApiException ? e.getMessage() : ResUtils.getString2(R.string.server_error);
                            showFingerprintErrorDialog(callback, errorMsg);
                        }

                        BuglyLog.e("tag_trade_login : ", e.getMessage());
                        CrashReport.postCatchedException(e);
                    }

                    @Override
                    public void onSuccess(TradeLoginBean value) {
                        LogUtils.i("tag_trade_login : response success");

                        dismissLoading();

                        if(value != null) {
                            UserPrefs.saveUserString("trade_token", value.getToken());
                            // Login time saved as milliseconds since the epoch, in string form.
                            UserPrefs.saveUserString("trade_token_start_time",String.valueOf(System.currentTimeMillis()));
                        }

                        // Runs before the encryption step, so the caller continues even if storing
                        // the encrypted password fails.
                        if(callback != null) {
                            callback.onLoad();
                        }

                        try {
                            Context ex = context;
                            File file = ex.getFilesDir();
                            String keyStr = NavigationHelper.readFileContent(new File(file, "private_key.txt")
                                    .getAbsolutePath());
                            String encryptedPassword;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                byte[] data = Base64.getDecoder().decode(keyStr);
                                byte[] byteArray = RsaUtils.encryptByPrivateKey(password.getBytes(), data);
                                encryptedPassword = Base64.getEncoder().encodeToString(byteArray);
                            } else {
                                // On pre-API-26 devices a null key fails here only when assertions
                                // are enabled; otherwise getBytes throws and the catch swallows
                                // it.
                                assert keyStr != null;
                                byte[] data = keyStr.getBytes();
                                byte[] byteArray = RsaUtils.encryptByPrivateKey(password.getBytes(), data);
                                encryptedPassword = new String(byteArray);
                            }
                            UserPrefs.saveCommonString("TRADE_PASSWORD_ENCODE", encryptedPassword);
                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Uses the shared messageDialog slot, so the lock message is dropped if another message or
     * password dialog is showing. Its OK action only logs.
     */
    private void showLockDialog(String title) {
        if(this.messageDialog == null || !this.messageDialog.isShowing()) {
             messageDialog = new CustomDialogBuilder(context)
                     .setMessageText(title)
                     .setPositiveActionRes(R.string.ok, new DialogInterface.OnClickListener() {
                         @Override
                         public void onClick(DialogInterface dialog, int which) {
                             LogUtils.i("tag_trade_login : lockDialog click confirm, dialog dismiss");
                         }
                     })
                     .show();
        }

    }

    /**
     * The retry action opens the plain password dialog with assignNewModel false, so a successful
     * retry caches the token in memory.
     */
    public void showErrorDialog( final LoadCallback callback,String message) {
        if(this.messageDialog == null || !this.messageDialog.isShowing()) {
             messageDialog = new CustomDialogBuilder(context)
                    .setMessageText(message)
                    .setNegativeActionRes(R.string.cancel, null)
                    .setPositiveActionRes(R.string.input_again, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogUtils.i("tag_trade_login : errorDialog click confirm, show password dialog again");
                            showPasswordDialog(callback, true,false);
                        }
                    })
                    .show();
        }

    }

    /**
     * Same as showErrorDialog, but its retry goes to showFingerprintPasswordDialog, which uses the
     * separate fingerprintPasswordDialog slot.
     */
    public void showFingerprintErrorDialog( final LoadCallback callback,String message) {
        if(this.messageDialog == null || !this.messageDialog.isShowing()) {
            messageDialog = new CustomDialogBuilder(context)
                    .setMessageText(message)
                    .setNegativeActionRes(R.string.cancel, null)
                    .setPositiveActionRes(R.string.input_again, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogUtils.i("tag_trade_login : errorDialog click confirm, show password dialog again");
                            showFingerprintPasswordDialog(callback);
                        }
                    })
                    .show();
        }

    }

    /**
     * Input is limited to 12 characters and trimmed, so all-space input counts as empty and only
     * shows a toast. The view's check state sets the remember flag and is passed as remember, so a
     * checked box leads to the encrypted password being stored.
     */
    public void showPasswordDialog(final LoadCallback callback, final boolean hasInputError,final boolean assignNewModel) {
        if(this.messageDialog == null || !this.messageDialog.isShowing()) {
            LogUtils.i("tag_trade_login : show passwordDialog");

            final InputEditView inputView = new InputEditView(context, "", "", true);
            inputView.setEtMaxLength(12);
            final EditText etInput = inputView.getEtInput();
             messageDialog = new CustomDialogBuilder(context)
                    .setCancelable(false).setTitle(R.string.trade_password_title).setView(inputView)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogUtils.i("tag_trade_login : passwordDialog click cancel, dialog dismiss");
                            KeyboardUtils.hideSoftInput(etInput);
                        }
                    }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LogUtils.i("tag_trade_login : passwordDialog click confirm");
                    AccountHelper.setRememberPassword(inputView.getCheckState());
                    String password = etInput.getText().toString().trim();
                    if(TextUtils.isEmpty(password)) {
                        LogUtils.e("tag_trade_login : faild because password empty");
                        ToastUtil.showToast(String.format(ResUtils.getString2(R.string.input_empty_error), new Object[]{ResUtils.getString2(R.string.account_password)}));
                    } else {
                        KeyboardUtils.hideSoftInput(etInput);
                        loginWithPassword(password, callback,inputView.getCheckState(),assignNewModel);
                    }

                }
            }).show();
            // The keyboard request is delayed 500 ms so it comes after the dialog window has been
            // shown.
            etInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etInput, 0);
                }
            }, 500L);
        }

    }

    /**
     * Confirming sets remember to false and logs in through loginWithFingerprintPassword, which
     * stores the encrypted password on success anyway. That success path lets fingerprint login
     * replay the password later.
     */
    public void showFingerprintPasswordDialog(final LoadCallback callback){
        if(this.fingerprintPasswordDialog == null || !this.fingerprintPasswordDialog.isShowing()) {
            LogUtils.i("tag_trade_login : show passwordDialog");

            final InputEditView inputView = new InputEditView(context, "", "", true);
            inputView.setEtMaxLength(12);
            inputView.setTip(ResUtils.getString2(R.string.trade_password_for_fingerprint_tip));
            final EditText etInput = inputView.getEtInput();

            fingerprintPasswordDialog = new CustomDialogBuilder(context)
                    .setCancelable(false).setTitle(R.string.trade_password_title)
                    .setView(inputView)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogUtils.i("tag_trade_login : passwordDialog click cancel, dialog dismiss");
                            KeyboardUtils.hideSoftInput(etInput);
                        }
                    }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LogUtils.i("tag_trade_login : passwordDialog click confirm");
                    AccountHelper.setRememberPassword(false);
                    String password = etInput.getText().toString().trim();
                    if(TextUtils.isEmpty(password)) {
                        LogUtils.e("tag_trade_login : faild because password empty");
                        ToastUtil.showToast(String.format(ResUtils.getString2(R.string.input_empty_error), new Object[]{ResUtils.getString2(R.string.account_password)}));
                    } else {
                        KeyboardUtils.hideSoftInput(etInput);
                        loginWithFingerprintPassword(password, callback);
                    }

                }
            }).show();
            etInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etInput, 0);
                }
            }, 500L);
        }
    }

    /**
     * Shown when fingerprint attempts are exhausted. The check state only sets the remember flag;
     * the login itself passes remember false and assignNewModel false, so the password is not
     * re-stored and the token is cached in memory.
     */
    public void showTooManyFingerprintDialog(final LoadCallback callback){
        if(this.fingerprintPasswordDialog == null || !this.fingerprintPasswordDialog.isShowing()) {
            LogUtils.i("tag_trade_login : show passwordDialog");

            final InputEditView inputView = new InputEditView(context, "", "", true);
            inputView.setEtMaxLength(12);
            inputView.setTip(ResUtils.getString2(R.string.fingerprint_error_too_many_times));
            final EditText etInput = inputView.getEtInput();

            fingerprintPasswordDialog = new CustomDialogBuilder(context)
                    .setCancelable(false).setTitle(R.string.trade_password_title)
                    .setView(inputView)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LogUtils.i("tag_trade_login : passwordDialog click cancel, dialog dismiss");
                            KeyboardUtils.hideSoftInput(etInput);
                        }
                    }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LogUtils.i("tag_trade_login : passwordDialog click confirm");
                    AccountHelper.setRememberPassword(inputView.getCheckState());
                    String password = etInput.getText().toString().trim();
                    if(TextUtils.isEmpty(password)) {
                        LogUtils.e("tag_trade_login : faild because password empty");
                        ToastUtil.showToast(String.format(ResUtils.getString2(R.string.input_empty_error), new Object[]{ResUtils.getString2(R.string.account_password)}));
                    } else {
                        KeyboardUtils.hideSoftInput(etInput);
                        loginWithPassword(password, callback,false,false);
                    }

                }
            }).show();
            etInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etInput, 0);
                }
            }, 500L);
        }
    }

    /**
     * The positive action opens the page registered under action_open_account through
     * AccountPageLauncher; cancel just closes.
     */
    public void showOpenAccountDialog() {
        if(this.openAccountDialog == null || !this.openAccountDialog.isShowing()) {
             openAccountDialog = new CustomDialogBuilder(context)
                    .setTitleRes(R.string.tips)
                    .setMessageRes(R.string.guide_to_open_account)
                    .setNegativeActionRes(R.string.btn_cancel, null)
                    .setPositiveActionRes(R.string.open_account_right_now, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AccountPageLauncher.openPageByTitleRes(context, R.string.action_open_account);
                }
            }).show();
        }

    }

    /**
     * The positive action opens the open-account progress page; used for accounts awaiting audit.
     */
    public void showOpeningDialog() {
        if(this.openingDialog == null || !this.openingDialog.isShowing()) {
             openingDialog = new CustomDialogBuilder(context)
                    .setTitleRes(R.string.tips)
                    .setMessageRes(R.string.msg_account_opening)
                    .setNegativeActionRes(R.string.btn_cancel, null)
                    .setPositiveActionRes(R.string.action_check_open_progress_in_dialog, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AccountPageLauncher.openPageByTitleRes(context, R.string.activity_title_open_account_progress);
                }
            }).show();
        }

    }

    /**
     * Answering yes starts LoginActivity; no just closes.
     */
    public void showNotLoginDialog() {
        if(this.notLoginDialog == null || !this.notLoginDialog.isShowing()) {
             notLoginDialog = new CustomDialogBuilder(context)
                    .setTitleRes(R.string.tips)
                    .setMessageRes(R.string.msg_not_login)
                    .setNegativeActionRes(R.string.btn_no, null)
                    .setPositiveActionRes(R.string.btn_yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    LoginActivity.startActivity(context);
                }
            }).show();
        }

    }

    /**
     * Dismisses only when the context is not an Activity or its Activity is not finishing. The
     * field is cleared either way, so the next showLoading builds a new dialog.
     */
    private void dismissLoading() {
        if(this.loadingDialog != null && this.loadingDialog.isShowing()) {
            if(!(context instanceof Activity) || context != null && !((Activity)context).isFinishing()) {
                this.loadingDialog.dismiss();
            }

            this.loadingDialog = null;
        }

    }

    /**
     * At most one loading dialog is shown; back can cancel it, but touching outside cannot.
     */
    private void showLoading() {
        if(this.loadingDialog == null || !this.loadingDialog.isShowing()) {
            LogUtils.i("tag_trade_login : show loading status");

            loadingDialog = ProgressDialog.createWithMessage(context, ResUtils.getString2(R.string.quotation_loading));
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        }

    }

}
