/*
 * Binds one asset card per currency into item_mine_asset. Each card gets a currency background and
 * name, a currency colour for the card and percentage, formatted totals, and a bracketed debt and
 * monthly interest. The percentage can be hidden for every row through setHidePercent. Taps on the
 * debt text and icon are registered as child clicks so the host screen can handle them. Binding
 * errors are reported to Bugly.
 */
package com.bs.trade.mine.view.adapter;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bs.trade.R;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.view.widget.LoadMoreBaseAdapter;
import com.bs.trade.mine.model.bean.MineAssetResult;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tencent.bugly.crashreport.CrashReport;

public class MineAssetAdapter extends LoadMoreBaseAdapter<MineAssetResult.AssetListBean> {
    /**
     * Read on every bind; false (the default) shows the percentage.
     */
    private boolean hidePercent;

    public MineAssetAdapter() {
        super(R.layout.item_mine_asset, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineAssetResult.AssetListBean item) {
        // Registered before the try block, so the debt views stay clickable even when the rest of
        // the binding fails.
        helper.addOnClickListener(R.id.tv_debt_value)
                .addOnClickListener(R.id.iv_debt);
        try {
            // "0", "1" and "2" select the RMB, US dollar and HK dollar styles. Any other value
            // leaves the background and name as the recycled holder had them, and a null type
            // throws into the catch.
            switch (item.getMoneyType()) {
                case "0":
                    helper.setBackgroundRes(R.id.ll_root, R.drawable.bg_mine_asset_rmb);
                    helper.setText(R.id.tv_money_name, "人民币");
                    break;
                case "1":
                    helper.setBackgroundRes(R.id.ll_root, R.drawable.bg_mine_asset_us);
                    helper.setText(R.id.tv_money_name, "美 元");
                    break;
                case "2":
                    helper.setBackgroundRes(R.id.ll_root, R.drawable.bg_mine_asset_hk);
                    helper.setText(R.id.tv_money_name, "港 元");
                    break;
            }

            ((CardView) helper.getView(R.id.cardView_round)).setCardBackgroundColor(TradeFormatUtils.getCurrencyColor(item.getMoneyType()));

            helper.setTextColor(R.id.tv_percent, TradeFormatUtils.getCurrencyColor(item.getMoneyType()));

            if (hidePercent) {
                helper.setVisible(R.id.tv_percent, false);
            } else {
                helper.setVisible(R.id.tv_percent, true);
                // The cast to Object picks the Object overload of formatPercent.
                helper.setText(R.id.tv_percent, ResUtils.getString(R.string.percent_a_param, NumberFormatter.formatPercent((Object) item.getPercent())));
            }

            helper.setText(R.id.tv_total_value, NumberFormatter.formatMoney(item.getNetAsset()));
            helper.setText(R.id.tv_cash_value, NumberFormatter.formatMoney(item.getCash()));
            helper.setText(R.id.tv_security_value, NumberFormatter.formatMoney(item.getStockAsset()));
            helper.setText(R.id.tv_business_value, NumberFormatter.formatMoney(item.getManageAsset()));

            TextView debtTv = helper.getView(R.id.tv_debt_value);
            ImageView debtIv = helper.getView(R.id.iv_debt);
            String debt = item.getDebt();
            debtTv.setText(ResUtils.getString(R.string.bracket_format, NumberFormatter.formatMoney(debt)));
            // Debt at or below zero disables the icon and text, for example "0" or "-3". "12.5"
            // enables them, and an unparseable or null debt also enables them through the catch.
            try {
                double debtV = Double.parseDouble(debt);
                if (debtV <= 0) {
                    debtIv.setEnabled(false);
                    debtTv.setEnabled(false);
                } else {
                    debtIv.setEnabled(true);
                    debtTv.setEnabled(true);
                }
            } catch (Exception e) {
                debtIv.setEnabled(true);
                debtTv.setEnabled(true);
            }

            helper.setText(R.id.tvMonthInterest, ResUtils.getString(R.string.bracket_format, NumberFormatter.formatMoney(item.getFineIntegral())));
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Affects only rows bound after the call; rows already on screen keep their old state until
     * they are bound again.
     */
    public void setHidePercent(boolean hide) {
        this.hidePercent = hide;
    }
}
