/*
 * Maps each account-opening state to a display description and a numeric string code, and looks
 * descriptions up by code.
 */
package com.bs.trade.main.constant;

public enum AccountStatus {
    NOT_OPEN_ACCOUNT("未开户", "0"),
    WAITING_AUDIT("资料审核中", "1"),
    FIRST_AUDIT_REJECT("审核已驳回", "2"),
    OPEN_SUCCESS("开户成功", "3"),
    CANCEL_ACCOUNT("已销户", "4"),
    OPEN_NOT_AMOUNT("未入金", "5");

    private String description;
    private String code;

    AccountStatus(String description, String code) {
        this.description = description;
        this.code = code;
    }

    /**
     * Linear scan over values(); an unknown or null code matches nothing and falls through to the
     * not-opened description, e.g. "9" returns NOT_OPEN_ACCOUNT's text.
     */
    public static String getDescriptionByCode(String code) {
        for (AccountStatus status : AccountStatus.values()) {
            if (status.getCode().equals(code)) {
                return status.getDescription();
            }
        }
        return NOT_OPEN_ACCOUNT.getDescription();
    }

    public String getDescription() {
        return description;
    }

    public String getCode() {
        return code;
    }
}
