/*
 * Carries one currency's profit and loss for the current day as text, together with the currency
 * it belongs to; CustomerFundInfo keeps a list of these.
 */
package com.bs.trade.main.bean;

public class CurrentPlBean {
    //当日收益
    private String profit_loss;
    //当日收益率
    private String profit_loss_percent;
    /**
     * Currency code for the two figures, stored as received.
     */
    private String money_type;

    public String getProfit_loss() {
        return profit_loss;
    }

    public void setProfit_loss(String profit_loss) {
        this.profit_loss = profit_loss;
    }

    public String getProfit_loss_percent() {
        return profit_loss_percent;
    }

    public void setProfit_loss_percent(String profit_loss_percent) {
        this.profit_loss_percent = profit_loss_percent;
    }

    public String getMoney_type() {
        return money_type;
    }

    public void setMoney_type(String money_type) {
        this.money_type = money_type;
    }
}
