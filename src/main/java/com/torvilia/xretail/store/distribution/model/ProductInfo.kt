/*
 * Product data that Android can pass through a Parcel; writeToParcel flattens the five fields, and
 * CREATOR rebuilds them through the Parcel constructor.
 */
package com.torvilia.xretail.store.distribution.model

import android.os.Parcel
import android.os.Parcelable
import com.valsaro.minebex.model.MineBexBaseModel

data class ProductInfo(
        var iid: String?,
        var url: String?,
        var price: Int,
        var ptPrice: Int,
        var stock: Int
) : MineBexBaseModel(), Parcelable {
    /**
     * Reads fields in the same order that writeToParcel writes them, so reordering either side
     * shifts values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iid)
        parcel.writeString(url)
        parcel.writeInt(price)
        parcel.writeInt(ptPrice)
        parcel.writeInt(stock)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Being named CREATOR, the companion becomes the static field that Android looks up when it
     * unparcels the class.
     */
    companion object CREATOR : Parcelable.Creator<ProductInfo> {
        override fun createFromParcel(parcel: Parcel): ProductInfo {
            return ProductInfo(parcel)
        }

        override fun newArray(size: Int): Array<ProductInfo?> {
            return arrayOfNulls(size)
        }
    }
}
