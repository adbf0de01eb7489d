/*
 * Lets the user convert money between two currencies of one fund account. It loads the account's
 * currency balances through the presenter, picks a source and a target currency, fetches a rate
 * when the two differ, keeps the two amount fields linked by that rate, and submits the exchange
 * after a confirmation dialog. Control runs from initLayout to initData to onLoadData; the
 * presenter then calls back dealMoneyTypeCallBack, which fills the currency lists and calls
 * showBalanceInfo for both sides. Once both money types are set, showBalanceInfo either fixes the
 * rate at 1 or requests it, and dealRateCallBack finishes the setup. The fields rate, outMoney,
 * inMoney and allOutMoney are decimal strings shared by the text watchers, changeMoneyByRate and
 * doExchange, and all of these do nothing while rate is empty.
 */
package com.bs.trade.mine.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellabex.common.ui.stateview.IStateView;
import com.tellabex.common.utils.BigDecimalUtils;
import com.tellabex.common.utils.ListUtils;
import com.tellabex.common.utils.LogUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.tellabex.common.utils.StringUtils;
import com.tellabex.common.utils.ToastUtils;
import com.bs.trade.R;
import com.bs.trade.main.BaseFragment;
import com.bs.trade.main.bean.ExchangeBean;
import com.bs.trade.main.bean.FundAccountBean;
import com.bs.trade.main.bean.FundInfoBean;
import com.bs.trade.main.bean.RateBean;
import com.bs.trade.main.helper.AccountHelper;
import com.bs.trade.main.helper.NumberFormatter;
import com.bs.trade.main.helper.ToastUtil;
import com.bs.trade.main.helper.TradeFormatUtils;
import com.bs.trade.main.helper.UserPrefs;
import com.bs.trade.main.view.widget.CustomDialogBuilder;
import com.bs.trade.main.view.widget.ExchangeDialogBodyView;
import com.bs.trade.main.view.widget.IconDialogBodyView;
import com.bs.trade.main.view.widget.picker.AlertView;
import com.bs.trade.mine.presenter.CurrencyExchangePresenter;
import com.bs.trade.mine.view.ExchangeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives the presenter's results through the ExchangeView callbacks: currency balances, the
 * rate, a rate error, and the outcome of the submitted exchange.
 */
public class ExchangeSingleFragment extends BaseFragment<CurrencyExchangePresenter> implements ExchangeView {

    /**
     * The tag is the class's canonical name with a leading dot.
     */
    public static final String TAG = "." + ExchangeSingleFragment.class.getCanonicalName();

    /**
     * Argument keys written by newInstance and read back in initData.
     */
    public static final String FUND_ACCOUNT_BEAN = "fund_account_bean";
    public static final String NEED_COVER = "need_cover";
    public static final String MONEY_TYPE = "money_type";
    @BindView(R.id.ivOutIcon)
    ImageView ivOutIcon;
    @BindView(R.id.tvOutMoneyType)
    TextView tvOutMoneyType;
    @BindView(R.id.tvOutAllMoney)
    TextView tvOutAllMoney;
    @BindView(R.id.ivOutMoneyTypeIcon)
    ImageView ivOutMoneyTypeIcon;
    @BindView(R.id.etOutMoney)
    EditText etOutMoney;
    @BindView(R.id.ivInIcon)
    ImageView ivInIcon;
    @BindView(R.id.tvInMoneyType)
    TextView tvInMoneyType;
    @BindView(R.id.tvInAllMoney)
    TextView tvInAllMoney;
    @BindView(R.id.ivInMoneyTypeIcon)
    ImageView ivInMoneyTypeIcon;
    @BindView(R.id.etInMoney)
    EditText etInMoney;
    @BindView(R.id.tvExchangeRate)
    TextView tvExchangeRate;
    /**
     * Used as the rate when both sides hold the same currency, and as the "1" unit in the rate
     * label.
     */
    private final String COMMON_RATE = "1";

    /**
     * Currency picker that is currently open; doBack checks it so that a back press closes the
     * picker first.
     */
    private AlertView selector;
    /**
     * Currency balances keyed by cash account number, as delivered by the presenter; selector
     * positions index into these lists.
     */
    private Map<String, List<FundInfoBean>> accountCurrencyMap;
    private FundAccountBean fundAccountBean;
    /**
     * Both sides are set to fundAccountBean in dealMoneyTypeCallBack, so the exchange stays within
     * one account.
     */
    private FundAccountBean outFundAccount;
    private FundAccountBean inFundAccount;

