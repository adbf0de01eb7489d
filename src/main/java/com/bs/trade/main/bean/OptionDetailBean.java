/*
 * Carries the details of one option record as plain mutable state. It holds scalar fields for
 * identifiers, the stock, notional principal amounts, fees, dates, settlement and profit figures.
 * It also holds two lists of nested records: SellListBean rows and AdjPriceListBean rows. Every
 * method is a getter or setter that reads or assigns one field, so nothing here is computed,
 * validated or kept in step with another field. Whatever fills the bean decides which fields are
 * set; an unset double reads 0.0 and an unset String or List reads null, and no call order is
 * required.
 */
package com.bs.trade.main.bean;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so an instance starts empty and is filled one
 * field at a time through the setters.
 */
public class OptionDetailBean {

	/**
	 * The id is held as a double, so an id of 12 comes back from getId as 12.0, and a caller that
	 * needs an integer must convert it.
	 */
	private double  id;
	/**
	 * optionNo and thirdNo are two separate text identifiers. Each SellListBean row also has an
	 * optionNo, but nothing here checks that a row's value matches this one.
	 */
	private String  optionNo;
	private String  thirdNo;
	/**
	 * userId and clientId are set independently of each other. The userId on SellListBean rows is
	 * never compared with this one.
	 */
	private String  userId;
	private String  clientId;
	/**
	 * Code and name are stored as two unrelated strings, so setting one leaves the other
	 * unchanged.
	 */
	private String  stockCode;
	private String  stockName;
	/**
	 * A raw structure value and its structureName are kept apart. Updating one through its setter
	 * does not refresh the other, the same as with status and statusName.
	 */
	private String  structure;
	private String  structureName;
	/**
	 * This principal, the frozen and sell amounts below, and the enable and holding amounts
	 * further down are independent doubles. No setter adjusts another, so any total they are meant
	 * to satisfy must be kept by the code that fills them.
	 */
	private double  notionalPrincipal;
	private double  notionalPrincipalFrozen;
	private double  notionalPrincipalSell;
	/**
	 * The same-named field also exists on every SellListBean row; the two are stored separately
	 * and never compared here.
	 */
	private double  openPositionPride;
	/**
	 * The rate and the amount sit side by side, and fee is not derived from feeRate here, so both
	 * must be set explicitly.
	 */
	private double  feeRate;
	private double  fee;
	/**
	 * Stored as text only. No amount in this class is converted with it, and SellListBean rows
	 * carry their own currency and currencyRate.
	 */
	private String  currency;
	/**
	 * startDate, dateRemark and endDate are unparsed strings. Their format and the order of start
	 * before end are whatever the caller supplies, since nothing checks them.
	 */
	private String  startDate;
	private String  dateRemark;
	private String  endDate;
	/**
	 * The buy-side rate and fee follow the same rule as feeRate and fee: neither is computed from
	 * the other.
	 */
	private double  buyFeeRate;
	private double  buyFee;
	/**
	 * The buy-side extra fee has four slots, the unsuffixed one and 1 to 3, each paired with its
	 * own remark string. The slots are not summed anywhere in this class.
	 */
	private double  buyOtherFee;
	private String  buyOtherFeeRemark;
	private double  buyOtherFee1;
	private String  buyOtherFeeRemark1;
	private double  buyOtherFee2;
	private String  buyOtherFeeRemark2;
	private double  buyOtherFee3;
	private String  buyOtherFeeRemark3;
	private String  remark;
	private String  remark1;
	/**
	 * createTime and updateTime are plain strings. No setter refreshes updateTime when another
	 * field changes.
	 */
	private String  createTime;
	private String  updateTime;
	/**
	 * status and statusName are independent, so a new status does not bring a matching name with
	 * it.
	 */
	private String  status;
	private String  statusName;
	/**
	 * The record-level balance is stored as given, not totalled from the settlementBalance values
	 * of the sell rows.
	 */
	private double  settlementBalance;

