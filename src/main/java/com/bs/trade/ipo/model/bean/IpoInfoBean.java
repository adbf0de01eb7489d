/*
 * Carries the detail of one IPO, as emitted by IpoInfoRepository.getIpoInfo. Most keys are
 * snake_case and bound through @JsonProperty; unannotated members bind by their Java property
 * names. Three string code sets classify the IPO: an application status, a listing stage, and a
 * sub-stage that adds one digit to its stage. The nested TicketBean and its TicketRuleBean
 * describe an attached voucher and its rule, and implement Serializable because Java serialization
 * of this bean reaches them through the ticket field. Amounts, rates and dates stay as the strings
 * received.
 */
package com.bs.trade.ipo.model.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * description: ipo info entity
 */
public class IpoInfoBean implements Serializable {

    //IPO认购状态
    public static final String IPO_STATUS_NOT_APPLY = "00";//未认购
    /**
     * Application status codes run from "00" to "04". The value "01" also appears below as
     * STATE_ABOUT_TO_BEGIN, so a code only has meaning alongside the constant set it is checked
     * against. These are Strings, so compare them with equals, not ==.
     */
    public static final String IPO_STATUS_APPLY = "01";//已认购
    public static final String IPO_STATUS_LUCKY = "02";//已中签
    public static final String IPO_STATUS_NOT_LUCKY_RETURN_MONEY = "03";//未中签并已退款
    public static final String IPO_STATUS_REFUSE = "04";//放弃打新
    // 状态
    // 即将开始
    public static final String STATE_ABOUT_TO_BEGIN = "01";
    // 认购中
    public static final String STATE_APPLYING = "02";
    // 待公布
    public static final String STATE_TO_BE_REVEALED = "03";
    // 待上市
    public static final String STATE_TO_BE_LIST = "04";
    // 已上市
    public static final String STATE_LISTED = "05";

    // 子状态
    // 即将开始
    public static final String SUB_STATE_ABOUT_TO_BEGIN = "010";
    // 认购中
    public static final String SUB_STATE_APPLYING = "020";
    // 待公布
    public static final String SUB_STATE_TO_BE_REVEALED = "030";
    /**
     * Each sub-state code is its stage code plus a third digit. Stage "04" (to be listed) splits
     * into "040", "041" and "042", while every other stage only has the trailing "0". The first
     * two characters of any sub-state therefore give back its stage.
     */
    public static final String SUB_STATE_TO_BE_LIST = "040"; //待上市
    public static final String SUB_STATE_TO_BE_LIST_DARKING = "041"; //待上市隐藏中
    public static final String SUB_STATE_TO_BE_LIST_DARKED = "042"; //待上市隐藏完毕
    // 已上市
    public static final String SUB_STATE_LISTED = "050";