    private String outMoneyType;
    private String inMoneyType;
    /**
     * Amounts are kept as decimal strings and parsed by BigDecimalUtils, so they must stay
     * numeric, for example "0" and not "".
     */
    private String outMoney = "0";
    private String inMoney = "0";
    /**
     * rate is the multiplier from the out currency to the in currency and drives all arithmetic
     * and display; paramRate is the raw rate that is sent with the request.
     */
    private String rate;
    private String paramRate;
    /**
     * Transferable balance of the selected out currency, clamped at "0"; it caps outMoney and
     * feeds the "exchange all" button.
     */
    private String allOutMoney = "0";
    /**
     * Set when the fragment opens for covering a position: the initial target currency is
     * mMoneyType and the initial amount comes from its trade-day balance.
     */
    private boolean needCover;
    private String mMoneyType;

    private AmountTextWatcher outTw;
    private AmountTextWatcher inTw;
    /**
     * Each entry is a map with the keys moneyName, currencyName and balance, built in the same
     * order as the account's list in accountCurrencyMap, so a picker position maps straight back
     * to a FundInfoBean.
     */
    private List<Map> outMoneyTypeList = new ArrayList<>();//对应outMoneyType的list
    private List<Map> inMoneyTypeList = new ArrayList<>();//对应inMoneyType的list

    /**
     * Makes the cover-mode starting amount apply only once; changeMoneyByRate clears it after the
     * first conversion.
     */
    private boolean isFirstInitData = true;

    public ExchangeSingleFragment() {
    }

    /**
     * One watcher per amount field. Typing in one field trims the input to a valid two-decimal
     * number and writes the converted amount into the other field, with the other field's watcher
     * detached so the update does not bounce back.
     */
    private class AmountTextWatcher implements TextWatcher {
        private boolean overDecimals = false;
        private boolean multipleDots = false;
        private boolean isOutMoneyField;

        AmountTextWatcher(final boolean isOutMoneyField) {
            this.isOutMoneyField = isOutMoneyField;
        }

        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                      final int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, final int start, final int before,
                                  final int count) {
            // No conversion is possible before a rate arrives, so typed text is left as it is.
            if (TextUtils.isEmpty(rate)) {
                return;
            }
            String src = s.toString();

            // Flags the input when it holds a second dot, or when it has more than two digits
            // after a single dot. For example, "12.345" is cut to "12.34".
            if (!StringUtils.isBlank(src)
                    && src.contains(".")) {
                if (src.indexOf(".") != src.lastIndexOf(".")) {
                    multipleDots = true;
                } else {
                    int dotIndex = src.indexOf(".");
                    String dec = src.substring(dotIndex + 1);
                    if (dec.length() > 2) {
                        overDecimals = true;
                        src = src.substring(0, dotIndex + 3);
                    }
                }
            }

            // A trailing dot is dropped so that "12." converts as 12; the field itself keeps the
            // dot because only the other field is rewritten. Otherwise, with a second dot, the
            // character at the edit start is removed. For example, "1..25" with start 1 becomes
            // "1.25".
            if (src.endsWith(".")) {
                src = src.substring(0, src.length() - 1);
            } else if (!src.endsWith(".") && multipleDots) {
                src = src.substring(0, start) + src.substring(start + 1, src.length());
            }

            // Each flag is reset before setText. setText fires this same watcher again with the
            // corrected text, and that second pass must reach the conversion branch.
            if (isOutMoneyField) {
                if (multipleDots) {
                    multipleDots = false;
                    etOutMoney.setText(src);
                } else if (overDecimals) {
                    overDecimals = false;
                    etOutMoney.setText(src);
                    // setText moves the cursor, so it is put back at the end of the trimmed text.
                    etOutMoney.setSelection(src.length());
                } else {
                    // The target watcher is detached so that writing the converted amount does not
                    // trigger the reverse conversion; afterTextChanged attaches it again.
                    etInMoney.removeTextChangedListener(inTw);
                    String inAmount = StringUtils.isBlank(src) ? ""
                            : NumberFormatter.formatTwoDecimals(BigDecimalUtils.multiplyToString(src, rate));
                    etInMoney.setText(inAmount);
                    outMoney = src;
                }
            } else {
                if (multipleDots) {
                    multipleDots = false;
                    etInMoney.setText(src);
                } else if (overDecimals) {
                    overDecimals = false;
                    etInMoney.setText(src);
                    etInMoney.setSelection(src.length());
                } else {
                    etOutMoney.removeTextChangedListener(outTw);
                    // Source equals target divided by rate at three decimals, plus 0.005, then
                    // rounded to two places. For example, 100 at rate 7.8 gives 12.820, then
                    // 12.825 before rounding.
                    String numberStr = StringUtils.isBlank(src) ? ""
                            : BigDecimalUtils.roundToScale(BigDecimalUtils.add2(
                            BigDecimalUtils.divideScaled(src, rate, 3)
                                    .toString(), "0.005")
                            .toString(), 2)
                            .toString();
                    etOutMoney.setText(numberStr);
                    outMoney = numberStr;
                }
            }
        }