	/**
	 * These four settlement fee slots mirror the ones on SellListBean, but at this level they have
	 * no remark fields.
	 */
	private double  settlementOtherFee;
	private double  settlementOtherFee1;
	private double  settlementOtherFee2;
	private double  settlementOtherFee3;

	/**
	 * The deduction time and remark are free text, kept next to the amount but never validated
	 * against it.
	 */
	private String  deductionTime;
	private double  deductionHkd;
	private String  deductionRemark;

	/**
	 * The Hkd suffix on this field and on deductionHkd is part of the names only. No code here
	 * relates these amounts to the currency field.
	 */
	private double  refundHkd;

	/**
	 * An unstructured string, stored and returned exactly as given.
	 */
	private String  ext;

	/**
	 * 最新价格
	 */
	private double lastPrice;

	/**
	 * 行权价
	 */
	private double strikePrice;

	/**
	 * 距行权价
	 */
	private String strikePriceDistanceStr;

	/**
	 * 盈亏平衡点价格
	 */
	private double breakevenPrice;

	/**
	 * 距盈亏平衡点额度
	 */
	private String breakevenPriceDistanceStr;
	/**
	 * 净收益额度
	 */
	private double netProfit;
	/**
	 * 净收益率值及标识
	 */
	private String netProfitRateStr;
	/**
	 * 已结清收益
	 */
	private double settedProfit;
	/**
	 * 未结清收益
	 */
	private double unsettedProfit;
	/**
	 * 买入成本总额
	 */
	private double buyCostTotal;
	/**
	 * 卖出成本总额
	 */
	private double sellCostTotal;
	/**
	 * 成本总和
	 */
	private double costSum;
	/**
	 * 剩余名义本金
	 */
	private double notionalPrincipalEnable;
	/**
	 * 已锁定名义本金
	 */
	private double notionalPrincipalHolding;

	/**
	 * Stays null, not empty, until setSellList is called, so code that iterates it must handle
	 * null.
	 */
	private List<SellListBean> sellList;

	public double getId() {
		return id;
	}

	public void setId(double id) {
		this.id = id;
	}

	public String getOptionNo() {
		return optionNo;
	}

	public void setOptionNo(String optionNo) {
		this.optionNo = optionNo;
	}

	public String getThirdNo() {
		return thirdNo;
	}