    @JsonProperty("stock_code")
    private String stockCode;//股票代码
    @JsonProperty("company_desc")
    private String companyDesc;//公司描述
    /**
     * Quantities, prices, fees and amounts in this class are strings, not numbers. A value such as
     * "1000" must be parsed before any arithmetic, and a null or empty string has to be handled
     * first.
     */
    @JsonProperty("quantity_apply")
    private String quantityApply;//申购数量
    @JsonProperty("min_fee")
    private String minFee;//最低佣金
    @JsonProperty("end_date")
    private String endDate;//截至日期
    /**
     * The IPO_STATUS_* constants share this field's description, application status. As a string
     * it keeps leading zeros such as "00", which an integer would drop.
     */
    @JsonProperty("ipo_status")
    private String ipoStatus;//IPO认购状态
    /**
     * The STATE_* constants share this field's description, stock status. stockStatusDesc carries
     * a separate text for the same status.
     */
    @JsonProperty("stock_status")
    private String stockStatus;//股票状态
    @JsonProperty("stock_name")
    private String stockName;//股票名称
    /**
     * This field is public and has no accessor, so callers read and write it directly; the
     * annotation still binds it to apply_type.
     */
    @JsonProperty("apply_type")
    public String applyType;//认购类型
    @JsonProperty("application_begins")
    private String applicationBegins;//认购开始日期
    @JsonProperty("deposit_date")
    private String depositDate;//退补款日期
    @JsonProperty("trading_date")
    private String tradingDate;//暗盘/上市日
    /**
     * Paired with minamountSf further down. Both are strings, so a range check must parse them,
     * and nothing in this class keeps the minimum at or below the maximum.
     */
    @JsonProperty("maxamount_sf")
    private String maxamountSf;//最大金额
    @JsonProperty("logo_url")
    private String logoUrl;
    @JsonProperty("interest_rate")
    private String interestRate;//融资利率
    @JsonProperty("apply_balance")
    private String applyBalance;//认购金额
    @JsonProperty("deposit_balance")
    private String depositBalance;//保证金
    @JsonProperty("final_balance")
    private String finalBalance;//退补款
    @JsonProperty("quantity_allotted")
    private String quantityAllotted;//中签数量
    /**
     * A primitive int, so an absent key leaves 0 rather than null, and a real 0 cannot be told
     * apart from a missing value.
     */
    @JsonProperty("interest_days")
    public int interestDays;//融资天数
    /**
     * A boxed Boolean, so it stays null when the key is absent. Unboxing it in a condition such as
     * if (getSupportFinancing()) would then throw NullPointerException;
     * Boolean.TRUE.equals(getSupportFinancing()) treats null as false.
     */
    @JsonProperty("support_financing")
    private Boolean supportFinancing;//是否支持融资
    @JsonProperty("deposit_rate")
    private String depositRate;//保证金比率
    @JsonProperty("min_financing_interest")
    private String minFinancingInterest;//最低融资息
    @JsonProperty("comp_financing_surplus")
    private String compFinancingSurplus;//公司融资余额
    @JsonProperty("money_type")
    private String moneyType;//货币类型
    @JsonProperty("company_desc_url")
    private String companyDescUrl;//公司详情链接
    @JsonProperty("ratings_url")
    private String ratingsUrl;//评级链接
    @JsonProperty("stock_comment_url")
    private String stockCommentUrl;//股评链接
    @JsonProperty("link")
    private String link;//打新攻略
    private String cutofftime;//认购截至时间
    @JsonProperty("applicationfee_sf")
    private String applicationFeeSf;//认购申请订单费
    @JsonProperty("max_order")
    private String maxOrder;//最大认购股数
    @JsonProperty("minamount_sf")
    private String minamountSf;//最小金额
    @JsonProperty("max_price")
    private String maxPrice;//最大认购价
    @JsonProperty("stock_status_desc")
    private String stockStatusDesc;//股票状态
    @JsonProperty("ipo_status_desc")
    private String ipoStatusDesc;//IPO认购状态
    @JsonProperty("tran_levy")
    private String tranLevy;//交易征费
    @JsonProperty("ic_levy")
    private String icLevy;//财汇局征费
    /**
     * Public and also exposed through a getter and setter; both paths reach the same field.
     */
    @JsonProperty("handling_charge")
    public String handlingCharge;//经纪人费率
    /**
     * Public with no accessor, so it is only reached directly.
     */
    @JsonProperty("handling_fee")
    public String handlingFee;//手续费
    /**
     * Unannotated, so under default naming it binds to the key "levy". It is stored as received;
     * nothing in this class adds tranLevy and icLevy to produce it.
     */
    private String levy;//交易征费＋财汇局征费
    private String commission;//经纪佣金率

    /**
     * A primitive boolean, so it defaults to false when the key is absent, which is the hide case.
     */
    @JsonProperty("free_handling_charge_show")
    public boolean freeHandlingChargeShow;//佣金减免提示,true显示，false不显示

    @JsonProperty("financing_rate")
    public String financingRate;// 余股融资利率

    @JsonProperty("financing_interest")
    public String financingInterest;// 余股融资利息

    @JsonProperty("financing_cutofftime")
    public String financingCutofftime;// 尾款融资日期

    @JsonProperty("margin")
    public String margin;//暗盘折让/保荐人股份


    @JsonProperty("entrust_trade_status")
    public String entrustTradeStatus;//交易状态
    @JsonProperty("need_deposit_balance")
    public String needDepositBalance;//所需保证金
    /**
     * A boxed Boolean like supportFinancing: it is null when the key is absent, so unboxing it
     * without a null check throws NullPointerException.
     */
    @JsonProperty("need_deposit")
    public Boolean needDeposit;//是否需要保证金

    /**
     * The SUB_STATE_* constants share this field's description. Such a code is the stage code with
     * one more digit, so it refines stockStatus rather than replacing it.
     */
    @JsonProperty("sub_stock_status")
    private String subStockStatus;//子状态

    @JsonProperty("dark_time")
    public String darkTime;   // 暗盘交易时间

    @JsonProperty("entrust_stock_status")
    public String entrustStockStatus;//交易股票状态

