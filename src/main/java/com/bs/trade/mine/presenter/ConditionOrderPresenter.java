/*
 * Drives a conditional-order entry screen for HK and US stocks. It fetches the fund account, total
 * assets, purchasing power, buyable quantity and quote panels through Rx subscriptions, and pushes
 * each result into the attached OrderEntrustView. Most of these subscriptions switch to the main
 * thread before they reach the view. The stock and market state set by initOrderParams, plus the
 * lot size taken from the purchasing-power reply, decide the account type code, currency label,
 * quantity rounding and price formatting used by the check and adjust methods. Price and quantity
 * edits end by recomputing the order amount as price times quantity. Submission reads every order
 * field from the view, builds a ConditionOrderEntrustBean and reports success or failure back to
 * the view.
 */
package com.bs.trade.mine.presenter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.tellabex.common.baseclass.BasePresenter;
import com.tellabex.common.ui.UIBaseDialogFragment;
import com.tellabex.common.utils.BigDecimalUtils;
import com.tellabex.common.utils.LogUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.tellabex.common.utils.StringUtils;
import com.bs.trade.R;
import com.bs.trade.barite.net.ApiCallback;
import com.bs.trade.main.ApiSubscriber;
import com.bs.trade.main.bean.AllFundInfoBean;
import com.bs.trade.main.bean.ClientTradeRestrictionBean;
import com.bs.trade.main.bean.EnableAmountBuyBean;
import com.bs.trade.main.bean.FundAccountBean;
import com.bs.trade.main.bean.PanelBean;
import com.bs.trade.main.bean.PurchasingPowerBean;
import com.bs.trade.main.callback.RefreshCallback;
import com.bs.trade.main.constant.MarketType;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.PriceStepHelper;
import com.bs.trade.main.helper.QuantityHelper;
import com.bs.trade.main.helper.ResUtils;
import com.bs.trade.main.helper.ToastUtil;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.view.widget.DialogTradeCompliance;
import com.bs.trade.mine.login.api.AccountApi;
import com.bs.trade.mine.model.bean.ConditionOrderEntrustBean;
import com.bs.trade.mine.model.bean.ConditionOrderPromptBean;
import com.bs.trade.mine.view.OrderEntrustView;
import com.bs.trade.quotation.net.QuotationApi;
import com.bs.trade.quotation.net.QuotationSubscriber;
import com.bs.trade.trade.net.TradeApi;
import com.bs.trade.trade.net.TradeBaseObserver;
import com.bs.trade.trade.repository.FundAccountLoader;
import com.qiniu.format.PriceFormatter;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 条件单提交presenter
 */

public class ConditionOrderPresenter extends BasePresenter<OrderEntrustView> {

    /**
     * Lot size used until a purchasing-power reply supplies the real buy unit; resetOrderParams
     * restores it.
     */
    private static final int DEFAULT_BUY_UNIT = 100;

    private Context context;
    private PurchasingPowerBean purchasingPower;
    private FundAccountBean fundAccount;
    /**
     * Estimated total assets, already formatted with two decimals; only loadTotalAsset writes it.
     */
    private String totalAsset;//预估总资产

    /**
     * Currency sent with the purchasing-power request; it stays empty until initOrderParams runs.
     */
    private String accountCurrency = "";


    private String stockCode;
    private String stockName = "";
    private String orderNo;
    private MarketType marketType;
    /**
     * "2" for HK and "1" for any other market, derived from marketType; resetOrderParams empties
     * it, and loadTotalAsset then derives it again.
     */
    private String marketCode;

    /**
     * Shares per lot: the step for quantity +/-, the multiple that HK quantities are rounded to,
     * and the one-lot default amount.
     */
    private int buyUnit = DEFAULT_BUY_UNIT;

    /**
     * Supplies the Context handed to the API observers, so it is set before the load and submit
     * calls.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * marketCode is derived after marketType is stored because getMarketCode reads the field; in
     * the reverse order it would reflect the previous stock's market.
     */
    public void initOrderParams(String stockCode, String stockName, MarketType marketType, String accountCurrency) {
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.marketType = marketType;
        this.accountCurrency = accountCurrency;
        this.marketCode = getMarketCode();
    }

    /**
     * Clears only the per-stock state; accountCurrency, fundAccount and totalAsset survive a
     * reset.
     */
    public void resetOrderParams() {
        stockCode = "";
        stockName = "";
        marketType = null;
        orderNo = "";
        marketCode = "";
        buyUnit = DEFAULT_BUY_UNIT;
        purchasingPower = null;
    }

    public FundAccountBean getFundAccount() {
        return fundAccount;
    }

