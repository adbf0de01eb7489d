/*
 * Statement is a Parcelable value holding four strings, and CREATOR lets the platform rebuild it
 * from a Parcel through the secondary constructor.
 */
package com.bs.trade.mine.model.bean

import android.os.Parcel
import android.os.Parcelable

data class Statement(var title: String = "", var date: String = "", var url: String = "", var type: String = "") : Parcelable {
    /**
     * Fields are read in title, date, url, type order to match writeToParcel, and a null read
     * becomes an empty string, so the properties are never null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: ""
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(date)
        parcel.writeString(url)
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Statement> {
        override fun createFromParcel(parcel: Parcel): Statement {
            return Statement(parcel)
        }

        override fun newArray(size: Int): Array<Statement?> {
            return arrayOfNulls(size)
        }
    }
}
