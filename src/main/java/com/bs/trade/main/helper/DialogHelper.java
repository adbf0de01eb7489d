/*
 * Builds and shows app dialogs through CustomDialogBuilder and keeps the current ones in static
 * fields, so a later call can dismiss or replace them. Most show methods share mainDialog: each
 * first dismisses the previous one through dismissDialogSafely, then stores the new dialog.
 * infoDialog and requestErrorDialog are tracked separately. clearDialogsOf drops every stored
 * reference whose owner is a given activity.
 */
package com.bs.trade.main.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bs.trade.R;
import com.bs.trade.main.BaseApplication;
import com.bs.trade.main.bean.DialogInfo;
import com.bs.trade.main.event.LoginEvent;
import com.bs.trade.main.navigation.AccountPageLauncher;
import com.bs.trade.main.view.activity.AdvancedWebActivity;
import com.bs.trade.main.view.widget.CustomDialogBuilder;
import com.bs.trade.main.view.widget.DialogRequestErrorView;
import com.bs.trade.main.view.widget.InputEditView;
import com.bs.trade.mine.view.activity.LoginActivity;

/**
 * Description: 对话框帮助类
 */

public class DialogHelper {

    /**
     * Shared slot for the consult, login-tip, input and risk-evaluation dialogs, so only one of
     * them is tracked at a time.
     */
    private static AlertDialog mainDialog;

    /**
     * Holds the last text-only dialog; showInfoDialog overwrites it without dismissing the
     * previous one.
     */
    private static AlertDialog infoDialog;

    /**
     * Reused while still showing, so repeated request errors raise one dialog instead of a stack.
     */
    private static AlertDialog requestErrorDialog;