    /**
     * 获取资金账户
     */
    public void loadFundAccount() {
        // The reply is cached only while a view is attached. Until then fundAccount stays null,
        // which the purchasing-power handler treats as a reason to fall back to a one-lot amount.
        addSubscription(FundAccountLoader.loadFundAccount()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<FundAccountBean>(context) {
                    @Override
                    public void onNext(FundAccountBean response) {
                        if (response != null && view != null) {
                            fundAccount = response;
                            view.populateFundAccount();
                        }
                    }
                })
        );
    }

    /**
     * 获取账户资产
     */
    public void loadTotalAsset(String account, String accountType) {
        // After resetOrderParams the code is empty, so it is derived again from the current
        // marketType before the request.
        if (TextUtils.isEmpty(marketCode)) {
            this.marketCode = getMarketCode();
        }
        addSubscription(TradeApi.getInstance().getAllFundInfo(account, accountType, marketCode)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new TradeBaseObserver<AllFundInfoBean>(context) {
                    @Override
                    public void onNext(AllFundInfoBean allFundInfoBean) {
                        // The asset string is converted to a double, formatted with two decimals
                        // by PriceFormatter, and then passed through the prompt-amount formatter.
                        totalAsset = NumberFormatter.formatOrderPromptAmount(PriceFormatter.format(ObjectConverter.toDouble(allFundInfoBean.getAsset()), 2, true));
                    }
                }));
    }

    public void loadPurchasingPower(String account, String accountType, String code) {
        // The account type code is "K" for HK and "P" otherwise, sent together with the currency
        // chosen in initOrderParams.
        addSubscription(TradeApi.getInstance().getPurchasingPower(account, accountType, code, getAccountTypeCode(), accountCurrency)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new TradeBaseObserver<PurchasingPowerBean>(context) {
                    @Override
                    public void onErrorHandled(Throwable throwable) {
                        // On failure the amount falls back to one lot (HK only) and the order
                        // amount is recomputed.
                        resetEntrustAmount();
                        LogUtils.error(throwable, throwable.getMessage());
                    }

                    @Override
                    public void onNext(PurchasingPowerBean response) {
                        if (response != null && view != null) {
                            purchasingPower = response;
                            // The reply's lot size replaces the default. For example, buy_unit
                            // "500" sets buyUnit to 500, pushes "500" as the amount and shows "每手
                            // 500股".
                            buyUnit = ObjectConverter.toInt(purchasingPower.getBuy_unit());
                            view.setEntrustAmountDecideModifyOrder(String.valueOf(buyUnit));
                            view.setOneHand("每手    " + buyUnit + "股");
                            refreshOrderMoney();
                            // The amount is reset to one lot only when the amount field is still
                            // blank and either no fund account is loaded or the price reads as
                            // zero (empty or market price).
                            if ((fundAccount == null || Float.valueOf(getEntrustPriceOrZero()) == 0) && StringUtils.isBlank(view.getEntrustAmount())) {
                                resetEntrustAmount();
                            }
                            view.populateEnableInfo(purchasingPower);
                        }
                    }
                }));
    }

    /**
     * 查询可买数量
     */
    public void loadEnableAmountBuy(String account, String accountType, String code, String entrustPrice) {
        // This chain applies no main-thread switch, so its view callbacks run on whatever thread
        // the request emits on.
        addSubscription(TradeApi.getInstance().getEnableAmountBuy(account, getAccountTypeCode(), code, accountType, entrustPrice)
                .subscribe(new TradeBaseObserver<EnableAmountBuyBean>(context) {
                    @Override
                    public void onErrorHandled(Throwable throwable) {
                        // A failure only notifies an attached view; nothing is retried.
                        if (view != null){
                            view.onEnableAmountBuyError();
                        }
                    }

                    @Override
                    public void onNext(EnableAmountBuyBean response) {
                        if (response == null) return;
                        EnableAmountBuyBean enableAmountBuyBean = response;
                        if (view != null) {
                            view.populateEnableAmountBuy(enableAmountBuyBean);
                            view.refreshOrderView();
                        }
                    }
                }));
    }

    /**
     * 请求盘口数据
     */
    public void loadPanelInfo(MarketType marketType, int secType, String stockCode) {
        // Requests a single code and maps the reply to its first panel. A null or empty list
        // becomes a blank PanelBean, so the view always receives an object.
        addSubscription(QuotationApi.getInstance().getQuotations(marketType, secType, Collections.singletonList(stockCode))
                .map(new Func1<List<PanelBean>, PanelBean>() {
                    @Override
                    public PanelBean call(List<PanelBean> panelBeans) {
                        return extractFirstPanel(panelBeans);
                    }

                    public PanelBean extractFirstPanel(List<PanelBean> panelBeans) {
                        PanelBean result;
                        if (panelBeans != null && panelBeans.size() > 0) {
                            result = panelBeans.get(0);
                        } else {
                            result = new PanelBean();
                        }
                        return result;
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new QuotationSubscriber<PanelBean>() {

                    @Override
                    public void onNext(PanelBean response) {
                        if (view == null) {
                            return;
                        }
                        view.initPanelInfo(response);
                    }
                }));

    }

    public void loadMainStockInfo(String stockCode) {
        // Always queries the HK market with security type 1, whatever marketType holds, and hands
        // the first panel (or a blank one) to initMainStockInfo.
        addSubscription(QuotationApi.getInstance().getQuotations(MarketType.HK, 1, Collections.singletonList(stockCode))
                .map(new Func1<List<PanelBean>, PanelBean>() {
                    @Override
                    public PanelBean call(List<PanelBean> panelBeans) {
                        return extractFirstPanel(panelBeans);
                    }

                    public PanelBean extractFirstPanel(List<PanelBean> panelBeans) {
                        PanelBean result;
                        if (panelBeans != null && panelBeans.size() > 0) {
                            result = panelBeans.get(0);
                        } else {
                            result = new PanelBean();
                        }
                        return result;
                    }
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new QuotationSubscriber<PanelBean>() {

                    @Override
                    public void onNext(PanelBean response) {
                        if (view == null) {
                            return;
                        }
                        view.initMainStockInfo(response);
                    }
                }));
    }


    /**
     * 显示条件单提示对话框
     */
    public void showConditionOrderPrompt() {
        // Collects the confirmation data from the view: the stock name wrapped by the bracket
        // format resource, the code with its market suffix, and the trigger price with a currency
        // label.
        if (view == null) return;
        view.hideInput();
        ConditionOrderPromptBean conditionOrderPromptBean = new ConditionOrderPromptBean();
        BigDecimalUtils.multiplyToString(getEntrustPriceOrZero(), getEntrustAmountOrZero());

        String unitName = view.getUnitName();
        String entrustAmount = view.getEntrustAmount();

        conditionOrderPromptBean.setOrientation(view.getOrderOrientation());
        conditionOrderPromptBean.setCashEnableAmount(view.getCashEnableAmount());
        conditionOrderPromptBean.setStockName(String.format(ResUtils.getString2(R.string.bracket_format), stockName));
        conditionOrderPromptBean.setAssetId(getAssetId(stockCode));

        //触发价格
        String touchOffPrice = view.getTouchOffEntrustPrice() + getCurrencyUnit();
        conditionOrderPromptBean.setTouchPriceWithUnitName(touchOffPrice);

        //委托价格
        String entrustPrice = view.getEntrustPriceForDialog();
        conditionOrderPromptBean.setEntrustPriceWithUnitName(entrustPrice);

        //委托数量
        conditionOrderPromptBean.setEntrustAmountWithUnitName(entrustAmount + unitName);

        //截止时间
        conditionOrderPromptBean.setEndTime(view.getEndTime());

        view.showConditionOrderPromptDialog(conditionOrderPromptBean);
    }

    /**
     * Returns "--" when no view is attached or either field is empty. Otherwise it multiplies
     * price by quantity, e.g. "1.5" × "200" gives 300, and formats the result with two decimals.
     */
    private String computeOrderMoney() {
        if (view == null) return "--";
        String entrustPrice = view.getEntrustPrice();
        String entrustAmount = view.getEntrustAmount();
        if (TextUtils.isEmpty(entrustPrice) || TextUtils.isEmpty(entrustAmount)) {
            return "--";
        }
        String orderAmount = BigDecimalUtils.multiplyToString(entrustPrice, entrustAmount);
        return NumberFormatter.formatTwoDecimals(orderAmount);
    }

    /**
     * Empty input and the market-price label "市价" both map to "0", so the Float.valueOf check in
     * the purchasing-power handler never parses text and throw NumberFormatException.
     */
    private String getEntrustPriceOrZero() {
        if (view == null) return "0";
        String entrustPrice = view.getEntrustPrice();
        if (TextUtils.isEmpty(entrustPrice) || "市价".equals(entrustPrice)) {
            return "0";
        }
        return entrustPrice;
    }

    private String getEntrustAmountOrZero() {
        if (view == null) return "0";
        String entrustAmount = view.getEntrustAmount();
        if (TextUtils.isEmpty(entrustAmount)) {
            return "0";
        }
        return entrustAmount;
    }

    /**
     * Every price or quantity change funnels through here to relabel the order amount on the view.
     */
    public void refreshOrderMoney() {
        if (view == null) return;
        String orderMoney = computeOrderMoney();
        String entrustMoneyStr = "订单金额 " + orderMoney;
        view.setOrderMoney(entrustMoneyStr);
    }


    //货币单位
    private String getCurrencyUnit() {
        // Any market other than HK, including a null marketType after a reset, is labelled 美元.
        return (MarketType.HK == marketType)
                ? "港元"
                : "美元";
    }

    private String getAssetId(String stockCode) {
        return TradeFormatUtils.appendMarketSuffix(marketType, stockCode);
    }

    public String getAccountTypeCode() {
        // A null marketType falls into the non-HK branch, as it does in getMarketCode and
        // getCurrencyUnit.
        return MarketType.HK == marketType ? "K" : "P";
    }

    private String getMarketCode() {//纽约市场传1, 香港市场传2
        return MarketType.HK == marketType ? "2" : "1";
    }

    //重置为一手的委托数量
    private void resetEntrustAmount() {
        // Only HK overwrites the field with one lot; other markets keep their current amount but
        // still get the order amount recomputed.
        if (null == view) return;
        if (MarketType.HK == marketType) {
            view.setEntrustAmount(buyUnit + "");
        }
        refreshOrderMoney();
    }

    /**
     * 根据价格档位校验和修正委托价
     */
    public void checkEntrustPrice() {
        // Security type 1 aligns the price with alignToTickUp and every other type with
        // alignToLowTickUp. HK prices are then shown with three decimals and other markets with US
        // price formatting, while an empty price is written back as "".
        if (view == null) return;
        String price = view.getEntrustPrice();
        if (!TextUtils.isEmpty(price)) {
            double formatPrice;
            if (view.getSecType() == 1) {
                formatPrice = PriceStepHelper.alignToTickUp(price);
            } else {
                formatPrice = PriceStepHelper.alignToLowTickUp(price);
            }
            // The typed price is replaced, and the error toast shown, only when the aligned value
            // differs from it.
            if (!BigDecimalUtils.isEqual(price, String.valueOf(formatPrice))) {
                price = formatPrice + "";
                ToastUtil.showToastResId(R.string.error_price);
            }
            view.setEntrustPrice(MarketType.HK == marketType
                    ? NumberFormatter.formatThreeDecimals(price)
                    : NumberFormatter.formatUsPrice(price));
        } else {
            view.setEntrustPrice("");
        }
        refreshOrderMoney();
    }

    /**
     * 校验委托数量，港股按每手股数修正
     */
    public void checkEntrustAmount() {
        // A blank amount is cleared. An HK amount is rounded to a multiple of buyUnit by
        // QuantityHelper, with a toast if that changed it, and other markets keep the typed value.
        if (null == view) return;
        String amount = view.getEntrustAmount();
        if (StringUtils.isBlank(amount)) {
            view.setEntrustAmount("");
        } else if (MarketType.HK == marketType) {
            String roundAmount = QuantityHelper.roundQuantity(amount, String.valueOf(buyUnit), false);
            view.setEntrustAmount(roundAmount + "");
            if (!BigDecimalUtils.isEqual(amount, roundAmount)) {
                ToastUtil.showToastResId(R.string.error_amount);
            }
        }
        refreshOrderMoney();
    }

    /**
     * 委托价＋-
     */
    public void adjustEntrustPrice(boolean isIncrease) {
        // Steps the price one tick up or down, using the normal tick table for security type 1 and
        // the low-price table otherwise.
        if (null == view) return;
        String modifyPrice;
        if (view.getSecType() == 1) {
            modifyPrice = PriceStepHelper.formatPrice(view.getEntrustPrice(), isIncrease);
        } else {
            modifyPrice = PriceStepHelper.formatLowPrice(view.getEntrustPrice(), isIncrease);
        }
        view.setEntrustPrice(modifyPrice);
        refreshOrderMoney();
    }

    /**
     * 触发价+-
     */
    public void adjustTouchOffPrice(boolean isIncrease) {
        if (null == view) return;
        String modifyPrice;
        if (view.getSecType() == 1) {
            // Uses the same tick tables as adjustEntrustPrice, applied to the trigger price.
            modifyPrice = PriceStepHelper.formatPrice(view.getTouchOffEntrustPrice(), isIncrease);
        } else {
            modifyPrice = PriceStepHelper.formatLowPrice(view.getTouchOffEntrustPrice(), isIncrease);
        }
        view.setTouchOffPrice(modifyPrice);
        // The order amount is recomputed only for price pattern "1", the same code for which
        // submitConditionOrder sends an explicit entrust price.
        if (view.getPricePattern().equals("1")) {
            refreshOrderMoney();
        }
    }

    /**
     * 委托量+-
     */
    public void adjustEntrustAmount(boolean isIncrease) {
        if (null == view) return;
        String price = view.getEntrustAmount();
        // Moves the quantity by one lot of buyUnit shares in the chosen direction.
        price = QuantityHelper.adjustByStep(price, isIncrease, this.buyUnit);
        view.setEntrustAmount(price);
        refreshOrderMoney();
    }

    /**
     * 校验交易限制
     */
    public void checkTradeRestriction(FragmentActivity activity, RefreshCallback callback) {
        // Restriction status 1 triggers the caller's refresh callback, any other status opens the
        // compliance dialog, and a null reply does nothing.
        addSubscription(com.bs.trade.api.TradeApi.getInstance().getTradeRestriction()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ClientTradeRestrictionBean>(activity, false) {
                    @Override
                    public void onNext(ClientTradeRestrictionBean restrictionBean) {
                        if (restrictionBean != null && restrictionBean.getRestrictionStatus() == 1) {
                            callback.onPullRefresh();
                        } else if (restrictionBean != null) {
                            showComplianceDialog(activity, restrictionBean);
                        }
                    }
                }));
    }

    /**
     * A single dialog instance is reused across every restriction check.
     */
    DialogTradeCompliance complianceDialog = new DialogTradeCompliance();

    private void showComplianceDialog(FragmentActivity activity, ClientTradeRestrictionBean bean) {
        // Returns early while the dialog is already added or showing, so repeated checks never add
        // the same fragment twice, which FragmentManager rejects.
        if (complianceDialog != null && (complianceDialog.isAdded() || complianceDialog.getDialog() != null && complianceDialog.getDialog().isShowing())) {
            return;
        }
        complianceDialog.setViewData(bean);
        // Both confirm and cancel are no-ops; dismissal is left to the dialog itself.
        complianceDialog.setOnCLickListener(new UIBaseDialogFragment.DialogClickListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
            }

        });
        complianceDialog.show(activity.getSupportFragmentManager(), "DialogTradeCompliance");
        // Forces the show transaction to run now, so isAdded() is already true for the next
        // restriction check.
        activity.getSupportFragmentManager().executePendingTransactions();
    }


    /**
     * 提交条件单
     */
    public void submitConditionOrder(String account, String tradeAccountId, String tradeActionCode, String entrustPriceType) {
        // Shows the processing state, then fills the bean from the arguments and the view. Price
        // type "1" sends the entrust price and any other type sends a price level instead; the
        // quantity always comes from the view.
        if (view == null) return;
        view.showDealingView();

        ConditionOrderEntrustBean entrustParam = new ConditionOrderEntrustBean();
        entrustParam.setOrderNo(account);
        entrustParam.setStockCode(tradeAccountId);
        entrustParam.setConditionalOrderType(tradeActionCode);
        entrustParam.setTriggerPrice(view.getTouchOffEntrustPrice());
        entrustParam.setExpiredDate(view.getEndTime());
        entrustParam.setEntrustPriceType(entrustPriceType);
        if (entrustPriceType.equals("1")) {
            entrustParam.setEntrustPrice(view.getEntrustPrice());
        } else {
            entrustParam.setEntrustPriceLvl(view.getEntrustPriceLvl());
        }
        entrustParam.setEntrustQty(view.getEntrustAmount());

        addSubscription(AccountApi.getInstance().submitConditionOrder(entrustParam)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new TradeBaseObserver<Object>(context, new ApiSubscriber.Callback() {
                    @Override
                    public void run() {
                        submitConditionOrder(account, tradeAccountId, tradeActionCode, entrustPriceType);
                    }
                }, true) {
                    @Override
                    public void onErrorHandled(Throwable throwable) {
                        // Failures show the error message on the view and report the throwable to
                        // Bugly.
                        view.showEntrustFailView(throwable.getMessage());
                        BuglyLog.e("tag_trade_entrust : ", throwable.getMessage());
                        CrashReport.postCatchedException(throwable);
                    }

                    @Override
                    public void onNext(Object o) {
                        view.showEntrustSuccessView();
                        onEntrustSuccess();
                    }
                }));
    }

    /**
     * Runs after the success view is shown; its body is empty.
     */
    private void onEntrustSuccess() {
    }
}
