/*
 * Builds the body of an order confirmation dialog for warrants and fills it with the order
 * summary, an optional insufficient-balance tip and up to four risk tips. createBody supplies the
 * inflated body, and bindViews attaches the annotated fields through ButterKnife. setData writes
 * to those fields, so it works only after binding. setData fills the summary and decides the
 * balance tip, then calls updateRiskTips, which picks the cb or sb wording by warrant type.
 * Whether each tip is on is kept in static flags, and the tip title is shown when any of them is
 * set.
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

import com.tellabex.common.utils.DecimalParser;
import com.tellabex.common.utils.StringUtils;
import com.bs.trade.R;
import com.bs.trade.main.BaseApplication;
import com.bs.trade.main.bean.WarrantEntrustNoticeBean;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.helper.UserPrefs;

public class WarrantOrderAlertDialog extends BaseDialog {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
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
     * These flags belong to the class, not the dialog, so every instance shares them. Each setData
     * call rewrites all five before the title check reads them.
     */
    static boolean showRiskOne;
    static boolean showRiskTwo;
    static boolean showRiskThree;
    static boolean showRiskFour;
    static boolean showBalanceTip;
    /**
     * Track the two don't-show-again checkboxes, one for each tip family, across all instances.
     * They start false in every process and are never loaded from the saved preferences.
     */
    private static boolean cbChecked;
    private static boolean sbChecked;

    public WarrantOrderAlertDialog(Context context) {
        super(context);
    }

    @Override
    View createBody() {
        // With a null parent, the inflater applies no layout params from the root of the XML.
        return LayoutInflater.from(getContext()).inflate(R.layout.common_order_dialog_body_layout, null);
    }

    public void setData(WarrantEntrustNoticeBean data) {
        tvTitle.setText(data.getTitle());
        tvType.setText(TradeFormatUtils.getOrderActionText(data.getType(), getContext()));
        tvStockName.setText(data.getStockName());
        tvAssetId.setText(data.getAssetId());
        tvPrice.setText(data.getPriceWithUnitName());
        tvOutPriceTip.setText(data.getOutMarketPriceTip());
        tvAllAmount.setText(data.getAllAmountWithUnitName());
        // The remaining-amount line is hidden for every warrant order.
        tvLeftAmount.setVisibility(View.GONE);
        tvSum.setText(data.getSumWithUnitName());
        // The tip appears only for a buy order whose fund account type is not "0" and whose order
        // amount StringUtils.isExceeding reports against the cash-enable amount. The
        // constant-first equals calls also accept a null type or account type.
        if ("buy".equals(data.getType()) && !"0".equals(data.getFundAccountType()) && StringUtils.isExceeding(data.getOrderAmount(), data.getCashEnableAmount())) {
            tvBalanceTip.setVisibility(View.VISIBLE);
            setBalanceTip(StringUtils.difference(data.getOrderAmount(), data.getCashEnableAmount()), data.getAmountUnitName());
        } else {
            showBalanceTip = false;
            tvBalanceTip.setVisibility(View.GONE);
        }
        // Must come after the balance decision, because the title check below reads showBalanceTip
        // together with the four flags that updateRiskTips sets.
        updateRiskTips(data);
        if (showRiskOne || showRiskTwo || showRiskThree || showRiskFour || showBalanceTip) {
            tvTipTitle.setVisibility(View.VISIBLE);
        } else {
            tvTipTitle.setVisibility(View.GONE);
        }
    }

    @Override
    void bindViews(View layout) {
        ButterKnife.bind(this, layout);
    }

    /**
     * Sets the flag and the text but not the visibility, so a caller other than setData must also
     * make tvBalanceTip visible.
     */
    void setBalanceTip(String cashNeeded, String amountUnitName) {
        showBalanceTip = true;
        tvBalanceTip.setText(String.format(getContext().getResources().getString(R.string.balance_not_enough), cashNeeded, amountUnitName));
    }

    /**
     * Shows or hides each risk tip and sets its flag. It reuses the same four views for both
     * families and changes only the strings, the preference key and the checkbox state.
     */
    void updateRiskTips(WarrantEntrustNoticeBean data){
        String warrantType = DecimalParser.nullToEmpty(data.getWarrantType());
        String sum = DecimalParser.nullToEmpty(data.getSumWithUnitName());
        // Dashes become dots here, and that form is used both for the isRecentDate check and for
        // the text shown in the tip.
        String lastTradeDay = DecimalParser.nullToEmpty(data.getLastTradeDay()).replace("-",".");
        String asset = DecimalParser.nullToEmpty(data.getAsset());
        String currentPrice = DecimalParser.nullToEmpty(data.getStockCurrentPrice());
        String returnPrice = DecimalParser.nullToEmpty(data.getStockReturnPrice());
        String mainStockName = DecimalParser.nullToEmpty(data.getMainStockName());
        // Warrant types "403" and "404" get the cb strings, the CB_RISK_NOT_SHOW key and the
        // fourth tip. All other types, including an empty one, take the sb path.
        if(warrantType.equals("403") || warrantType.equals("404")){
            if(TradeFormatUtils.isRecentDate(lastTradeDay)){
                showRiskTwo = true;
                tvCbRiskTwo.setVisibility(View.VISIBLE);
                tvCbRiskTwo.setText(String.format(BaseApplication.getInstance().getString(R.string.warrant_cb_risk_two), lastTradeDay));
            }else{
                showRiskTwo = false;
                tvCbRiskTwo.setVisibility(View.GONE);
            }
            // Drops the last two characters of the sum with its unit name to leave the number. A
            // sum shorter than two characters leaves an empty number.
            if(TradeFormatUtils.isRateAboveThreshold(asset, sum.substring(0, Math.max(0, sum.length()-2)))){
                showRiskThree = true;
                tvCbRiskThree.setVisibility(View.VISIBLE);
                tvCbRiskThree.setText(R.string.warrant_cb_risk_three);
            }else{
                showRiskThree = false;
                tvCbRiskThree.setVisibility(View.GONE);
            }
            if(TradeFormatUtils.isSmallPriceDiff(currentPrice, returnPrice)){
                showRiskFour = true;
                tvCbRiskFour.setVisibility(View.VISIBLE);
                // The message takes the underlying stock name and the literal "2%".
                tvCbRiskFour.setText(String.format(BaseApplication.getInstance().getString(R.string.warrant_cb_risk_four), mainStockName, "2%"));
            }else{
                showRiskFour = false;
                tvCbRiskFour.setVisibility(View.GONE);
            }
            // Once the user has saved the don't-show choice, the first tip and its checkbox row
            // stay hidden in every later dialog.
            if (UserPrefs.getCommonBoolean("CB_RISK_NOT_SHOW", false)) {
                showRiskOne = false;
                llRiskKnow.setVisibility(View.GONE);
                tvCbRiskOne.setVisibility(View.GONE);
                tvCbRiskOneContent.setVisibility(View.GONE);
            } else {
                showRiskOne = true;
                llRiskKnow.setVisibility(View.VISIBLE);
                tvCbRiskOne.setVisibility(View.VISIBLE);
                tvCbRiskOne.setText(R.string.warrant_cb_risk_one);
                tvCbRiskOneContent.setVisibility(View.VISIBLE);
                tvCbRiskOneContent.setText(R.string.warrant_cb_risk_one_content);
                tvCbRiskKnow.setText(R.string.warrant_cb_risk_know);
                // Each setData call installs a fresh listener. A tap flips the shared flag, swaps
                // the icon and saves the flag at once. The block stays visible in the open dialog
                // and is hidden the next time.
                ivCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (WarrantOrderAlertDialog.cbChecked) {
                            WarrantOrderAlertDialog.cbChecked = false;
                            ivCheck.setImageResource(R.drawable.icon_not_choose_blue);
                        } else {
                            WarrantOrderAlertDialog.cbChecked = true;
                            ivCheck.setImageResource(R.drawable.icon_choose_blue);
                        }
                        UserPrefs.saveCommonBoolean("CB_RISK_NOT_SHOW", WarrantOrderAlertDialog.cbChecked);
                    }
                });
            }

        }else{
            if(TradeFormatUtils.isRecentDate(lastTradeDay)){
                showRiskTwo = true;
                tvCbRiskTwo.setVisibility(View.VISIBLE);
                tvCbRiskTwo.setText(String.format(BaseApplication.getInstance().getString(R.string.warrant_sb_risk_two), lastTradeDay));
            }else{
                showRiskTwo = false;
                tvCbRiskTwo.setVisibility(View.GONE);
            }
            // For example, a sum of "12.50AB" is trimmed to "12.50" before the rate check.
            if(TradeFormatUtils.isRateAboveThreshold(asset, sum.substring(0, Math.max(0, sum.length()-2)))){
                showRiskThree = true;
                tvCbRiskThree.setVisibility(View.VISIBLE);
                tvCbRiskThree.setText(R.string.warrant_sb_risk_three);
            }else{
                showRiskThree = false;
                tvCbRiskThree.setVisibility(View.GONE);
            }
            // The fourth tip never applies here. Clearing its flag stops state from an earlier cb
            // dialog from turning on the tip title.
            showRiskFour = false;
            tvCbRiskFour.setVisibility(View.GONE);

            // Uses its own key and flag, so the cb and sb choices are remembered apart.
            if (UserPrefs.getCommonBoolean("SB_RISK_NOT_SHOW", false)) {
                showRiskOne = false;
                llRiskKnow.setVisibility(View.GONE);
                tvCbRiskOne.setVisibility(View.GONE);
                tvCbRiskOneContent.setVisibility(View.GONE);
            } else {
                showRiskOne = true;
                llRiskKnow.setVisibility(View.VISIBLE);
                tvCbRiskOne.setVisibility(View.VISIBLE);
                tvCbRiskOne.setText(R.string.warrant_sb_risk_one);
                tvCbRiskOneContent.setVisibility(View.VISIBLE);
                tvCbRiskOneContent.setText(R.string.warrant_sb_risk_one_content);
                tvCbRiskKnow.setText(R.string.warrant_sb_risk_know);
                ivCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (WarrantOrderAlertDialog.sbChecked) {
                            WarrantOrderAlertDialog.sbChecked = false;
                            ivCheck.setImageResource(R.drawable.icon_not_choose_blue);
                        } else {
                            WarrantOrderAlertDialog.sbChecked = true;
                            ivCheck.setImageResource(R.drawable.icon_choose_blue);
                        }
                        UserPrefs.saveCommonBoolean("SB_RISK_NOT_SHOW", WarrantOrderAlertDialog.sbChecked);
                    }
                });
            }
        }
    }
}
