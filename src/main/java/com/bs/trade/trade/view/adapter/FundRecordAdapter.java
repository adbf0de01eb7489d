/*
 * Shows cash flow records in a load-more list. Each row gets a reformatted date, the currency name
 * and icon, the business name, a signed amount coloured by direction, the balance after the entry
 * and the remark. getCurrencyIcon picks the icon from the same money type that supplies the
 * currency name.
 */
package com.bs.trade.trade.view.adapter;

import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.widget.TextView;

import com.tellabex.common.utils.DateUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.R;
import com.bs.trade.main.bean.FundRecord;
import com.bs.trade.main.helper.ColorHelper;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class FundRecordAdapter extends LoadMoreBaseAdapter<FundRecord> {

    public FundRecordAdapter() {
        super(R.layout.item_record_of_fund, new ArrayList<FundRecord>());
    }

    @Override
    protected void convert(BaseViewHolder holder, FundRecord item) {
        // The date is parsed with pattern yyyyMMdd and rendered as yyyy-MM-dd, with today's date
        // passed to formatDate alongside it.
        String init_date = DateUtils.formatDate(DateUtils.getCurrentDate(), DateUtils.parseDate(item.getInit_date(), "yyyyMMdd"), "yyyy-MM-dd");
        String occur_Balance = ObjectConverter.toStringSafe(item.getOccur_balance());
        // The sign test is a plain contains("-"): "-12.5" keeps its minus and gets the assist
        // colour, while "12.5" is shown as "+" plus its two-decimal form and gets the primary
        // colour.
        holder.setText(R.id.tvTime, init_date)
                .setText(R.id.tvCurrency, TradeFormatUtils.getCurrencyDisplayName(ObjectConverter.toStringSafe(item.getMoney_type())))
                .setText(R.id.tvBusiness,item.getBusiness_name())
                .setText(R.id.tvAmount, (occur_Balance.contains("-") ? "" : "+") + NumberFormatter.formatTwoDecimals(occur_Balance))
                .setTextColor(R.id.tvAmount, ColorHelper.getSkinColor(occur_Balance.contains("-") ? R.color.ui_assist : R.color.ui_primary))
                .setText(R.id.tvLeft, NumberFormatter.formatTwoDecimals(ObjectConverter.toStringSafe(item.getPost_balance())))
                .setText(R.id.tvRemark,item.getLocale_remark())
        ;

        ((TextView) holder.getView(R.id.tvCurrency)).setCompoundDrawablesWithIntrinsicBounds(0, 0, getCurrencyIcon(item.getMoney_type()), 0);
    }

    /**
     * Maps type 2, 1 and 0 to the HK, US and CNY icons; anything else, null included, returns 0,
     * which the compound-drawable call treats as no icon.
     */
    @DrawableRes
    private int getCurrencyIcon(String moneyType) {
        if (TextUtils.equals("2", moneyType)) {
            return R.drawable.ic_currency_hk;
        } else if (TextUtils.equals("1", moneyType)) {
            return R.drawable.ic_currency_us;
        } else if (TextUtils.equals("0", moneyType)) {
            return R.drawable.ic_currency_cny;
        } else {
            return 0;
        }
    }
}
