/*
 * Parcelable holder for one verification way, so it can be passed in an Intent or Bundle. The
 * parcel constructor and writeToParcel form a pair and must keep the same field order.
 */
package com.bs.trade.mine.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One way of two-step verification (barite auth/authList): type "1" SMS to a phone, "0" e-mail; the
 * phone number or address it goes to, and for a phone its region code.
 */
public class CheckTypeBean implements Parcelable {
    private String type;
    /**
     * There is no setter for this field or for regionCode; within this class only the parcel
     * constructor assigns them.
     */
    private String userName;
    private String regionCode;

    public CheckTypeBean() {
    }

    protected CheckTypeBean(Parcel in) {
        type = in.readString();
        userName = in.readString();
        regionCode = in.readString();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserName() {
        return userName;
    }

    public String getRegionCode() {
        return regionCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order type, userName, regionCode must match the reads in the Parcel constructor, or
        // the fields come back swapped.
        dest.writeString(type);
        dest.writeString(userName);
        dest.writeString(regionCode);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Required static field that Android uses to rebuild instances from a Parcel.
     */
    public static final Creator<CheckTypeBean> CREATOR = new Creator<CheckTypeBean>() {
        @Override
        public CheckTypeBean createFromParcel(Parcel in) {
            return new CheckTypeBean(in);
        }

        @Override
        public CheckTypeBean[] newArray(int size) {
            return new CheckTypeBean[size];
        }
    };
}
