/*
 * Shows the common dialogs for fund screens: a deposit prompt that opens the deposit page, an
 * error message box, and a trade-login check that reports back through a callback. One
 * TradeLoginHelper is kept in orderDialog. It is created lazily from the Context of whichever call
 * first needs it, and later calls reuse it with that Context.
 */
package com.bs.trade.financial.helper;

import android.content.Context;
import android.content.DialogInterface;

import com.bs.trade.R;
import com.bs.trade.main.callback.ExtendedLoadCallback;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.TradeLoginHelper;
import com.bs.trade.main.navigation.AccountPageLauncher;
import com.bs.trade.main.view.widget.CustomDialogBuilder;

public class FinancialDialogHelper {

    /**
     * Null until showOrderDialog or the deposit button first needs it; both methods share it.
     */
    TradeLoginHelper orderDialog;

    /**
     * 显示入金弹窗
     */
    public void showDepositDialog(final Context context,String leastAssetText,String leastBalanceText) {
        // The deposit text format receives leastAssetText and then leastBalanceText, in that
        // order, as its two arguments.
        new CustomDialogBuilder(context)
                .setTitleText(ResUtils.getString(R.string.common_dialog_title))
                .setMessageText(String.format(ResUtils.getString(R.string.deposite_content),
                        leastAssetText,leastBalanceText))
                .setNegativeActionRes(R.string.cancel, null)
                .setPositiveActionRes(R.string.goto_deposite, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (null == orderDialog) {
                            orderDialog = new TradeLoginHelper(context);
                        }
                        AccountPageLauncher.openDeposit(context);
                    }
                }).show();
    }

    /**
     * 显示报错弹窗
     */
    public void showErrorDialog(final Context context,String errorMsg) {
        final CustomDialogBuilder dialogBuilder = new CustomDialogBuilder(context);
        dialogBuilder.setTitleText(ResUtils.getString(R.string.request_error_title))
                .setMessageText(errorMsg)
                .setPositiveActionRes(R.string.i_konwn, null)
                .show();
    }

    /**
     * 交易登录校验后回调
     */
    public void showOrderDialog(final Context context,ExtendedLoadCallback callback) {
        if (null == orderDialog) {
            orderDialog = new TradeLoginHelper(context);
        }
        // Passes the caller's callback straight through, so the login result arrives there and not
        // as a return value.
        orderDialog.loginWithTradeToken(callback,false);
    }
}