    /**
     * 展示联系投顾弹窗
     *
     * @param context 上下文
     */
    public static void showFinancialConsultDialog(Context context) {
        dismissDialogSafely(mainDialog);
        mainDialog = new CustomDialogBuilder(context)
                .setCustomViewRes(R.layout.dialog_financial_consult)
                .setNegativeActionRes(R.string.btn_cancel, null)
                .setPositiveActionRes(R.string.question_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // ACTION_DIAL opens the dialler with the number from resources filled in,
                        // started from the passed context.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(ResUtils.getString2(R.string.phone_num_uri)));
                        context.startActivity(intent);
                    }
                }).show();
    }

    /**
     * 显示只有文本的对话框
     *
     * @param context    上下文
     * @param dialogInfo 对话框信息
     */
    public static void showInfoDialog(final Context context, final DialogInfo dialogInfo) {
        // An empty positiveBtn falls back to the OK string. A negative label is built only for
        // two-button dialogs; otherwise it stays "".
        String positiveButton = TextUtils.isEmpty(dialogInfo.positiveBtn) ? ResUtils.getString2(R.string.ok) : dialogInfo.positiveBtn;
        String negativeButton = "";
        if (dialogInfo.isTwoButton()) {
            negativeButton = TextUtils.isEmpty(dialogInfo.negativeBtn) ? ResUtils.getString2(R.string.cancel) : dialogInfo.negativeBtn;
        }
        infoDialog = new CustomDialogBuilder(context)
                .setTitleText(dialogInfo.title)
                .setMessageText(dialogInfo.message)
                .setPositiveAction(positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens gotoUrl from the app's current activity rather than from the
                        // dialog's context.
                        AdvancedWebActivity.startActivity(BaseApplication.getApp().getCurrentActivity(), "", dialogInfo.gotoUrl);
                    }
                })
                .setNegativeAction(negativeButton, null)
                .show();
    }

    /**
     * 展示登录提示弹窗，只有取消和重新登录两个选项
     *
     * @param userName 要登录的用户名
     * @param context  上下文
     * @param content  弹窗内容
     */
    public static void showLoginTipDialog(final Context context, String content, String userName) {
        // A non-empty userName is saved as "last_user_name" before the dialog appears, whichever
        // button is pressed later.
        if (!TextUtils.isEmpty(userName)) {
            UserPrefs.saveCommonString("last_user_name", userName);
        }
        dismissDialogSafely(mainDialog);
        mainDialog = new CustomDialogBuilder(context)
                .setTitleText(ResUtils.getString2(R.string.safe_tip_title))
                .setMessageText(content)
                .setNegativeActionRes(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Cancel posts LoginEvent(104) on the default EventBus so subscribers can
                        // react; the positive button opens LoginActivity instead.
                        org.greenrobot.eventbus.EventBus.getDefault().post(new LoginEvent(104));
                    }
                })
                .setPositiveActionRes(R.string.retry_login, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        LoginActivity.startActivity(context);
                    }
                })
                .show();
    }

    public static void showLoginTipDialog(final Context context, String content) {
        showLoginTipDialog(context, content, null);
    }

    private static AlertDialog pendingDialog;

    public static void showInputDialog(Context context, String title, String hint, final InputListener listener) {
        dismissDialogSafely(mainDialog);
        final InputEditView editView = new InputEditView(context, hint, "");
        // Input is capped at 20 characters. getInputContent() is passed on only when OK is
        // pressed, and only if a listener was given.
        editView.setEtMaxLength(20);
        mainDialog = new CustomDialogBuilder(context)
                .setTitleText(title)
                .setCustomView(editView)
                .setNegativeActionRes(R.string.cancel, null)
                .setPositiveActionRes(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) listener.onInput(editView.getInputContent());
                    }
                })
                .show();
    }

    /**
     * 前往风险测评流程
     *
     * @param context 上下文
     * @param content  弹窗展示的内容
     * @param isEvaluated 是否做过风险测评
     */
    public static void showRiskEvaluationDialog(final Context context, String content, final boolean isEvaluated){
        dismissDialogSafely(mainDialog);
        mainDialog = new CustomDialogBuilder(context)
                .setMessageText(content)
                .setTitleText(ResUtils.getString2(R.string.risk_evaluation))
                .setNegativeActionRes(R.string.btn_cancel, null)
                .setPositiveActionRes(R.string.start_evaluation, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AccountPageLauncher.openFundRiskEvaluation(context, isEvaluated);
                        // Dismisses through the static field, which still points at this dialog
                        // unless another show call has replaced it meanwhile.
                        mainDialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Leaves the dialog alone when it has no owner activity or that activity is finishing or
     * destroyed, since a window of a dead activity cannot be dismissed normally. Otherwise it
     * dismisses only a dialog that is showing.
     */
    private static void dismissDialogSafely(AlertDialog dialog) {
        if (dialog != null) {
            Activity ownerActivity = dialog.getOwnerActivity();
            if (null == ownerActivity || ownerActivity.isFinishing()) {
                return;
            }
            // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices rely on the
            // finishing check alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (ownerActivity.isDestroyed()) {
                    return;
                }
            }
            if (dialog.isShowing())
                dialog.dismiss();
        }
    }

    /**
     * Clears only references whose owner is exactly this activity. It does not dismiss anything,
     * and dialogs with no owner activity keep their reference.
     */
    public static void clearDialogsOf(Activity activity) {
        if (mainDialog != null) {
            Activity ownerActivity = mainDialog.getOwnerActivity();
            if (ownerActivity != null && ownerActivity == activity) {
                mainDialog = null;
            }
        }
        if (pendingDialog != null) {
            Activity ownerActivity = pendingDialog.getOwnerActivity();
            if (ownerActivity != null && ownerActivity == activity) {
                pendingDialog = null;
            }
        }
        if (infoDialog != null) {
            Activity ownerActivity = infoDialog.getOwnerActivity();
            if (ownerActivity != null && ownerActivity == activity) {
                infoDialog = null;
            }
        }
        if (requestErrorDialog != null) {
            Activity ownerActivity = requestErrorDialog.getOwnerActivity();
            if (ownerActivity != null && ownerActivity == activity) {
                requestErrorDialog = null;
            }
        }
    }

    /**
     * 展示网络请求错误的提示弹窗
     * @param message 提示文本
     */
    public static void showRequestErrorDialog(Context context, String message) {
        // A cached dialog owned by another context is forgotten, not dismissed, so a fresh one is
        // built for this context.
        if (requestErrorDialog != null && context != null && !context.equals(requestErrorDialog.getOwnerActivity())) {
            requestErrorDialog = null;
        }

        if (requestErrorDialog == null) {
            DisplayMetrics metric = new DisplayMetrics();
            // Building requires an Activity context, because the screen width is read through its
            // WindowManager.
            Activity activity = (Activity) context;
            activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
            // Width is 85% of the screen width in pixels, truncated; a 1080 px wide screen gives
            // 918.
            int width = (int) (metric.widthPixels * 0.85);

            DialogRequestErrorView dialogRequestErrorView = new DialogRequestErrorView(context);
            dialogRequestErrorView.setViewData(message);

            requestErrorDialog = new CustomDialogBuilder(context)
                    .setCustomView(dialogRequestErrorView)
                    .setDialogWidth(width)
                    .setCancelable(true)
                    .show();
            // The dialog is cancelable with back, but a touch outside does not close it.
            if (requestErrorDialog != null) {
                requestErrorDialog.setCanceledOnTouchOutside(false);
            }
        } else {
            // A dialog still showing keeps its message; a dismissed one is rebuilt with the new
            // message.
            if (!requestErrorDialog.isShowing()) {
                requestErrorDialog = null;
                // The recursion runs once: with the field now null, the call takes the build
                // branch and shows the new message.
                showRequestErrorDialog(context, message);
            }
        }
    }

    /**
     * Callback for showInputDialog; it receives the entered text when OK is pressed.
     */
    public interface InputListener {
        void onInput(String content);
    }
}
