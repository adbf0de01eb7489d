/*
 * Holds a fund account's total assets in four independent parts: currency summaries, per-currency
 * cash, positions and exchange rates. Nothing here computes or checks values. Amounts, ratios and
 * rates stay the strings received, so readers parse them before any arithmetic and decide how to
 * treat null or blank text. Every field starts null. The setters store the given list or map
 * itself, so the getters return that same object, and a change made through one holder is seen by
 * all. The nested classes are static and keep no link to the outer bean.
 */
package com.bs.trade.trade.model.bean;

import java.util.List;
import java.util.Map;

/**
 * Total assets of a fund account (/v2/getCustomerFundInfo): per-currency summaries (all assets counted
 * in one currency), per-currency cash, positions, and the exchange rates between currencies
 * ("from:to" money types).
 */
public class AssetBean {
    /**
     * The summary list has no key of its own; entries differ only by their moneyType. Finding one
     * currency's summary therefore means scanning the list and handling the case where none
     * matches.
     */
    private List<SummaryFundInfosBean> summaryFundInfos;
    private List<CurrencyFundInfosBean> currencyFundInfos;
    /**
     * Positions of every market and currency share this one list, and each entry carries its own
     * exchange_type and money_type to tell them apart.
     */
    private List<PositionsBean> positions;
    /**
     * Values are rates kept as strings. A lookup needs both money types joined in the key form,
     * and Map.get returns null for an absent pair. getRateMap itself returns null until setRateMap
     * runs.
     */
    private Map<String, String> rateMap;

    /**
     * Returns the stored list itself, not a copy, or null when none was set, so callers check
     * before iterating.
     */
    public List<SummaryFundInfosBean> getSummaryFundInfos() {
        return summaryFundInfos;
    }

    public void setSummaryFundInfos(List<SummaryFundInfosBean> summaryFundInfos) {
        this.summaryFundInfos = summaryFundInfos;
    }

    public List<CurrencyFundInfosBean> getCurrencyFundInfos() {
        return currencyFundInfos;
    }

    public void setCurrencyFundInfos(List<CurrencyFundInfosBean> currencyFundInfos) {
        this.currencyFundInfos = currencyFundInfos;
    }

    public List<PositionsBean> getPositions() {
        return positions;
    }

    public void setPositions(List<PositionsBean> positions) {
        this.positions = positions;
    }

    public Map<String, String> getRateMap() {
        return rateMap;
    }

    public void setRateMap(Map<String, String> rateMap) {
        this.rateMap = rateMap;
    }

    /**
     * One summary per money type, with all of the account's assets counted in that currency.
     * Several summaries therefore describe the same holdings in different units, and their amounts
     * must not be added together.
     */
    public static class SummaryFundInfosBean {
        private String moneyType;
        private String netAsset;
        private String marketValue;
        /**
         * enableBalance and enableCurrencyBalance are two separate reported values. This class
         * derives neither from the other, so a reader takes the one it needs.
         */
        private String enableBalance;
        private String enableCurrencyBalance;
        private String ipoBalance;//可用于新股认购的资金
        /**
         * riskRatio and marginCall are strings too, so comparing them with any threshold requires
         * parsing first. Both stay null unless set.
         */
        private String riskRatio;
        private String marginCall;

        public String getMoneyType() {
            return moneyType;
        }

        public void setMoneyType(String moneyType) {
            this.moneyType = moneyType;
        }

        public String getNetAsset() {
            return netAsset;
        }

        public void setNetAsset(String netAsset) {
            this.netAsset = netAsset;
        }

        public String getMarketValue() {
            return marketValue;
        }

        public void setMarketValue(String marketValue) {
            this.marketValue = marketValue;
        }

        public String getEnableBalance() {
            return enableBalance;
        }

        public void setEnableBalance(String enableBalance) {
            this.enableBalance = enableBalance;
        }

        public String getEnableCurrencyBalance() {
            return enableCurrencyBalance;
        }

        public void setEnableCurrencyBalance(String enableCurrencyBalance) {
            this.enableCurrencyBalance = enableCurrencyBalance;
        }

