/*
 * Turns a fund's button state code and fund type code into the action button's text, its
 * clickability and the order type to use. Callers call updateState, which resets finalPayment and
 * sets orderType, then passes fundType to one of four private helpers. Those helpers fill
 * buttonText and clickable and may override orderType or finalPayment. The caller then reads the
 * public fields. A code outside the listed cases leaves every field as it was.
 */
package com.bs.trade.financial.helper;

import com.tellabex.common.app.ApplicationHolder;
import com.bs.trade.R;

public class FinancialButtonState {
    /**
     * buttonText and clickable stay empty and false until a matched case sets them.
     */
    public String buttonText="";
    public boolean clickable=false;
    public boolean finalPayment=false;
    public String orderType="3";
    // 1:预约状态 2:认申购状态 3:认申购后的净值交易状态 4: 不可操作状态
    public void updateState(String buttonType,String fundType) {
        switch (buttonType){
            case "1":
                finalPayment=false;
                orderType="1";
                updateAppointment(fundType);
                break;
            case "2":
                finalPayment=false;
                orderType="2";
                updateApply(fundType);
                break;
            case "3":
                finalPayment=false;
                orderType="3";
                updateSubscribe(fundType);
                break;
            // Case "4" resets finalPayment but leaves orderType at whatever an earlier call set; a
            // fresh object keeps the default "3".
            case "4":
                finalPayment=false;
                updateDisabled(fundType);
                break;
            default:
                break;
        }
    }


    private void updateAppointment(String fundType){
        //1:认购 2:申购 3:预约
        switch (fundType){
            case "1":
                buttonText=ApplicationHolder.getApplication()
                        .getString(R.string.make_an_appointment);
                clickable=true;
                break;
            // Example: updateState("1", "2") first sets orderType "1", then this case replaces it
            // with "2", turns finalPayment on and shows the final-payment text.
            case "2":
                buttonText=ApplicationHolder.getApplication()
                        .getString(R.string.pay_final_payment);
                orderType="2";
                clickable=true;
                finalPayment=true;
                break;
            case "3":
                buttonText=ApplicationHolder.getApplication()
                        .getString(R.string.fund_apply);
                clickable=false;
                break;
            default:
                break;
        }
    }

    private void updateApply(String fundType){
        //1:认购 2:申购 3:预约
        switch (fundType){
            case "1":
                buttonText=ApplicationHolder.getApplication()
                        .getString(R.string.fund_apply);
                clickable=true;
                // This overrides the "2" set by updateState, so updateState("2", "1") ends with
                // orderType "3".
                orderType="3";
                break;
            case "2":
                buttonText=ApplicationHolder.getApplication()
                        .getString(R.string.apply_fund);
                clickable=true;
                break;
            case "3":
                buttonText=ApplicationHolder.getApplication()
                        .getString(R.string.fund_apply);
                clickable=false;
                break;
            default:
                break;
        }
    }

    /**
     * fundType is ignored here and in updateDisabled, so every fund type gets the same text.
     */
    private void updateSubscribe(String fundType){
        buttonText=ApplicationHolder.getApplication()
                .getString(R.string.fund_apply);
        clickable=true;
    }

    private void updateDisabled(String fundType){
        buttonText=ApplicationHolder.getApplication()
                .getString(R.string.fund_apply);
        clickable=false;
    }
}