    @JsonProperty("show_other")
    public String showOther;

    @JsonProperty("over_buy")
    public String overBuy; // 超额认购价


    /**
     * Unannotated public field, bound under default naming to the key "ticket". It is null when
     * the response carries no ticket object, so check it before reading its members.
     */
    public TicketBean ticket;

    public TicketBean getTicket() {
        return ticket;
    }

    public void setTicket(TicketBean ticket) {
        this.ticket = ticket;
    }

    public String getEntrustTradeStatus() {
        return entrustTradeStatus;
    }

    public void setEntrustTradeStatus(String entrustTradeStatus) {
        this.entrustTradeStatus = entrustTradeStatus;
    }

    public String getEntrustStockStatus() {
        return entrustStockStatus;
    }

    public void setEntrustStockStatus(String entrustStockStatus) {
        this.entrustStockStatus = entrustStockStatus;
    }

    public String getMargin() {
        return margin;
    }

    public void setMargin(String margin) {
        this.margin = margin;
    }

    public String getOverBuy() {
        return overBuy;
    }

    public void setOverBuy(String overBuy) {
        this.overBuy = overBuy;
    }

    public String getShowOther() {
        return showOther;
    }

    public void setShowOther(String showOther) {
        this.showOther = showOther;
    }

    public String getSubStockStatus() {
        return subStockStatus;
    }

    public void setSubStockStatus(String subStockStatus) {
        this.subStockStatus = subStockStatus;
    }

    public String getFinancingCutofftime() {
        return financingCutofftime;
    }

    public void setFinancingCutofftime(String financingCutofftime) {
        this.financingCutofftime = financingCutofftime;
    }

    public String getDarkTime() {
        return darkTime;
    }

    public void setDarkTime(String darkTime) {
        this.darkTime = darkTime;
    }

    public String getFinancingRate() {
        return financingRate;
    }

    public void setFinancingRate(String financingRate) {
        this.financingRate = financingRate;
    }

    public String getNeedDepositBalance() {
        return needDepositBalance;
    }

    public void setNeedDepositBalance(String needDepositBalance) {
        this.needDepositBalance = needDepositBalance;
    }

    /**
     * Returns the boxed value unchanged, which is null when the key was absent.
     */
    public Boolean getNeedDeposit() {
        return needDeposit;
    }