        public String getIpoBalance() {
            return ipoBalance;
        }

        public void setIpoBalance(String ipoBalance) {
            this.ipoBalance = ipoBalance;
        }

        public String getRiskRatio() {
            return riskRatio;
        }

        public void setRiskRatio(String riskRatio) {
            this.riskRatio = riskRatio;
        }

        public String getMarginCall() {
            return marginCall;
        }

        public void setMarginCall(String marginCall) {
            this.marginCall = marginCall;
        }
    }

    /**
     * Cash and holdings in one currency only, unlike the summary entries, which count everything
     * in their own currency. Both lists are told apart by moneyType, so one currency can appear in
     * each with different amounts, and matching them up means comparing that field.
     */
    public static class CurrencyFundInfosBean {
        private String moneyType;
        private String marketValue;
        private String enableCurrencyBalance;
        /**
         * The two frozen amounts and fetchBalanceT are separate reported strings; nothing here
         * relates them to enableCurrencyBalance.
         */
        private String enableFrozenBalance;
        private String allFrozenBalance;
        private String fetchBalanceT;
        /**
         * debt, marginValue and marginCall describe this currency alone. A summary entry carries
         * its own marginCall, which is a separate value from this one.
         */
        private String debt;
        private String marginValue;
        private String marginCall;
        private String fineIntegral;
        private String profit;
        private String currDayProfit;

        public String getMoneyType() {
            return moneyType;
        }

        public void setMoneyType(String moneyType) {
            this.moneyType = moneyType;
        }

        public String getMarketValue() {
            return marketValue;
        }

        public void setMarketValue(String marketValue) {
            this.marketValue = marketValue;
        }

        public String getEnableCurrencyBalance() {
            return enableCurrencyBalance;
        }

        public void setEnableCurrencyBalance(String enableCurrencyBalance) {
            this.enableCurrencyBalance = enableCurrencyBalance;
        }

        public String getEnableFrozenBalance() {
            return enableFrozenBalance;
        }

        public void setEnableFrozenBalance(String enableFrozenBalance) {
            this.enableFrozenBalance = enableFrozenBalance;
        }

        public String getAllFrozenBalance() {
            return allFrozenBalance;
        }

        public void setAllFrozenBalance(String allFrozenBalance) {
            this.allFrozenBalance = allFrozenBalance;
        }

        public String getFetchBalanceT() {
            return fetchBalanceT;
        }

        public void setFetchBalanceT(String fetchBalanceT) {
            this.fetchBalanceT = fetchBalanceT;
        }

        public String getDebt() {
            return debt;
        }

        public void setDebt(String debt) {
            this.debt = debt;
        }

        public String getMarginValue() {
            return marginValue;
        }

        public void setMarginValue(String marginValue) {
            this.marginValue = marginValue;
        }

        public String getMarginCall() {
            return marginCall;
        }

        public void setMarginCall(String marginCall) {
            this.marginCall = marginCall;
        }

        public String getFineIntegral() {
            return fineIntegral;
        }

        public void setFineIntegral(String fineIntegral) {
            this.fineIntegral = fineIntegral;
        }

        public String getProfit() {
            return profit;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public String getCurrDayProfit() {
            return currDayProfit;
        }

        public void setCurrDayProfit(String currDayProfit) {
            this.currDayProfit = currDayProfit;
        }
    }

    /**
     * One holding. Field names keep their snake_case spelling, and each accessor repeats it, as in
     * getStock_code, so renaming a field means renaming both of its accessors too. Amounts from
     * different positions are comparable only when their money_type matches.
     */
    public static class PositionsBean {
        private String stock_code;
        private String stock_name;
        private String exchange_type;
        private String money_type;
        /**
         * current_amount and the three price fields are strings, so a check such as quantity times
         * last_price must parse both. mark_value is the reported figure, not one computed here.
         */
        private String current_amount;
        private String keep_cost_price;
        private String last_price;
        private String close_price;
        private String mark_value;
        private String income_balance;
        /**
         * Each percent field sits beside its balance as a separate string, and this class never
         * derives one from the other.
         */
        private String income_balance_percent;
        private String curr_day_income_balance;
        private String clear_balance;
        private String clear_balance_percent;
        /**
         * The real_ pairs give an amount and a balance for buys and for sells, while the sum_
         * fields give balances only. All six are independent strings.
         */
        private String real_buy_amount;
        private String real_buy_balance;
        private String real_sell_amount;
        private String real_sell_balance;
        private String sum_buy_balance;
        private String sum_sell_balance;

