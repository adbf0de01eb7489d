/*
 * Identifies one security by asset id, name, market and an int sec type, and can pass between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * four fields in the same order. Android uses the CREATOR field to rebuild instances and arrays
 * from a parcel.
 */
package com.bs.trade.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.bs.trade.main.constant.MarketType;

public class IndividualBean implements Parcelable {

    private String assetId;
    private String stockName;
    private MarketType marketType;
    private int secType;


    public IndividualBean(String assetId, String stockName, MarketType marketType,int secType) {
        this.assetId = assetId;
        this.stockName = stockName;
        this.marketType = marketType;
        this.secType = secType;
    }

    public IndividualBean() {

    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public MarketType getMarketType() {
        return marketType;
    }

    public void setMarketType(MarketType marketType) {
        this.marketType = marketType;
    }

    public int getSecType() {
        return secType;
    }

    public void setSecType(int secType) {
        this.secType = secType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.assetId);
        dest.writeString(this.stockName);
        // The enum is written as its ordinal, with -1 standing for null; for example, a null
        // market writes -1 and reads back as null. Reordering the MarketType constants changes
        // which constant an ordinal maps to.
        dest.writeInt(this.marketType == null ? -1 : this.marketType.ordinal());
        dest.writeInt(this.secType);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; any mismatch shifts every
     * later read.
     */
    protected IndividualBean(Parcel in) {
        this.assetId = in.readString();
        this.stockName = in.readString();
        int tmpMarketType = in.readInt();
        this.marketType = tmpMarketType == -1 ? null : MarketType.values()[tmpMarketType];
        this.secType = in.readInt();
    }

    public static final Creator<IndividualBean> CREATOR = new Creator<IndividualBean>() {
        @Override
        public IndividualBean createFromParcel(Parcel source) {
            return new IndividualBean(source);
        }

        @Override
        public IndividualBean[] newArray(int size) {
            return new IndividualBean[size];
        }
    };
}
