/*
 * Shows the confirmation body of a warrant order and numbers each warning it adds.
 * setWarrantEntrustNoticeBean fills the order rows, then may add a shortfall tip, then calls
 * showRiskTips for the risk warnings, and last decides whether the shared tip title shows. A
 * single counter, riskIndex, is reset at the start of each fill and bumped before each shown tip,
 * so the tips are numbered 1, 2, 3 in the order they are added. The show flags are static, so
 * every instance shares them, and the latest fill from any instance sets them.
 */
package com.bs.trade.main.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellabex.common.app.ApplicationHolder;
import com.tellabex.common.utils.BigDecimalUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.R;
import com.bs.trade.main.bean.WarrantEntrustNoticeBean;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.helper.UserPrefs;

public class DialogWarrantOrderView extends LinearLayout {
    /**
     * Each flag is set on every call of setWarrantEntrustNoticeBean, in both risk branches, before
     * the tip title reads them.
     */
    static boolean showRiskKnow,showRiskTwo,showRiskThree,showRiskFour;//权证牛熊证风险提示
    /**
     * Set true only by showBalanceNotEnough; cleared in the else branch of the shortfall check.
     */
    static boolean showBalanceTip;  // 显示仓位是否充足提示

    /**
     * Checkbox state of the "don't show again" notice, one flag per warrant branch. It lives for
     * the whole process, shared by all instances; it is saved to UserPrefs but not read back from
     * there.
     */
    private static boolean cbRiskChecked,sbRiskChecked;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvAssetId)
    TextView tvAssetId;
    @BindView(R.id.tvStockName)
    TextView tvStockName;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.tvOutPriceTip)
    TextView tvOutPriceTip;
    @BindView(R.id.tvAllAmount)
    TextView tvAllAmount;
    @BindView(R.id.tvLeftAmount)
    TextView tvLeftAmount;
    @BindView(R.id.tvSum)
    TextView tvSum;
    @BindView(R.id.tvCbRiskOne)
    TextView tvCbRiskOne;
    @BindView(R.id.tvCbRiskOneContent)
    TextView tvCbRiskOneContent;
    @BindView(R.id.tvCbRiskTwo)
    TextView tvCbRiskTwo;
    @BindView(R.id.tvCbRiskThree)
    TextView tvCbRiskThree;
    @BindView(R.id.tvCbRiskFour)
    TextView tvCbRiskFour;
    @BindView(R.id.ivCheck)
    ImageView ivCheck;
    @BindView(R.id.tvCbRiskKnow)
    TextView tvCbRiskKnow;
    @BindView(R.id.llRiskKnow)
    LinearLayout llRiskKnow;
    @BindView(R.id.tvBalanceTip)
    TextView tvBalanceTip;
    @BindView(R.id.tvTipTitle)
    TextView tvTipTitle;
    /**
     * Running tip number; each shown tip pre-increments it, so the first tip gets 1.
     */
    private int riskIndex = 0;

    /**
     * Inflates the body layout into this view, then binds the annotated fields; they stay null
     * until ButterKnife.bind runs.
     */
    public DialogWarrantOrderView(Context context) {
        super(context);
        LayoutInflater.from(getContext()).inflate(R.layout.common_order_dialog_body_layout, this);
        ButterKnife.bind(this);
    }


    /**
     * Call this on each new order; it rewrites every row and tip so an earlier bean leaves nothing
     * behind. The remaining-amount row is always hidden here.
     */
    public void setWarrantEntrustNoticeBean(WarrantEntrustNoticeBean bean) {
        tvType.setText(TradeFormatUtils.getOrderActionText(bean.getType(), getContext()));
        tvStockName.setText(bean.getStockName());
        tvAssetId.setText(bean.getAssetId());
        tvPrice.setText(bean.getPriceWithUnitName());
        tvOutPriceTip.setText(bean.getOutMarketPriceTip());
        tvAllAmount.setText(bean.getAllAmountWithUnitName());
        tvLeftAmount.setVisibility(View.GONE);
        tvSum.setText(bean.getSumWithUnitName());
        // Must be reset before any tip is added, or the numbers would keep rising across calls.
        riskIndex = 0;
        // A shortfall tip needs all three: a "buy" order, a fund account type other than "0", and
        // an order amount above the cash-enabled amount. For example, ordering 1500 with 1000
        // available shows a tip with the difference "500" and the amount unit.
        if ("buy".equals(bean.getType()) && !"0".equals(bean.getFundAccountType())
                && BigDecimalUtils.isGreaterThan(bean.getOrderAmount(), bean.getCashEnableAmount())) {
            tvBalanceTip.setVisibility(View.VISIBLE);
            showBalanceNotEnough(BigDecimalUtils.subtractToString(bean.getOrderAmount(), bean.getCashEnableAmount()), bean.getAmountUnitName());
        } else {
            showBalanceTip =false;
            tvBalanceTip.setVisibility(View.GONE);
        }
        // Runs after the balance tip so the risk tips follow it in numbering; with a shortfall tip
        // shown, the first risk tip is number 2.
        showRiskTips(bean);
        // The title shows when at least one tip was shown; all five flags were just assigned, so
        // none is stale.
        if (showRiskKnow || showRiskTwo || showRiskThree || showRiskFour || showBalanceTip ){
            tvTipTitle.setVisibility(View.VISIBLE);
        }else {
            tvTipTitle.setVisibility(View.GONE);
        }
    }
    //可用仓位不足提示
    void showBalanceNotEnough(String valance, String unit) {
        // Sets the flag the title check reads, then fills the balance_not_enough format with the
        // tip number, the shortfall and the unit, in that order.
        showBalanceTip = true;
        tvBalanceTip.setText(String.format(getContext().getResources().getString(R.string.balance_not_enough),
                ++riskIndex,valance,unit));
    }

    // 是否需要风险提示
    void showRiskTips(WarrantEntrustNoticeBean bean) {
        // Each value goes through toStringSafe, and the last trade day has its dashes swapped for
        // dots, so yyyy-MM-dd is shown as yyyy.MM.dd. A warrant type of "403" or "404" picks the
        // first branch; any other value, empty included, picks the second.
        String warrantType = ObjectConverter.toStringSafe(bean.getWarrantType());
        String sumText = ObjectConverter.toStringSafe(bean.getSumWithUnitName()); // 委托总额(带单位)
        String lastTradeDay = ObjectConverter.toStringSafe(bean.getLastTradeDay()).replace("-", "."); // 最后交易日
        String asset = ObjectConverter.toStringSafe(bean.getAsset());
        String currentPrice = ObjectConverter.toStringSafe(bean.getStockCurrentPrice());//股票当前价格
        String returnPrice = ObjectConverter.toStringSafe(bean.getStockReturnPrice());//股票回收价格
        String mainStockName = ObjectConverter.toStringSafe(bean.getMainStockName());//正股名称

        if (warrantType.equals("403") || warrantType.equals("404")) {// 牛熊证
            // Once the user has ticked the box, the stored flag hides the acknowledgement block
            // and the first warning on later dialogs.
            if (UserPrefs.getCommonBoolean("CB_RISK_NOT_SHOW", false)) {
                //不在提示
                showRiskKnow = false;
                llRiskKnow.setVisibility(View.GONE);
                tvCbRiskOne.setVisibility(View.GONE);
                tvCbRiskOneContent.setVisibility(View.GONE);
            } else { //每次显示
                showRiskKnow = true;
                llRiskKnow.setVisibility(View.VISIBLE);
                tvCbRiskOne.setVisibility(View.VISIBLE);
                tvCbRiskOne.setText(String.format(ResUtils.getString2(R.string.warrant_cb_risk_one),++riskIndex));
                tvCbRiskOneContent.setVisibility(View.VISIBLE);
                tvCbRiskOneContent.setText(R.string.warrant_cb_risk_one_content);
                tvCbRiskKnow.setText(ResUtils.getString2(R.string.warrant_cb_risk_know));
                // Each tap flips the shared flag, swaps the check icon and saves the new value at
                // once, so unticking also takes effect on the next dialog.
                ivCheck.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cbRiskChecked) {
                            cbRiskChecked = false;
                            ivCheck.setImageResource(R.drawable.ic_dialog_not_check);
                        } else {
                            cbRiskChecked = true;
                            ivCheck.setImageResource(R.drawable.ic_dialog_checked);
                        }
                        UserPrefs.saveCommonBoolean("CB_RISK_NOT_SHOW", cbRiskChecked);
                    }
                });
            }

            //是否显示最后交易日
            if (TradeFormatUtils.isRecentDate(lastTradeDay)) {
                // The date check gets the dotted form, and the message shows that same form.
                showRiskTwo = true;
                tvCbRiskTwo.setVisibility(View.VISIBLE);
                tvCbRiskTwo.setText(String.format(ApplicationHolder.getApplication().getString(R.string.warrant_cb_risk_two),++riskIndex,lastTradeDay));
            } else {
                showRiskTwo = false;
                tvCbRiskTwo.setVisibility(View.GONE);
            }
            //委托总额去掉单位后与资产比较
            String sumNumber=sumText.substring(0,sumText.length()-2);
            // The unit is removed by dropping the last two characters of the total text, and only
            // the number is compared with the asset. The message always shows the text "20%",
            // whatever threshold the helper uses.
            if (TradeFormatUtils.isRateAboveThreshold(asset,sumNumber)){
                showRiskThree=true;
                tvCbRiskThree.setVisibility(View.VISIBLE);
                tvCbRiskThree.setText(String.format(ResUtils.getString2(R.string.warrant_cb_risk_three),++riskIndex,"20%"));
            }else {
                showRiskThree=false;
                tvCbRiskThree.setVisibility(View.GONE);

            }
            //正股现价与回收价比较
            if (TradeFormatUtils.isSmallPriceDiff(currentPrice,returnPrice)){
                // Compares the underlying's current price with its recall price; the message names
                // the underlying stock and always shows the text "2%".
                showRiskFour=true;
                tvCbRiskFour.setVisibility(View.VISIBLE);
                tvCbRiskFour.setText(String.format(ApplicationHolder.getApplication().getString(R.string.warrant_cb_risk_four),++riskIndex,mainStockName,"2%"));
            }else {
                showRiskFour=false;
                tvCbRiskFour.setVisibility(View.GONE);
            }

        } else { //SB 买入提示
            // This branch keeps its own stored flag and checkbox state, so ticking here does not
            // hide the first-branch notice.
            if (UserPrefs.getCommonBoolean("SB_RISK_NOT_SHOW", false)) {
                showRiskKnow = false;
                llRiskKnow.setVisibility(View.GONE);
                tvCbRiskOne.setVisibility(View.GONE);
                tvCbRiskOneContent.setVisibility(View.GONE);
            } else { //每次显示
                showRiskKnow = true;
                llRiskKnow.setVisibility(View.VISIBLE);
                tvCbRiskOne.setVisibility(View.VISIBLE);
                tvCbRiskOne.setText(String.format(ResUtils.getString2(R.string.warrant_sb_risk_one),++riskIndex));
                tvCbRiskOneContent.setVisibility(View.VISIBLE);
                tvCbRiskOneContent.setText(R.string.warrant_sb_risk_one_content);
                tvCbRiskKnow.setText(ResUtils.getString2(R.string.warrant_sb_risk_know));
                ivCheck.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (sbRiskChecked) {
                            sbRiskChecked = false;
                            ivCheck.setImageResource(R.drawable.ic_dialog_not_check);
                        } else {
                            sbRiskChecked = true;
                            ivCheck.setImageResource(R.drawable.ic_dialog_checked);
                        }
                        UserPrefs.saveCommonBoolean("SB_RISK_NOT_SHOW", sbRiskChecked);
                    }
                });
            }

          //是否显示最后交易日 SB
            if (TradeFormatUtils.isRecentDate(lastTradeDay)) {
                // The second-branch wording of the last-trade-day warning, numbered and filled the
                // same way.
                showRiskTwo = true;
                tvCbRiskTwo.setVisibility(View.VISIBLE);
                tvCbRiskTwo.setText(String.format(ApplicationHolder.getApplication().getString(R.string.warrant_sb_risk_two),++riskIndex,lastTradeDay));
            } else {
                showRiskTwo = false;
                tvCbRiskTwo.setVisibility(View.GONE);
            }
            //委托总额去掉单位后与资产比较
            String sumNumber=sumText.substring(0,sumText.length()-2);
            // The same two-character unit removal and asset comparison as in the first branch.
            if (TradeFormatUtils.isRateAboveThreshold(asset,sumNumber)){
                showRiskThree=true;
                tvCbRiskThree.setVisibility(View.VISIBLE);
                tvCbRiskThree.setText(String.format(ResUtils.getString2(R.string.warrant_sb_risk_three),++riskIndex,"20%"));
            }else {
                showRiskThree=false;
                tvCbRiskThree.setVisibility(View.GONE);

            }
            // This branch never shows the fourth warning; the flag is still cleared so the title
            // check does not read a value left by an earlier order.
            showRiskFour=false;
            tvCbRiskFour.setVisibility(View.GONE);
        }
    }
}