	public void setThirdNo(String thirdNo) {
		this.thirdNo = thirdNo;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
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

	public String getStructure() {
		return structure;
	}

	public void setStructure(String structure) {
		this.structure = structure;
	}

	public String getStructureName() {
		return structureName;
	}

	public void setStructureName(String structureName) {
		this.structureName = structureName;
	}

	public double getNotionalPrincipal() {
		return notionalPrincipal;
	}

	public void setNotionalPrincipal(double notionalPrincipal) {
		this.notionalPrincipal = notionalPrincipal;
	}

	public double getNotionalPrincipalFrozen() {
		return notionalPrincipalFrozen;
	}

	public void setNotionalPrincipalFrozen(double notionalPrincipalFrozen) {
		this.notionalPrincipalFrozen = notionalPrincipalFrozen;
	}

	public double getNotionalPrincipalSell() {
		return notionalPrincipalSell;
	}

	public void setNotionalPrincipalSell(double notionalPrincipalSell) {
		this.notionalPrincipalSell = notionalPrincipalSell;
	}

	public double getOpenPositionPride() {
		return openPositionPride;
	}

	public void setOpenPositionPride(double openPositionPride) {
		this.openPositionPride = openPositionPride;
	}

	public double getFeeRate() {
		return feeRate;
	}

	public void setFeeRate(double feeRate) {
		this.feeRate = feeRate;
	}

	public double getFee() {
		return fee;
	}

	public void setFee(double fee) {
		this.fee = fee;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getDateRemark() {
		return dateRemark;
	}

	public void setDateRemark(String dateRemark) {
		this.dateRemark = dateRemark;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public double getBuyFeeRate() {
		return buyFeeRate;
	}

	public void setBuyFeeRate(double buyFeeRate) {
		this.buyFeeRate = buyFeeRate;
	}

	public double getBuyFee() {
		return buyFee;
	}

	public void setBuyFee(double buyFee) {
		this.buyFee = buyFee;
	}

	public double getBuyOtherFee() {
		return buyOtherFee;
	}

	public void setBuyOtherFee(double buyOtherFee) {
		this.buyOtherFee = buyOtherFee;
	}

	public String getBuyOtherFeeRemark() {
		return buyOtherFeeRemark;
	}

	public void setBuyOtherFeeRemark(String buyOtherFeeRemark) {
		this.buyOtherFeeRemark = buyOtherFeeRemark;
	}

	public double getBuyOtherFee1() {
		return buyOtherFee1;
	}

	public void setBuyOtherFee1(double buyOtherFee1) {
		this.buyOtherFee1 = buyOtherFee1;
	}

	public String getBuyOtherFeeRemark1() {
		return buyOtherFeeRemark1;
	}

	public void setBuyOtherFeeRemark1(String buyOtherFeeRemark1) {
		this.buyOtherFeeRemark1 = buyOtherFeeRemark1;
	}

	public double getBuyOtherFee2() {
		return buyOtherFee2;
	}

	public void setBuyOtherFee2(double buyOtherFee2) {
		this.buyOtherFee2 = buyOtherFee2;
	}

	public String getBuyOtherFeeRemark2() {
		return buyOtherFeeRemark2;
	}

	public void setBuyOtherFeeRemark2(String buyOtherFeeRemark2) {
		this.buyOtherFeeRemark2 = buyOtherFeeRemark2;
	}

	public double getBuyOtherFee3() {
		return buyOtherFee3;
	}

	public void setBuyOtherFee3(double buyOtherFee3) {
		this.buyOtherFee3 = buyOtherFee3;
	}

	public String getBuyOtherFeeRemark3() {
		return buyOtherFeeRemark3;
	}

	public void setBuyOtherFeeRemark3(String buyOtherFeeRemark3) {
		this.buyOtherFeeRemark3 = buyOtherFeeRemark3;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark1() {
		return remark1;
	}

	public void setRemark1(String remark1) {
		this.remark1 = remark1;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public double getSettlementBalance() {
		return settlementBalance;
	}

	public void setSettlementBalance(double settlementBalance) {
		this.settlementBalance = settlementBalance;
	}

	public double getSettlementOtherFee() {
		return settlementOtherFee;
	}

	public void setSettlementOtherFee(double settlementOtherFee) {
		this.settlementOtherFee = settlementOtherFee;
	}

	public double getSettlementOtherFee1() {
		return settlementOtherFee1;
	}

	public void setSettlementOtherFee1(double settlementOtherFee1) {
		this.settlementOtherFee1 = settlementOtherFee1;
	}

	public double getSettlementOtherFee2() {
		return settlementOtherFee2;
	}

	public void setSettlementOtherFee2(double settlementOtherFee2) {
		this.settlementOtherFee2 = settlementOtherFee2;
	}

	public double getSettlementOtherFee3() {
		return settlementOtherFee3;
	}

	public void setSettlementOtherFee3(double settlementOtherFee3) {
		this.settlementOtherFee3 = settlementOtherFee3;
	}

	public String getDeductionTime() {
		return deductionTime;
	}

	public void setDeductionTime(String deductionTime) {
		this.deductionTime = deductionTime;
	}

	public double getDeductionHkd() {
		return deductionHkd;
	}

	public void setDeductionHkd(double deductionHkd) {
		this.deductionHkd = deductionHkd;
	}

	public String getDeductionRemark() {
		return deductionRemark;
	}

	public void setDeductionRemark(String deductionRemark) {
		this.deductionRemark = deductionRemark;
	}

	public double getRefundHkd() {
		return refundHkd;
	}

	public void setRefundHkd(double refundHkd) {
		this.refundHkd = refundHkd;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public double getLastPrice() {
		return lastPrice;
	}

	public void setLastPrice(double lastPrice) {
		this.lastPrice = lastPrice;
	}

	public double getStrikePrice() {
		return strikePrice;
	}

	public void setStrikePrice(double strikePrice) {
		this.strikePrice = strikePrice;
	}

	/**
	 * Returns the stored text. The distance is not worked out from lastPrice and strikePrice, so
	 * it can disagree with them if only one side is updated.
	 */
	public String getStrikePriceDistanceStr() {
		return strikePriceDistanceStr;
	}

	public void setStrikePriceDistanceStr(String strikePriceDistanceStr) {
		this.strikePriceDistanceStr = strikePriceDistanceStr;
	}

	public double getBreakevenPrice() {
		return breakevenPrice;
	}

	public void setBreakevenPrice(double breakevenPrice) {
		this.breakevenPrice = breakevenPrice;
	}

	/**
	 * Text as last set. It is not recomputed when breakevenPrice or lastPrice changes.
	 */
	public String getBreakevenPriceDistanceStr() {
		return breakevenPriceDistanceStr;
	}

	public void setBreakevenPriceDistanceStr(String breakevenPriceDistanceStr) {
		this.breakevenPriceDistanceStr = breakevenPriceDistanceStr;
	}

	/**
	 * Stored, not calculated: netProfit is not derived from settedProfit plus unsettedProfit, nor
	 * from costSum.
	 */
	public double getNetProfit() {
		return netProfit;
	}

	public void setNetProfit(double netProfit) {
		this.netProfit = netProfit;
	}

	/**
	 * Rate and marker come back as one preformatted string. There is no numeric form of the rate
	 * in this class.
	 */
	public String getNetProfitRateStr() {
		return netProfitRateStr;
	}

	public void setNetProfitRateStr(String netProfitRateStr) {
		this.netProfitRateStr = netProfitRateStr;
	}

	public double getSettedProfit() {
		return settedProfit;
	}

	public void setSettedProfit(double settedProfit) {
		this.settedProfit = settedProfit;
	}

	public double getUnsettedProfit() {
		return unsettedProfit;
	}

	public void setUnsettedProfit(double unsettedProfit) {
		this.unsettedProfit = unsettedProfit;
	}

	public double getBuyCostTotal() {
		return buyCostTotal;
	}

	public void setBuyCostTotal(double buyCostTotal) {
		this.buyCostTotal = buyCostTotal;
	}

	public double getSellCostTotal() {
		return sellCostTotal;
	}

	public void setSellCostTotal(double sellCostTotal) {
		this.sellCostTotal = sellCostTotal;
	}

	/**
	 * costSum is not the sum of buyCostTotal and sellCostTotal here; the last value passed to the
	 * setter is returned.
	 */
	public double getCostSum() {
		return costSum;
	}

	public void setCostSum(double costSum) {
		this.costSum = costSum;
	}

	/**
	 * The enable and holding figures are not derived from notionalPrincipal and its frozen or sell
	 * parts, so each must be set on its own.
	 */
	public double getNotionalPrincipalEnable() {
		return notionalPrincipalEnable;
	}

	public void setNotionalPrincipalEnable(double notionalPrincipalEnable) {
		this.notionalPrincipalEnable = notionalPrincipalEnable;
	}

	public double getNotionalPrincipalHolding() {
		return notionalPrincipalHolding;
	}

	public void setNotionalPrincipalHolding(double notionalPrincipalHolding) {
		this.notionalPrincipalHolding = notionalPrincipalHolding;
	}

	/**
	 * Returns the very list object held by the bean, so changes made through it alter this bean's
	 * contents.
	 */
	public List<SellListBean> getSellList() {
		return sellList;
	}

	/**
	 * Stores the caller's list reference without copying it, so later changes to that list show up
	 * here. Passing null returns the field to its unset state.
	 */
	public void setSellList(List<SellListBean> sellList) {
		this.sellList = sellList;
	}

	/**
	 * One entry of sellList. Being a static nested class, it can be created without an outer
	 * OptionDetailBean and holds no link back to one. Like the outer class, it only stores and
	 * returns fields.
	 */
	public static class SellListBean {
		/**
		 * Held as a double, like the outer id.
		 */
		private double  id;
		private String  userId;
		/**
		 * optionSellId and thirdSellId are two unrelated text identifiers for the row.
		 */
		private String  optionSellId;
		private String  thirdSellId;
		/**
		 * Carries an optionNo like the enclosing record, but equality with that record's optionNo
		 * is not enforced.
		 */
		private String  optionNo;
		private double  openPositionPride;
		private double  notionalPrincipalSell;
		/**
		 * The settlement price and balance are both stored as given; the balance is not computed
		 * from the price and notionalPrincipalSell.
		 */
		private double  settlementPrice;
		private double  settlementBalance;
		private String  settlementTime;
		/**
		 * Four settlement fee slots, each with its own remark. Unlike the outer record, every slot
		 * here has text attached.
		 */
		private double  settlementOtherFee;
		private String  settlementOtherFeeRemark;
		private double  settlementOtherFee1;
		private String  settlementOtherFeeRemark1;
		private double  settlementOtherFee2;
		private String  settlementOtherFeeRemark2;
		private double  settlementOtherFee3;
		private String  settlementOtherFeeRemark3;
		/**
		 * The refund amount, time and remark are set independently, so a time or remark can be
		 * present with an amount of 0.0.
		 */
		private double  refundHkd;
		private String  refundTime;
		private String  refundRemark;
		private String  status;
		private String  remark;
		private String  createTime;
		private String  updateTime;
		/**
		 * The row's currency and currencyRate are stored only. No amount is multiplied by the rate
		 * in this class, and an unset rate reads 0.0.
		 */
		private String  currency;
		private double  currencyRate;
		/**
		 * The starting principal for the row is independent of notionalPrincipalSell on the same
		 * row.
		 */
		private double  notionalPrincipalStart;
		/**
		 * A per-row cost. The outer sellCostTotal is not totalled from these rows here.
		 */
		private double  sellCostTotal;

		public double getId() {
			return id;
		}

		public void setId(double id) {
			this.id = id;
		}

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getOptionSellId() {
			return optionSellId;
		}

		public void setOptionSellId(String optionSellId) {
			this.optionSellId = optionSellId;
		}

		public String getThirdSellId() {
			return thirdSellId;
		}

		public void setThirdSellId(String thirdSellId) {
			this.thirdSellId = thirdSellId;
		}

		public String getOptionNo() {
			return optionNo;
		}

		public void setOptionNo(String optionNo) {
			this.optionNo = optionNo;
		}

		public double getOpenPositionPride() {
			return openPositionPride;
		}

		public void setOpenPositionPride(double openPositionPride) {
			this.openPositionPride = openPositionPride;
		}

		public double getNotionalPrincipalSell() {
			return notionalPrincipalSell;
		}

		public void setNotionalPrincipalSell(double notionalPrincipalSell) {
			this.notionalPrincipalSell = notionalPrincipalSell;
		}

		public double getSettlementPrice() {
			return settlementPrice;
		}

		public void setSettlementPrice(double settlementPrice) {
			this.settlementPrice = settlementPrice;
		}

		public double getSettlementBalance() {
			return settlementBalance;
		}

		public void setSettlementBalance(double settlementBalance) {
			this.settlementBalance = settlementBalance;
		}

		public String getSettlementTime() {
			return settlementTime;
		}

		public void setSettlementTime(String settlementTime) {
			this.settlementTime = settlementTime;
		}

		public double getSettlementOtherFee() {
			return settlementOtherFee;
		}

		public void setSettlementOtherFee(double settlementOtherFee) {
			this.settlementOtherFee = settlementOtherFee;
		}

		public String getSettlementOtherFeeRemark() {
			return settlementOtherFeeRemark;
		}

		public void setSettlementOtherFeeRemark(String settlementOtherFeeRemark) {
			this.settlementOtherFeeRemark = settlementOtherFeeRemark;
		}

		public double getSettlementOtherFee1() {
			return settlementOtherFee1;
		}

		public void setSettlementOtherFee1(double settlementOtherFee1) {
			this.settlementOtherFee1 = settlementOtherFee1;
		}

		public String getSettlementOtherFeeRemark1() {
			return settlementOtherFeeRemark1;
		}

		public void setSettlementOtherFeeRemark1(String settlementOtherFeeRemark1) {
			this.settlementOtherFeeRemark1 = settlementOtherFeeRemark1;
		}

		public double getSettlementOtherFee2() {
			return settlementOtherFee2;
		}

		public void setSettlementOtherFee2(double settlementOtherFee2) {
			this.settlementOtherFee2 = settlementOtherFee2;
		}

		public String getSettlementOtherFeeRemark2() {
			return settlementOtherFeeRemark2;
		}

		public void setSettlementOtherFeeRemark2(String settlementOtherFeeRemark2) {
			this.settlementOtherFeeRemark2 = settlementOtherFeeRemark2;
		}

		public double getSettlementOtherFee3() {
			return settlementOtherFee3;
		}

		public void setSettlementOtherFee3(double settlementOtherFee3) {
			this.settlementOtherFee3 = settlementOtherFee3;
		}

		public String getSettlementOtherFeeRemark3() {
			return settlementOtherFeeRemark3;
		}

		public void setSettlementOtherFeeRemark3(String settlementOtherFeeRemark3) {
			this.settlementOtherFeeRemark3 = settlementOtherFeeRemark3;
		}

		public double getRefundHkd() {
			return refundHkd;
		}

		public void setRefundHkd(double refundHkd) {
			this.refundHkd = refundHkd;
		}

		public String getRefundTime() {
			return refundTime;
		}

		public void setRefundTime(String refundTime) {
			this.refundTime = refundTime;
		}

		public String getRefundRemark() {
			return refundRemark;
		}

		public void setRefundRemark(String refundRemark) {
			this.refundRemark = refundRemark;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public String getUpdateTime() {
			return updateTime;
		}

		public void setUpdateTime(String updateTime) {
			this.updateTime = updateTime;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getCurrency() {
			return currency;
		}

		public void setCurrency(String currency) {
			this.currency = currency;
		}

		public double getCurrencyRate() {
			return currencyRate;
		}

		public void setCurrencyRate(double currencyRate) {
			this.currencyRate = currencyRate;
		}

		public double getNotionalPrincipalStart() {
			return notionalPrincipalStart;
		}

		public void setNotionalPrincipalStart(double notionalPrincipalStart) {
			this.notionalPrincipalStart = notionalPrincipalStart;
		}

		public double getSellCostTotal() {
			return sellCostTotal;
		}

		public void setSellCostTotal(double sellCostTotal) {
			this.sellCostTotal = sellCostTotal;
		}
	}

	/**
	 * An ordinary instance field even though it is declared after the nested class; it stays null
	 * until setAdjPriceList is called.
	 */
	private List<AdjPriceListBean> adjPriceList;

	/**
	 * Hands back the held list itself rather than a copy, as getSellList does.
	 */
	public List<AdjPriceListBean> getAdjPriceList() {
		return adjPriceList;
	}

	public void setAdjPriceList(List<AdjPriceListBean> adjPriceList) {
		this.adjPriceList = adjPriceList;
	}

	/**
	 * One adjustment entry with a date, before and after prices and a creation time. Nothing
	 * computes priceAfter from priceBefore or orders the entries by adjDate.
	 */
	public static class AdjPriceListBean {
		/**
		 * adjDate and createTime are unparsed strings in whatever format the caller supplies.
		 */
		private String adjDate;
		private double priceBefore;
		private double priceAfter;
		private String createTime;

		public String getAdjDate() {
			return adjDate;
		}

		public void setAdjDate(String adjDate) {
			this.adjDate = adjDate;
		}

		public double getPriceBefore() {
			return priceBefore;
		}

		public void setPriceBefore(double priceBefore) {
			this.priceBefore = priceBefore;
		}

		public double getPriceAfter() {
			return priceAfter;
		}

		public void setPriceAfter(double priceAfter) {
			this.priceAfter = priceAfter;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}
	}
}
