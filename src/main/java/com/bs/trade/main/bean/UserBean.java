/*
 * Holds one user's profile, login session, trading credentials and account-opening data as a
 * Jackson-mapped bean with a getter and setter per field. Annotated fields use the snake_case JSON
 * key in their annotation, and the others get Jackson's default names from their accessors. clone
 * makes a shallow copy of every field. compareTo orders users by stock account, and any user whose
 * opening status is not the success code is ranked with Long.MAX_VALUE in place of the account.
 */
package com.bs.trade.main.bean;

import android.support.annotation.NonNull;

import com.tellabex.common.utils.BigDecimalUtils;
import com.tellabex.common.utils.ObjectConverter;
import com.bs.trade.main.constant.AccountStatus;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class UserBean implements Cloneable, Comparable<UserBean> {
    private String avatar;
    private String email;
    /**
     * The annotation values on this field and on the other annotated fields are the JSON keys.
     * Renaming the Java field keeps the mapping, but changing an annotation value changes which
     * key is read and written.
     */
    @JsonProperty("is_witness")
    private int isWitness;
    @JsonProperty("nick_name")
    private String nickName;
    private String phone;
    private String session;
    @JsonProperty("user_id")
    private String userId;
    @JsonProperty("stock_account")
    private String stockAccount;
    /**
     * compareTo tests this value against AccountStatus.OPEN_SUCCESS.getCode(), so it decides
     * whether stockAccount takes part in ordering at all.
     */
    @JsonProperty("open_status")
    private String openStatus;// 开户状态

    private String name;// 用户真实姓名

    @JsonProperty("certificate_type")
    private String certificateType;// 证件类型

    @JsonProperty("id_card")
    private String idCard;// 证件号

    @JsonProperty("is_double_check")
    private int isDoubleCheck;

    private String loginUserName; // 登录时使用的用户名，用户上次登录用户名的记录
    /**
     * With default Jackson settings the accessors isMark() and setMark() give this field the
     * property name "mark", not "isMark".
     */
    private boolean isMark;//是否收藏同步完毕
    private String tradeToken;//交易用的token
    private String tradeTokenStartTime;//交易token创建时间
    private String marketLevelHk;//Hk行情等级
    private String loginFollowAllGroupId;//登录时使用的用户所拥有的全部组ID
    private String fundAccount;//资金账户
    private boolean isRememberTradePassword;//是否记住交易密码
    private String launchAdId;//启动页id
    private String marketLevelUs;// us行情等级
    private String capitalInFlag;//签了条款协议
    private String usExpiringTime;// 美股行情有效期

    /**
     * Jackson's default naming maps the accessors getTrade_opt and getTab_list to the keys
     * trade_opt and tab_list, so these two fields need no annotation.
     */
    public String getTrade_opt() {
        return trade_opt;
    }

    public void setTrade_opt(String trade_opt) {
        this.trade_opt = trade_opt;
    }

    private String trade_opt;

    /**
     * setTab_list stores the given list reference and clone copies that reference, so a clone and
     * its source share one list instance.
     */
    private List<TabListBean> tab_list;

    public List<TabListBean> getTab_list() {
        return tab_list;
    }

    public void setTab_list(List<TabListBean> tab_list) {
        this.tab_list = tab_list;
    }

    /**
     * Holds one tab's display name and URL. Being static, it holds no link to an enclosing
     * UserBean, so Jackson can create it on its own through the default constructor.
     */
    public static class TabListBean {

        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
    public String getCapitalInFlag() {
        return capitalInFlag;
    }

    public void setCapitalInFlag(String capitalInFlag) {
        this.capitalInFlag = capitalInFlag;
    }

    @Override
    public String toString() {
        // capitalInFlag, trade_opt and tab_list are left out of this text, and launchAdId,
        // marketLevelUs and usExpiringTime are printed without the quotes that the other strings
        // get.
        return "UserBean{" +
                "avatar='" + avatar + '\'' +
                ", email='" + email + '\'' +
                ", isWitness=" + isWitness +
                ", nickName='" + nickName + '\'' +
                ", phone='" + phone + '\'' +
                ", session='" + session + '\'' +
                ", userId='" + userId + '\'' +
                ", stockAccount='" + stockAccount + '\'' +
                ", openStatus='" + openStatus + '\'' +
                ", name='" + name + '\'' +
                ", certificateType='" + certificateType + '\'' +
                ", idCard='" + idCard + '\'' +
                ", isDoubleCheck=" + isDoubleCheck +
                ", loginUserName='" + loginUserName + '\'' +
                ", isMark=" + isMark +
                ", tradeToken='" + tradeToken + '\'' +
                ", tradeTokenStartTime='" + tradeTokenStartTime + '\'' +
                ", marketLevelHk='" + marketLevelHk + '\'' +
                ", loginFollowAllGroupId='" + loginFollowAllGroupId + '\'' +
                ", fundAccount='" + fundAccount + '\'' +
                ", isRememberTradePassword=" + isRememberTradePassword +
                ", launchAdId=" + launchAdId +
                ", marketLevelUs=" + marketLevelUs +
                ", usExpiringTime=" + usExpiringTime +
                '}';
    }

    @Override
    public UserBean clone() {
        // Object.clone copies each field value as it is, which includes the tab_list reference.
        // Because the class implements Cloneable, Object.clone does not throw here, so the null
        // return is reached only if that exception occurs.
        UserBean clone = null;
        try {
            clone = (UserBean) super.clone();
        }catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return clone;
    }

    @Override
    public int compareTo(@NonNull UserBean another) {

        String stockAccount1 = stockAccount;
        String stockAccount2 = another.stockAccount;

        // Any status other than the success code counts as not opened, and so does a null status,
        // because equals is called on the constant and returns false for null.
        if (!AccountStatus.OPEN_SUCCESS.getCode().equals(openStatus)) {// 如果没完成开户
            stockAccount1 = String.valueOf(Long.MAX_VALUE);
        }

        // When neither user is opened, both sides become the same "9223372036854775807" string, so
        // their order does not depend on their accounts.
        if (!AccountStatus.OPEN_SUCCESS.getCode().equals(another.openStatus)) {// 如果没完成开户
            stockAccount2 = String.valueOf(Long.MAX_VALUE);
        }

        // Each account string passes through ObjectConverter.toStringOrZero before
        // BigDecimalUtils.subtractStrings, and the string form of the difference goes to
        // ObjectConverter.toInt, whose result is returned as the comparison value.
        return ObjectConverter.toInt(BigDecimalUtils.subtractStrings(ObjectConverter.toStringOrZero(stockAccount1), ObjectConverter.toStringOrZero(stockAccount2)).toString());
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getIsWitness() {
        return isWitness;
    }

    public void setIsWitness(int isWitness) {
        this.isWitness = isWitness;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getStockAccount() {
        return stockAccount;
    }

    public void setStockAccount(String stockAccount) {
        this.stockAccount = stockAccount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(String openStatus) {
        this.openStatus = openStatus;
    }

    public int getIsDoubleCheck() {
        return isDoubleCheck;
    }

    public void setIsDoubleCheck(int isDoubleCheck) {
        this.isDoubleCheck = isDoubleCheck;
    }

    public String getLoginUserName() {
        return loginUserName;
    }

    public void setLoginUserName(String loginUserName) {
        this.loginUserName = loginUserName;
    }

    public boolean isMark() {
        return isMark;
    }

    public void setMark(boolean mark) {
        isMark = mark;
    }

    public String getTradeToken() {
        return tradeToken;
    }

    public void setTradeToken(String tradeToken) {
        this.tradeToken = tradeToken;
    }

    public String getTradeTokenStartTime() {
        return tradeTokenStartTime;
    }

    public void setTradeTokenStartTime(String tradeTokenStartTime) {
        this.tradeTokenStartTime = tradeTokenStartTime;
    }

    public String getMarketLevelHk() {
        return marketLevelHk;
    }

    public void setMarketLevelHk(String marketLevelHk) {
        this.marketLevelHk = marketLevelHk;
    }

    public String getLoginFollowAllGroupId() {
        return loginFollowAllGroupId;
    }

    public void setLoginFollowAllGroupId(String loginFollowAllGroupId) {
        this.loginFollowAllGroupId = loginFollowAllGroupId;
    }

    public String getFundAccount() {
        return fundAccount;
    }

    public void setFundAccount(String fundAccount) {
        this.fundAccount = fundAccount;
    }

    /**
     * With default Jackson settings these accessors expose the field as "rememberTradePassword",
     * not "isRememberTradePassword".
     */
    public boolean isRememberTradePassword() {
        return isRememberTradePassword;
    }

    public void setRememberTradePassword(boolean rememberTradePassword) {
        isRememberTradePassword = rememberTradePassword;
    }

    public String getLaunchAdId() {
        return launchAdId;
    }

    public void setLaunchAdId(String launchAdId) {
        this.launchAdId = launchAdId;
    }

    public String getMarketLevelUs() {
        return marketLevelUs;
    }

    public void setMarketLevelUs(String marketLevelUs) {
        this.marketLevelUs = marketLevelUs;
    }

    public String getUsExpiringTime() {
        return usExpiringTime;
    }

    public void setUsExpiringTime(String usExpiringTime) {
        this.usExpiringTime = usExpiringTime;
    }
}