    public void setNeedDeposit(Boolean needDeposit) {
        this.needDeposit = needDeposit;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getApplicationBegins() {
        return applicationBegins;
    }

    public void setApplicationBegins(String applicationBegins) {
        this.applicationBegins = applicationBegins;
    }

    public String getCutofftime() {
        return cutofftime;
    }

    public void setCutofftime(String cutofftime) {
        this.cutofftime = cutofftime;
    }

    public String getCloseDate() {
        return closeDate;
    }

    public void setCloseDate(String closeDate) {
        this.closeDate = closeDate;
    }

    /**
     * Declared below its accessors; where a field is declared has no effect on its JSON binding.
     */
    @JsonProperty("close_date")
    private String closeDate;//截至退款日期

    public String getDepositDate() {
        return depositDate;
    }

    public void setDepositDate(String depositDate) {
        this.depositDate = depositDate;
    }

    public String getTradingDate() {
        return tradingDate;
    }

    public void setTradingDate(String tradingDate) {
        this.tradingDate = tradingDate;
    }

    public String getMaxOrder() {
        return maxOrder;
    }

    public void setMaxOrder(String maxOrder) {
        this.maxOrder = maxOrder;
    }

    /**
     * Unannotated, so under default naming it binds to the key "muliplesof", spelled as in the
     * accessor names. Renaming getMuliplesof/setMuliplesof would change the key that is expected.
     */
    private String muliplesof;//基本单位



    public String getMuliplesof() {
        return muliplesof;
    }

    public void setMuliplesof(String muliplesof) {
        this.muliplesof = muliplesof;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getStockStatus() {
        return stockStatus;
    }

    public void setStockStatus(String stockStatus) {
        this.stockStatus = stockStatus;
    }

    public String getStockStatusDesc() {
        return stockStatusDesc;
    }

    public void setStockStatusDesc(String stockStatusDesc) {
        this.stockStatusDesc = stockStatusDesc;
    }

    public String getIpoStatus() {
        return ipoStatus;
    }

    public void setIpoStatus(String ipoStatus) {
        this.ipoStatus = ipoStatus;
    }

    public String getIpoStatusDesc() {
        return ipoStatusDesc;
    }

    public void setIpoStatusDesc(String ipoStatusDesc) {
        this.ipoStatusDesc = ipoStatusDesc;
    }

    public String getCompanyDesc() {
        return companyDesc;
    }

    public void setCompanyDesc(String companyDesc) {
        this.companyDesc = companyDesc;
    }

    public String getQuantityApply() {
        return quantityApply;
    }

    public void setQuantityApply(String quantityApply) {
        this.quantityApply = quantityApply;
    }

    public String getMinFee() {
        return minFee;
    }

    public void setMinFee(String minFee) {
        this.minFee = minFee;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getTranLevy() {
        return tranLevy;
    }

    public void setTranLevy(String tranLevy) {
        this.tranLevy = tranLevy;
    }

    public String getLevy() {
        return levy;
    }

    public void setLevy(String levy) {
        this.levy = levy;
    }

    public String getIcLevy() {
        return icLevy;
    }

    public void setIcLevy(String icLevy) {
        this.icLevy = icLevy;
    }

    public String getHandlingCharge() {
        return handlingCharge;
    }

    public void setHandlingCharge(String handlingCharge) {
        this.handlingCharge = handlingCharge;
    }

    public String getCommission() {
        return commission;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getStockCommentUrl() {
        return stockCommentUrl;
    }

    public void setStockCommentUrl(String stockCommentUrl) {
        this.stockCommentUrl = stockCommentUrl;
    }

    public String getCompanyDescUrl() {
        return companyDescUrl;
    }

    public void setCompanyDescUrl(String companyDescUrl) {
        this.companyDescUrl = companyDescUrl;
    }

    public String getRatingsUrl() {
        return ratingsUrl;
    }

    public void setRatingsUrl(String ratingsUrl) {
        this.ratingsUrl = ratingsUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public String getApplicationFeeSf() {
        return applicationFeeSf;
    }

    public void setApplicationFeeSf(String applicationFeeSf) {
        this.applicationFeeSf = applicationFeeSf;
    }

    public String getMinamountSf() {
        return minamountSf;
    }

    public void setMinamountSf(String minamountSf) {
        this.minamountSf = minamountSf;
    }

    public String getMaxamountSf() {
        return maxamountSf;
    }

    public void setMaxamountSf(String maxamountSf) {
        this.maxamountSf = maxamountSf;
    }

    public String getInterestRate() {
        return interestRate;
    }

    public void setInterestRate(String interestRate) {
        this.interestRate = interestRate;
    }

    public String getApplyBalance() {
        return applyBalance;
    }

    public void setApplyBalance(String applyBalance) {
        this.applyBalance = applyBalance;
    }

    public String getDepositBalance() {
        return depositBalance;
    }

    public void setDepositBalance(String depositBalance) {
        this.depositBalance = depositBalance;
    }

    public String getFinancingBalance() {
        return financingBalance;
    }

    public void setFinancingBalance(String financingBalance) {
        this.financingBalance = financingBalance;
    }

    /**
     * Like closeDate, declared after its accessors and bound by its annotation.
     */
    @JsonProperty("financing_balance")
    private String financingBalance;//融资余额

    public String getFinalBalance() {
        return finalBalance;
    }

    public void setFinalBalance(String finalBalance) {
        this.finalBalance = finalBalance;
    }

    public String getQuantityAllotted() {
        return quantityAllotted;
    }

    public void setQuantityAllotted(String quantityAllotted) {
        this.quantityAllotted = quantityAllotted;
    }


    public int getInterestDays() {
        return interestDays;
    }

    public void setInterestDays(int interestDays) {
        this.interestDays = interestDays;
    }


    /**
     * Returns the boxed value as stored, null included.
     */
    public Boolean getSupportFinancing() {
        return supportFinancing;
    }

    public void setSupportFinancing(Boolean supportFinancing) {
        this.supportFinancing = supportFinancing;
    }

    public String getDepositRate() {
        return depositRate;
    }

    public void setDepositRate(String depositRate) {
        this.depositRate = depositRate;
    }

    public String getMinFinancingInterest() {
        return minFinancingInterest;
    }

    public void setMinFinancingInterest(String minFinancingInterest) {
        this.minFinancingInterest = minFinancingInterest;
    }

    public String getCompFinancingSurplus() {
        return compFinancingSurplus;
    }

    public void setCompFinancingSurplus(String compFinancingSurplus) {
        this.compFinancingSurplus = compFinancingSurplus;
    }

    public class TicketBean implements Serializable {

        /**
         * The ids are primitive ints, so a missing key reads as 0 rather than null.
         */
        private int id;
        private int userId;
        private String ticketNo;
        private String userTicketNo;
        private String ticketName;
        private String ticketType;

        public String getTicketTypeName() {
            return ticketTypeName;
        }

        public void setTicketTypeName(String ticketTypeName) {
            this.ticketTypeName = ticketTypeName;
        }

        /**
         * Declared after its accessors; binding is unaffected.
         */
        private String ticketTypeName;
        private String exchangeType;
        /**
         * The three usage counters are independent ints as received, each 0 when absent. This
         * class does not enforce any relation among them.
         */
        private int maxTimes;
        private int usedTimes;
        private int enableTimes;
        private String side;
        /**
         * Start, expiry and creation times stay as strings, so ordering or comparing them needs
         * parsing in whatever format the server sends.
         */
        private String startTime;
        private String expireTime;
        private String createTime;
        private String ticketRuleDesc;
        private String userTicketStats;
        /**
         * Kept as an opaque string. IpoApplyRepository.applyForIpo takes a string parameter with
         * the same name.
         */
        private String ticketExtData;
        /**
         * Nested rule object; it is null when the key is absent.
         */
        private TicketRuleBean ticketRule;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getTicketNo() {
            return ticketNo;
        }

        public void setTicketNo(String ticketNo) {
            this.ticketNo = ticketNo;
        }

        public String getUserTicketNo() {
            return userTicketNo;
        }

        public void setUserTicketNo(String userTicketNo) {
            this.userTicketNo = userTicketNo;
        }

        public String getTicketName() {
            return ticketName;
        }

        public void setTicketName(String ticketName) {
            this.ticketName = ticketName;
        }


        public String getTicketType() {
            return ticketType;
        }

        public void setTicketType(String ticketType) {
            this.ticketType = ticketType;
        }

        public String getExchangeType() {
            return exchangeType;
        }

        public void setExchangeType(String exchangeType) {
            this.exchangeType = exchangeType;
        }

        public int getMaxTimes() {
            return maxTimes;
        }

        public void setMaxTimes(int maxTimes) {
            this.maxTimes = maxTimes;
        }

        public int getUsedTimes() {
            return usedTimes;
        }

        public void setUsedTimes(int usedTimes) {
            this.usedTimes = usedTimes;
        }

        public int getEnableTimes() {
            return enableTimes;
        }

        public void setEnableTimes(int enableTimes) {
            this.enableTimes = enableTimes;
        }

        public String getSide() {
            return side;
        }

        public void setSide(String side) {
            this.side = side;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public TicketRuleBean getTicketRule() {
            return ticketRule;
        }

        public void setTicketRule(TicketRuleBean ticketRule) {
            this.ticketRule = ticketRule;
        }

        public String getTicketRuleDesc() {
            return ticketRuleDesc;
        }

        public void setTicketRuleDesc(String ticketRuleDesc) {
            this.ticketRuleDesc = ticketRuleDesc;
        }

        public String getUserTicketStats() {
            return userTicketStats;
        }

        public void setUserTicketStats(String userTicketStats) {
            this.userTicketStats = userTicketStats;
        }

        public String getTicketExtData() {
            return ticketExtData;
        }

        public void setTicketExtData(String ticketExtData) {
            this.ticketExtData = ticketExtData;
        }

        /**
         * The rule attached to a ticket. It is an inner class of TicketBean, so it keeps a
         * reference to its ticket and, through that, to the IpoInfoBean, and Java serialization
         * writes both along with it.
         */
        public class TicketRuleBean implements Serializable {
            /**
             * Names the currency that ipoTicketBalance is expressed in.
             */
            private String currency;//选择的货币
            private String ipoTicketSubType;//券的子类型
            /**
             * An int, so it holds whole amounts only, and it reads as 0 when the key is absent.
             */
            private int ipoTicketBalance;//抵用券的金额

            public String getCurrency() {
                return currency;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public String getIpoTicketSubType() {
                return ipoTicketSubType;
            }

            public void setIpoTicketSubType(String ipoTicketSubType) {
                this.ipoTicketSubType = ipoTicketSubType;
            }

            public int getIpoTicketBalance() {
                return ipoTicketBalance;
            }

            public void setIpoTicketBalance(int ipoTicketBalance) {
                this.ipoTicketBalance = ipoTicketBalance;
            }
        }
    }
}
