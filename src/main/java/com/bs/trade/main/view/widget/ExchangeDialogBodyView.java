/*
 * Fills the body of a currency-exchange confirmation: the constructor inflates the layout into
 * this frame and caches its rows, then setDialogContent writes an ExchangeBean into them. When the
 * source and target fund accounts match, each side shows one line holding amount and currency.
 * When they differ, a second line per side appears: the first line then holds account name and
 * number, and the second holds the amount. The rate line is built the same way in both cases.
 */
package com.bs.trade.main.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellabex.common.app.ApplicationHolder;
import com.bs.trade.R;
import com.bs.trade.main.bean.ExchangeBean;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.TradeFormatUtils;

public class ExchangeDialogBodyView extends FrameLayout {

    /**
     * The "One" text views are always shown; each "Two" text view sits inside a layout that is
     * hidden when the exchange stays within one account.
     */
    private TextView originOneText;
    private TextView originTwoText;
    private LinearLayout originTwoLayout;

    private TextView targetOneText;
    private TextView targetTwoText;
    private LinearLayout targetTwoLayout;

    private TextView rateText;


    public ExchangeDialogBodyView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.exchange_dialog_body_layout, this);
        originOneText = (TextView) findViewById(R.id.tvOriginOne);
        originTwoText = (TextView) findViewById(R.id.tvOriginTwo);
        originTwoLayout = (LinearLayout) findViewById(R.id.llOriginTwo);

        targetOneText = (TextView) findViewById(R.id.tvTargetOne);
        targetTwoText = (TextView) findViewById(R.id.tvTargetTwo);
        targetTwoLayout = (LinearLayout) findViewById(R.id.llTargetTwo);
        rateText = (TextView) findViewById(R.id.tv_transfer_rate);
    }

    /**
     * Visibility is set explicitly in both branches, so the same view can be filled again with a
     * different bean. The bean's fund account must be non-null because equals is called on it.
     */
    public void setDialogContent(ExchangeBean exchangeBean) {

        String fromMoneyType = TradeFormatUtils.getCurrencyDisplayName(exchangeBean.getFrom_money_type());
        String toMoneyType = TradeFormatUtils.getCurrencyDisplayName(exchangeBean.getTo_money_type());

        // Same account on both sides: the account is implied, so each side collapses to a single
        // amount-and-currency line.
        if (exchangeBean.getFund_account().equals(exchangeBean.getTo_fund_account())) {
            originTwoLayout.setVisibility(View.GONE);
            targetTwoLayout.setVisibility(View.GONE);
            originOneText.setText(String.format(ApplicationHolder.getApplication().getString(R.string
                    .two_params_with_blank), exchangeBean.getFrom_balance(), fromMoneyType));
            targetOneText.setText(String.format(ApplicationHolder.getApplication().getString(R.string
                    .two_params_with_blank), exchangeBean.getTo_balance(), toMoneyType));
            // Four arguments feed the rate line: "1 ", the source currency name, the rate with
            // five decimals plus a trailing space, and the target currency name. The spaces come
            // from the arguments, not from the format string.
            rateText.setText(String.format(ApplicationHolder.getApplication().getString(R.string
                            .exchange_rate_1),
                    1 + " ", fromMoneyType, NumberFormatter.formatFiveDecimals(exchangeBean.getDisplayRate()) +
                            " ", toMoneyType));
        } else {
            // Different accounts: both second rows are shown again, because an earlier call may
            // have hidden them.
            originTwoLayout.setVisibility(View.VISIBLE);
            targetTwoLayout.setVisibility(View.VISIBLE);

            originOneText.setText(String.format(ApplicationHolder.getApplication().getString(R.string
                    .two_params_with_blank), exchangeBean.getFromFundAccountName(), exchangeBean.getFund_account()));
            originTwoText.setText(String.format(ApplicationHolder.getApplication().getString(R.string
                    .two_params_with_blank), exchangeBean.getFrom_balance(), fromMoneyType));

            targetOneText.setText(String.format(ApplicationHolder.getApplication().getString(R.string
                    .two_params_with_blank), exchangeBean.getToFundAccountName(), exchangeBean.getTo_fund_account()));
            targetTwoText.setText(String.format(ApplicationHolder.getApplication().getString(R.string
                    .two_params_with_blank), exchangeBean.getTo_balance(), toMoneyType));
            rateText.setText(String.format(ApplicationHolder.getApplication().getString(R.string
                            .exchange_rate_1),
                    1 + " ", fromMoneyType, NumberFormatter.formatFiveDecimals(exchangeBean.getDisplayRate()) +
                            " ", toMoneyType));
        }
    }
}