        @Override
        public void afterTextChanged(final Editable s) {
            if (isOutMoneyField) {
                etInMoney.removeTextChangedListener(inTw);
                etInMoney.addTextChangedListener(inTw);
            } else {
                etOutMoney.removeTextChangedListener(outTw);
                etOutMoney.addTextChangedListener(outTw);
            }
        }
    }


    /**
     * Builds the fragment with its arguments; initData later reads them back by the same keys.
     */
    public static ExchangeSingleFragment newInstance(FundAccountBean fundAccountBean, boolean needCover,
                                                     String moneyType) {
        ExchangeSingleFragment fragment = new ExchangeSingleFragment();
        Bundle args = new Bundle();
        args.putSerializable(FUND_ACCOUNT_BEAN, fundAccountBean);
        args.putBoolean(NEED_COVER, needCover);
        args.putString(MONEY_TYPE, moneyType);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Returns false when the back press was used to close an open currency picker, and true when
     * the caller may handle the press itself.
     */
    public boolean doBack() {
        if (selector != null && selector.isShowing()) {
            selector.dismiss();
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void initLayout(View view) {
        super.initLayout(view);
        // Views must be bound and both watchers created before initData, because the load
        // callbacks write into these fields.
        ButterKnife.bind(this, view);
        outTw = new AmountTextWatcher(true);
        inTw = new AmountTextWatcher(false);
        initData();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_single_exchange;
    }

    @Override
    @OnClick({R.id.ivOutIcon, R.id.tvOutMoneyType,
                    R.id.ivOutMoneyTypeIcon,
                    R.id.ivInIcon, R.id.tvInMoneyType, R.id.ivInMoneyTypeIcon,
                    R.id.tvCommit, R.id.tvExchangeAllMoney, R.id.ivExchange})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivOutIcon:
            case R.id.tvOutMoneyType:
            case R.id.ivOutMoneyTypeIcon:
                LogUtils.info("tag_trade_exchange : click choose moneyName->origin");
                showMoneyTypeSelector(true);
                break;
            case R.id.ivInIcon:
            case R.id.tvInMoneyType:
            case R.id.ivInMoneyTypeIcon:
                LogUtils.info("tag_trade_exchange : click choose moneyName->target");
                showMoneyTypeSelector(false);
                break;
            case R.id.tvExchangeAllMoney:
                // Fills the source field with the whole available balance; the source watcher then
                // computes the target amount.
                if (!TextUtils.isEmpty(allOutMoney)) {
                    etOutMoney.setText(allOutMoney);
                }
                break;
            case R.id.tvCommit:
                LogUtils.info("tag_trade_exchange : click do exchange");
                // The visible text is read here because a watcher may have skipped updating
                // outMoney, for example while the text ends with a dot.
                String outMoneyLast = etOutMoney.getText().toString();
                String inMoneyLast = etInMoney.getText().toString();
                if (StringUtils.isBlank(outMoneyLast) || StringUtils.isBlank(inMoneyLast)) {
                    ToastUtils.showToast(getActivity(), "请输入转入/转出金额");
                    return;
                }
                //避免最后一位输入的时候输入框有点但金额没有对应变化
                if (outMoneyLast.endsWith(".")) {
                    outMoneyLast = outMoneyLast.substring(0, outMoneyLast.length() - 1);
                }

                // outMoney is normalised to two decimals, and changeMoneyByRate then clamps it to
                // the balance and recomputes inMoney from it. The submitted amounts therefore
                // always follow the source field.
                outMoney = NumberFormatter.formatTwoDecimals(outMoneyLast);
                changeMoneyByRate();

                doExchange();
                break;
            case R.id.ivExchange:
                // The swap needs the loaded currency map and the account; before the first load,
                // nothing happens.
                if (accountCurrencyMap == null || outFundAccount == null) {
                    break;
                }
                // 重新加载 inMoneyType outMoneyType 的金额
                String lastOutMoneyType = outMoneyType;
                String lastInMoneyType = inMoneyType;

                // Both types are cleared, so the first showBalanceInfo call stops at its
                // blank-type check. The rate logic then runs once, in the second call, with both
                // new types in place.
                outMoneyType = null;//不用clear，重置即可
                inMoneyType = null;

                // The sides swap: the old target currency becomes the source and the old source
                // becomes the target. defaultHalf resets the source amount to half of the new
                // balance.
                FundInfoBean outFundInfo = getFundInfoByType(lastInMoneyType);
                FundInfoBean inFundInfo = getFundInfoByType(lastOutMoneyType);
                showBalanceInfo(true, outFundInfo, true);
                showBalanceInfo(false, inFundInfo, true);
                break;
            default:
                break;
        }
    }

    public void initData() {
        Bundle arguments = getArguments();
        // getArguments must contain the bundle built by newInstance; without it, this line fails.
        fundAccountBean = (FundAccountBean) arguments.getSerializable(FUND_ACCOUNT_BEAN);
        needCover = arguments.getBoolean(NEED_COVER, false);
        mMoneyType = arguments.getString(MONEY_TYPE);

        // A loading indicator is shown until the currency data and, if needed, the rate have
        // arrived.
        showProgress(null);
        onLoadData();
    }

    @Override
    public void onLoadData() {
        presenter.loadMoneyTypes(fundAccountBean);
    }

    @Override
    public void dealMoneyTypeCallBack(Map<String, List<FundInfoBean>> result) {
        // Both sides use the same account, so the in and out lists are drawn from the same list of
        // balances.
        accountCurrencyMap = result;
        outFundAccount = inFundAccount = fundAccountBean;

        List<FundInfoBean> outFundInfoList = result.get(fundAccountBean.getCash_account());
        FundInfoBean outFundInfo = null;
        FundInfoBean inFundInfo = null;

        // Currencies are already chosen, as on the reload after a successful exchange, so the same
        // ones are found again by type. Because of the else-if, equal in and out types leave
        // inFundInfo null.
        if (!StringUtils.isBlank(outMoneyType) && !StringUtils.isBlank(inMoneyType)) {
            for (FundInfoBean fundInfoBean : outFundInfoList) {
                if (outMoneyType.equals(fundInfoBean.getMoney_type())) {
                    outFundInfo = fundInfoBean;
                } else if (inMoneyType.equals(fundInfoBean.getMoney_type())) {
                    inFundInfo = fundInfoBean;
                }
            }
        } else if (ListUtils.isNotEmpty(outFundInfoList)) {
            if (needCover) {
                //处理需要平仓的情况
                for (FundInfoBean fundInfoBean : outFundInfoList) {
                    inFundInfo = fundInfoBean;
                    if (TextUtils.equals(fundInfoBean.getMoney_type(), mMoneyType)) {
                        break;
                    }
                }
                //出金账户默认设置为可出金最大值
                String maxFundNum = "";
                // The source is the other currency with the largest transferable balance. For
                // example, with HKD 100, USD 50 and CNY 300 and target USD, the source becomes
                // CNY.
                for (FundInfoBean fundInfoBean : outFundInfoList) {
                    if (inFundInfo != null && !inFundInfo.getMoney_type().equals(fundInfoBean.getMoney_type())) {
                        if (TextUtils.isEmpty(maxFundNum) || BigDecimalUtils.isGreaterThan(fundInfoBean.getTransfer_balance(), maxFundNum)) {
                            outFundInfo = fundInfoBean;
                            maxFundNum = fundInfoBean.getTransfer_balance();
                        }
                    }
                }

                if (outFundInfo == null) {
                    outFundInfo = outFundInfoList.get(0);
                }
            } else {
                // Two or more currencies: the first is the source and the second the target. A
                // single currency is used on both sides.
                if (outFundInfoList.size() != 1) {
                    outFundInfo = outFundInfoList.get(0);
                    inFundInfo = outFundInfoList.get(1);
                } else {
                    outFundInfo = outFundInfoList.get(0);
                    inFundInfo = outFundInfo;
                }
            }
        }

        if (outFundAccount == null || inFundAccount == null) {
            return;
        }

        // 更新out通用信息
        showFundAccountInfo(true, outFundAccount);
        // 更新in通用信息
        showFundAccountInfo(false, inFundAccount);

        // Without both currencies no rate request follows, and nothing else would close the
        // loading indicator.
        if (outFundInfo == null || inFundInfo == null) {
            dismissProgress();
            return;
        }

        // 更新out-specify信息
        showBalanceInfo(true, outFundInfo, false);
        // 更新in-specify信息
        showBalanceInfo(false, inFundInfo, false);
    }

    /**
     * 展示出入金各自的币别信息
     */
    private void showFundAccountInfo(boolean isOutMoney, FundAccountBean chooseFundAccountBean) {
        // Lists are rebuilt from scratch on each load so that the picker positions match the
        // current account list.
        if (isOutMoney) {
            outMoneyTypeList.clear();
        } else {
            inMoneyTypeList.clear();
        }

        List<FundInfoBean> fundInfoList = accountCurrencyMap.get(chooseFundAccountBean.getCash_account());

        for (int i = 0; i < fundInfoList.size(); i++) {
            FundInfoBean fundInfoBean = fundInfoList.get(i);
            String ketoutbalance;
            // Zero or negative transferable balances are shown as "0".
            if (ObjectConverter.toDouble(fundInfoBean.getTransfer_balance()) > 0) {
                ketoutbalance = ObjectConverter.toStringOrZero(fundInfoBean.getTransfer_balance());
            } else {
                ketoutbalance = "0";
            }
            String moneyName = ObjectConverter.toStringSafe(fundInfoBean.getMoney_type());
            Map<String, String> map = new HashMap<>();
            map.put("moneyName", moneyName);
            map.put("currencyName", TradeFormatUtils.getCurrencyDisplayName(moneyName));
            map.put("balance", ketoutbalance);
            if (isOutMoney) {
                outMoneyTypeList.add(map);
            } else {
                inMoneyTypeList.add(map);
            }
        }
        // With fewer than three currencies the picker is disabled; switching then relies on the
        // swap button.
        setCurrencyStyle(isOutMoney);
    }

    /**
     * 设置指定moneyName过来的币别和金额信息
     * 一定不为null
     */
    private void showBalanceInfo(boolean isOutMoneyType, FundInfoBean chooseFundInfoBean, boolean defaultHalf) {
        // Sets one side's currency and, when both sides are known, settles the rate. Callers must
        // pass a non-null bean; getFundInfoByType returns an empty one rather than null.
        if (isOutMoneyType) {
            outMoneyType = ObjectConverter.toStringSafe(chooseFundInfoBean.getMoney_type());
            tvOutMoneyType.setText(TradeFormatUtils.currencyTypeToName(outMoneyType));

            // A zero icon resource means the currency has no icon, so the current image is kept.
            if (TradeFormatUtils.getCurrencyIcon(outMoneyType) != 0) {
                ivOutIcon.setImageResource(TradeFormatUtils.getCurrencyIcon(outMoneyType));
            }

            if (ObjectConverter.toDouble(chooseFundInfoBean.getTransfer_balance()) > 0) {
                allOutMoney = ObjectConverter.toStringOrZero(chooseFundInfoBean.getTransfer_balance());
            } else {
                allOutMoney = "0";
            }

            // The source amount defaults to half the balance when it is still zero or when the
            // caller forces it. For example, a balance of 101.50 gives 50.75.
            if (BigDecimalUtils.isEqual(outMoney, "0") || defaultHalf) {
                outMoney = BigDecimalUtils.divideScaled(allOutMoney, String.valueOf(2), 2).toString();//默认为总出金金额的一半
            }
        } else {
            inMoneyType = ObjectConverter.toStringSafe(chooseFundInfoBean.getMoney_type());
            tvInMoneyType.setText(TradeFormatUtils.currencyTypeToName(inMoneyType));

            if (TradeFormatUtils.getCurrencyIcon(inMoneyType) != 0) {
                ivInIcon.setImageResource(TradeFormatUtils.getCurrencyIcon(inMoneyType));
            }
            // 是否是平仓界面
            if (isFirstInitData && needCover) {
                inMoney = NumberFormatter.formatTwoDecimals(ObjectConverter.toStringOrZero(chooseFundInfoBean.getTradeday_balance()));
            }
        }

        // Until both sides have a currency, no rate can be chosen.
        if (StringUtils.isBlank(outMoneyType) || StringUtils.isBlank(inMoneyType)) {
            return;
        }

        // Same currency on both sides means rate 1, so no request is needed and loading ends here.
        if (outMoneyType.equals(inMoneyType)) {
            rate = COMMON_RATE;
            paramRate = COMMON_RATE;
            showRateInfo();
            changeMoneyByRate();
            dismissProgress();
        } else {
            // The rate is cleared so the watchers and doExchange stop until dealRateCallBack sets
            // it; meanwhile the label shows "--".
            rate = "";
            String outCurrencyName = TradeFormatUtils.currencyTypeToName(outMoneyType);
            String inCurrencyName = TradeFormatUtils.currencyTypeToName(inMoneyType);
            tvExchangeRate.setText(String.format(getResources().getString(R.string.exchange_rate_1), "1", outCurrencyName,
                    "--", inCurrencyName));
            presenter.loadExchangeRate(getActivity(), outMoneyType, inMoneyType);
        }
    }

    @Override
    public void dealRateCallBack(RateBean rateBean) {
        setState(IStateView.ViewState.SUCCESS);
        // The request rate is the reverse rate when the sign parses to 1, and the direct rate
        // otherwise. The display and working rate is direct divided by reverse at ten decimals;
        // for example, 7.8 and 1 give 7.8000000000.
        paramRate = (int) Float.parseFloat(rateBean.getSign()) == 1 ? rateBean.getExch_rate_reverse()
                : rateBean.getExch_rate();
        rate = BigDecimalUtils.divideScaled(rateBean.getExch_rate(), rateBean.getExch_rate_reverse(), 10).toString();
        showRateInfo();
        changeMoneyByRate();
    }

    @Override
    public void dealRateError() {
        setState(IStateView.ViewState.ERROR);
    }

    /**
     * 提交换汇请求逻辑：
     * 参数校验
     * 二次确认对话框
     */
    public void doExchange() {
        // Checks run in order and the first failure stops the submit: no rate; missing types or
        // accounts, which returns silently; same account and same currency; a balance below 1; and
        // an amount above the balance.
        if (TextUtils.isEmpty(rate)) {
            ToastUtil.showToast(getString(R.string.rate_error));
            return;
        }

        if (TextUtils.isEmpty(outMoneyType) || TextUtils.isEmpty(inMoneyType)
                || outFundAccount == null || inFundAccount == null){
            return;
        }
        if (outMoneyType.equals(inMoneyType)
                    && outFundAccount.getCash_account().equals(inFundAccount.getCash_account())) {
            ToastUtils.showToast(getActivity(), "同账号同币种无须兑换");
            return;
        }
        // Balances under 1, for example 0.80, count as insufficient.
        if (BigDecimalUtils.isGreaterThan("1", allOutMoney)) {
            ToastUtils.showToast(getActivity(), "可兑换金额不足");
            return;
        }
        if (BigDecimalUtils.isGreaterThan(outMoney, allOutMoney)) {
            ToastUtils.showToast(getActivity(), "兑换金额不可超出上限");
            return;
        }

        //提交二次确认
        LogUtils.info("tag_trade_exchange : doExchange pass valid, send request, show twice dialog!");

        // The request carries both the raw rate and the display rate; the account names are there
        // only for the confirmation dialog.
        String accountNo = UserPrefs.getUserString("stock_account");
        final ExchangeBean exchangeParams = new ExchangeBean();
        exchangeParams.setCust_no(accountNo);
        exchangeParams.setFund_account(outFundAccount.getCash_account());
        exchangeParams.setTo_fund_account(inFundAccount.getCash_account());
        exchangeParams.setFrom_money_type(outMoneyType);
        exchangeParams.setTo_money_type(inMoneyType);
        exchangeParams.setFrom_balance(outMoney);
        exchangeParams.setTo_balance(inMoney);
        exchangeParams.setFrom_asset_prop(outFundAccount.getCash_account_type());
        exchangeParams.setTo_asset_prop(inFundAccount.getCash_account_type());
        exchangeParams.setExch_rate(paramRate);
        exchangeParams.setDisplayRate(rate);
        //兑换页面显示
        exchangeParams.setFromFundAccountName(outFundAccount.getCash_account_name());
        exchangeParams.setToFundAccountName(inFundAccount.getCash_account_name());
        exchangeParams.setToken(AccountHelper.getTradeToken());
        LogUtils.info("tag_trade_exchange : " + exchangeParams.toString());

        ExchangeDialogBodyView dialogBody = new ExchangeDialogBodyView(getActivity());
        dialogBody.setDialogContent(exchangeParams);
        new CustomDialogBuilder(getActivity())
                .setTitleRes(R.string.exchange_detial)
                .setCustomView(dialogBody)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LogUtils.info("tag_trade_exchange : doExchange twice dialog comfirm, send exchange request");
                        // Nothing is sent until the user confirms; the progress indicator covers
                        // the request.
                        showProgress(getString(R.string.watting));
                        //提交发送数据
                        presenter.submitExchange(getActivity(), exchangeParams);
                    }
                })
                .show();
    }

    @Override
    public void dealExchangeFailed(int size, String reason) {
        // Codes 833 and 834 show the server's reason as the main message with the success icon.
        // Any other code shows a generic failure message with the reason as small text.
        boolean isToast = (833 == size || 834 == size);

        IconDialogBodyView dialogBody = new IconDialogBodyView(getActivity());
        dialogBody.setIconResource(isToast ? R.drawable.successful : R.drawable.error);
        dialogBody.setMessage(isToast ? reason : getString(R.string.exchange_fail));
        dialogBody.setSmallMessage(isToast ? "" : reason);
        new CustomDialogBuilder(getActivity())
                .setCustomView(dialogBody)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    @Override
    public void dealExchangeSuccess() {
        // Reloading the balances keeps the chosen currencies, because both types are non-blank
        // when dealMoneyTypeCallBack runs.
        presenter.loadMoneyTypes(fundAccountBean);//新请求，顺便更新列表的更新
        boolean isTheSameAccount = inFundAccount.getCash_account().equals(outFundAccount.getCash_account());

        IconDialogBodyView dialogBody = new IconDialogBodyView(getActivity());
        dialogBody.setIconResource(R.drawable.successful);
        dialogBody.setMessage(getString(isTheSameAccount ? R.string.exchange_success : R.string.exchange_success_1));
        new CustomDialogBuilder(getActivity())
                .setCustomView(dialogBody)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Fewer than three currencies on a side hides that side's picker arrow and disables its taps;
     * three or more enables them.
     */
    private void setCurrencyStyle(boolean isOutMoney) {
        if ((isOutMoney && outMoneyTypeList.size() < 3)
                || (!isOutMoney && inMoneyTypeList.size() < 3)) {
            setSingleCurrencyStyle(isOutMoney);
        } else {
            setMultiCurrencyStyle(isOutMoney);
        }
    }

    private void setSingleCurrencyStyle(boolean isOutMoney) {
        if (isOutMoney) {
            ivOutMoneyTypeIcon.setVisibility(View.GONE);
            ivOutIcon.setEnabled(false);
            tvOutMoneyType.setEnabled(false);
        } else {
            ivInMoneyTypeIcon.setVisibility(View.GONE);
            ivInIcon.setEnabled(false);
            tvInMoneyType.setEnabled(false);
        }
    }

    private void setMultiCurrencyStyle(boolean isOutMoney) {
        if (isOutMoney) {
            ivOutMoneyTypeIcon.setVisibility(View.VISIBLE);
            ivOutIcon.setEnabled(true);
            tvOutMoneyType.setEnabled(true);
        } else {
            ivInMoneyTypeIcon.setVisibility(View.VISIBLE);
            ivInIcon.setEnabled(true);
            tvInMoneyType.setEnabled(true);
        }
    }

    /**
     * Shows the available source balance, the rate at five decimals as "1 source equals rate
     * target", and the target value of the whole balance. For example, 100 at rate 7.8 gives 780.
     */
    private void showRateInfo() {
        if (TextUtils.isEmpty(rate)) {
            return;
        }

        String outCurrencyName = TradeFormatUtils.currencyTypeToName(outMoneyType);
        String inCurrencyName = TradeFormatUtils.currencyTypeToName(inMoneyType);
        String allInMoney = BigDecimalUtils.multiplyToString(allOutMoney, rate);
        tvOutAllMoney.setText(String.format(getResources().getString(R.string.exchange_out_money_1),
                NumberFormatter.formatTwoDecimalsSafe(allOutMoney)));
        tvExchangeRate.setText(String.format(getResources().getString(R.string.exchange_rate_1),
                COMMON_RATE, outCurrencyName, NumberFormatter.formatFiveDecimals(rate), inCurrencyName));
        tvInAllMoney.setText(String.format(getResources().getString(R.string.exchange_in_money_1),
                NumberFormatter.formatTwoDecimalsSafe(allInMoney)));
    }

    /**
     * The picker opens only after both lists and both types are loaded.
     */
    private void showMoneyTypeSelector(final boolean isOutMoney) {
        // 如果获取出金、入金币种信息异常
        if (!ListUtils.isNotEmpty(outMoneyTypeList)
                || !ListUtils.isNotEmpty(inMoneyTypeList)
                || StringUtils.isBlank(outMoneyType)
                || StringUtils.isBlank(inMoneyType)) {
            return;
        }

        // 出金 Or 入金
        if (isOutMoney) {
            String[] namesOut = new String[outMoneyTypeList.size()];
            for (int i = 0; i < outMoneyTypeList.size(); i++) {
                namesOut[i] = (String) outMoneyTypeList.get(i).get("currencyName");
            }

            selector = new AlertView(namesOut, getActivity(), new AlertView.OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    // A position of -1 makes no change. Picking the current currency returns
                    // before selector is cleared.
                    if (position != -1) {
                        // 选择了当前币种
                        if (outMoneyType.equals(outMoneyTypeList.get(position).get("moneyName"))) {
                            return;
                        }

                        // The position maps to the account's list because outMoneyTypeList was
                        // built from that list in the same order.
                        FundInfoBean info = accountCurrencyMap.get(outFundAccount.getCash_account()).get(position);
                        showBalanceInfo(true, info, true);
                    }
                    selector = null;
                }
            });
            selector.highlightTitle(TradeFormatUtils.getCurrencyDisplayName(outMoneyType));
            selector.show();
        } else {
            String[] namesIn = new String[inMoneyTypeList.size()];
            for (int i = 0; i < inMoneyTypeList.size(); i++) {
                namesIn[i] = (String) inMoneyTypeList.get(i).get("currencyName");
            }
            selector = new AlertView(namesIn, getActivity(), new AlertView.OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position != -1) {
                        // 选择了当前币种
                        if (inMoneyType.equals(inMoneyTypeList.get(position).get("moneyName"))) {
                            return;
                        }

                        FundInfoBean info = accountCurrencyMap.get(inFundAccount.getCash_account()).get(position);
                        // defaultHalf affects only the source side, so the source amount keeps its
                        // value here.
                        showBalanceInfo(false, info, true);
                    }
                    selector = null;
                }
            });
            selector.highlightTitle(TradeFormatUtils.getCurrencyDisplayName(inMoneyType));
            selector.show();
        }
    }

    /**
     * Recomputes both amounts from the current rate and writes them into the fields. The
     * cover-mode start goes from target to source; every later call goes from source to target.
     */
    private void changeMoneyByRate() {
        if (TextUtils.isEmpty(rate)) {
            return;
        }
        if (isFirstInitData && needCover && !StringUtils.isBlank(inMoney)) {
            // The trade-day balance may be negative, so its sign is dropped. Source equals target
            // divided by rate at three decimals, plus 0.005, then rounded to two places. For
            // example, 39 at rate 7.8 gives 5.000, then 5.005 before rounding.
            inMoney = inMoney.replace("-", "");
            outMoney = BigDecimalUtils.divideScaled(inMoney, rate, 3).toString();
            outMoney = BigDecimalUtils.roundToScale(BigDecimalUtils.add2(outMoney, "0.005").toString(), 2).toString();
            isFirstInitData = false;
        } else {
            // The source amount is capped at the available balance before the target amount is
            // derived from it.
            if (BigDecimalUtils.isGreaterThan(outMoney, allOutMoney)) {
                outMoney = NumberFormatter.formatTwoDecimals(allOutMoney);
            }
            inMoney = NumberFormatter.formatTwoDecimals(BigDecimalUtils.multiplyToString(outMoney, rate));
        }
        // Both watchers are detached during setText so the formatted values do not start another
        // conversion; they are attached again afterwards.
        etOutMoney.removeTextChangedListener(outTw);
        etInMoney.removeTextChangedListener(inTw);
        etOutMoney.setText(NumberFormatter.formatTwoDecimalsSafe(outMoney));
        etInMoney.setText(NumberFormatter.formatTwoDecimalsSafe(inMoney));
        etOutMoney.addTextChangedListener(outTw);
        etInMoney.addTextChangedListener(inTw);
    }

    /**
     * Looks only in the source account's list; both sides share that account. When no entry
     * matches, an empty bean is returned instead of null.
     */
    private FundInfoBean getFundInfoByType(String moneyType) {
        List<FundInfoBean> outFundAccountList = accountCurrencyMap.get(outFundAccount.getCash_account());
        if (!TextUtils.isEmpty(moneyType) && ListUtils.isNotEmpty(outFundAccountList)) {
            for (FundInfoBean fundInfoBean : outFundAccountList) {
                if (moneyType.equals(fundInfoBean.getMoney_type())) {
                    return fundInfoBean;
                }
            }
        }
        return new FundInfoBean();
    }

    @Override
    public void dismissProgress() {
        dismissWaiting();
    }

    private void showProgress(String text) {
        // A null or blank text falls back to the standard loading message.
        String waitMessage = StringUtils.isBlank(text) ?
                getString(R.string.quotation_loading) : text;
        showWaiting(waitMessage, true);
    }

}