        public String getStock_code() {
            return stock_code;
        }

        public void setStock_code(String stock_code) {
            this.stock_code = stock_code;
        }

        public String getStock_name() {
            return stock_name;
        }

        public void setStock_name(String stock_name) {
            this.stock_name = stock_name;
        }

        public String getExchange_type() {
            return exchange_type;
        }

        public void setExchange_type(String exchange_type) {
            this.exchange_type = exchange_type;
        }

        public String getMoney_type() {
            return money_type;
        }

        public void setMoney_type(String money_type) {
            this.money_type = money_type;
        }

        public String getCurrent_amount() {
            return current_amount;
        }

        public void setCurrent_amount(String current_amount) {
            this.current_amount = current_amount;
        }

        public String getKeep_cost_price() {
            return keep_cost_price;
        }

        public void setKeep_cost_price(String keep_cost_price) {
            this.keep_cost_price = keep_cost_price;
        }

        public String getLast_price() {
            return last_price;
        }

        public void setLast_price(String last_price) {
            this.last_price = last_price;
        }

        public String getClose_price() {
            return close_price;
        }

        public void setClose_price(String close_price) {
            this.close_price = close_price;
        }

        public String getMark_value() {
            return mark_value;
        }

        public void setMark_value(String mark_value) {
            this.mark_value = mark_value;
        }

        public String getIncome_balance() {
            return income_balance;
        }

        public void setIncome_balance(String income_balance) {
            this.income_balance = income_balance;
        }

        public String getIncome_balance_percent() {
            return income_balance_percent;
        }

        public void setIncome_balance_percent(String income_balance_percent) {
            this.income_balance_percent = income_balance_percent;
        }

        public String getCurr_day_income_balance() {
            return curr_day_income_balance;
        }

        public void setCurr_day_income_balance(String curr_day_income_balance) {
            this.curr_day_income_balance = curr_day_income_balance;
        }

        public String getClear_balance() {
            return clear_balance;
        }

        public void setClear_balance(String clear_balance) {
            this.clear_balance = clear_balance;
        }

        public String getClear_balance_percent() {
            return clear_balance_percent;
        }

        public void setClear_balance_percent(String clear_balance_percent) {
            this.clear_balance_percent = clear_balance_percent;
        }

        public String getReal_buy_amount() {
            return real_buy_amount;
        }

        public void setReal_buy_amount(String real_buy_amount) {
            this.real_buy_amount = real_buy_amount;
        }

        public String getReal_buy_balance() {
            return real_buy_balance;
        }

        public void setReal_buy_balance(String real_buy_balance) {
            this.real_buy_balance = real_buy_balance;
        }

        public String getReal_sell_amount() {
            return real_sell_amount;
        }

        public void setReal_sell_amount(String real_sell_amount) {
            this.real_sell_amount = real_sell_amount;
        }

        public String getReal_sell_balance() {
            return real_sell_balance;
        }

        public void setReal_sell_balance(String real_sell_balance) {
            this.real_sell_balance = real_sell_balance;
        }

        public String getSum_buy_balance() {
            return sum_buy_balance;
        }

        public void setSum_buy_balance(String sum_buy_balance) {
            this.sum_buy_balance = sum_buy_balance;
        }

        public String getSum_sell_balance() {
            return sum_sell_balance;
        }

        public void setSum_sell_balance(String sum_sell_balance) {
            this.sum_sell_balance = sum_sell_balance;
        }
    }
}
